/*
 * Builds the localizer's zone 5 tolerance lines for CAT III only. They span point D to point E, as
 * ZoneRangeCalculator gives them, and are built through the inherited lines helper.
 */
package selvinia.DataStructures.GraphPTS.Tolerences;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Exceptions.InvalidCategoryException;

/**
 * Localizer zone 5, D to E: 5 to 10 uA (CAT III only).
 */
public class Tolerences5Localizer extends Tolerences
{
	@Override
	public ArrayList<ArrayList<Point2D.Double>> getAllTolerences( Category category, NPPM nppm, SimulationResults sr, boolean useBias, int trace ) throws InvalidCategoryException
	{
		// Every other category is rejected, the non-ILS ones as well as CATI and CATII.
		if ( category != Category.CATIII )
			throw new InvalidCategoryException( "Tolerences5Localizer: zone 5 does not apply to " + category );
		// Zone 5 starts at D, -3000 / 6076.1 ≈ -0.49 nmi. E depends on the runway: a 10000 ft
		// runway puts it at -8000 / 6076.1 ≈ -1.32 nmi.
		return lines( nppm, sr, useBias, trace, ZoneRangeCalculator.getZone5StartDistance( nppm ), ZoneRangeCalculator.getZone5EndDistance( nppm ), 5, 10 );
	}
}
