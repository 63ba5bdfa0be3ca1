/*
 * Holds a navaid's facility data, flight parameters and scatterer groups, and turns them to and
 * from key=value .dat text. toStringDat writes the keys that fromStringDat reads back. A count key
 * (FLIGHTS, GROUPS, WIRES_g) comes before its zero-based numbered entries, so the reader knows how
 * many indexed keys to fetch. The NPPMLocalizer and NPPMGlideslope subclasses choose the FACILITY
 * value and add the ILS keys.
 */
package selvinia.DataStructures;

import java.util.ArrayList;
import java.util.HashMap;

import selvinia.DataStructures.FacilityInfo.AntennaArray.AALocalizer;
import selvinia.DataStructures.FacilityInfo.AntennaArray.AntennaArray;
import selvinia.DataStructures.FacilityInfo.FILocalizer;
import selvinia.DataStructures.FacilityInfo.FILocalizerOrGlideslope;
import selvinia.DataStructures.FacilityInfo.FacilityInfo;
import selvinia.DataStructures.FlightParameters.FPLocalizerOrGlideslope;
import selvinia.DataStructures.FlightParameters.FPVOR;
import selvinia.DataStructures.FlightParameters.FPVORFlight;
import selvinia.DataStructures.FlightParameters.FlightParameters;
import selvinia.DataStructures.Scatterers.ScattererGroup;
import selvinia.DataStructures.Scatterers.Wires.SCWire;

/**
 * The navaid model: the facility, its flights and its scatterer groups. A VOR model is a plain
 * NPPM with an FPVOR; it is read from and written to a .dat model file.
 */
public class NPPM
{
	//---------------------------------------------------------------------------
	// Run-Time Data
	//---------------------------------------------------------------------------
	protected FacilityInfo facilityInfo;
	protected FlightParameters flightParameters;
	/**
	 * Starts empty and is filled only through getScattererGroups, which hands out this list
	 * itself. fromStringDat adds its groups after construction.
	 */
	protected ArrayList<ScattererGroup> scattererGroups = new ArrayList<>();

	//---------------------------------------------------------------------------
	// Methods
	//---------------------------------------------------------------------------
	public NPPM( FacilityInfo facilityInfo, FlightParameters flightParameters )
	{
		this.facilityInfo = facilityInfo;
		this.flightParameters = flightParameters;
	}

	/**
	 * The .dat text of this model: a key=value line for each facility value, one line a VOR flight
	 * and one line a wire.
	 */
	public String toStringDat()
	{
		// The default token comes before every key line, as it does in
		// SimulationResults.toSavedFile.
		String s = DatEnvironmentMap.getDefaultToken() + "\n";
		// Localizer is tested first, then glide path. Any other model, such as a plain NPPM with
		// an FPVOR, is written as VOR, the only value fromStringDat reads as a VOR.
		s += "FACILITY=" + ( this instanceof NPPMLocalizer ? "LOCALIZER" : this instanceof NPPMGlideslope ? "GLIDE_PATH" : "VOR" ) + "\n";
		s += "THRESHOLD_LAT=" + facilityInfo.getThresholdLatLng().getLatitude() + "\n";
		s += "THRESHOLD_LNG=" + facilityInfo.getThresholdLatLng().getLongitude() + "\n";
		s += "FREQUENCY_MHZ=" + facilityInfo.getAntennaArray().getFrequencyInMhz() + "\n";

		// fromStringDat reads these four keys for every non-VOR facility, so an ILS file missing
		// one of them fails on read.
		if ( this instanceof NPPMLocalizerOrGlidelsope )
		{
			FILocalizerOrGlideslope fi = (FILocalizerOrGlideslope)facilityInfo;
			s += "GLIDE_PATH_ANGLE_DEG=" + fi.getGlidePathAngleDeg() + "\n";
			s += "RUNWAY_LENGTH_FT=" + fi.getRunwayLengthFt() + "\n";
			s += "FRONT_COURSE=" + ( (FPLocalizerOrGlideslope)flightParameters ).isApproachTypeFrontCourse() + "\n";
			s += "ALIGNMENT_BIAS=" + ( (NPPMLocalizerOrGlidelsope)this ).getAlignmentBias() + "\n";
		}
		if ( this instanceof NPPMLocalizer )
		{
			s += "LOCALIZER_KIND=" + ( (AALocalizer)facilityInfo.getAntennaArray() ).getKind() + "\n";
			s += "LOCALIZER_ONLY=" + ( (FILocalizer)facilityInfo ).isLocalizerOnly() + "\n";
		}
		// Decided by the flight parameters, not by the model class. The count is written first so
		// the reader knows how many FLIGHT_i keys to look up.
		if ( flightParameters instanceof FPVOR )
		{
			ArrayList<FPVORFlight> flights = ( (FPVOR)flightParameters ).getFlights();
			s += "FLIGHTS=" + flights.size() + "\n";
			for ( int i = 0; i < flights.size(); i++ )
				s += "FLIGHT_" + i + "=" + flights.get( i ).toStringToILSCalc() + "\n";
		}

		s += "GROUPS=" + scattererGroups.size() + "\n";
		for ( int g = 0; g < scattererGroups.size(); g++ )
		{
			ArrayList<SCWire> wires = scattererGroups.get( g ).getScatterers();
			s += "GROUP_" + g + "=" + scattererGroups.get( g ).getName() + "\n";
			s += "WIRES_" + g + "=" + wires.size() + "\n";
			for ( int w = 0; w < wires.size(); w++ )
			{
				Vec3 a = wires.get( w ).getPtAFt(), b = wires.get( w ).getPtBFt();
				s += "WIRE_" + g + "_" + w + "=" + a.x + "\t" + a.y + "\t" + a.z + "\t" + b.x + "\t" + b.y + "\t" + b.z
					+ "\t" + wires.get( w ).getDiameterFt() + "\t" + wires.get( w ).getComment() + "\n";
			}
		}
		return s;
	}

