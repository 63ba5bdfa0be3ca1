package selvinia.DataStructures.Traces.Results;

import java.awt.Font;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import selvinia.DataStructures.DatEnvironmentMap;
import selvinia.DataStructures.FlightParameters.FPVOR;
import selvinia.DataStructures.GraphPTS.Charts.ILS.XYLineChartNAVAIDILS3;
import selvinia.DataStructures.GraphPTS.Charts.VOR.XYLineChartNAVAIDVOR;
import selvinia.DataStructures.GraphPTS.Charts.VOR.XYLineChartNAVAIDVOROrbital;
import selvinia.DataStructures.GraphPTS.Charts.VOR.XYLineChartNAVAIDVORRadial;
import selvinia.DataStructures.GraphPTS.Charts.XYLineChartSELVINIA;
import selvinia.DataStructures.GraphPTS.Plots.XYPlotSELVINIA;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences1Glideslope;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences1Localizer;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences2Glideslope;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences2Localizer;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences3Glideslope;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences3Localizer;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences4Glideslope;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences4Localizer;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences5Glideslope;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences5Localizer;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.NPPMGlideslope;
import selvinia.DataStructures.NPPMLocalizerOrGlidelsope;
import selvinia.DataStructures.SELVINIAUtil;
import selvinia.Exceptions.InvalidCategoryException;
import selvinia.SELVINIAApp;

/**
 * The traces of one calculation (trace 0 is the error trace) with their axis labels; saved to and
 * loaded from .gph files, and shown as the chart that fits the model.
 */
public class SimulationResults
{
	//---------------------------------------------------------------------------
	// Run-Time Data
	//---------------------------------------------------------------------------
	protected NPPM nppm;
	/**
	 * Index 0 is the error trace. Analysis methods take an index into this list.
	 */
	protected ArrayList<XYSeries> traces = new ArrayList<>();
	protected String domainAxisLabel = "", rangeAxisLabel = "";
	/**
	 * Built on first use by getAnalysedChart and then kept. Later changes to the traces or the
	 * model do not rebuild it.
	 */
	protected XYLineChartNAVAIDVOR analysedChart;

	//---------------------------------------------------------------------------
	// Methods
	//---------------------------------------------------------------------------
	public SimulationResults( NPPM nppm )
	{
		this.nppm = nppm;
	}

	public void addTrace( XYSeries trace ) { traces.add( trace ); }
	/**
	 * An index out of range throws IndexOutOfBoundsException.
	 */
	public XYSeries getTrace( int index ) { return traces.get( index ); }

	public void setAxisLabels( String domainLabel, String rangeLabel )
	{
		domainAxisLabel = domainLabel;
		rangeAxisLabel = rangeLabel;
	}

	/** All traces are plotted against the primary range axis. */
	public List<Integer> getPrimaryTraceIndices()
	{
		ArrayList<Integer> indices = new ArrayList<>();
		for ( int i = 0; i < traces.size(); i++ )
			indices.add( i );
		return indices;
	}

	public List<Integer> getSecondaryTraceIndices()
	{
		// Always empty, so no trace is drawn against a secondary axis.
		return new ArrayList<>();
	}

	//---------------------------------------------------------------------------
	// .gph files
	//---------------------------------------------------------------------------
	public void toSavedFile( String path ) throws IOException
	{
		// Same key=value layout as the .dat files, read back through DatEnvironmentMap.
		StringBuilder s = new StringBuilder( DatEnvironmentMap.getDefaultToken() + "\n" );
		s.append( "DOMAIN_LABEL=" + domainAxisLabel + "\nRANGE_LABEL=" + rangeAxisLabel + "\nTRACES=" + traces.size() + "\n" );
		for ( int t = 0; t < traces.size(); t++ )
		{
			XYSeries trace = traces.get( t );
			// The series key's toString form is written as the trace name.
			s.append( "TRACE_" + t + "=" + trace.getKey() + "\n" );
			// Points are numbered from 0 without gaps. fromSavedFile reads up to the first missing
			// index, not up to a stored count.
			for ( int i = 0; i < trace.getItemCount(); i++ )
				s.append( "TRACE_" + t + "_" + i + "=" + trace.getX( i ) + "\t" + trace.getY( i ) + "\n" );
		}
		// Characters outside ASCII in labels or names are written as '?'.
		Files.write( Paths.get( path ), s.toString().getBytes( StandardCharsets.US_ASCII ) );
	}

