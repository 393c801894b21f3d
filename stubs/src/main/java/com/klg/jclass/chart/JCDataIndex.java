// Stand-in for the commercial JClass chart library (com.klg.jclass.chart) used by the configuration
// wizard for its pie of logical drive space; only the members the project calls, written from its
// callers. It draws pie charts in Java2D.
package com.klg.jclass.chart;

/**
 * Names a point of a series.
 */
public class JCDataIndex
{
    private int point;
    private ChartDataViewSeries series;

    public JCDataIndex(int point, ChartDataViewSeries series)
    {
        this.point = point;
        this.series = series;
    }

    /** The object picked: the series. */
    public Object getObject()
    {
        return series;
    }

    public ChartDataView getDataView()
    {
        return (series == null) ? null : series.getDataView();
    }

    public ChartDataViewSeries getSeries()
    {
        return series;
    }

    public int getSeriesIndex()
    {
        return (series == null) ? -1 : series.getIndex();
    }

    public int getPoint()
    {
        return point;
    }

    /** How far (pixels) the picked place was from the point; a slice is hit inside it. */
    public double getDistance()
    {
        return 0;
    }
}
