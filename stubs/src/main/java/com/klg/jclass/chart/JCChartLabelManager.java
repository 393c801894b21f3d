// Stand-in for the commercial JClass chart library (com.klg.jclass.chart) used by the configuration
// wizard for its pie of logical drive space; only the members the project calls, written from its
// callers. It draws pie charts in Java2D.
package com.klg.jclass.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels of a chart.
 */
public class JCChartLabelManager
{
    private JCChart chart;
    private List labels = new ArrayList();

    JCChartLabelManager(JCChart chart)
    {
        this.chart = chart;
    }

    public void addChartLabel(JCChartLabel label)
    {
        labels.add(label);
        chart.labelsChanged();
    }

    public void removeAllChartLabels()
    {
        labels.clear();
        chart.labelsChanged();
    }

    List getLabels()
    {
        return labels;
    }
}
