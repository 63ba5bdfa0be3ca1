package selvinia.DataStructures.FacilityInfo;

import selvinia.DataStructures.FacilityInfo.AntennaArray.AALocalizer;
import selvinia.DataStructures.LatLongCoord;

/**
 * A localizer facility; localizer-only means no glide path serves the runway.
 */
public class FILocalizer extends FILocalizerOrGlideslope
{
	/**
	 * True when no glide path serves the runway. It is set only in the constructor and cannot be
	 * changed later.
	 */
	protected boolean localizerOnly;

	public FILocalizer( LatLongCoord thresholdLatLng, AALocalizer antennaArray, double glidePathAngleDeg, double runwayLengthFt, boolean localizerOnly )
	{
		super( thresholdLatLng, antennaArray, glidePathAngleDeg, runwayLengthFt );
		this.localizerOnly = localizerOnly;
	}

	public boolean isLocalizerOnly() { return localizerOnly; }
}
