package selvinia.DataStructures.GraphPTS.Tolerences;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Exceptions.InvalidCategoryException;

/**
 * Localizer zone 3, B to C: 15 uA (CAT I); B to the threshold: 5 uA (CAT II/III).
 */
public class Tolerences3Localizer extends Tolerences
{
	@Override
	public ArrayList<ArrayList<Point2D.Double>> getAllTolerences( Category category, NPPM nppm, SimulationResults sr, boolean useBias, int trace ) throws InvalidCategoryException
	{
		// The category sets the tolerance, 15 or 5 uA, and also where zone 3 ends, so it is passed
		// to the end distance as well.
		double tol = isCATIIorIII( category ) ? 5 : 15;
		return lines( nppm, sr, useBias, trace, ZoneRangeCalculator.getZone3StartDistance( nppm ), ZoneRangeCalculator.getZone3EndDistance( nppm, category ), tol, tol );
	}
}
