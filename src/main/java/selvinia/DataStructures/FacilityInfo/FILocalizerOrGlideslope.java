package selvinia.DataStructures.FacilityInfo;

import selvinia.DataStructures.FacilityInfo.AntennaArray.AntennaArray;
import selvinia.DataStructures.LatLongCoord;

/**
 * An ILS facility: its glide path angle and runway length place the zone points.
 */
public class FILocalizerOrGlideslope extends FacilityInfo
{
	/**
	 * The angle is in degrees and the length in feet. Both are set once in the constructor and are
	 * not checked.
	 */
	protected double glidePathAngleDeg, runwayLengthFt;

	public FILocalizerOrGlideslope( LatLongCoord thresholdLatLng, AntennaArray antennaArray, double glidePathAngleDeg, double runwayLengthFt )
	{
		super( thresholdLatLng, antennaArray );
		this.glidePathAngleDeg = glidePathAngleDeg;
		this.runwayLengthFt = runwayLengthFt;
	}

	public double getGlidePathAngleDeg() { return glidePathAngleDeg; }
	public double getRunwayLengthFt() { return runwayLengthFt; }
}
