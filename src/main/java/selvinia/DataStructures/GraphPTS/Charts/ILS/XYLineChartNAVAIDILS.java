package selvinia.DataStructures.GraphPTS.Charts.ILS;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;

import org.jfree.chart.plot.Plot;

import selvinia.DataStructures.GraphPTS.Charts.XYLineChartSELVINIA;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.DataStructures.Traces.Results.ZoneMax;

/**
 * The base of the ILS charts: the alignment of the trace and the zone maxima of each category's
 * box, taken on the first paint.
 */
public abstract class XYLineChartNAVAIDILS extends XYLineChartSELVINIA
{
	/**
	 * These lists hold the per-category maxima shown in the box. They start empty.
	 */
	protected ArrayList<ZoneMax> cat1errors = new ArrayList<>(), cat2errors = new ArrayList<>(), cat3errors = new ArrayList<>();

	public XYLineChartNAVAIDILS( String title, Font titleFont, Plot plot, boolean createLegend, NPPM nppm, SimulationResults sr )
	{
		super( title, titleFont, plot, createLegend, nppm, sr );
		// The alignment is taken once, from trace 0 over the whole inspection area, before any
		// paint. It does not follow later changes to the results.
		alignmentValue = sr.getAlignmentAverage( 0, nppm, ZoneRangeCalculator.InspectionArea.ALL );
	}

	/** Draws one zone's row of the box at the given proportion of its height. */
	protected abstract void printZone( int zone, ZoneMax values, Graphics2D g2, Dimension size, Point location, double heightProportion );

	/** The factor from nmi to the unit of the x axis. */
	protected abstract double getCurrentXModifier();
}
