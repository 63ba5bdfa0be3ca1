/*
 * Checks the zone boundaries that ZoneRangeCalculator derives from the localizer model in
 * examples/ils.dat, and the linear interpolation of tolerances between those boundaries. It also
 * checks SimulationResults.getZoneMaximumValues on a made-up trace. Distances are in nmi from the
 * threshold, positive on the approach side and negative past it, so boundaries given in feet are
 * divided by NMI.
 */
package selvinia.DataStructures.GraphPTS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.jfree.data.xy.XYSeries;
import org.junit.Test;

import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences2Glideslope;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences2Localizer;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences4Localizer;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.SELVINIAUtil;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.DataStructures.Traces.Results.ZoneMax;
import selvinia.Exceptions.InvalidCategoryException;

public class ZoneRangeCalculatorTest
{
	/**
	 * Feet per nautical mile, used to turn feet boundaries into nmi.
	 */
	static final double NMI = 6076.11549;

	// The localizer of examples/ils.dat: 3 deg glide path, 10000 ft runway
	static NPPM localizer() throws Exception
	{
		return NPPM.fromStringDat( SELVINIAUtil.readASCIITextFile( "examples/ils.dat" ) );
	}

	@Test
	public void zoneDistancesForAKnownRunway() throws Exception
	{
		NPPM nppm = localizer();
		// For this model zone 1 starts 18 nmi out, zone 2 at 4 nmi, and zone 3 at 3500 ft.
		assertEquals( 18.0, ZoneRangeCalculator.getZone1StartDistance( nppm ), 0 );
		assertEquals( 4.0, ZoneRangeCalculator.getZone2StartDistance( nppm ), 0 );
		assertEquals( 3500 / NMI, ZoneRangeCalculator.getZone3StartDistance( nppm ), 1e-12 );
		assertEquals( 1908.1 / NMI, ZoneRangeCalculator.getZone3EndDistance( nppm, Category.CATI ), 1e-4 );
		assertEquals( 0.0, ZoneRangeCalculator.getZone3EndDistance( nppm, Category.CATII ), 0 );
		assertEquals( -3000 / NMI, ZoneRangeCalculator.getZone5StartDistance( nppm ), 1e-12 );
		assertEquals( -8000 / NMI, ZoneRangeCalculator.getZone5EndDistance( nppm ), 1e-12 );
		// The glide path example starts zone 1 at 10 nmi.
		assertEquals( 10.0, ZoneRangeCalculator.getZone1StartDistance( NPPM.fromStringDat( SELVINIAUtil.readASCIITextFile( "examples/glidepath.dat" ) ) ), 0 );
	}

	/**
	 * Only the last call may throw the expected exception; the three assertions before it must
	 * pass to reach it.
	 */
	@Test(expected = InvalidCategoryException.class)
	public void toleranceBetweenICAOPointsIsInterpolated() throws Exception
	{
		NPPM nppm = localizer();
		// Halfway between the zone 2 start at 4 nmi and the zone 3 start at 3500 ft (about 0.576
		// nmi) is about 2.288 nmi.
		double midAB = ( 4.0 + 3500 / NMI ) / 2;
		// At the midpoint, linear interpolation gives the mean of the end values: for CAT I, 30 at
		// 4 nmi and 15 at 3500 ft give 22.5.
		assertEquals( 22.5, new Tolerences2Localizer().getTolerenceAt( Category.CATI, nppm, midAB ), 1e-9 );
		assertEquals( 17.5, new Tolerences2Localizer().getTolerenceAt( Category.CATII, nppm, midAB ), 1e-9 );
		assertEquals( 25.0, new Tolerences2Glideslope().getTolerenceAt( Category.CATIII, nppm, midAB ), 1e-9 );
		// Zone 4 does not apply to CAT I
		new Tolerences4Localizer().getTolerenceAt( Category.CATI, nppm, -0.1 );
	}

	@Test
	public void zoneMaximumIsTheLargestErrorInsideTheZoneAsPercentOfItsTolerance() throws Exception
	{
		SimulationResults sr = new SimulationResults( localizer() );
		XYSeries s = new XYSeries( "Approach" );
		// 12 uA at 2 nmi in zone 2, and a larger 20 uA at 10 nmi in zone 1
		for ( int i = 1; i <= 1800; i++ )
			s.add( i / 100.0, i == 200 ? 12.0 : i == 1000 ? -20.0 : 0.0 );
		sr.addTrace( s );

		// The larger -20 lies in zone 1, so the maximum in zone 2 is the 12 at 2 nmi.
		ZoneMax z2 = sr.getZoneMaximumValues( 2, 0, Category.CATI, ZoneRangeCalculator.InspectionArea.ALL, false );
		assertEquals( 12.0, z2.maxAbsolute, 0 );
		assertEquals( 2.0, z2.location, 0 );
		// The tolerance at 2 nmi is 15 + 15 * (2 - 0.576) / (4 - 0.576), about 21.24, so 12 uA is
		// about 56.5 percent of it.
		double b = 3500 / NMI, tolerance = 15 + 15 * ( 2 - b ) / ( 4 - b );
		assertEquals( 100 * 12 / tolerance, z2.percentAbsolute, 1e-9 );
		// Zone 4 lies past the threshold, where the trace has no points
		assertTrue( Double.isNaN( sr.getZoneMaximumValues( 4, 0, Category.CATIII, ZoneRangeCalculator.InspectionArea.ALL, false ).location ) );
	}
}
