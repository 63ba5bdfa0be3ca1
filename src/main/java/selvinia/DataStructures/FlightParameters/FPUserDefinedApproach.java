package selvinia.DataStructures.FlightParameters;

import java.util.ArrayList;

import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.SELVINIAUtil;
import selvinia.DataStructures.Vec3;

/**
 * A flight through a list of control points. Cartesian control points are (x, y, z) feet and the
 * flight steps incrementFt along the straight legs; cylindrical ones are (range ft, angle deg,
 * alt ft) and the flight steps angularIncrementDeg, range and altitude interpolated.
 */
public class FPUserDefinedApproach extends FlightParameters
{
	public enum COORD_SYSTEM { CARTESIAN, CYCLINDRICAL }

	//---------------------------------------------------------------------------
	// Run-Time Data
	//---------------------------------------------------------------------------
	protected NPPM parent;
	protected COORD_SYSTEM coordSystem = COORD_SYSTEM.CARTESIAN;
	protected double angularIncrementDeg = 1.0, incrementFt = 100.0, velocityKnots = 100.0;
	/**
	 * The offsets are added to every point after the cylindrical conversion, so in both systems
	 * they shift the path in feet.
	 */
	protected double xOffsetFt = 0, yOffsetFt = 0;
	protected ArrayList<Vec3> controlPoints = new ArrayList<>();

	//---------------------------------------------------------------------------
	// Methods
	//---------------------------------------------------------------------------
	public FPUserDefinedApproach( NPPM parent )
	{
		this.parent = parent;
	}

	public void generatePoints( ArrayList<Vec3> pos, ArrayList<Vec3> vel ) throws Exception
	{
		// Two points make one leg; with fewer there is no leg to fly.
		if ( controlPoints.size() < 2 )
			throw new Exception( "FPUserDefinedApproach::generatePoints - needs at least two control points" );

		for ( int leg = 0; leg + 1 < controlPoints.size(); leg++ )
		{
			Vec3 a = controlPoints.get( leg ), b = controlPoints.get( leg + 1 );
			// Cartesian legs are split by their 3D length, cylindrical ones by the change of angle
			// alone, so a cylindrical leg with no turn gets one step. Example: 250 ft at 100 ft
			// per step gives a span of 2.5, which is 3 steps.
			double span = ( coordSystem == COORD_SYSTEM.CARTESIAN )
				? Math.sqrt( ( b.x - a.x ) * ( b.x - a.x ) + ( b.y - a.y ) * ( b.y - a.y ) + ( b.z - a.z ) * ( b.z - a.z ) ) / incrementFt
				: Math.abs( b.y - a.y ) / angularIncrementDeg;
			// The small allowance keeps a span of a whole number of steps from gaining one
			int steps = Math.max( 1, (int)Math.ceil( span - 1e-9 ) );

			// Each leg after the first starts at the point that ended the one before
			for ( int k = ( leg == 0 ) ? 0 : 1; k <= steps; k++ )
			{
				// Points are evenly spaced in t. Example: a 250 ft leg of 3 steps gets points
				// about 83.3 ft apart rather than 100.
				double t = (double)k / steps;
				Vec3 p = new Vec3( Vec3.lerp( a.x, b.x, t ), Vec3.lerp( a.y, b.y, t ), Vec3.lerp( a.z, b.z, t ) );
				if ( coordSystem == COORD_SYSTEM.CYCLINDRICAL )
					p = new Vec3( p.x, Math.toRadians( p.y ), p.z ).toCartesianFromCylindrical();
				p.x += xOffsetFt;
				p.y += yOffsetFt;
				pos.add( p );
			}
		}

		// Velocity: the direction to the next point (from the previous one at the end) at the set speed
		double speedFtPerSec = velocityKnots * SELVINIAUtil.FT_PER_NMI / 3600.0;
		for ( int i = 0; i < pos.size(); i++ )
		{
			// The indices are clamped, so the last point takes the direction of the final leg. pos
			// holds at least two points here, since the first leg adds at least two.
			Vec3 a = pos.get( Math.min( i, pos.size() - 2 ) ), b = pos.get( Math.min( i + 1, pos.size() - 1 ) );
			double dx = b.x - a.x, dy = b.y - a.y, dz = b.z - a.z;
			double len = Math.sqrt( dx * dx + dy * dy + dz * dz );
			// Coincident points give a zero velocity rather than a division by zero.
			double s = ( len > 0 ) ? speedFtPerSec / len : 0;
			vel.add( new Vec3( dx * s, dy * s, dz * s ) );
		}
	}

	public ArrayList<Vec3> getControlPoints() { return controlPoints; }

	public void setCoordinateSystem( COORD_SYSTEM val ) { coordSystem = val; }
	public void setAngularIncrementDeg( double val ) { angularIncrementDeg = val; }
	public void setIncrementFt( double val ) { incrementFt = val; }
	public void setVelocityKnots( double val ) { velocityKnots = val; }
	public void setXOffsetFt( double val ) { xOffsetFt = val; }
	public void setYOffsetFt( double val ) { yOffsetFt = val; }
}
