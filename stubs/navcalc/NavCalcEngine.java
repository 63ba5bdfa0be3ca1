package navcalc;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.IntConsumer;

import selvinia.DataStructures.FacilityInfo.FILocalizerOrGlideslope;
import selvinia.DataStructures.FlightParameters.FPVOR;
import selvinia.DataStructures.FlightParameters.FPVORFlight;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.NPPMGlideslope;
import selvinia.DataStructures.NPPMLocalizer;
import selvinia.DataStructures.SELVINIAUtil;
import selvinia.DataStructures.Scatterers.ScattererGroup;
import selvinia.DataStructures.Scatterers.Wires.SCWire;
import selvinia.DataStructures.Vec3;

/**
 * STAND-IN for the outside calculation engine, which is not available here. It reads a .dat model,
 * flies its flights and computes each point's error from the model's wires by one small multipath
 * model: a wire re-radiates the facility's signal with the amplitude of its size (the root of its
 * length times its diameter) over the distance antenna-wire times wire-aircraft divided by the
 * direct one, and the phase of its path difference over the wavelength, from its own direction as
 * seen from the antenna.
 * VOR: bearing error in deg against bearing (Orbital, Fixed) or range in nmi (Radial, RNAV).
 * ILS: CDI error in uA (150 uA at 2.5 deg) against distance from the threshold in nmi, on a straight
 * approach down the glide path; the runway runs north from the threshold, the localizer antenna
 * stands at its stop end and the glide path antenna at the threshold.
 * Frame of the wires: feet from the threshold (the VOR station), x east, y north, z up.
 */
public class NavCalcEngine
{
	/**
	 * Returns for each flight {x values, error values}; progress goes from 0 to 100.
	 */
	public static ArrayList<double[][]> calculate( String datPath, IntConsumer progress ) throws Exception
	{
		NPPM nppm = NPPM.fromStringDat( new String( Files.readAllBytes( Paths.get( datPath ) ), "US-ASCII" ) );
		double lambdaFt = 299792458.0 / ( nppm.getFacilityInfo().getAntennaArray().getFrequencyInMhz() * 1e6 ) / 0.3048;
		ArrayList<SCWire> wires = new ArrayList<>();
		for ( ScattererGroup g : nppm.getScattererGroups() )
			wires.addAll( g.getScatterers() );

		ArrayList<double[][]> results = new ArrayList<>();
		if ( nppm.getFlightParameters() instanceof FPVOR )
		{
			ArrayList<FPVORFlight> flights = ( (FPVOR)nppm.getFlightParameters() ).getFlights();
			for ( int f = 0; f < flights.size(); f++ )
			{
				FPVORFlight flight = flights.get( f );
				ArrayList<Vec3> pos = new ArrayList<>(), vel = new ArrayList<>();
				flight.generatePoints( pos, vel );
				boolean byBearing = flight.getFlightTypeStr().equals( "Orbital" ) || flight.getFlightTypeStr().equals( "Fixed" );
				// A Fixed flight circles its point: its bearing is taken about that point
				Vec3 centre = new Vec3( 0, 0, 0 );
				if ( flight.getFlightTypeStr().equals( "Fixed" ) )
					centre = toENU( new Vec3( flight.getStartRangeNMI() * SELVINIAUtil.FT_PER_NMI, Math.toRadians( -flight.getStartRadialDeg() ), 0 ).toCartesianFromCylindrical() );

				double[][] r = new double[2][pos.size()];
				for ( int i = 0; i < pos.size(); i++ )
				{
					Vec3 p = toENU( pos.get( i ) );
					if ( byBearing )
					{
						double b = Math.toDegrees( Math.atan2( p.x - centre.x, p.y - centre.y ) );
						// Unwrapped, so that a whole orbit runs on from 0 to 360
						double prev = ( i == 0 ) ? flight.getStartRadialDeg() : r[0][i - 1];
						r[0][i] = b + 360.0 * Math.round( ( prev - b ) / 360.0 );
					}
					else
						r[0][i] = Math.hypot( p.x, p.y ) / SELVINIAUtil.FT_PER_NMI;
					double[] sc = scatter( new Vec3( 0, 0, 0 ), p, wires, lambdaFt, false );
					r[1][i] = Math.toDegrees( Math.atan2( sc[0], 1 + sc[1] ) );
					progress.accept( (int)( 100.0 * ( f + ( i + 1.0 ) / pos.size() ) / flights.size() ) );
				}
				results.add( r );
			}
		}
		else
		{
			FILocalizerOrGlideslope fi = (FILocalizerOrGlideslope)nppm.getFacilityInfo();
			boolean glidePath = nppm instanceof NPPMGlideslope;
			Vec3 antenna = glidePath ? new Vec3( 0, 0, 0 ) : new Vec3( 0, fi.getRunwayLengthFt(), 0 );
			double start = ZoneRangeCalculator.getZone1StartDistance( nppm );
			double end = ( nppm instanceof NPPMLocalizer ) ? ZoneRangeCalculator.getZone5EndDistance( nppm ) : 0.0;
			int n = (int)Math.round( ( start - end ) / 0.01 ) + 1;
			double[][] r = new double[2][n];
			for ( int i = 0; i < n; i++ )
			{
				double d = start + ( end - start ) * i / ( n - 1 );
				Vec3 p = new Vec3( 0, -d * SELVINIAUtil.FT_PER_NMI, Math.max( d, 0 ) * SELVINIAUtil.FT_PER_NMI * Math.tan( Math.toRadians( fi.getGlidePathAngleDeg() ) ) + 50.0 );
				double[] sc = scatter( antenna, p, wires, lambdaFt, glidePath );
				r[0][i] = d;
				r[1][i] = 150.0 * Math.toDegrees( Math.atan2( sc[0], 1 + sc[1] ) ) / 2.5;
				progress.accept( (int)( 100.0 * ( i + 1 ) / n ) );
			}
			results.add( r );
		}
		return results;
	}

