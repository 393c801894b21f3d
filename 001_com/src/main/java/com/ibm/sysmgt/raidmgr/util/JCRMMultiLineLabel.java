/*
 * Splits the text at line feeds once, in the constructor, and draws each piece on its own line. It
 * sizes itself from the widest line and the line count in the current font. The text cannot be
 * changed later, so lines always matches it.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * A label that shows its text on several lines, one for each line break in the text.
 */
public class JCRMMultiLineLabel extends JComponent
{
    private static final int CENTER = 1;
    private static final int RIGHT = 2;

    private String text;
    private String[] lines;
    private int marginWidth;
    private int marginHeight;
    private int alignment;

    /**
     * @param alignment 0 left, 1 centered, 2 right
     */
    public JCRMMultiLineLabel(String text, int marginWidth, int marginHeight, int alignment)
    {
        this.text = text;
        this.marginWidth = marginWidth;
        this.marginHeight = marginHeight;
        this.alignment = alignment;
        setFont(UIManager.getFont("Label.font"));
        setForeground(UIManager.getColor("Label.foreground"));
        // StringTokenizer skips empty pieces, so a blank line between two line feeds is dropped,
        // and null or empty text gives no lines.
        StringTokenizer st = new StringTokenizer(text == null ? "" : text, "\n");
        lines = new String[st.countTokens()];
        for (int i = 0; i < lines.length; i++)
            lines[i] = st.nextToken();
    }

    public String getText()
    {
        return text;
    }

    /**
     * Example: three lines in a font 15 pixels high, with a vertical margin of 5 and no insets,
     * give a height of 3 * 15 + 2 * 5 = 55.
     */
    public Dimension getPreferredSize()
    {
        if (isPreferredSizeSet())
            return super.getPreferredSize();
        FontMetrics fm = getFontMetrics(getFont());
        int width = 0;
        for (int i = 0; i < lines.length; i++)
            width = Math.max(width, fm.stringWidth(lines[i]));
        Insets in = getInsets();
        return new Dimension(width + 2 * marginWidth + in.left + in.right,
                             lines.length * fm.getHeight() + 2 * marginHeight + in.top + in.bottom);
    }

    /**
     * The minimum is the preferred size, so layouts that honour minimum sizes do not clip the
     * text.
     */
    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    protected void paintComponent(Graphics g)
    {
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        g.setColor(getForeground());
        g.setFont(getFont());
        FontMetrics fm = g.getFontMetrics();
        Insets in = getInsets();
        // The first baseline sits one ascent below the top margin; each following line is one font
        // height lower.
        int y = in.top + marginHeight + fm.getAscent();
        for (int i = 0; i < lines.length; i++, y += fm.getHeight()) {
            int w = fm.stringWidth(lines[i]);
            int x;
            // Centring uses the whole width and ignores insets and margins. Any alignment other
            // than 1 or 2 draws at the left.
            if (alignment == CENTER)
                x = (getWidth() - w) / 2;
            else if (alignment == RIGHT)
                x = getWidth() - in.right - marginWidth - w;
            else
                x = in.left + marginWidth;
            g.drawString(lines[i], x, y);
        }
    }
}
