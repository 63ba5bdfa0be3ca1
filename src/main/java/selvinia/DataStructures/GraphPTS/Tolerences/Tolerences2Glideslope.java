package selvinia.DataStructures.GraphPTS.Tolerences;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Exceptions.InvalidCategoryException;

/**
 * Glide path zone 2, A to B: 30 uA (CAT I), 30 to 20 uA (CAT II/III).
 */
public class Tolerences2Glideslope extends Tolerences
{
	@Override
	public ArrayList<ArrayList<Point2D.Double>> getAllTolerences( Category category, NPPM nppm, SimulationResults sr, boolean useBias, int trace ) throws InvalidCategoryException
	{
		return lines( nppm, sr, useBias, trace, ZoneRangeCalculator.getZone2StartDistance( nppm ), ZoneRangeCalculator.getZone2EndDistance( nppm ), 30, isCATIIorIII( category ) ? 20 : 30 );
	}
}
