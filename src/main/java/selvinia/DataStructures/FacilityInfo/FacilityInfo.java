package selvinia.DataStructures.FacilityInfo;

import selvinia.DataStructures.FacilityInfo.AntennaArray.AntennaArray;
import selvinia.DataStructures.LatLongCoord;

/**
 * Where the facility is and what it radiates. For a VOR the threshold is the station itself.
 */
public class FacilityInfo
{
	/**
	 * For a VOR this is the station's own position, not a runway threshold. Both fields are set
	 * only by the constructor.
	 */
	protected LatLongCoord thresholdLatLng;
	protected AntennaArray antennaArray;

	public FacilityInfo( LatLongCoord thresholdLatLng, AntennaArray antennaArray )
	{
		this.thresholdLatLng = thresholdLatLng;
		this.antennaArray = antennaArray;
	}

	public LatLongCoord getThresholdLatLng() { return thresholdLatLng; }
	public AntennaArray getAntennaArray() { return antennaArray; }
}
