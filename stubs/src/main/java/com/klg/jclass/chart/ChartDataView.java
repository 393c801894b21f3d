// Stand-in for the commercial JClass chart library (com.klg.jclass.chart) used by the configuration
// wizard for its pie of logical drive space; only the members the project calls, written from its
// callers. It draws pie charts in Java2D.
package com.klg.jclass.chart;

import com.klg.jclass.chart.data.JCChartSwingDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The data a chart draws, with its series (one per column of the data source) and its format.
 */
public class ChartDataView
{
    private JCChart chart;
    private JCChartSwingDataSource dataSource;
    private List series = new ArrayList();
    private JCPieChartFormat pieFormat = new JCPieChartFormat(this);

    ChartDataView(JCChart chart)
    {
        this.chart = chart;
    }

    /** Takes the data; there is one series for each column, one point for each row. */
    public void setDataSource(JCChartSwingDataSource dataSource)
    {
        this.dataSource = dataSource;
        series.clear();
        for (int i = 0; i < dataSource.getModel().getColumnCount(); i++)
            series.add(new ChartDataViewSeries(this, i));
        dataSource.setDataView(this);
        changed();
    }

    public List getSeries()
    {
        return series;
    }

    public ChartDataViewSeries getSeries(int index)
    {
        return (ChartDataViewSeries) series.get(index);
    }

    /** The format for the chart type; only the pie (11) has one here. */
    public Object getChartFormat(int type)
    {
        return (type == JCChart.PIE) ? pieFormat : null;
    }

    /** The format for the chart's own type. */
    public Object getChartFormat()
    {
        return getChartFormat(chart.getChartType());
    }

    JCPieChartFormat getPieFormat()
    {
        return pieFormat;
    }

    /** The value of a point of a series; 0 where the cell holds no number. */
    double getValue(int point, int seriesIndex)
    {
        if (dataSource == null || point >= dataSource.getModel().getRowCount())
            return 0;
        Object v = dataSource.getModel().getValueAt(point, seriesIndex);
        return (v instanceof Number) ? ((Number) v).doubleValue() : 0;
    }

    int getPointCount()
    {
        return (dataSource == null) ? 0 : dataSource.getModel().getRowCount();
    }

    /** The data or the format changed: draw again. */
    public void changed()
    {
        chart.repaint();
    }
}
