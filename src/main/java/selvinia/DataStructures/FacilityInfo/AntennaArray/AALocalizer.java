package selvinia.DataStructures.FacilityInfo.AntennaArray;

/**
 * A localizer array: aligned with the runway, offset from it, or an LDA.
 */
public class AALocalizer extends AntennaArray
{
	/**
	 * A localizer has exactly one kind, so at most one of the three tests below is true.
	 */
	public enum KIND { ALIGNED, OFFSET, LDA }

	protected KIND kind;

	public AALocalizer( double frequencyInMhz, KIND kind )
	{
		super( frequencyInMhz );
		this.kind = kind;
	}

	public KIND getKind() { return kind; }
	public boolean isAlignedLocalizer() { return kind == KIND.ALIGNED; }
	public boolean isOffsetLocalizer() { return kind == KIND.OFFSET; }
	public boolean isLDALocalizer() { return kind == KIND.LDA; }
}
