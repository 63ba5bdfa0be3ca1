package selvinia.DataStructures.Traces.Results;

/**
 * The largest error of a trace in one zone: absolute (about 0) and relative (about the alignment),
 * each also as a percentage of the tolerance, and where it lies.
 */
public class ZoneMax
{
	/**
	 * The four errors, in the units the caller fills them in.
	 */
	public double maxAbsolute, maxRelative, percentAbsolute, percentRelative;
	/**
	 * NaN until set, so an unset location can be told from one at 0.
	 */
	public double location = Double.NaN;
}