	public static SimulationResults fromSavedFile( String path ) throws FileNotFoundException
	{
		String text;
		try ( Scanner sc = new Scanner( new File( path ), "US-ASCII" ) )
		{
			// The \Z delimiter makes next() return the whole file as one token. An empty file
			// throws NoSuchElementException.
			text = sc.useDelimiter( "\\Z" ).next();
		}
		HashMap<String,String> m = DatEnvironmentMap.createEnvironmentMapFromFile( text );

		// A loaded result has no model. createChart must run with one before getZoneMaximumValues
		// or the VOR analysis can be used.
		SimulationResults sr = new SimulationResults( null );
		sr.setAxisLabels( m.get( "DOMAIN_LABEL" ), m.get( "RANGE_LABEL" ) );
		// TRACES is required. A missing key throws NullPointerException in toInt.
		int count = SELVINIAUtil.toInt( m.get( "TRACES" ) );
		for ( int t = 0; t < count; t++ )
		{
			XYSeries trace = new XYSeries( m.get( "TRACE_" + t ) );
			for ( int i = 0; m.containsKey( "TRACE_" + t + "_" + i ); i++ )
			{
				// x and y are tab separated. A point line without a tab throws
				// ArrayIndexOutOfBoundsException.
				String[] xy = m.get( "TRACE_" + t + "_" + i ).split( "\t" );
				// A default XYSeries sorts by x and allows duplicate x values, so points may be
				// reordered on loading.
				trace.add( SELVINIAUtil.toDouble( xy[0] ), SELVINIAUtil.toDouble( xy[1] ) );
			}
			sr.addTrace( trace );
		}
		return sr;
	}

	//---------------------------------------------------------------------------
	// Charts
	//---------------------------------------------------------------------------
	/**
	 * Builds the chart for the model and shows it in the main window's Traces tab.
	 */
	public JFreeChart toGraph( NPPM nppm )
	{
		JFreeChart chart = createChart( nppm );
		if ( SELVINIAApp.getSELVINIAView() != null )
			SELVINIAApp.getSELVINIAView().getTraceTab().setChart( chart );
		return chart;
	}

	/**
	 * The chart for the model: ILS3 for a localizer or glide path, VOROrbital for Orbital and Fixed
	 * flights, VORRadial for Radial and RNAV.
	 */
	protected XYLineChartSELVINIA createChart( NPPM nppm )
	{
		// Series are added in trace order, so a series index in the plot equals its trace index.
		XYSeriesCollection dataset = new XYSeriesCollection();
		for ( XYSeries trace : traces )
			dataset.addSeries( trace );
		XYPlotSELVINIA plot = new XYPlotSELVINIA( dataset, new NumberAxis( domainAxisLabel ), new NumberAxis( rangeAxisLabel ), new XYLineAndShapeRenderer( true, false ) );
		Font font = JFreeChart.DEFAULT_TITLE_FONT;
		// The results are analysed for the model they are shown for (a loaded graph has none of its own)
		this.nppm = nppm;

		// Any localizer or glide path model gets the ILS3 chart, titled by its class.
		if ( nppm instanceof NPPMLocalizerOrGlidelsope )
			return new XYLineChartNAVAIDILS3( nppm instanceof NPPMGlideslope ? "Glide Path" : "Localizer", font, plot, true, nppm, this );
		// Anything else must carry an FPVOR with at least one flight. Only the first flight's type
		// picks the chart.
		String type = ( (FPVOR)nppm.getFlightParameters() ).getFlights().get( 0 ).getFlightTypeStr();
		// The names are exact and case sensitive. Any other type, Radial and RNAV included, gets
		// the radial chart.
		if ( type.equals( "Orbital" ) || type.equals( "Fixed" ) )
			return new XYLineChartNAVAIDVOROrbital( "VOR " + type, font, plot, true, nppm, this );
		return new XYLineChartNAVAIDVORRadial( "VOR " + type, font, plot, true, nppm, this );
	}

	//---------------------------------------------------------------------------
	// Analysis
	//---------------------------------------------------------------------------
	/** The mean of the trace. */
	public double getAlignmentAverage( int trace, ZoneRangeCalculator.InspectionArea area )
	{
		// Infinite bounds take in every point, whatever the area.
		return mean( trace, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY );
	}

	/** The mean of the trace for the model: for an ILS, between point A and the threshold. */
	public double getAlignmentAverage( int trace, NPPM nppm, ZoneRangeCalculator.InspectionArea area )
	{
		if ( !( nppm instanceof NPPMLocalizerOrGlidelsope ) )
			return getAlignmentAverage( trace, area );
		// Point A is 4 nmi, so points with 0 <= x <= 4 count. That covers zones 2 and 3, but
		// neither zone 1 nor anything past the threshold.
		return mean( trace, 0, ZoneRangeCalculator.getZone1EndDistance( nppm ) );
	}

	/** The mean of the trace's points from x = lo to x = hi; 0 where there are none. */
	protected double mean( int trace, double lo, double hi )
	{
		XYSeries s = traces.get( trace );
		double sum = 0;
		int count = 0;
		for ( int i = 0; i < s.getItemCount(); i++ )
		{
			double x = s.getX( i ).doubleValue();
			// Both ends are inclusive. If lo exceeds hi, no point counts and the mean is 0.
			if ( x >= lo && x <= hi )
			{
				sum += s.getY( i ).doubleValue();
				count++;
			}
		}
		// 0, not NaN, for no points, so an empty range reads as zero alignment.
		return count == 0 ? 0 : sum / count;
	}

