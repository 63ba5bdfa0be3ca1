/*
 * Marks a model as a localizer. toStringDat writes LOCALIZER and its kind keys, which cast the
 * facility to FILocalizer and its array to AALocalizer.
 */
package selvinia.DataStructures;

import selvinia.DataStructures.FacilityInfo.FILocalizer;
import selvinia.DataStructures.FlightParameters.FPLocalizerOrGlideslope;

/**
 * A localizer model.
 */
public class NPPMLocalizer extends NPPMLocalizerOrGlidelsope
{
	public NPPMLocalizer( FILocalizer facilityInfo, FPLocalizerOrGlideslope flightParameters, double alignmentBias )
	{
		super( facilityInfo, flightParameters, alignmentBias );
	}
}
