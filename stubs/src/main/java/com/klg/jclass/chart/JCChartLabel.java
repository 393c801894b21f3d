// Stand-in for the commercial JClass chart library (com.klg.jclass.chart) used by the configuration
// wizard for its pie of logical drive space; only the members the project calls, written from its
// callers. It draws pie charts in Java2D.
package com.klg.jclass.chart;

import javax.swing.JComponent;

/**
 * A component shown on the chart for a point of a series; a dwell label shows only while the
 * mouse rests on its slice.
 */
public class JCChartLabel
{
    private JComponent component;
    private int attachMethod;
    private JCDataIndex dataIndex;
    private boolean dwellLabel;
    private int anchor;

    public void setComponent(JComponent component)
    {
        this.component = component;
    }

    JComponent getComponent()
    {
        return component;
    }

    /** How the label is placed; here always at its data index. */
    public void setAttachMethod(int attachMethod)
    {
        this.attachMethod = attachMethod;
    }

    public void setDataIndex(JCDataIndex dataIndex)
    {
        this.dataIndex = dataIndex;
    }

    JCDataIndex getDataIndex()
    {
        return dataIndex;
    }

    public void setDwellLabel(boolean dwellLabel)
    {
        this.dwellLabel = dwellLabel;
    }

    boolean isDwellLabel()
    {
        return dwellLabel;
    }

    /** Where the label sits relative to its place; here always beside it. */
    public void setAnchor(int anchor)
    {
        this.anchor = anchor;
    }
}
