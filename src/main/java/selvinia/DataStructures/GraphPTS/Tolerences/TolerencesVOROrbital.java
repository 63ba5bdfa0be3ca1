/*
 * Draws the VOR bearing tolerance lines across the whole x extent of one trace, for any category.
 */
package selvinia.DataStructures.GraphPTS.Tolerences;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import org.jfree.data.xy.XYSeries;

import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.Traces.Results.SimulationResults;

/**
 * The VOR bearing tolerance, +/-3.5 deg over the whole orbit.
 */
public class TolerencesVOROrbital extends Tolerences
{
	@Override
	public ArrayList<ArrayList<Point2D.Double>> getAllTolerences( Category category, NPPM nppm, SimulationResults sr, boolean useBias, int trace )
	{
		// The x range comes from the trace itself, not from ZoneRangeCalculator. A trace index
		// past the list throws IndexOutOfBoundsException from ArrayList.get.
		XYSeries s = sr.getTrace( trace );
		return lines( nppm, sr, useBias, trace, s.getMinX(), s.getMaxX(), 3.5, 3.5 );
	}
}
