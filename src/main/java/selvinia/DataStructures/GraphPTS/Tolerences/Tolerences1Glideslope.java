package selvinia.DataStructures.GraphPTS.Tolerences;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Exceptions.InvalidCategoryException;

/**
 * Glide path zone 1, coverage limit to A: 30 uA.
 */
public class Tolerences1Glideslope extends Tolerences
{
	@Override
	public ArrayList<ArrayList<Point2D.Double>> getAllTolerences( Category category, NPPM nppm, SimulationResults sr, boolean useBias, int trace ) throws InvalidCategoryException
	{
		// The tolerance is a constant 30 uA for every category, from the start of zone 1 to its
		// end. With useBias both lines move together.
		return lines( nppm, sr, useBias, trace, ZoneRangeCalculator.getZone1StartDistance( nppm ), ZoneRangeCalculator.getZone1EndDistance( nppm ), 30, 30 );
	}
}