	/**
	 * The largest error of the trace inside the zone, about 0 and about the alignment (with the
	 * model's bias), each as a percentage of the zone's tolerance where it lies; the location is
	 * the relative one with useBias. An empty zone gives a NaN location.
	 */
	public ZoneMax getZoneMaximumValues( int zone, int trace, Category category, ZoneRangeCalculator.InspectionArea area, boolean useBias )
	{
		// Any model that is not a glide path gets localizer tolerances.
		boolean loc = !( nppm instanceof NPPMGlideslope );
		double start, end;
		Tolerences t;
		switch ( zone )
		{
			case 1:
				start = ZoneRangeCalculator.getZone1StartDistance( nppm );
				end = ZoneRangeCalculator.getZone1EndDistance( nppm );
				t = loc ? new Tolerences1Localizer() : new Tolerences1Glideslope();
				break;
			case 2:
				start = ZoneRangeCalculator.getZone2StartDistance( nppm );
				end = ZoneRangeCalculator.getZone2EndDistance( nppm );
				t = loc ? new Tolerences2Localizer() : new Tolerences2Glideslope();
				break;
			case 3:
				start = ZoneRangeCalculator.getZone3StartDistance( nppm );
				// Only zone 3's end depends on the category.
				end = ZoneRangeCalculator.getZone3EndDistance( nppm, category );
				t = loc ? new Tolerences3Localizer() : new Tolerences3Glideslope();
				break;
			case 4:
				start = ZoneRangeCalculator.getZone4StartDistance( nppm );
				end = ZoneRangeCalculator.getZone4EndDistance( nppm );
				t = loc ? new Tolerences4Localizer() : new Tolerences4Glideslope();
				break;
			case 5:
				start = ZoneRangeCalculator.getZone5StartDistance( nppm );
				end = ZoneRangeCalculator.getZone5EndDistance( nppm );
				t = loc ? new Tolerences5Localizer() : new Tolerences5Glideslope();
				break;
			default:
				throw new IllegalArgumentException( "No zone " + zone );
		}

		// The model must be a localizer or glide path, or the cast throws. Example: a mean of 1.2
		// and a bias of -0.2 give a centre of 1.0.
		double center = getAlignmentAverage( trace, nppm, area ) + ( (NPPMLocalizerOrGlidelsope)nppm ).getAlignmentBias();
		// NaN marks "no point yet", so the first point inside the zone always sets both maxima.
		double absLocation = Double.NaN, relLocation = Double.NaN;
		ZoneMax z = new ZoneMax();
		XYSeries s = traces.get( trace );
		for ( int i = 0; i < s.getItemCount(); i++ )
		{
			double x = s.getX( i ).doubleValue(), y = s.getY( i ).doubleValue();
			// Zones are given far end first, so start exceeds end. The bounds are ordered with min
			// and max, and both ends count.
			if ( x < Math.min( start, end ) || x > Math.max( start, end ) )
				continue;
			// A strict > means that among equal errors the first in series order keeps the
			// location.
			if ( Double.isNaN( absLocation ) || Math.abs( y ) > z.maxAbsolute )
			{
				z.maxAbsolute = Math.abs( y );
				absLocation = x;
			}
			if ( Double.isNaN( relLocation ) || Math.abs( y - center ) > z.maxRelative )
			{
				z.maxRelative = Math.abs( y - center );
				relLocation = x;
			}
		}
		// Each percentage below uses its own maximum's location, whichever location is reported.
		z.location = useBias ? relLocation : absLocation;
		// With no point in the zone, ZoneMax is returned as constructed apart from the NaN
		// location.
		if ( Double.isNaN( z.location ) )
			return z;

		try
		{
			// Example: a maximum of 3 where the tolerance is 5 gives 60.
			z.percentAbsolute = 100.0 * z.maxAbsolute / t.getTolerenceAt( category, nppm, absLocation );
			z.percentRelative = 100.0 * z.maxRelative / t.getTolerenceAt( category, nppm, relLocation );
		}
		catch ( InvalidCategoryException e )
		{
			// The zone has no tolerance for this category
			z.percentAbsolute = z.percentRelative = Double.NaN;
		}
		return z;
	}

	/** The VOR chart's largest bend of the trace. */
	public ZoneMax getBend( int trace )
	{
		// The model must give a VOR chart, since getAnalysedChart casts to XYLineChartNAVAIDVOR.
		return getAnalysedChart().getBend();
	}

	/** The VOR chart's largest roughness of the trace. */
	public ZoneMax getRoughness( int trace )
	{
		return getAnalysedChart().getRoughness();
	}

	/** The VOR chart whose analysis getBend and getRoughness read, built once. */
	protected XYLineChartNAVAIDVOR getAnalysedChart()
	{
		if ( analysedChart == null )
			analysedChart = (XYLineChartNAVAIDVOR)createChart( nppm );
		return analysedChart;
	}
}
