// Stand-in for the commercial JClass chart library (com.klg.jclass.chart) used by the configuration
// wizard for its pie of logical drive space; only the members the project calls, written from its
// callers. It draws pie charts in Java2D.
package com.klg.jclass.chart;

import java.util.EventObject;

/**
 * A click on the chart, with the data it hit (a JCDataIndex, or null).
 */
public class JCPickEvent extends EventObject
{
    private JCDataIndex pickResult;

    public JCPickEvent(Object source, JCDataIndex pickResult)
    {
        super(source);
        this.pickResult = pickResult;
    }

    public Object getPickResult()
    {
        return pickResult;
    }
}
