/*
 * Paints Swing buttons with a rounded gradient background and a rounded highlight stroke for focus
 * and rollover, using colors read from UIManager under the keys alt0 to alt4. installDefaults
 * swaps in an empty padding border, turns off border painting and opacity, and enables rollover;
 * uninstallDefaults puts the saved settings back. Each paint lays out icon and text in shared
 * static rectangles, then draws the pressed state, background, icon, text, focus and rollover in
 * that order. For buttons of type IbisButton, several of these steps are handed to the button's
 * own painting methods.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.plaf.ibis;

import com.ibm.sysmgt.raidmgr.mgtGUI.ibis.IbisButton;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

public class IbisButtonUI extends BasicButtonUI {

    /**
     * createUI returns this one instance for every component, so every field below is shared by
     * all the buttons it paints.
     */
    private static final IbisButtonUI buttonUI = new IbisButtonUI();

    /**
     * Pixel offset added to icon and text when pressed; paint resets it to 0 first, and only
     * setTextShiftOffset raises it to the inherited default.
     */
    private int shiftOffset = 0;

    public static ComponentUI createUI(JComponent c) {

        return buttonUI;
    }

    /**
     * Written by installDefaults and written back to the button by uninstallDefaults, so the two
     * calls must come in that order.
     */
    private boolean oldDrawBorder, oldOpacity, oldRollover;

    private Border oldBorder;

    private Font oldFont;

    protected void installDefaults(AbstractButton button) {
        oldDrawBorder = button.isBorderPainted();
        oldOpacity = button.isOpaque();
        oldRollover = button.isRolloverEnabled();
        oldBorder = button.getBorder();
        oldFont = button.getFont();

        // Border painting and opacity are turned off because paint draws its own background shape,
        // and rollover is enabled so the model reports rollover for the highlight stroke.
        button.setBorderPainted(false);
        button.setOpaque(false);
        button.setRolloverEnabled(true);
        // The empty border pads 2 pixels above and below and 10 left and right; these become the
        // insets that shrink viewRect in paint.
        button.setBorder(border);
        button.setFont((Font) UIManager.get("Button.font"));
    }

    protected void uninstallDefaults(AbstractButton button) {
        button.setBorderPainted(oldDrawBorder);
        button.setOpaque(oldOpacity);
        button.setRolloverEnabled(oldRollover);
        button.setBorder(oldBorder);
        button.setFont(oldFont);
    }

    public int getDefaultTextIconGap(AbstractButton b) {
        // Expects an Integer under Button.textIconGap; the button's own icon-text gap setting is
        // not consulted.
        return ((Integer) UIManager.get("Button.textIconGap")).intValue();

    }

    /**
     * Scratch rectangles shared by every paint call; paint resets all of them before layout fills
     * iconRect and textRect, so nothing carries over from one button to the next.
     */
    private static Rectangle outerRect = new Rectangle();

    private static Rectangle rolloverRect = new Rectangle();

    private static Rectangle viewRect = new Rectangle();

    private static Rectangle textRect = new Rectangle();

    private static Rectangle iconRect = new Rectangle();

    private static Border border = new EmptyBorder(2, 10, 2, 10);

    /**
     * Stroke width of the focus and rollover outlines; rolloverRect is inset by half of it so the
     * centered stroke stays inside the button.
     */
    private static int rolloverBorderWidth = 3;

    private static int rolloverBorderRadius = 8;

    public void paint(Graphics graphics, JComponent c) {
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

        AbstractButton button = (AbstractButton) c;
        ButtonModel model = button.getModel();

        g.setFont(button.getFont());
        FontMetrics fontMetrics = g.getFontMetrics();
        Insets insets = c.getInsets();

        outerRect.x = 0;
        outerRect.y = 0;
        outerRect.width = button.getWidth();
        outerRect.height = button.getHeight();

        // Integer halving: a width of 3 gives an inset of 1, so a 100 by 30 button gets
        // rolloverRect (1, 1, 97, 27).
        rolloverRect.x = rolloverBorderWidth / 2;
        rolloverRect.y = rolloverBorderWidth / 2;
        rolloverRect.width = button.getWidth() - rolloverBorderWidth;
        rolloverRect.height = button.getHeight() - rolloverBorderWidth;

        // With the default border, a 100 by 30 button gets viewRect (10, 2, 80, 26), the area
        // where layoutCompoundLabel may place icon and text.
        viewRect.x = insets.left;
        viewRect.y = insets.top;
        viewRect.width = button.getWidth() - (insets.right + viewRect.x);
        viewRect.height = button.getHeight() - (insets.bottom + viewRect.y);
        textRect.x = textRect.y = textRect.width = textRect.height = 0;

        iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;

        // Plain buttons inside a tool bar get no background.
        boolean inToolBar = false;
        // Only buttons that are not IbisButtons look for a JToolBar ancestor, walking parents up
        // to the top; an IbisButton is always treated as outside a tool bar.
        if (!(c instanceof IbisButton)) {
            Component parent = button.getParent();
            while (parent != null) {
                if (parent instanceof JToolBar) {
                    inToolBar = true;
                    break;
                }
                parent = parent.getParent();
            }
        }

        // Fills iconRect and textRect inside viewRect and returns the possibly clipped text that
        // is drawn later; the gap is 0 when there is no text.
        String text = SwingUtilities.layoutCompoundLabel(c, fontMetrics,
                button.getText(), button.getIcon(),
                button.getVerticalAlignment(), button.getHorizontalAlignment(),
                button.getVerticalTextPosition(),
                button.getHorizontalTextPosition(), viewRect, iconRect,
                textRect,
                (button.getText() == null ? 0 : getDefaultTextIconGap(button)));

        // Reset before painting so that no offset left from a previous button applies unless
        // something sets it again during this call.
        clearTextShiftOffset();

        // Both armed and pressed are required, the state in which releasing the mouse would fire
        // the button.
        if (model.isArmed() && model.isPressed()) {
            paintButtonPressed(g, button);
        }

        // Paint the background
        if (!inToolBar) {
            paintBackground(g, c, outerRect);
        }

        // Paint the icon
        if (button.getIcon() != null) {
            paintIcon(g, c, iconRect);
        }

        //  Draw the Text
        if (text != null && !text.equals("")) {
            // For HTML text, BasicHTML keeps a View under this client property, and that view
            // paints into textRect instead of the plain string drawing.
            View v = (View) c.getClientProperty(BasicHTML.propertyKey);
            if (v != null) {
                v.paint(g, textRect);
            } else {
                paintText(g, c, textRect, text);
            }
        }

        // Paint the focus
        if (button.isFocusPainted() && button.hasFocus()) {
            // paint focus should be in the interior
            paintFocus(g, button, inToolBar ? viewRect : rolloverRect);
        }

        // Paint a border when there's a rollover.
        if (model.isRollover()) {
            // Drawn last so the highlight sits over the background, icon, text and focus ring.
            paintRolloverBorder(g, button, inToolBar ? viewRect : rolloverRect);
        }

    }

    protected void paintFocus(Graphics graphics, JComponent c, Rectangle r) {
        // IbisButtons get no focus ring here; other buttons get a rounded outline with 8-pixel
        // arcs, stroked 3 pixels wide in the alt4 color.
        if (c instanceof IbisButton) {
            return;
        }
        Graphics2D g = (Graphics2D) graphics;

        g.setPaint(c instanceof IbisButton ? ((IbisButton) c)
                .getHighlightColor() : UIManager.getColor("alt4"));
        g.setStroke(new BasicStroke(rolloverBorderWidth, BasicStroke.CAP_ROUND,
                BasicStroke.JOIN_ROUND));

        Shape rect = new RoundRectangle2D.Double(r.x, r.y, r.width, r.height,
                rolloverBorderRadius, rolloverBorderRadius);
        g.draw(rect);

    }

    protected void paintRolloverBorder(Graphics graphics, JComponent c,
            Rectangle r) {
        // IbisButtons draw their own rollover border; other buttons get the same rounded 3-pixel
        // stroke as focus, but in alt0.
        if (c instanceof IbisButton) {
            ((IbisButton) c).paintRolloverBorder(graphics, c, r);
            return;
        }
        Graphics2D g = (Graphics2D) graphics;

        g.setPaint(c instanceof IbisButton ? ((IbisButton) c)
                .getHighlightColor() : UIManager.getColor("alt0"));
        g.setStroke(new BasicStroke(rolloverBorderWidth, BasicStroke.CAP_ROUND,
                BasicStroke.JOIN_ROUND));

        Shape rect = new RoundRectangle2D.Double(r.x, r.y, r.width, r.height,
                rolloverBorderRadius, rolloverBorderRadius);
        g.draw(rect);

    }

    protected void paintBackground(Graphics graphics, JComponent c, Rectangle r) {
        if (c instanceof IbisButton) {
            ((IbisButton) c).paintBackground(graphics, c, r);
            return;
        }
        ButtonModel model = ((AbstractButton) c).getModel();
        Graphics2D g = (Graphics2D) graphics;
        // Width and height shrink by 2 so the outline drawn afterwards stays inside the component;
        // the corner arcs are fixed at 8 pixels.
        RoundRectangle2D.Double rect = new RoundRectangle2D.Double(r.x, r.y,
                r.width - 2, r.height - 2, 8, 8);

        Paint paint;

        Color topColor = UIManager.getColor("alt1");
        Color bottomColor = UIManager.getColor("alt2");

        // Pressing darkens both ends of the gradient, using the same armed and pressed test as
        // paint.
        if (model.isArmed() && model.isPressed()) {
            topColor = topColor.darker();
            bottomColor = bottomColor.darker();
        }

        // Vertical cyclic gradient with the top color at r.y and the bottom color at r.height -
        // r.y; since paint passes outerRect with y 0, that is the button's bottom edge.
        paint = new GradientPaint(r.x, r.y, topColor, r.x, r.height - r.y,
                bottomColor, true);
        g.setPaint(paint);
        g.fill(rect);

        g.setPaint(UIManager.getColor("alt4"));
        g.draw(rect);
    }

    protected void paintIcon(Graphics graphics, JComponent c, Rectangle r) {
        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();
        Icon icon = b.getIcon();
        Icon tmpIcon = null;

        if (icon == null) {
            return;
        }

        // Variants are tried in this order: disabled (selected or not), then pressed and armed,
        // then rollover (selected or not), then selected; a variant the button lacks falls back to
        // the plain icon.
        if (!model.isEnabled()) {
            if (model.isSelected()) {
                tmpIcon = b.getDisabledSelectedIcon();
            } else {
                tmpIcon = b.getDisabledIcon();
            }
        } else if (model.isPressed() && model.isArmed()) {
            tmpIcon = b.getPressedIcon();
            // A separate pressed icon already shows the press, so the shift offset returns to 0
            // for it and for the text drawn afterwards.
            if (tmpIcon != null) {
                // revert back to 0 offset
                clearTextShiftOffset();
            }
        } else if (b.isRolloverEnabled() && model.isRollover()) {
            if (model.isSelected()) {
                tmpIcon = b.getRolloverSelectedIcon();
            } else {
                tmpIcon = b.getRolloverIcon();
            }
        } else if (model.isSelected()) {
            tmpIcon = b.getSelectedIcon();
        }
        if (tmpIcon != null) {
            icon = tmpIcon;
        }

        // Only a pressed and armed button is shifted, by getTextShiftOffset both right and down.
        if (model.isPressed() && model.isArmed()) {
            icon.paintIcon(c, graphics, r.x + getTextShiftOffset(), r.y
                    + getTextShiftOffset());
        } else {
            icon.paintIcon(c, graphics, r.x, r.y);
        }
    }

    protected void paintText(Graphics graphics, JComponent c, Rectangle r,
            String text) {
        // IbisButtons receive the current shift offset and draw the text themselves.
        if (c instanceof IbisButton) {
            ((IbisButton) c).paintText(graphics, c, r, text, shiftOffset);
            return;
        }

        ButtonModel model = ((AbstractButton) c).getModel();
        FontMetrics metrics = graphics.getFontMetrics();

        Color color = UIManager.getColor("alt4");

        // Enabled text uses alt4 and disabled text uses alt3; drawString underlines the mnemonic
        // character, and the baseline is textRect's top plus the font ascent.
        if (model.isEnabled()) {
            graphics.setColor(color);
            BasicGraphicsUtils.drawString(graphics, text, model.getMnemonic(),
                    r.x + getTextShiftOffset(), r.y + metrics.getAscent()
                            + getTextShiftOffset());
        } else {
            graphics.setColor(UIManager.getColor("alt3"));
            BasicGraphicsUtils.drawString(graphics, text, model.getMnemonic(),
                    r.x + getTextShiftOffset(), r.y + metrics.getAscent()
                            + getTextShiftOffset());
        }
    }

    protected void paintButtonPressed(Graphics graphics, AbstractButton button) {
        // Only IbisButtons react to the pressed state here; other buttons show a press through the
        // darker background in paintBackground.
        if (button instanceof IbisButton) {
            ((IbisButton) button).paintButtonPressed(graphics, button);
        }

    }

    protected void clearTextShiftOffset() {
        shiftOffset = 0;
    }

    protected void setTextShiftOffset() {
        shiftOffset = defaultTextShiftOffset;
    }

    protected int getTextShiftOffset() {
        return shiftOffset;
    }

    public Dimension getMinimumSize(JComponent c) {
        Dimension d = getPreferredSize(c);
        View v = (View) c.getClientProperty(BasicHTML.propertyKey);
        if (v != null) {
            // With HTML text, the width shrinks by the view's preferred span minus its minimum
            // span: a preferred width of 120 with spans of 80 and 50 gives 90.
            d.width -= (v.getPreferredSpan(View.X_AXIS) - v
                    .getMinimumSpan(View.X_AXIS));
        }
        return d;
    }

    public Dimension getPreferredSize(JComponent c) {
        AbstractButton b = (AbstractButton) c;
        // Size comes from the laid-out icon, text and insets plus the UIManager gap, not from the
        // button's own gap setting.
        return BasicGraphicsUtils.getPreferredButtonSize(b,
                getDefaultTextIconGap(b));
    }

    public Dimension getMaximumSize(JComponent c) {
        Dimension d = getPreferredSize(c);
        View v = (View) c.getClientProperty(BasicHTML.propertyKey);
        if (v != null) {
            // Widens by the view's maximum span minus its preferred span, so plain-text buttons
            // keep their preferred size as their maximum.
            d.width += (v.getMaximumSpan(View.X_AXIS) - v
                    .getPreferredSpan(View.X_AXIS));
        }
        return d;
    }
}
