package selvinia.DataStructures.GraphPTS;

import selvinia.DataStructures.FacilityInfo.FILocalizerOrGlideslope;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.NPPMGlideslope;
import selvinia.DataStructures.SELVINIAUtil;

/**
 * The ICAO zones of an ILS approach, in nmi from the threshold (positive before it, negative past
 * it): zone 1 from the coverage limit to point A, 2 from A to B, 3 from B to C (CAT I) or to the
 * threshold (CAT II/III), 4 from the threshold to D, 5 from D to E.
 */
public class ZoneRangeCalculator
{
	public enum Category { CATI, CATII, CATIII, BACK_COURSE, SDF_CENTERLINE, SDF_OFFSET, LDA, OFFSET, LOCALIZER_ONLY }

	public enum InspectionArea { ALL }

	//---------------------------------------------------------------------------
	// Methods
	//---------------------------------------------------------------------------
	/** The coverage limit: 10 nmi for a glide path, 18 nmi for a localizer. */
	public static double getZone1StartDistance( NPPM nppm )
	{
		// Any other model, VOR included, gets the localizer's 18 nmi.
		return ( nppm instanceof NPPMGlideslope ) ? 10.0 : 18.0;
	}

	/** Point A, 4 nmi from the threshold. */
	public static double getZone1EndDistance( NPPM nppm )
	{
		return 4.0;
	}

	public static double getZone2StartDistance( NPPM nppm )
	{
		return getZone1EndDistance( nppm );
	}

	/** Point B, 3500 ft from the threshold. */
	public static double getZone2EndDistance( NPPM nppm )
	{
		// 3500 / 6076.11549 is about 0.576 nmi.
		return 3500.0 / SELVINIAUtil.FT_PER_NMI;
	}

	public static double getZone3StartDistance( NPPM nppm )
	{
		return getZone2EndDistance( nppm );
	}

	/** Point C, where the glide path is 100 ft high, for CAT I; the threshold for CAT II and III. */
	public static double getZone3EndDistance( NPPM nppm, Category category )
	{
		if ( category == Category.CATII || category == Category.CATIII )
			return 0.0;
		double gpa = ( (FILocalizerOrGlideslope)nppm.getFacilityInfo() ).getGlidePathAngleDeg();
		// The facility info must be a FILocalizerOrGlideslope, or the cast throws. Example: at 3
		// deg, 100 / tan(3 deg) is about 1908 ft, about 0.314 nmi.
		return 100.0 / Math.tan( Math.toRadians( gpa ) ) / SELVINIAUtil.FT_PER_NMI;
	}

	public static double getZone4StartDistance( NPPM nppm )
	{
		return 0.0;
	}

	/** Point D, 3000 ft past the threshold. */
	public static double getZone4EndDistance( NPPM nppm )
	{
		// About -0.494 nmi. It is negative because the point lies past the threshold.
		return -3000.0 / SELVINIAUtil.FT_PER_NMI;
	}

	public static double getZone5StartDistance( NPPM nppm )
	{
		return getZone4EndDistance( nppm );
	}

	/** Point E, 2000 ft before the stop end of the runway. */
	public static double getZone5EndDistance( NPPM nppm )
	{
		// Example: a 10000 ft runway gives -(8000 / 6076.11549), about -1.317 nmi.
		return -( ( (FILocalizerOrGlideslope)nppm.getFacilityInfo() ).getRunwayLengthFt() - 2000.0 ) / SELVINIAUtil.FT_PER_NMI;
	}
}
