package selvinia.DataStructures.GraphPTS.Charts.VOR;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import selvinia.DataStructures.GraphPTS.Charts.XYLineChartSELVINIA;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.DataStructures.Traces.Results.ZoneMax;

/**
 * The base of the VOR charts: it runs the bend and roughness analysis once and shows both as
 * series beside the error trace.
 */
public abstract class XYLineChartNAVAIDVOR extends XYLineChartSELVINIA
{
	/**
	 * A series left null is not added to the plot.
	 */
	protected XYSeries bends, roughness;
	protected double maxBendFromCenterline, maxBendPositionFromCenterline, maxBendFromAlignment, maxBendPositionFromAlignment;
	protected double maxBendOverall, maxBendPositionOverall, maxBendPercentage;
	protected double maxRoughnessFromCenterline, maxRoughnessPositionFromCenterline, maxRoughnessFromAlignment, maxRoughnessPositionFromAlignment;
	protected double maxRoughnessOverall, maxRoughnessPositionOverall, maxRoughnessPercentage;
	/**
	 * The flag is set before the calculations run. A calculation that asks for a bend or a
	 * roughness therefore does not start them again, and neither does a calculation that throws.
	 */
	protected boolean analysed = false;

	public XYLineChartNAVAIDVOR( String title, Font titleFont, Plot plot, boolean createLegend, NPPM nppm, SimulationResults sr )
	{
		super( title, titleFont, plot, createLegend, nppm, sr );
	}

	/**
	 * Runs calculateBends and calculateRoughness the first time only, and adds their series.
	 */
	public void calculateBendsAndRoughness()
	{
		if ( analysed )
			return;
		analysed = true;
		calculateBends();
		calculateRoughness();

		// The series are added to the plot's own dataset, which must be an XYSeriesCollection.
		// During a paint, plotChanged holds back the events this raises.
		XYSeriesCollection dataset = (XYSeriesCollection)( (XYPlot)getPlot() ).getDataset();
		if ( bends != null )
			dataset.addSeries( bends );
		if ( roughness != null )
			dataset.addSeries( roughness );
	}

	protected abstract void calculateBends();

	protected abstract void calculateRoughness();

	/** The largest bend, its percentage of 3.5 deg and where it lies. */
	public ZoneMax getBend()
	{
		// The values are computed on first use, so a bend can be asked for before the chart is
		// painted.
		calculateBendsAndRoughness();
		return zoneMax( maxBendOverall, maxBendPercentage, maxBendPositionOverall );
	}

	/** The largest roughness, its percentage of 3.5 deg and where it lies. */
	public ZoneMax getRoughness()
	{
		calculateBendsAndRoughness();
		return zoneMax( maxRoughnessOverall, maxRoughnessPercentage, maxRoughnessPositionOverall );
	}

	protected static ZoneMax zoneMax( double max, double percent, double location )
	{
		ZoneMax z = new ZoneMax();
		// A bend or roughness has no separate relative value, so both fields carry the same
		// figures.
		z.maxAbsolute = z.maxRelative = max;
		z.percentAbsolute = z.percentRelative = percent;
		z.location = location;
		return z;
	}

	@Override
	protected void drawAugments( Graphics2D g2, Rectangle2D chartArea )
	{
		// This runs before the plot is drawn, so the added series appear in the same paint.
		calculateBendsAndRoughness();
	}

	/** Without tolerance lines of its own, a VOR chart shows its box. */
	@Override
	protected void drawTolerences( Graphics2D g2 )
	{
		// The box is drawn with no center point, at index 0.
		if ( drawBox )
			drawZoneTolerencePercentagesBox( g2, null, 0 );
	}

	/** Draws one line of the box at the given proportion of its height. */
	protected void printZone( String line, Graphics2D g2, Dimension size, Point location, double heightProportion )
	{
		// The text starts 3 px right of the box's left edge. ROW_BUFFER moves each row down from
		// its proportional height.
		g2.drawString( line, (float)( location.getX() + 3 ), (float)( location.getY() + size.getHeight() * heightProportion ) + ROW_BUFFER );
	}
}
