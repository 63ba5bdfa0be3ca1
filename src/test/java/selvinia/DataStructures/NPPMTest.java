/*
 * Sends the VOR and localizer example models through NPPM.toStringDat and fromStringDat. The text
 * must match on a second write, and the facility, flight and scatterer values must read back with
 * their concrete types.
 */
package selvinia.DataStructures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import selvinia.DataStructures.FacilityInfo.AntennaArray.AALocalizer;
import selvinia.DataStructures.FacilityInfo.FILocalizer;
import selvinia.DataStructures.FlightParameters.FPLocalizerOrGlideslope;
import selvinia.DataStructures.FlightParameters.FPVOR;
import selvinia.DataStructures.Scatterers.Wires.SCWire;

public class NPPMTest
{
	@Test
	public void vorModelWrittenAndReadBackKeepsFacilityFlightsAndWires() throws Exception
	{
		// The model is read twice, so comparing the first write with the second checks that a
		// model read from text writes out the same text.
		NPPM nppm = NPPM.fromStringDat( SELVINIAUtil.readASCIITextFile( "examples/vor.dat" ) );
		NPPM back = NPPM.fromStringDat( nppm.toStringDat() );

		assertEquals( nppm.toStringDat(), back.toStringDat() );
		assertEquals( 39.0, back.getFacilityInfo().getThresholdLatLng().getLatitude(), 0 );
		assertEquals( 113.0, back.getFacilityInfo().getAntennaArray().getFrequencyInMhz(), 0 );
		// The cast holds for a VOR model, and the second flight (index 1) must be a Radial with a
		// 0.02 step.
		FPVOR fp = (FPVOR)back.getFlightParameters();
		assertEquals( "Radial", fp.getFlights().get( 1 ).getFlightTypeStr() );
		assertEquals( 0.02, fp.getFlights().get( 1 ).getStepSizeDegOrNMI(), 0 );
		// The second wire of the first group must keep its end point and its comment.
		SCWire w = back.getScattererGroups().get( 0 ).getScatterers().get( 1 );
		assertEquals( -300.0, w.getPtBFt().x, 0 );
		assertEquals( 700.0, w.getPtBFt().y, 0 );
		assertEquals( "Fence near the station", w.getComment() );
	}

	@Test
	public void localizerModelWrittenAndReadBackKeepsItsKind() throws Exception
	{
		NPPM nppm = NPPM.fromStringDat( SELVINIAUtil.readASCIITextFile( "examples/ils.dat" ) );
		NPPM back = NPPM.fromStringDat( nppm.toStringDat() );

		// fromStringDat must pick the localizer subclass from the text alone.
		assertTrue( back instanceof NPPMLocalizer );
		assertTrue( ( (AALocalizer)back.getFacilityInfo().getAntennaArray() ).isAlignedLocalizer() );
		assertEquals( 10000.0, ( (FILocalizer)back.getFacilityInfo() ).getRunwayLengthFt(), 0 );
		assertTrue( ( (FPLocalizerOrGlideslope)back.getFlightParameters() ).isApproachTypeFrontCourse() );
		// The first scatterer group of the localizer example holds two wires.
		assertEquals( 2, back.getScattererGroups().get( 0 ).getScatterers().size() );
		assertEquals( nppm.toStringDat(), back.toStringDat() );
	}
}
