package selvinia.DataStructures.FlightParameters;

import java.util.ArrayList;

/**
 * The flights of a VOR model.
 */
public class FPVOR extends FlightParameters
{
	/**
	 * getFlights returns this list itself, so callers add and remove flights through it.
	 */
	protected ArrayList<FPVORFlight> flights = new ArrayList<>();

	public ArrayList<FPVORFlight> getFlights() { return flights; }
}
