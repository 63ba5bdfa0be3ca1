/*
 * Gives the glide path no zone 5 tolerance lines: getAllTolerences throws InvalidCategoryException
 * for every category.
 */
package selvinia.DataStructures.GraphPTS.Tolerences;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Exceptions.InvalidCategoryException;

/**
 * Glide path zone 5: past the threshold the glide path has no tolerance.
 */
public class Tolerences5Glideslope extends Tolerences
{
	@Override
	public ArrayList<ArrayList<Point2D.Double>> getAllTolerences( Category category, NPPM nppm, SimulationResults sr, boolean useBias, int trace ) throws InvalidCategoryException
	{
		// Callers get nothing to draw. This exception type is the one
		// SimulationResults.getZoneMaximumValues catches when it reports NaN percentages.
		throw new InvalidCategoryException( "Tolerences5Glideslope: a glide path has no zone 5" );
	}
}
