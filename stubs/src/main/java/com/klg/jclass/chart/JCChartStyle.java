// Stand-in for the commercial JClass chart library (com.klg.jclass.chart) used by the configuration
// wizard for its pie of logical drive space; only the members the project calls, written from its
// callers. It draws pie charts in Java2D.
package com.klg.jclass.chart;

import java.awt.Color;

/**
 * How a series is drawn.
 */
public class JCChartStyle
{
    private Color fillColor = Color.gray;

    public void setFillColor(Color fillColor)
    {
        this.fillColor = fillColor;
    }

    public Color getFillColor()
    {
        return fillColor;
    }
}
