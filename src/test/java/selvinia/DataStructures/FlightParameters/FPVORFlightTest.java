/*
 * Checks FPVORFlight in three ways. A flight written by toStringToILSCalc and read by
 * fromStringILSCalc must come back the same, and a malformed line must throw. generatePoints must
 * lay its path in the VOR frame between the flight's start and end points. vorFrame builds the
 * expected positions from radial, range and altitude, and assertNear compares them axis by axis.
 */
package selvinia.DataStructures.FlightParameters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import selvinia.DataStructures.Vec3;

public class FPVORFlightTest
{
	/**
	 * Feet in one nautical mile, used to turn ranges in nmi into the feet of the generated
	 * positions.
	 */
	static final double FT_PER_NMI = 6076.11549;

	// The VOR frame position of a radial (deg), range (nmi) and altitude (ft)
	static Vec3 vorFrame( double radialDeg, double rangeNMI, double altFT )
	{
		// Example: radial 90 at 1 nmi gives r = 6076.11549 ft and a = pi/2, so the point is about
		// (0, -6076.11549, altFT); radials toward 90 go to negative y.
		double r = rangeNMI * FT_PER_NMI, a = Math.toRadians( radialDeg );
		return new Vec3( r * Math.cos( a ), -r * Math.sin( a ), altFT );
	}

	/**
	 * One absolute tolerance serves all three axes, so for positions tol is in feet.
	 */
	static void assertNear( Vec3 expected, Vec3 actual, double tol )
	{
		assertEquals( expected.x, actual.x, tol );
		assertEquals( expected.y, actual.y, tol );
		assertEquals( expected.z, actual.z, tol );
	}

	@Test
	public void lineWrittenAndReadBackGivesTheSameFlight() throws Exception
	{
		// Each type name goes out and back into a fresh flight, and the menu text compares the
		// remaining fields. The 12.5 start radial checks that a value other than the default
		// survives.
		for ( String type : new String[] { "Orbital", "Radial", "RNAV", "Fixed" } )
		{
			FPVORFlight f = new FPVORFlight();
			f.setFlightType( type );
			f.setStartRadialDeg( 12.5 );
			FPVORFlight g = new FPVORFlight();
			g.fromStringILSCalc( f.toStringToILSCalc() );
			assertEquals( type, g.getFlightTypeStr() );
			assertEquals( f.toStringListMenu(), g.toStringListMenu() );
		}
	}

	@Test(expected = Exception.class)
	public void unreadableLineThrows() throws Exception
	{
		// A three-field line must be rejected, and any Exception subtype satisfies the test.
		new FPVORFlight().fromStringILSCalc( "1\t0.0\t0.5" );
	}

	@Test
	public void eachFlightTypeStartsAndEndsAtItsPoints() throws Exception
	{
		// Fixed is left out here because it circles a point rather than ending at an end radial;
		// it has its own test below.
		for ( String type : new String[] { "Orbital", "Radial", "RNAV" } )
		{
			FPVORFlight f = new FPVORFlight();
			f.setFlightType( type );
			// Orbital gets an end radial of 90 so that its start and end points differ.
			if ( type.equals( "Orbital" ) )
				f.setEndRadialDeg( 90.0 );
			ArrayList<Vec3> pos = new ArrayList<>(), vel = new ArrayList<>();
			f.generatePoints( pos, vel );

			// A Radial flight stays on its start radial
			double endRadial = type.equals( "Radial" ) ? f.getStartRadialDeg() : f.getEndRadialDeg();
			// The first point must match the start position and the last point the end position,
			// each within 1e-6 ft.
			assertNear( vorFrame( f.getStartRadialDeg(), f.getStartRangeNMI(), f.getStartAltFT() ), pos.get( 0 ), 1e-6 );
			assertNear( vorFrame( endRadial, f.getEndRangeNMI(), f.getEndAltFT() ), pos.get( pos.size() - 1 ), 1e-6 );
			// Positions and velocities come in pairs, one velocity per point.
			assertEquals( pos.size(), vel.size() );
		}

		// Orbital steps its step size in degrees; Radial steps at most its step size in nmi
		FPVORFlight orbital = new FPVORFlight();
		ArrayList<Vec3> pos = new ArrayList<>(), vel = new ArrayList<>();
		orbital.generatePoints( pos, vel );
		// Both ends are counted: a 360 deg span in 1 deg steps gives 360 steps and 361 points.
		assertEquals( 361, pos.size() );
		// A descending full circle flies the same circle backwards
		orbital.setStartRadialDeg( 360.0 );
		orbital.setEndRadialDeg( 0.0 );
		pos.clear();
		vel.clear();
		orbital.generatePoints( pos, vel );
		assertEquals( 361, pos.size() );
		// Going down from 360, point 90 lies 90 deg into the flight, on radial 360 - 90 = 270.
		assertNear( vorFrame( 270.0, orbital.getStartRangeNMI(), orbital.getStartAltFT() ), pos.get( 90 ), 1e-6 );
		FPVORFlight radial = new FPVORFlight();
		radial.setFlightType( "Radial" );
		pos.clear();
		vel.clear();
		radial.generatePoints( pos, vel );
		// Each horizontal step must be at most 0.1 nmi, which is taken here as the Radial flight's
		// step size.
		for ( int i = 1; i < pos.size(); i++ )
			assertTrue( Math.hypot( pos.get( i ).x - pos.get( i - 1 ).x, pos.get( i ).y - pos.get( i - 1 ).y ) <= 0.1 * FT_PER_NMI );
		// The first speed in ft/s must equal 50 knots: 50 * 6076.11549 / 3600, about 84.39 ft/s.
		assertEquals( 50.0 * FT_PER_NMI / 3600.0, Math.hypot( Math.hypot( vel.get( 0 ).x, vel.get( 0 ).y ), vel.get( 0 ).z ), 1e-9 );
	}

	@Test
	public void fixedFlightCirclesItsPointAt60Feet() throws Exception
	{
		FPVORFlight f = new FPVORFlight();
		f.setFlightType( "Fixed" );
		f.setStartRadialDeg( 30.0 );
		ArrayList<Vec3> pos = new ArrayList<>(), vel = new ArrayList<>();
		f.generatePoints( pos, vel );
		// The centre is the start point itself, at radial 30 and the default range and altitude.
		Vec3 centre = vorFrame( 30.0, f.getStartRangeNMI(), f.getStartAltFT() );
		// The first, 91st and last points are each checked for a 60 ft horizontal distance and the
		// start altitude.
		for ( Vec3 p : new Vec3[] { pos.get( 0 ), pos.get( 90 ), pos.get( pos.size() - 1 ) } )
		{
			assertEquals( 60.0, Math.hypot( p.x - centre.x, p.y - centre.y ), 1e-6 );
			assertEquals( f.getStartAltFT(), p.z, 1e-9 );
		}
	}
}
