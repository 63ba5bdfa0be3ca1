package selvinia.DataStructures;

/**
 * A latitude/longitude in degrees on the WGS84 ellipsoid, and its local tangent plane (LTP): feet,
 * x east, y north, z up, with this point at the origin.
 */
public class LatLongCoord
{
	/**
	 * WGS84 semi-major axis in metres, flattening, and first eccentricity squared. All internal
	 * geometry is in metres.
	 */
	protected static final double A = 6378137.0, F = 1 / 298.257223563, E2 = F * ( 2 - F );
	/**
	 * Metres per foot. Offsets come in and go out in feet.
	 */
	protected static final double FT = 0.3048;

	protected double latitude, longitude;

	//---------------------------------------------------------------------------
	// Methods
	//---------------------------------------------------------------------------
	public LatLongCoord( double latitude, double longitude )
	{
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public LatLongCoord getLatLongCoordOfThisPointPlusVectorOffsetInFeetLTPSpace( Vec3 offsetFt, double heightFt )
	{
		// The offset's own z is dropped, and heightFt becomes the up component.
		return getLatLongCoordOfThisPointPlusLTPOffsetInFeetLTPSpaceAccountingForWGS84Curvature( new Vec3( offsetFt.x, offsetFt.y, heightFt ) );
	}

	/**
	 * The lat/lng under the point that lies at the given LTP offset (feet) from this one.
	 */
	public LatLongCoord getLatLongCoordOfThisPointPlusLTPOffsetInFeetLTPSpaceAccountingForWGS84Curvature( Vec3 offsetFt )
	{
		double[] o = toECEF( latitude, longitude );
		// The rotation uses this point's geodetic latitude and longitude, so up runs along the
		// ellipsoid normal here.
		double la = Math.toRadians( latitude ), lo = Math.toRadians( longitude );
		double e = offsetFt.x * FT, n = offsetFt.y * FT, u = offsetFt.z * FT;

		// ENU to ECEF
		double X = o[0] - Math.sin( lo ) * e - Math.sin( la ) * Math.cos( lo ) * n + Math.cos( la ) * Math.cos( lo ) * u;
		double Y = o[1] + Math.cos( lo ) * e - Math.sin( la ) * Math.sin( lo ) * n + Math.cos( la ) * Math.sin( lo ) * u;
		double Z = o[2] + Math.cos( la ) * n + Math.sin( la ) * u;

		// ECEF to geodetic, iterated on the latitude
		double p = Math.sqrt( X * X + Y * Y );
		// The starting guess treats the height as zero. The loop then corrects for height through
		// N / (N + h) in a fixed six passes.
		double phi = Math.atan2( Z, p * ( 1 - E2 ) );
		for ( int i = 0; i < 6; i++ )
		{
			double N = A / Math.sqrt( 1 - E2 * Math.sin( phi ) * Math.sin( phi ) );
			double h = p / Math.cos( phi ) - N;
			phi = Math.atan2( Z, p * ( 1 - E2 * N / ( N + h ) ) );
		}
		// Only latitude and longitude are kept. The height h found by the loop is dropped.
		return new LatLongCoord( Math.toDegrees( phi ), Math.toDegrees( Math.atan2( Y, X ) ) );
	}

	/**
	 * The LTP offset (feet, z = 0) of the other point from this one.
	 */
	public Vec3 getXYOffsetFTInLTPSpaceBetween( LatLongCoord other )
	{
		// The difference is taken in ECEF metres and rotated onto this point's east and north
		// axes. The up part is dropped, so z is always 0.
		double[] o = toECEF( latitude, longitude ), p = toECEF( other.latitude, other.longitude );
		double la = Math.toRadians( latitude ), lo = Math.toRadians( longitude );
		double dx = p[0] - o[0], dy = p[1] - o[1], dz = p[2] - o[2];

		double e = -Math.sin( lo ) * dx + Math.cos( lo ) * dy;
		double n = -Math.sin( la ) * Math.cos( lo ) * dx - Math.sin( la ) * Math.sin( lo ) * dy + Math.cos( la ) * dz;
		return new Vec3( e / FT, n / FT, 0.0 );
	}

	protected static double[] toECEF( double latDeg, double lngDeg )
	{
		double la = Math.toRadians( latDeg ), lo = Math.toRadians( lngDeg );
		double N = A / Math.sqrt( 1 - E2 * Math.sin( la ) * Math.sin( la ) );
		// A point on the ellipsoid surface, at height zero.
		return new double[] { N * Math.cos( la ) * Math.cos( lo ), N * Math.cos( la ) * Math.sin( lo ), N * ( 1 - E2 ) * Math.sin( la ) };
	}

	public double getLatitude() { return latitude; }
	public double getLongitude() { return longitude; }
	public void setLatitude( double val ) { latitude = val; }
	public void setLongitude( double val ) { longitude = val; }
}
