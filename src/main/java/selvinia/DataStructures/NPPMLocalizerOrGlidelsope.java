package selvinia.DataStructures;

import selvinia.DataStructures.FacilityInfo.FILocalizerOrGlideslope;
import selvinia.DataStructures.FlightParameters.FPLocalizerOrGlideslope;

/**
 * An ILS model; the alignment bias is added to the measured alignment.
 */
public abstract class NPPMLocalizerOrGlidelsope extends NPPM
{
	/**
	 * Written as ALIGNMENT_BIAS. SimulationResults adds it to the trace mean to get the centre for
	 * relative zone errors.
	 */
	protected double alignmentBias;

	public NPPMLocalizerOrGlidelsope( FILocalizerOrGlideslope facilityInfo, FPLocalizerOrGlideslope flightParameters, double alignmentBias )
	{
		super( facilityInfo, flightParameters );
		this.alignmentBias = alignmentBias;
	}

	public double getAlignmentBias() { return alignmentBias; }
}
