package selvinia.DataStructures.FacilityInfo.AntennaArray;

/**
 * The facility's antenna array; its frequency sets the wavelength of the calculation.
 */
public class AntennaArray
{
	protected double frequencyInMhz;

	/**
	 * The frequency is stored as given; its range is not checked.
	 */
	public AntennaArray( double frequencyInMhz )
	{
		this.frequencyInMhz = frequencyInMhz;
	}

	public double getFrequencyInMhz() { return frequencyInMhz; }
}
