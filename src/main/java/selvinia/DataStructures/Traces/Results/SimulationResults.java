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
import selvinia.DataStructures.GraphPTS.Charts.VOR.XYLineChartNAVAIDVOR;
import selvinia.DataStructures.GraphPTS.Charts.VOR.XYLineChartNAVAIDVOROrbital;
import selvinia.DataStructures.GraphPTS.Charts.VOR.XYLineChartNAVAIDVORRadial;
import selvinia.DataStructures.GraphPTS.Charts.XYLineChartSELVINIA;
import selvinia.DataStructures.GraphPTS.Plots.XYPlotSELVINIA;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.SELVINIAUtil;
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
	protected ArrayList<XYSeries> traces = new ArrayList<>();
	protected String domainAxisLabel = "", rangeAxisLabel = "";

	//---------------------------------------------------------------------------
	// Methods
	//---------------------------------------------------------------------------
	public SimulationResults( NPPM nppm )
	{
		this.nppm = nppm;
	}

	public void addTrace( XYSeries trace ) { traces.add( trace ); }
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
		return new ArrayList<>();
	}

	//---------------------------------------------------------------------------
	// .gph files
	//---------------------------------------------------------------------------
	public void toSavedFile( String path ) throws IOException
	{
		StringBuilder s = new StringBuilder( DatEnvironmentMap.getDefaultToken() + "\n" );
		s.append( "DOMAIN_LABEL=" + domainAxisLabel + "\nRANGE_LABEL=" + rangeAxisLabel + "\nTRACES=" + traces.size() + "\n" );
		for ( int t = 0; t < traces.size(); t++ )
		{
			XYSeries trace = traces.get( t );
			s.append( "TRACE_" + t + "=" + trace.getKey() + "\n" );
			for ( int i = 0; i < trace.getItemCount(); i++ )
				s.append( "TRACE_" + t + "_" + i + "=" + trace.getX( i ) + "\t" + trace.getY( i ) + "\n" );
		}
		Files.write( Paths.get( path ), s.toString().getBytes( StandardCharsets.US_ASCII ) );
	}

	public static SimulationResults fromSavedFile( String path ) throws FileNotFoundException
	{
		String text;
		try ( Scanner sc = new Scanner( new File( path ), "US-ASCII" ) )
		{
			text = sc.useDelimiter( "\\Z" ).next();
		}
		HashMap<String,String> m = DatEnvironmentMap.createEnvironmentMapFromFile( text );

		SimulationResults sr = new SimulationResults( null );
		sr.setAxisLabels( m.get( "DOMAIN_LABEL" ), m.get( "RANGE_LABEL" ) );
		int count = SELVINIAUtil.toInt( m.get( "TRACES" ) );
		for ( int t = 0; t < count; t++ )
		{
			XYSeries trace = new XYSeries( m.get( "TRACE_" + t ) );
			for ( int i = 0; m.containsKey( "TRACE_" + t + "_" + i ); i++ )
			{
				String[] xy = m.get( "TRACE_" + t + "_" + i ).split( "\t" );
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
	 * The chart for the model: VOROrbital for Orbital and Fixed flights, VORRadial for Radial and RNAV.
	 */
	protected XYLineChartSELVINIA createChart( NPPM nppm )
	{
		XYSeriesCollection dataset = new XYSeriesCollection();
		for ( XYSeries trace : traces )
			dataset.addSeries( trace );
		XYPlotSELVINIA plot = new XYPlotSELVINIA( dataset, new NumberAxis( domainAxisLabel ), new NumberAxis( rangeAxisLabel ), new XYLineAndShapeRenderer( true, false ) );
		Font font = JFreeChart.DEFAULT_TITLE_FONT;

		String type = ( (FPVOR)nppm.getFlightParameters() ).getFlights().get( 0 ).getFlightTypeStr();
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
		XYSeries s = traces.get( trace );
		double sum = 0;
		for ( int i = 0; i < s.getItemCount(); i++ )
			sum += s.getY( i ).doubleValue();
		return s.getItemCount() == 0 ? 0 : sum / s.getItemCount();
	}

	/** The mean of the trace for the model. */
	public double getAlignmentAverage( int trace, NPPM nppm, ZoneRangeCalculator.InspectionArea area )
	{
		return getAlignmentAverage( trace, area );
	}

	/** The VOR chart's largest bend of the trace. */
	public ZoneMax getBend( int trace )
	{
		return ( (XYLineChartNAVAIDVOR)createChart( nppm ) ).getBend();
	}

	/** The VOR chart's largest roughness of the trace. */
	public ZoneMax getRoughness( int trace )
	{
		return ( (XYLineChartNAVAIDVOR)createChart( nppm ) ).getRoughness();
	}
}
