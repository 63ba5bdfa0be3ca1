package selvinia.GUI;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

/**
 * The Traces tab: the chart of the last calculation or opened graph.
 */
public class PanelTraces extends JPanel
{
    // ==================================================================
    public JCheckBox useICAOTolerences = new JCheckBox("Use ICAO Tolerances", true);
    /**
     * Null until the first setChart, and both getChart and the check box listener allow for that.
     */
    ChartPanel chartPanel;

    // ==================================================================
    // Public Functions
    // ==================================================================
    // ==========================================
    public PanelTraces()
    {
        super(new BorderLayout());
        add(useICAOTolerences, BorderLayout.NORTH);
        // The charts read the box while they paint, so a change redraws the chart.
        useICAOTolerences.addActionListener(e -> { if (chartPanel != null) chartPanel.getChart().fireChartChanged(); });
    }

    // ==========================================
    public void setChart(JFreeChart chart)
    {
        // Only one chart is shown at a time, so the old panel leaves the center before the new one
        // is added.
        if (chartPanel != null)
            remove(chartPanel);
        chartPanel = new ChartPanel(chart);
        add(chartPanel, BorderLayout.CENTER);
        // A component added after the panel is shown needs revalidate before the layout places it.
        revalidate();
        repaint();
    }

    // ==========================================
    public JFreeChart getChart()
    {
        return chartPanel == null ? null : chartPanel.getChart();
    }
}
