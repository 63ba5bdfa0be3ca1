package selvinia.DataStructures;

/**
 * A value together with the unit it was typed in, such as 3 m.
 */
public class StrValPair
{
	protected double val;
	protected String unit;

	/**
	 * val is in unit, not converted to feet.
	 */
	public StrValPair( double val, String unit )
	{
		this.val = val;
		this.unit = unit;
	}

	public double getVal() { return val; }
	public String getUnit() { return unit; }
}