	/** The flights' VOR frame (x north, y west) turned to x east, y north. */
	static Vec3 toENU( Vec3 p )
	{
		return new Vec3( -p.y, p.x, p.z );
	}

	/**
	 * Sums the wires' fields relative to the direct one: {sum of a sin(d), sum of a cos(d)}, where a is
	 * the amplitude times the cosine of the phase, and d the angle between the wire's direction and
	 * the aircraft's as seen from the antenna (in azimuth, or for a glide path in elevation).
	 */
	static double[] scatter( Vec3 antenna, Vec3 p, ArrayList<SCWire> wires, double lambdaFt, boolean elevation )
	{
		double s = 0, c = 0;
		for ( SCWire w : wires )
		{
			Vec3 a = w.getPtAFt(), b = w.getPtBFt();
			Vec3 m = new Vec3( ( a.x + b.x ) / 2, ( a.y + b.y ) / 2, ( a.z + b.z ) / 2 );
			double length = dist( a, b ), toWire = dist( antenna, m ), toAircraft = dist( m, p );
			double phase = 2 * Math.PI * ( toWire + toAircraft - dist( antenna, p ) ) / lambdaFt;
			double amplitude = Math.sqrt( length * w.getDiameterFt() ) * dist( antenna, p ) / Math.max( toWire * toAircraft, 1.0 ) * Math.cos( phase );
			double d = angle( antenna, m, elevation ) - angle( antenna, p, elevation );
			s += amplitude * Math.sin( d );
			c += amplitude * Math.cos( d );
		}
		return new double[] { s, c };
	}

	static double angle( Vec3 from, Vec3 to, boolean elevation )
	{
		double dx = to.x - from.x, dy = to.y - from.y;
		return elevation ? Math.atan2( to.z - from.z, Math.hypot( dx, dy ) ) : Math.atan2( dx, dy );
	}

	static double dist( Vec3 a, Vec3 b )
	{
		return Math.sqrt( ( a.x - b.x ) * ( a.x - b.x ) + ( a.y - b.y ) * ( a.y - b.y ) + ( a.z - b.z ) * ( a.z - b.z ) );
	}
}
