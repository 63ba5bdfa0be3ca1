package selvinia.DataStructures.GraphPTS.Tolerences;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Exceptions.InvalidCategoryException;

/**
 * Localizer zone 4, threshold to D: 5 uA (CAT II/III only).
 */
public class Tolerences4Localizer extends Tolerences
{
	@Override
	public ArrayList<ArrayList<Point2D.Double>> getAllTolerences( Category category, NPPM nppm, SimulationResults sr, boolean useBias, int trace ) throws InvalidCategoryException
	{
		if ( !isCATIIorIII( category ) )
			throw new InvalidCategoryException( "Tolerences4Localizer: zone 4 does not apply to " + category );
		return lines( nppm, sr, useBias, trace, ZoneRangeCalculator.getZone4StartDistance( nppm ), ZoneRangeCalculator.getZone4EndDistance( nppm ), 5, 5 );
	}
}
