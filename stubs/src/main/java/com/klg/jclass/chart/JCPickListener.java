// Stand-in for the commercial JClass chart library (com.klg.jclass.chart) used by the configuration
// wizard for its pie of logical drive space; only the members the project calls, written from its
// callers. It draws pie charts in Java2D.
package com.klg.jclass.chart;

/**
 * Told of clicks on a chart.
 */
public interface JCPickListener
{
    public void pick(JCPickEvent event);
}
