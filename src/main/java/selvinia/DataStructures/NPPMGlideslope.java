/*
 * Marks a model as a glide path. NPPM writes it as GLIDE_PATH, and ZoneRangeCalculator gives it a
 * 10 nmi coverage limit instead of 18.
 */
package selvinia.DataStructures;

import selvinia.DataStructures.FacilityInfo.FILocalizerOrGlideslope;
import selvinia.DataStructures.FlightParameters.FPLocalizerOrGlideslope;

/**
 * A glide path model.
 */
public class NPPMGlideslope extends NPPMLocalizerOrGlidelsope
{
	public NPPMGlideslope( FILocalizerOrGlideslope facilityInfo, FPLocalizerOrGlideslope flightParameters, double alignmentBias )
	{
		super( facilityInfo, flightParameters, alignmentBias );
	}
}
