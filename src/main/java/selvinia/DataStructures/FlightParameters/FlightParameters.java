package selvinia.DataStructures.FlightParameters;

/**
 * The flights of a model: FPVOR for a VOR, FPLocalizerOrGlideslope for an ILS.
 */
public abstract class FlightParameters
{
}
