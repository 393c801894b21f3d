// Stand-in for the commercial JClass chart library (com.klg.jclass.chart.data); only the members
// the project calls, written from its callers.
package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataView;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Chart data from a Swing table model: each column a series, each row a point. A change of the
 * model is drawn at once.
 */
public class JCChartSwingDataSource implements TableModelListener
{
    private TableModel model;
    private ChartDataView dataView;

    public JCChartSwingDataSource(TableModel model)
    {
        this.model = model;
        model.addTableModelListener(this);
    }

    public TableModel getModel()
    {
        return model;
    }

    public void setDataView(ChartDataView dataView)
    {
        this.dataView = dataView;
    }

    public void tableChanged(TableModelEvent e)
    {
        if (dataView != null)
            dataView.changed();
    }
}
