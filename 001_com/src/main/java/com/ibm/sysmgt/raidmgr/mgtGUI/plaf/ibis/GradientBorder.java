package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.ibis;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

/**
 * Border of _width nested one-pixel rectangles whose colour steps from color1 toward color2,
 * reaching color2 on the innermost ring.
 */
public class GradientBorder extends AbstractBorder {
    private Insets insets;
    private Color _color1, _color2;
    private int _width;
    private double _redIncrement;
    private double _greenIncrement;
    private double _blueIncrement;

    public GradientBorder(Color color1, Color color2, int width) {
        super();
        _color1 = color1;
        _color2 = color2;
        _width = width;

        // Uniform insets on all sides keep the component content clear of every ring.
        insets = new Insets(_width, _width, _width, _width);
        // Per-ring step; black to white over width 4 gives 255/4 = 63.75 per ring. A width of 0
        // makes this divide by zero, so the steps become NaN or infinite.
        _redIncrement = (1.0 * (_color2.getRed() - _color1.getRed()))
                / _width;
        _greenIncrement = (1.0 * (_color2.getGreen() - _color1.getGreen()))
                / _width;
        _blueIncrement = (1.0 * (_color2.getBlue() - _color1.getBlue()))
                / _width;
    }

    public void paintBorder(Component component, Graphics g, int x, int y,
            int width, int height) {
        Rectangle2D.Double paintRect;
        Graphics2D g2 = (Graphics2D) g;

        double red = _color1.getRed();
        double green = _color1.getGreen();
        double blue = _color1.getBlue();
        // Ring i is inset by i on every side. The colour is incremented before drawing, so the
        // outermost ring already shows one step past color1.
        for (int i = 0; i < _width; i++) {
            paintRect = new Rectangle2D.Double(x + i, y + i, width - 2 * i,
                    height - 2 * i);
            red += _redIncrement;
            green += _greenIncrement;
            blue += _blueIncrement;
            Color paint = newColor(red, green, blue);
            g2.setPaint(paint);
            g2.draw(paintRect);
        }
    }

    /**
     * Truncates and clamps each channel to 0..255 so rounding drift or extreme steps never make
     * Color throw.
     */
    private Color newColor(double r, double g, double b) {
        int ir, ig, ib;
        ir = (int) r;
        ig = (int) g;
        ib = (int) b;

        int cr, cg, cb;
        cr = Math.max(0, Math.min(255, ir));
        cg = Math.max(0, Math.min(255, ig));
        cb = Math.max(0, Math.min(255, ib));

        return new Color(cr, cg, cb);
    }

    /**
     * Returns this Border's current Insets.
     * @param c the component for which this border insets value applies
     * @return the insets of this border
     */
    public Insets getBorderInsets(Component c) {
        // The shared Insets instance is handed out directly, so a caller that modifies it changes
        // this border's insets.
        return insets;
    }

    /**
     * Reinitialize the insets parameter with this Border's current Insets. 
     * @param c the component for which this border insets value applies
     * @param insets the <code>Insets</code> object to be reinitialized
     * @return the <code>insets</code> argument
     */
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.left = this.insets.left;
        insets.top = this.insets.top;
        insets.right = this.insets.right;
        insets.bottom = this.insets.bottom;
        return insets;
    }

    /**
     * Opaque is truthful only because every ring across the full width is painted.
     */
    public boolean isBorderOpaque() {
        return true;
    }

    /**
     *  Given a component and its bounds, returns the rectangle inside this
     *  border.
     *
     *  @param c  the component whose border is involved in the calculation
     *  @param x  the x location of the first pixel of the component's border
     *  @param y  the y location of the first pixel of the component's border
     *  @param width  the width, in pixels, of the component's border
     *  @param height   the height, in pixels, of the component's border
     *  @return  the rectangle inside the borders of the component, using this border's insets
     */
    public Rectangle getInteriorRectangle(Component c, int x, int y,
            int width, int height) {
        return getInteriorRectangle(c, this, x, y, width, height);
    }

    /**
     *  Returns the rectangle inside the given border of a component.<br><br>
     *  Example:    <code>
     *              <br>Rectangle r = GradientBorder.getInteriorRectangle(c, b, x, y, w, h);
     *              </code>
     *
     *  @param c  the component to be examined
     *  @param b  the border of the component, which is used to determine
     *            where component's inside area begins; may be null
     *  @param x  the x location of the first pixel of the component's border
     *  @param y  the y location of the first pixel of the component's border
     *  @param width  the width, in pixels, of the component's border
     *  @param height   the height, in pixels, of the component's border
     *  @return  the rectangle inside the borders of the component, using the border's insets
     */
    public static Rectangle getInteriorRectangle(Component c, Border b, int x,
            int y, int width, int height) {
        Insets insets;
        if (b != null)
            insets = b.getBorderInsets(c);
        else
            insets = new Insets(0, 0, 0, 0);
        // With a null border, the interior is the whole given rectangle.
        return new Rectangle(x + insets.left, y + insets.top, width
                - insets.right - insets.left, height - insets.top
                - insets.bottom);

    }

    /**
     *  Returns true if the component has been set to use left-to-right orientation.
     *  @param     c  the component to be examined
     *  @return    true if the component orientation for this component is left-to-right
     */
    static boolean isLeftToRight(Component c) {
        return c.getComponentOrientation().isLeftToRight();
    }
}
