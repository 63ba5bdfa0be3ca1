package selvinia.DataStructures.GraphPTS.Charts;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.event.PlotChangeEvent;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;

import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Exceptions.InvalidCategoryException;

/**
 * The base of the program's charts: on every paint it draws the augments (markers, series) before
 * the plot, and the tolerance lines and the percentages box over it.
 */
public abstract class XYLineChartSELVINIA extends JFreeChart
{
	/** Where the percentages box sits in the data area. */
	public enum AnchorPoint { TOP_RIGHT, BOTTOM_CENTER }

	protected NPPM nppm;
	protected SimulationResults sr;
	protected Category category;
	protected double alignmentValue;
	protected boolean useBias = false, drawBox = true;
	protected Rectangle2D plotArea, dataArea;
	protected AnchorPoint anchorPoint = AnchorPoint.TOP_RIGHT;
	/**
	 * The pixels added below each row of a box.
	 */
	protected static final int ROW_BUFFER = 4;
	/** The error trace, series 0 of the plot. */
	protected XYSeries main;
	/**
	 * True only while draw runs; plotChanged reads it.
	 */
	protected boolean painting = false;

	public XYLineChartSELVINIA( String title, Font titleFont, Plot plot, boolean createLegend, NPPM nppm, SimulationResults sr )
	{
		super( title, titleFont, plot, createLegend );
		this.nppm = nppm;
		this.sr = sr;
		// Trace 0 must exist when the chart is built.
		main = sr.getTrace( 0 );
	}

	@Override
	public void draw( Graphics2D g2, Rectangle2D chartArea, Point2D anchor, ChartRenderingInfo info )
	{
		// The plot and data areas are read from info after drawing, so info is needed even when
		// the caller passes none.
		if ( info == null )
			info = new ChartRenderingInfo();
		painting = true;
		try
		{
			// The augments are drawn before super.draw, so the series and markers they add are
			// painted in this pass.
			drawAugments( g2, chartArea );
			super.draw( g2, chartArea, anchor, info );
			// The areas are those of this paint. They are null until the first paint, and the
			// tolerance lines and the box position rely on them.
			plotArea = info.getPlotInfo().getPlotArea();
			dataArea = info.getPlotInfo().getDataArea();
			// The tolerance lines come after the plot, so they lie over it.
			drawTolerences( g2 );
		}
		finally
		{
			// The flag is cleared even when drawing throws, so later plot changes still ask for a
			// repaint.
			painting = false;
		}
	}

	/**
	 * Markers and series changed while painting fire change events; passing those on would ask for
	 * another paint, and so on without end.
	 */
	@Override
	public void plotChanged( PlotChangeEvent event )
	{
		if ( !painting )
			super.plotChanged( event );
	}

	protected void drawAugments( Graphics2D g2, Rectangle2D chartArea )
	{
	}

	protected abstract void drawTolerences( Graphics2D g2 );

	protected abstract void drawZoneTolerencePercentagesBox( Graphics2D g2, Point center, int index );

	protected void draw( Tolerences t, Graphics2D g2, Rectangle2D area, int traceIndex, int axisIndex ) throws InvalidCategoryException
	{
		// Each list is drawn as its own path, so the upper and lower lines are not joined.
		ArrayList<ArrayList<Point2D.Double>> lists = t.getAllTolerences( category, nppm, sr, useBias, traceIndex );
		for ( int i = 0; i < lists.size(); i++ )
			drawConvertedPoints( lists.get( i ), g2, area, axisIndex );
	}

	/**
	 * Draws the data points as a dashed line in the given area, against the range axis axisIndex.
	 */
	protected void drawConvertedPoints( ArrayList<Point2D.Double> points, Graphics2D g2, Rectangle2D area, int axisIndex )
	{
		XYPlot plot = (XYPlot)getPlot();
		ValueAxis domain = plot.getDomainAxis(), range = plot.getRangeAxis( axisIndex );
		Path2D.Double path = new Path2D.Double();
		for ( int i = 0; i < points.size(); i++ )
		{
			// Values are mapped through the plot's own axes, so the lines follow the axis ranges
			// in use.
			double x = domain.valueToJava2D( points.get( i ).x, area, plot.getDomainAxisEdge() );
			double y = range.valueToJava2D( points.get( i ).y, area, plot.getRangeAxisEdge( axisIndex ) );
			// An empty list draws nothing, and a single point only moves the pen.
			if ( i == 0 )
				path.moveTo( x, y );
			else
				path.lineTo( x, y );
		}
		g2.setPaint( Color.RED );
		// Dashes of 6 px with gaps of 4 px set the tolerance lines apart from the traces. The
		// paint and stroke stay set on g2 afterwards.
		g2.setStroke( new BasicStroke( 1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 6f, 4f }, 0f ) );
		g2.draw( path );
	}

	/** The top left corner of a box of the given size at the anchor point of the data area. */
	protected Point calculateBoxPosition( Graphics2D g2, Dimension size )
	{
		// Both positions keep a 5 px margin from the edges of the data area.
		if ( anchorPoint == AnchorPoint.BOTTOM_CENTER )
			return new Point( (int)( dataArea.getCenterX() - size.width / 2.0 ), (int)( dataArea.getMaxY() - size.height - 5 ) );
		return new Point( (int)( dataArea.getMaxX() - size.width - 5 ), (int)( dataArea.getMinY() + 5 ) );
	}
}
