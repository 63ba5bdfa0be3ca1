package selvinia.DataStructures.GraphPTS.Tolerences;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.NPPMLocalizerOrGlidelsope;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Exceptions.InvalidCategoryException;

/**
 * The tolerance lines of one zone: an upper and a lower line about 0, or with useBias about the
 * trace's alignment plus the model's bias.
 */
public abstract class Tolerences
{
	/**
	 * Returns the tolerance lines (upper first) in chart units: x in nmi, y in the trace's unit.
	 * @throws InvalidCategoryException where the zone does not apply to the category
	 */
	public abstract ArrayList<ArrayList<Point2D.Double>> getAllTolerences( Category category, NPPM nppm, SimulationResults sr, boolean useBias, int trace ) throws InvalidCategoryException;

	/**
	 * The tolerance at x, interpolated between the points of the upper line about 0; the nearer end
	 * outside them.
	 */
	public double getTolerenceAt( Category category, NPPM nppm, double x ) throws InvalidCategoryException
	{
		// Only the first line, the upper one about 0, is used, so no results are needed and sr is
		// passed as null.
		ArrayList<Point2D.Double> line = getAllTolerences( category, nppm, null, false, 0 ).get( 0 );
		// Only the ends are used. The lines that lines() builds have just these two points.
		Point2D.Double a = line.get( 0 ), b = line.get( line.size() - 1 );
		// t is clamped to 0..1, so an x outside the zone gets the tolerance of the nearer end.
		// Example: ends (2, 30) and (4, 20) at x = 3 give 25.
		double t = Math.max( 0, Math.min( 1, ( x - a.x ) / ( b.x - a.x ) ) );
		return a.y + ( b.y - a.y ) * t;
	}

	/**
	 * Straight tolerance lines from x0 (tolerance tol0) to x1 (tolerance tol1).
	 */
	protected static ArrayList<ArrayList<Point2D.Double>> lines( NPPM nppm, SimulationResults sr, boolean useBias, int trace, double x0, double x1, double tol0, double tol1 )
	{
		double center = 0;
		if ( useBias )
			center = sr.getAlignmentAverage( trace, nppm, ZoneRangeCalculator.InspectionArea.ALL )
				+ ( ( nppm instanceof NPPMLocalizerOrGlidelsope ) ? ( (NPPMLocalizerOrGlidelsope)nppm ).getAlignmentBias() : 0 );

		ArrayList<ArrayList<Point2D.Double>> lists = new ArrayList<>();
		// sign runs 1 then -1, so the upper line comes first.
		for ( int sign = 1; sign >= -1; sign -= 2 )
		{
			ArrayList<Point2D.Double> line = new ArrayList<>();
			line.add( new Point2D.Double( x0, center + sign * tol0 ) );
			line.add( new Point2D.Double( x1, center + sign * tol1 ) );
			lists.add( line );
		}
		return lists;
	}

	protected static boolean isCATIIorIII( Category category )
	{
		return category == Category.CATII || category == Category.CATIII;
	}
}
