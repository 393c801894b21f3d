// Stand-in for the commercial JClass chart library (com.klg.jclass.chart) used by the configuration
// wizard for its pie of logical drive space; only the members the project calls, written from its
// callers. It draws pie charts in Java2D.
package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Arc2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * A chart of one data view. Only the pie type (11) is drawn: one pie for each point of the data,
 * one slice for each series, sized by its share of the point's total. With a depth the pie is
 * drawn as a disc of that thickness, tilted by the elevation (degrees from looking straight down).
 * A dwell label of a slice is shown beside the mouse while it rests on the slice.
 */
public class JCChart extends JComponent
{
    static final int PIE = 11;

    private int chartType;
    private JCChartArea chartArea = new JCChartArea(this);
    private ChartDataView dataView = new ChartDataView(this);
    private JCChartLabelManager labelManager = new JCChartLabelManager(this);
    /** The top faces of the slices as last drawn, for finding the slice under the mouse. */
    private List slices = new ArrayList();

    public JCChart(int chartType)
    {
        this.chartType = chartType;
        setLayout(null);
        setBackground(Color.white);
        setPreferredSize(new Dimension(200, 200));
        MouseAdapter dwell = new MouseAdapter() {
            public void mouseMoved(MouseEvent e) {
                showDwellLabel(e.getX(), e.getY());
            }
            public void mouseExited(MouseEvent e) {
                showDwellLabel(-1, -1);
            }
        };
        addMouseListener(dwell);
        addMouseMotionListener(dwell);
    }

    public JCChartArea getChartArea()
    {
        return chartArea;
    }

    /** The chart's data view (there is one). */
    public ChartDataView getDataView(int index)
    {
        return dataView;
    }

    public JCChartLabelManager getChartLabelManager()
    {
        return labelManager;
    }

    int getChartType()
    {
        return chartType;
    }

    /** The labels changed: their components become children, hidden until shown. */
    void labelsChanged()
    {
        removeAll();
        List labels = labelManager.getLabels();
        for (int i = 0; i < labels.size(); i++) {
            JComponent c = ((JCChartLabel) labels.get(i)).getComponent();
            c.setVisible(false);
            add(c);
        }
        repaint();
    }

    private void showDwellLabel(int x, int y)
    {
        Slice hit = null;
        for (int i = slices.size() - 1; i >= 0 && x >= 0; i--) {
            Slice s = (Slice) slices.get(i);
            if (s.top.contains(x, y)) {
                hit = s;
                break;
            }
        }
        List labels = labelManager.getLabels();
        for (int i = 0; i < labels.size(); i++) {
            JCChartLabel label = (JCChartLabel) labels.get(i);
            if (!label.isDwellLabel())
                continue;
            JComponent c = label.getComponent();
            JCDataIndex di = label.getDataIndex();
            boolean show = hit != null && di != null && di.getPoint() == hit.point
                && di.getSeriesIndex() == hit.series;
            if (show) {
                Dimension d = c.getPreferredSize();
                int lx = Math.max(0, Math.min(x + 12, getWidth() - d.width));
                int ly = Math.max(0, Math.min(y + 12, getHeight() - d.height));
                c.setBounds(lx, ly, d.width, d.height);
            }
            if (c.isVisible() != show) {
                c.setVisible(show);
                repaint();
            }
        }
    }

    protected void paintComponent(Graphics g0)
    {
        Graphics2D g = (Graphics2D) g0.create();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        slices.clear();
        int points = dataView.getPointCount();
        if (chartType == PIE && points > 0)
            for (int p = 0; p < points; p++)
                paintPie(g, p, points);
        g.dispose();
    }

    private void paintPie(Graphics2D g, int point, int points)
    {
        List series = dataView.getSeries();
        double total = 0;
        for (int s = 0; s < series.size(); s++)
            total += Math.max(0, dataView.getValue(point, s));
        if (total <= 0)
            return;

        Insets in = getInsets();
        double cellW = (getWidth() - in.left - in.right) / (double) points;
        double cellH = getHeight() - in.top - in.bottom;
        int depth = chartArea.getDepth();
        double tilt = Math.cos(Math.toRadians(chartArea.getElevation()));
        // room for a pulled out slice on every side
        double r = Math.max(1, Math.min(cellW, (cellH - depth) / tilt) / 2 / 1.2);
        double cx = in.left + cellW * point + cellW / 2;
        double cy = in.top + (cellH - depth) / 2;

        JCPieChartFormat format = dataView.getPieFormat();
        double angle = format.getStartAngle();
        List tops = new ArrayList();
        for (int s = 0; s < series.size(); s++) {
            double v = Math.max(0, dataView.getValue(point, s));
            if (v == 0)
                continue;
            double extent = 360.0 * v / total;
            double x = cx, y = cy;
            if (format.isExploded(point, s)) {
                double mid = Math.toRadians(angle + extent / 2);
                x += Math.cos(mid) * r * 0.15;
                y -= Math.sin(mid) * r * 0.15 * tilt;
            }
            Color color = ((ChartDataViewSeries) series.get(s)).getStyle().getFillColor();
            // the side of the disc: the slice drawn darker from the bottom up
            for (int d = depth; d > 0; d--) {
                g.setColor(color.darker());
                g.fill(slice(x, y + d, r, tilt, angle, extent));
            }
            Shape top = slice(x, y, r, tilt, angle, extent);
            tops.add(new Object[] { top, color });
            slices.add(new Slice(top, point, s));
            angle += extent;
        }
        for (int i = 0; i < tops.size(); i++) {
            Object[] t = (Object[]) tops.get(i);
            g.setColor((Color) t[1]);
            g.fill((Shape) t[0]);
            g.setColor(Color.black);
            g.draw((Shape) t[0]);
        }
    }

    private static Shape slice(double cx, double cy, double r, double tilt, double start, double extent)
    {
        return new Arc2D.Double(cx - r, cy - r * tilt, 2 * r, 2 * r * tilt, start, extent, Arc2D.PIE);
    }

    /** A slice as drawn. */
    private static class Slice
    {
        Shape top;
        int point;
        int series;

        Slice(Shape top, int point, int series)
        {
            this.top = top;
            this.point = point;
            this.series = series;
        }
    }
}
