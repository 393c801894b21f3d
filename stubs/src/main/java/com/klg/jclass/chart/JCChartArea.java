// Stand-in for the commercial JClass chart library (com.klg.jclass.chart) used by the configuration
// wizard for its pie of logical drive space; only the members the project calls, written from its
// callers. It draws pie charts in Java2D.
package com.klg.jclass.chart;

import java.awt.Font;

/**
 * The drawing area of a chart: its 3D depth (pixels), elevation (degrees) and font.
 */
public class JCChartArea
{
    private JCChart chart;
    private int depth = 0;
    private int elevation = 0;
    private Font font;

    JCChartArea(JCChart chart)
    {
        this.chart = chart;
    }

    public void setDepth(int depth)
    {
        this.depth = depth;
        chart.repaint();
    }

    int getDepth()
    {
        return depth;
    }

    public void setElevation(int elevation)
    {
        this.elevation = elevation;
        chart.repaint();
    }

    int getElevation()
    {
        return elevation;
    }

    public void setFont(Font font)
    {
        this.font = font;
        chart.repaint();
    }
}
