package com.ibm.sysmgt.raidmgr.mgtGUI.ibis;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
*  Regular clickable IBIS button.
*/
public class IbisButton extends JButton
{
	public static final int RECT = 1;
	public static final int ROUNDRECT = 2;
	
    //
	// Color/gradient support
	//
	public Color enabledGradientColor1;
	public Color enabledGradientColor2;
	public Color disabledGradientColor1;
	public Color disabledGradientColor2;
    public Color borderColor;
	public Color textColor;
	public Color highlightColor;

	private int style;

	public IbisButton()
	{
		super();
		// Text is set to null, so a button built with no text draws no string.
		setText(null);
		setDefaults();
	}
	
	public IbisButton(String txt)
	{
		super(txt);
		setDefaults();
	}
	
    private void setDefaults()
    {
		setHorizontalAlignment(CENTER);
		style = RECT;

		// obtain custom UI manager colors
		enabledGradientColor1 = UIManager.getColor("alt1");
		enabledGradientColor2 = UIManager.getColor("alt2");
		disabledGradientColor1 = UIManager.getColor("main2");
		disabledGradientColor2 = UIManager.getColor("main5");
		borderColor = UIManager.getColor("alt4");
		textColor = UIManager.getColor("alt4");
		// These colors come from custom UIManager keys; if a key is not set, the field is null and
		// painting it will fail.
		highlightColor = UIManager.getColor("alt2");
    }
	
	/**
	 *  Use this method to set the Colors used by the IbisButton.  
	 *  The various colors displayed in the Button can be customized by setting the Colors with this method.
	 */
	public void setColors(Color enabledGradientColor1,
		Color enabledGradientColor2, Color disabledGradientColor1,
		Color disabledGradientColor2, Color borderColor, Color textColor,
		Color highlightColor)
	{
		this.enabledGradientColor1 = enabledGradientColor1;
		this.enabledGradientColor2 = enabledGradientColor2;
		this.disabledGradientColor1 = disabledGradientColor1;
		this.disabledGradientColor2 = disabledGradientColor2;
		this.borderColor = borderColor;
		this.textColor = textColor;
		this.highlightColor = highlightColor;
	}
	
	/**
	 *  Use this method to determine what type of outline will be drawn.
	 *
	 *@return    The style value
	 */
	public int getStyle()
	{
		return style;
	}
	
	/**
	 *  Use this method to set the type of outline that will be drawn.
	 *  Either RECT (rectangle) or ROUNDRECT (rounded rectangle).
	 *
	 *@param  st  The new style value
	 */
	public void setStyle(int st)
	{
		style = st;
	}
	
	/**
	 *  This is the method that the IbisButton uses to get the gradient color to be used to paint his background.
	 *
	 *@return    The gradientColor1 value
	 */
	public Color getGradientColor1()
	{
		// Pressed only darkens while still armed, so dragging off a pressed button brings back the
		// normal color.
		if ( !isEnabled() )
			return disabledGradientColor1;
		else if (getModel().isArmed() && getModel().isPressed())
			return enabledGradientColor1.darker();
		else
			return enabledGradientColor1;
	}
	
	/**
	 *  This is the method that the IbisButton uses to get the gradient color to be used to paint his background.
	 *
	 *@return    The gradientColor2 value
	 */
	public Color getGradientColor2()
	{
		if ( !isEnabled() )
			return disabledGradientColor2;
		else if (getModel().isArmed() && getModel().isPressed())
			return enabledGradientColor2.darker();
		else
			return enabledGradientColor2;
	}
	
	
	/**
	 *  This is the method that the IbisButton uses to get the color to be used to draw his border.
	 *
	 *@return    The borderColor value
	 */
	public Color getBorderColor()
	{
		if ( !isEnabled() )
			return borderColor;
		else
			return borderColor;
	}
	
	/**
	 *  This is the method that the IbisButton uses to get the color to be used to draw his text.
	 *
	 *@return    The textColor value
	 */
	public Color getTextColor()
	{
		// Disabled text is always white, whatever textColor holds.
		if ( !isEnabled() )
			return Color.white;
		else
			return textColor;
	}
	
	/**
	 *  This is the method that the IbisButton uses to get the color to be used to draw a border around a highlighted pixel.
	 *
	 *@return    The highlightColor value
	 */
	public Color getHighlightColor()
	{
		if ( !isEnabled() )
			return highlightColor;
		else	
			return highlightColor;
	}
	
	@Override
	public Point getToolTipLocation(MouseEvent arg0) {
        // The tooltip shows 20 pixels above the button's top-left corner, not under the cursor.
        return(new Point(0, -20) );
    }
	
	public void paintButtonPressed(Graphics g, AbstractButton b)
	{
	}
	
	public void paintText(Graphics g, JComponent c, Rectangle textRect, String text, int textShift)
	{
		AbstractButton b = (AbstractButton)c;
		ButtonModel model = getModel();
		FontMetrics fm = g.getFontMetrics();
		g.setColor(getTextColor());
		BasicGraphicsUtils.drawString(g, text, model.getMnemonic(), textRect.x + textShift, textRect.y + fm.getAscent() + textShift);
	}
	
	public void paintBackground(Graphics g, JComponent c, Rectangle viewRect)
	{
		Graphics2D g2 = (Graphics2D)g;
		// The fill leaves 2 pixels on the right and bottom for the shadow lines; for example a
		// 100x30 view fills 98x28.
		RectangularShape buttonRect = new Rectangle2D.Double(viewRect.x,viewRect.y,viewRect.width-2,viewRect.height-2);
		
		Color gradientColor1 = getGradientColor1();
		Color gradientColor2 = getGradientColor2();
		
		// --- Draw Button Gradient Fill ---
		g2.setPaint(new GradientPaint(viewRect.x, viewRect.y, gradientColor1, viewRect.x, viewRect.height-viewRect.y, gradientColor2, true));
		g2.fill(buttonRect);
		
        int x = viewRect.x;
        int y = viewRect.y;
		int w = viewRect.width-2;
		// The height is reduced by only 1, so the bottom shadow line at y+h lands on the last row
		// of the view.
		int h = viewRect.height-1;
		
		// --- Draw Highlight Edges ---
		g.setColor(getGradientColor1().brighter());
		// Two-pixel highlight on the left and top edges, lighter than the top gradient color.
		g.drawLine(x,y,x,y+h);
		g.drawLine(x,y,x+w,y);
		g.drawLine(x+1,y+1,x+1,y+h-1);
		g.drawLine(x+1,y+1,x+w-1,y+1);
		
		// --- Draw Dropshadow Edges ---
		g.setColor(getGradientColor2().darker());
		// Two-pixel shadow on the bottom and right edges, darker than the bottom gradient color,
		// drawn after the highlight so it wins at shared corners.
		g.drawLine(x,y+h,x+w,y+h);
		g.drawLine(x+w,y,x+w,y+h);
		
		g.drawLine(x+1,y+h-1,x+w-1,y+h-1);
		g.drawLine(x+w-1,y+1,x+w-1,y+h-1);
	}
	
	
	public void paintRolloverBorder(Graphics g, JComponent c, Rectangle viewRect)
	{
		
	}
}
