/*
 * Checks SimulationResults on made-up VOR traces. It covers the location of bend and roughness
 * peaks, the padding steps of the roughness series, the chart subclass chosen from the flight
 * type, a save and load round trip, and that drawing a chart fires no change events. orbit builds
 * a 361-point trace from 0 to 360 deg with a given error function, so each test places its
 * features exactly.
 */
package selvinia.DataStructures.Traces.Results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import org.jfree.chart.JFreeChart;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.junit.Test;

import selvinia.DataStructures.FlightParameters.FPVOR;
import selvinia.DataStructures.GraphPTS.Charts.VOR.XYLineChartNAVAIDVOR;
import selvinia.DataStructures.GraphPTS.Charts.VOR.XYLineChartNAVAIDVOROrbital;
import selvinia.DataStructures.GraphPTS.Charts.VOR.XYLineChartNAVAIDVORRadial;
import selvinia.DataStructures.NPPM;
import selvinia.SELVINIAView;

public class SimulationResultsTest
{
	// Results of an orbit (default: 0.5 nmi, 1 deg steps) with the given error per bearing
	static SimulationResults orbit( java.util.function.DoubleUnaryOperator error )
	{
		// The trace name begins with its flight type, as in Orbital 1, on top of a default model.
		SimulationResults sr = new SimulationResults( SELVINIAView.createDefaultModel() );
		XYSeries s = new XYSeries( "Orbital 1" );
		// Both ends are included, giving 361 points at 1 deg apart.
		for ( int x = 0; x <= 360; x++ )
			s.add( x, error.applyAsDouble( x ) );
		sr.addTrace( s );
		sr.setAxisLabels( "Bearing (deg)", "Bearing Error (deg)" );
		return sr;
	}

	@Test
	public void bendAndRoughnessFindTheirPeaks()
	{
		// A slow bump at 200 deg, and fast scalloping about 100 deg
		SimulationResults sr = orbit( x -> 2 * Math.exp( -Math.pow( ( x - 200 ) / 15, 2 ) )
			+ 3 * Math.sin( 2 * Math.PI * x / 4 ) * Math.exp( -Math.pow( ( x - 100 ) / 8, 2 ) ) );

		// The bend is the slow bump of height 2 centred at 200 deg with width 15, and must be
		// found within 10 deg of it.
		assertEquals( 200, sr.getBend( 0 ).location, 10 );
		// The roughness is the ripple with a 4 deg period and amplitude 3 under an 8 deg wide
		// envelope at 100 deg; its relative percent must exceed 30.
		assertEquals( 100, sr.getRoughness( 0 ).location, 10 );
		assertTrue( sr.getRoughness( 0 ).percentRelative > 30 );
	}

	@Test
	public void dipBelowTheAlignmentIsTheLargestBend()
	{
		// Flat at 1.2 deg with a broad dip to -1.2 halfway: the alignment (about 0.7) lies furthest
		// from the filtered dip, further than the flat part lies from 0
		for ( String type : new String[] { "Orbital", "Radial" } )
		{
			// Orbital x is in degrees at 1 per sample and Radial x is in nmi at 0.1, so the same
			// 361 samples cover 0 to 360 deg or 0 to 36 nmi.
			double step = type.equals( "Orbital" ) ? 1 : 0.1;
			SimulationResults sr = new SimulationResults( SELVINIAView.createDefaultModel() );
			XYSeries s = new XYSeries( type + " 1" );
			for ( int i = 0; i <= 360; i++ )
				s.add( i * step, 1.2 - 2.4 * Math.exp( -Math.pow( ( i - 180 ) / 40.0, 2 ) ) );
			sr.addTrace( s );
			// A separate model carries the flight type that createChart uses to pick the chart.
			NPPM nppm = SELVINIAView.createDefaultModel();
			( (FPVOR)nppm.getFlightParameters() ).getFlights().get( 0 ).setFlightType( type );
			ZoneMax bend = ( (XYLineChartNAVAIDVOR)sr.createChart( nppm ) ).getBend();
			// The bend must exceed 1.3 and sit at the dip: 180 deg, or 18 nmi.
			assertTrue( type, bend.maxAbsolute > 1.3 );
			assertEquals( type, 180 * step, bend.location, 10 * step );
		}
	}

