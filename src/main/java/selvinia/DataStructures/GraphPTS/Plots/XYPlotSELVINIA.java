package selvinia.DataStructures.GraphPTS.Plots;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.chart.plot.XYPlot;

/**
 * The plot of the program's charts: an XYPlot that tells its axis space and its x axis unit.
 */
public class XYPlotSELVINIA extends XYPlot
{
	public XYPlotSELVINIA( XYDataset dataset, ValueAxis domainAxis, ValueAxis rangeAxis, XYItemRenderer renderer )
	{
		super( dataset, domainAxis, rangeAxis, renderer );
	}

	/** The space the axes take in the plot area. */
	public AxisSpace getAxisSpace( Graphics2D g2, Rectangle2D plotArea )
	{
		// This makes XYPlot's protected calculation callable from outside the plot.
		return calculateAxisSpace( g2, plotArea );
	}

	/** The unit in the last parentheses of the x axis label, as in "Distance (nmi)". */
	public String getCurrentXAxisUnit()
	{
		String label = getDomainAxis().getLabel();
		// The text between the last '(' and the last ')' is returned. Example: "Distance (nmi)"
		// gives "nmi".
		return label.substring( label.lastIndexOf( '(' ) + 1, label.lastIndexOf( ')' ) );
	}
}
