package selvinia.DataStructures.FlightParameters;

/**
 * The approach of an ILS model: a straight approach on the front course or the back course.
 */
public class FPLocalizerOrGlideslope extends FlightParameters
{
	/**
	 * False means the approach is flown on the back course.
	 */
	protected boolean approachTypeFrontCourse;

	public FPLocalizerOrGlideslope( boolean approachTypeFrontCourse )
	{
		this.approachTypeFrontCourse = approachTypeFrontCourse;
	}

	public boolean isApproachTypeFrontCourse() { return approachTypeFrontCourse; }
}
