// Stand-in for the commercial JClass chart library (com.klg.jclass.chart) used by the configuration
// wizard for its pie of logical drive space; only the members the project calls, written from its
// callers. It draws pie charts in Java2D.
package com.klg.jclass.chart;

/**
 * A series of a data view: a column of its data source; in a pie, one slice of each pie.
 */
public class ChartDataViewSeries
{
    private ChartDataView dataView;
    private int index;
    private JCChartStyle style = new JCChartStyle();

    ChartDataViewSeries(ChartDataView dataView, int index)
    {
        this.dataView = dataView;
        this.index = index;
    }

    public JCChartStyle getStyle()
    {
        return style;
    }

    ChartDataView getDataView()
    {
        return dataView;
    }

    int getIndex()
    {
        return index;
    }
}
