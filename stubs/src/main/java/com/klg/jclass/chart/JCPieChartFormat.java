// Stand-in for the commercial JClass chart library (com.klg.jclass.chart) used by the configuration
// wizard for its pie of logical drive space; only the members the project calls, written from its
// callers. It draws pie charts in Java2D.
package com.klg.jclass.chart;

import java.awt.Point;

/**
 * The pie settings of a data view: the angle of the first slice (degrees, counterclockwise from
 * three o'clock) and the slices drawn pulled out, each a Point(point index, series index).
 */
public class JCPieChartFormat
{
    private ChartDataView dataView;
    private double startAngle = 0;
    private Point[] explodeList = null;

    JCPieChartFormat(ChartDataView dataView)
    {
        this.dataView = dataView;
    }

    public void setStartAngle(double startAngle)
    {
        this.startAngle = startAngle;
        dataView.changed();
    }

    double getStartAngle()
    {
        return startAngle;
    }

    public Point[] getExplodeList()
    {
        return explodeList;
    }

    public void setExplodeList(Point[] explodeList)
    {
        this.explodeList = explodeList;
        dataView.changed();
    }

    boolean isExploded(int point, int series)
    {
        if (explodeList == null)
            return false;
        for (int i = 0; i < explodeList.length; i++)
            if (explodeList[i].x == point && explodeList[i].y == series)
                return true;
        return false;
    }
}