	/**
	 * Reads a model from the text of a .dat file.
	 */
	public static NPPM fromStringDat( String text ) throws Exception
	{
		HashMap<String,String> m = DatEnvironmentMap.createEnvironmentMapFromFile( text );
		String facility = m.get( "FACILITY" );
		if ( facility == null )
			throw new Exception( "NPPM::fromStringDat - no FACILITY line" );

		LatLongCoord threshold = new LatLongCoord( SELVINIAUtil.toDouble( m.get( "THRESHOLD_LAT" ) ), SELVINIAUtil.toDouble( m.get( "THRESHOLD_LNG" ) ) );
		double mhz = SELVINIAUtil.toDouble( m.get( "FREQUENCY_MHZ" ) );
		NPPM nppm;

		// The comparison is exact after trimming, so "vor" goes to the ILS branch. There the four
		// ILS keys are parsed before the unknown-FACILITY exception is reached.
		if ( facility.trim().equals( "VOR" ) )
		{
			FPVOR fp = new FPVOR();
			int flights = SELVINIAUtil.toInt( m.get( "FLIGHTS" ) );
			// Flights are appended in index order, so FLIGHT_0 stays first. SimulationResults
			// chooses its VOR chart from flight 0.
			for ( int i = 0; i < flights; i++ )
			{
				FPVORFlight f = new FPVORFlight();
				f.fromStringILSCalc( m.get( "FLIGHT_" + i ) );
				fp.getFlights().add( f );
			}
			nppm = new NPPM( new FacilityInfo( threshold, new AntennaArray( mhz ) ), fp );
		}
		else
		{
			double gpa = SELVINIAUtil.toDouble( m.get( "GLIDE_PATH_ANGLE_DEG" ) );
			double runway = SELVINIAUtil.toDouble( m.get( "RUNWAY_LENGTH_FT" ) );
			// parseBoolean gives false for any text other than "true" (in any case), so a misspelt
			// value reads as false instead of failing.
			FPLocalizerOrGlideslope fp = new FPLocalizerOrGlideslope( Boolean.parseBoolean( m.get( "FRONT_COURSE" ).trim() ) );
			double bias = SELVINIAUtil.toDouble( m.get( "ALIGNMENT_BIAS" ) );

			if ( facility.trim().equals( "LOCALIZER" ) )
			{
				// valueOf throws IllegalArgumentException unless the name exactly matches a KIND
				// constant.
				AALocalizer aa = new AALocalizer( mhz, AALocalizer.KIND.valueOf( m.get( "LOCALIZER_KIND" ).trim() ) );
				nppm = new NPPMLocalizer( new FILocalizer( threshold, aa, gpa, runway, Boolean.parseBoolean( m.get( "LOCALIZER_ONLY" ).trim() ) ), fp, bias );
			}
			else if ( facility.trim().equals( "GLIDE_PATH" ) )
				nppm = new NPPMGlideslope( new FILocalizerOrGlideslope( threshold, new AntennaArray( mhz ), gpa, runway ), fp, bias );
			else
				throw new Exception( "NPPM::fromStringDat - unknown FACILITY '" + facility + "'" );
		}

		int groups = SELVINIAUtil.toInt( m.get( "GROUPS" ) );
		for ( int g = 0; g < groups; g++ )
		{
			ScattererGroup group = new ScattererGroup( m.get( "GROUP_" + g ) );
			int wires = SELVINIAUtil.toInt( m.get( "WIRES_" + g ) );
			for ( int w = 0; w < wires; w++ )
			{
				// The limit of 8 keeps any tabs inside the comment in the last field. For example,
				// "0\t0\t10\t100\t0\t10\t0.1\tmast A" gives f[7] = "mast A". A line with only
				// seven fields gets an empty comment.
				String[] f = m.get( "WIRE_" + g + "_" + w ).split( "\t", 8 );
				group.getScatterers().add( new SCWire(
					new Vec3( SELVINIAUtil.toDouble( f[0] ), SELVINIAUtil.toDouble( f[1] ), SELVINIAUtil.toDouble( f[2] ) ),
					new Vec3( SELVINIAUtil.toDouble( f[3] ), SELVINIAUtil.toDouble( f[4] ), SELVINIAUtil.toDouble( f[5] ) ),
					SELVINIAUtil.toDouble( f[6] ), f.length > 7 ? f[7] : "" ) );
			}
			nppm.getScattererGroups().add( group );
		}
		return nppm;
	}

	public FacilityInfo getFacilityInfo() { return facilityInfo; }
	public FlightParameters getFlightParameters() { return flightParameters; }
	public ArrayList<ScattererGroup> getScattererGroups() { return scattererGroups; }
}
