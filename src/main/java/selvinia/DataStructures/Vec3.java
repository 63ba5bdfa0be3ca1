package selvinia.DataStructures;

/**
 * A point or direction in feet. Frame: x east, y north, z up.
 */
public class Vec3
{
	public double x, y, z;

	//---------------------------------------------------------------------------
	// Methods
	//---------------------------------------------------------------------------
	public Vec3( double x, double y, double z )
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static double lerp( double a, double b, double t )
	{
		// t = 0 gives a and t = 1 gives b, and t outside 0..1 extrapolates; e.g. a = 2, b = 6, t =
		// 0.25 gives 3.
		return a + ( b - a ) * t;
	}

	/**
	 * Reads x as the range and y as the angle in radians; z is kept.
	 */
	public Vec3 toCartesianFromCylindrical()
	{
		// Example: range 2 at angle pi/2 gives (0, 2, z), up to rounding.
		return new Vec3( x * Math.cos( y ), x * Math.sin( y ), z );
	}

	/**
	 * Rotates this vector about the given axis by angleRad (right hand rule) and returns the result.
	 */
	public Vec3 rotate( Vec3 axis, double angleRad )
	{
		double len = Math.sqrt( axis.x * axis.x + axis.y * axis.y + axis.z * axis.z );
		// The axis is normalised here, so any length works; a zero-length axis gives NaN
		// components.
		double kx = axis.x / len, ky = axis.y / len, kz = axis.z / len;
		double c = Math.cos( angleRad ), s = Math.sin( angleRad );
		double dot = kx * x + ky * y + kz * z;

		// Rodrigues: v c + (k x v) s + k (k . v)(1 - c)
		return new Vec3(
			x * c + ( ky * z - kz * y ) * s + kx * dot * ( 1 - c ),
			y * c + ( kz * x - kx * z ) * s + ky * dot * ( 1 - c ),
			z * c + ( kx * y - ky * x ) * s + kz * dot * ( 1 - c ) );
	}
}