	@Test
	public void roughnessPadsKeepTheOrbitsBearingSteps()
	{
		// An orbit from 90 deg in 2 deg steps: the zero pads before and after it step 2 deg too
		SimulationResults sr = new SimulationResults( SELVINIAView.createDefaultModel() );
		XYSeries s = new XYSeries( "Orbital 1" );
		// The trace runs from 90 to 450 in 2 deg steps, 181 points. Math.sin takes x in radians
		// here, so the values only need to vary.
		for ( int x = 90; x <= 450; x += 2 )
			s.add( x, Math.sin( x ) );
		sr.addTrace( s );
		XYLineChartNAVAIDVOR chart = (XYLineChartNAVAIDVOR)sr.createChart( sr.nppm );
		// getRoughness adds the roughness series, which is read back as series index 2.
		chart.getRoughness();
		XYSeries roughness = ( (XYSeriesCollection)chart.getXYPlot().getDataset() ).getSeries( 2 );
		// Every gap between neighbouring x values, including the padding, must be 2.
		for ( int i = 1; i < roughness.getItemCount(); i++ )
			assertEquals( 2.0, roughness.getX( i ).doubleValue() - roughness.getX( i - 1 ).doubleValue(), 1e-9 );
	}

	@Test
	public void flatTraceGivesNoBend()
	{
		// An error of 0 everywhere gives a bend of 0.
		assertEquals( 0.0, orbit( x -> 0 ).getBend( 0 ).maxAbsolute, 1e-12 );
	}

	@Test
	public void savedAndLoadedGraphKeepsItsTraces() throws Exception
	{
		SimulationResults sr = orbit( x -> Math.sin( x / 10 ) );
		File f = File.createTempFile( "trace", ".gph" );
		sr.toSavedFile( f.getPath() );
		SimulationResults back = SimulationResults.fromSavedFile( f.getPath() );

		// Row 1 of toArray holds the y values, so this compares the error of item 37.
		assertEquals( sr.getTrace( 0 ).toArray()[1][37], back.getTrace( 0 ).toArray()[1][37], 0 );
		assertEquals( sr.getTrace( 0 ).getItemCount(), back.getTrace( 0 ).getItemCount() );
		assertEquals( "Bearing Error (deg)", back.rangeAxisLabel );
	}

	@Test
	public void chartOfTheFlightTypeIsPickedAndPaintsOnce()
	{
		String[] types = { "Orbital", "Fixed", "Radial", "RNAV" };
		// Fixed shares the orbital chart with Orbital, and RNAV shares the radial chart with
		// Radial.
		Class<?>[] charts = { XYLineChartNAVAIDVOROrbital.class, XYLineChartNAVAIDVOROrbital.class, XYLineChartNAVAIDVORRadial.class, XYLineChartNAVAIDVORRadial.class };
		for ( int i = 0; i < types.length; i++ )
		{
			SimulationResults sr = orbit( x -> Math.sin( x / 10 ) );
			NPPM nppm = SELVINIAView.createDefaultModel();
			( (FPVOR)nppm.getFlightParameters() ).getFlights().get( 0 ).setFlightType( types[i] );
			JFreeChart chart = sr.createChart( nppm );
			assertEquals( charts[i], chart.getClass() );

			// Painting adds the bend and roughness series but must not ask for another paint
			int[] changes = { 0 };
			chart.addChangeListener( e -> changes[0]++ );
			// Draws into an 800x600 offscreen image.
			chart.draw( new BufferedImage( 800, 600, BufferedImage.TYPE_INT_RGB ).createGraphics(), new java.awt.Rectangle( 800, 600 ) );
			assertEquals( 0, changes[0] );
			// After the draw, the dataset must hold three series: the trace plus bend and
			// roughness.
			assertEquals( 3, chart.getXYPlot().getDataset().getSeriesCount() );
		}
	}
}
