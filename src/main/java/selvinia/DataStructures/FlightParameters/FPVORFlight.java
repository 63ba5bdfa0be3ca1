/*
 * Describes one flight path around a VOR station and turns it into sampled positions and
 * velocities. A path has a type (Orbital, Radial, RNAV or Fixed), a start and end radial, range
 * and altitude, and a step size. Values come from the setters or from a tab-separated line read by
 * fromStringILSCalc, and toStringToILSCalc writes the same layout back. generatePoints picks a
 * per-type method that gives control points to an FPUserDefinedApproach, lets it fill the caller's
 * position and velocity lists, then converts both lists in place with
 * convertPosAndVelToLeftHandedVORFrame. Changing the type by name reloads that type's defaults,
 * while changing it by number keeps the current values.
 */
package selvinia.DataStructures.FlightParameters;

import java.util.ArrayList;
import java.util.HashMap;

import selvinia.DataStructures.SELVINIAUtil;
import selvinia.DataStructures.Vec3;

public class FPVORFlight 
{
	//---------------------------------------------------------------------------
	// Run-Time Data
	//---------------------------------------------------------------------------
	protected int currFlightType = 1;
	/**
	 * Radials are in degrees and ranges in nautical miles; the point generators convert ranges to
	 * feet with FT_PER_NMI.
	 */
	protected double startRadialDeg = 0, endRadialDeg = 360.0;
	/**
	 * The endRangeNMI of 0.1 and the step of 0.1 never survive construction, because the
	 * constructor loads the Orbital defaults of 0.5 nmi and 1.0.
	 */
	protected double startRangeNMI = 0.5, endRangeNMI = 0.1;
	protected double startAltFT = 500.0, endAltFT = 500.0;
	/**
	 * The unit depends on the type: degrees of arc per sample for Orbital, nautical miles per
	 * sample for Radial and RNAV. generatePointsFixed does not read it.
	 */
	protected double stepSizeDegOrNMI = 0.1;
	/**
	 * Maps a number to its display name. Keys 1 to 4 are the only values currFlightType can take,
	 * because setFlightType rejects any number missing here.
	 */
	protected static final HashMap<Integer,String> idxToStringFlightType = new HashMap<>();
	/**
	 * Reverse lookup keyed by lower-case names, so every name lookup lowercases its argument
	 * first, and 'rnav' and 'RNAV' both give 3.
	 */
	protected static final HashMap<String,Integer> stringToIntFlightType = new HashMap<>();
	protected boolean active = true;
	
	static {
		idxToStringFlightType.put( 1, "Orbital" );
		idxToStringFlightType.put( 2, "Radial" );
		idxToStringFlightType.put( 3, "RNAV" );
		idxToStringFlightType.put( 4, "Fixed" );
		
		stringToIntFlightType.put( "Orbital".toLowerCase(), 1 );
		stringToIntFlightType.put( "Radial".toLowerCase(), 2 );
		stringToIntFlightType.put( "RNAV".toLowerCase(), 3 );
		stringToIntFlightType.put( "Fixed".toLowerCase(), 4 );
	}
	
	//---------------------------------------------------------------------------
	// Methods
	//---------------------------------------------------------------------------
	
	public FPVORFlight()
	{
		// currFlightType already starts at 1, so the type stays the same and this call only
		// overwrites every geometric field with the Orbital full-circle defaults.
		setToDefaultValuesForSpecificFlightType( "Orbital" );
	}
	
	public String toStringToILSCalc()
	{
		int flightType = currFlightType;
		String s = "";
		
		//-----------------------------------------------------------------
		// A Fixed flight is written as an Orbital flight over a full
		// circle at the start point, marked with a trailing FIXED.
		//-----------------------------------------------------------------
		if ( flightType == 4 )  {
			flightType = 1;
			
			// Example: a Fixed point at radial 30, 0.25 nmi and 50 ft with step 2.0 is written as
			// 1 30.0 0.25 50.0 390.0 0.25 50.0 2.0 FIXED, tab-separated. The Fixed flight's own
			// end values are not written.
			s = flightType + "\t"+startRadialDeg + "\t" + startRangeNMI + "\t" + startAltFT +
				"\t" + (startRadialDeg+360.0) + "\t" + startRangeNMI + "\t" + startAltFT + "\t" + stepSizeDegOrNMI;
			
			// The marker follows a tab and a space; the reader splits on any run of whitespace, so
			// it still arrives as the ninth field.
			s += "\t FIXED";
		} else {			
			// This field order must match the indices read in fromStringILSCalc.
			s = flightType + "\t"+startRadialDeg + "\t" + startRangeNMI + "\t" + startAltFT +
				"\t" + endRadialDeg + "\t" + endRangeNMI + "\t" + endAltFT + "\t" + stepSizeDegOrNMI;
		}
		
		return s;
	}
	
	
	/*  For a valid flight path... 
	 		There need to be 8 whitespace separated fields, plus an optional 9th "FIXED":
	 	 	flightType  startRadialDeg  startRangeNMI  startAltFT  endRadialDeg  endRangeNMI  endAltFT  stepSizeDegOrNMI  [FIXED] */
	public void fromStringILSCalc( String flightParamFromDat ) throws Exception
	{
		// Trimming first stops leading whitespace from producing an empty first field.
		String[] fields = flightParamFromDat.trim().split( "\\s+" );
		
		if ( fields.length != 8 && fields.length != 9 )
			throw new Exception("FPVORFlight::fromStringILSCalc - Invalid Flight Path input..." + flightParamFromDat + "\n Not creating flight...\n" );
		
		// The numeric setter changes only the type and loads no defaults, so the values read next
		// are kept. An unknown number prints a warning and leaves the previous type in place.
		setFlightType( SELVINIAUtil.toInt( fields[ 0 ] ) );
		startRadialDeg = SELVINIAUtil.toDouble( fields[ 1 ] );
		startRangeNMI = SELVINIAUtil.toDouble( fields[ 2 ] );
		startAltFT = SELVINIAUtil.toDouble( fields[ 3 ] );
		endRadialDeg = SELVINIAUtil.toDouble( fields[ 4 ] );
		endRangeNMI = SELVINIAUtil.toDouble( fields[ 5 ] );
		endAltFT = SELVINIAUtil.toDouble( fields[ 6 ] );
		stepSizeDegOrNMI = SELVINIAUtil.toDouble( fields[ 7 ] );
		
		//-----------------------------------------------------------------
		// A trailing FIXED marks a Fixed flight that was written as an
		// Orbital flight, so switch the type back to Fixed.
		//-----------------------------------------------------------------
		if ( fields.length == 9 && fields[ 8 ].equals( "FIXED" ) )
		{
			// The FIXED match is case-sensitive, and any other ninth field is ignored. The Integer
			// 4 unboxes into the int setter, which again keeps the parsed values, so the file's
			// start point becomes the Fixed point.
			this.setFlightType( stringToIntFlightType.get("fixed".toLowerCase()) );
		}
	}
	
	//---------------------------------------------------------------------------
	//			Accessor / Setter Methods
	//---------------------------------------------------------------------------	
	public static ArrayList<String> getAllValidVORFlightTypes()
	{
		ArrayList<String> types = new ArrayList<>();
		
		// Names come out in the HashMap's iteration order over its keys, which HashMap does not
		// promise to be ascending.
		for (Integer idx : idxToStringFlightType.keySet())
		{
			String s = idxToStringFlightType.get( idx );
			types.add( s );
		}
		
		return types;
	}
	
	public String getFlightType( int type )
	{
		// Returns null for a number outside 1 to 4.
		return idxToStringFlightType.get( type );
	}
	
	public int getFlightType( String type )
	{
		// The name is matched ignoring case. A name not in the map yields null, and unboxing that
		// to int throws NullPointerException.
		return stringToIntFlightType.get( type.toLowerCase() );
	}
	
	public String getFlightTypeStr()
	{
		return idxToStringFlightType.get( currFlightType );
	}
	
	public int getFlightType()
	{
		return currFlightType;
	}

	public void setFlightType( int type )
	{
		String name = idxToStringFlightType.get( type );		
		if ( name != null )
		{
			// Only the type changes; radials, ranges, altitudes and step keep their values.
			currFlightType = type;
		}		
		else {
			System.out.println("WARNING: Invalid FlightType '" + type + "'... Not changing Flight Type..." );
		}
	}
	
	public void setFlightType( String type )
	{
		Integer index = stringToIntFlightType.get( type.toLowerCase() );

		if ( index != null )
		{
			// Defaults are reloaded only on a real change, so choosing the current type again by
			// name keeps the user's values.
			if ( currFlightType != index )
			{
				currFlightType = index;				
				// getFlightType(int) supplies the display name, which
				// setToDefaultValuesForSpecificFlightType lowercases before matching.
				setToDefaultValuesForSpecificFlightType( getFlightType( currFlightType ) );
			}
		}
		else {
			System.out.println("WARNING: Invalid FlightType '" + type + "'... Not changing Flight Type..." );
		}
	}
	
	public void setToDefaultValuesForSpecificFlightType( String flightType )
	{		
		// Each branch sets only the fields its type uses and leaves the rest. currFlightType is
		// never changed here, so callers must set the type separately.
		flightType = flightType.toLowerCase();
		if ( flightType.equals( "Orbital".toLowerCase() ) )
		{
			startRadialDeg = 0;
			endRadialDeg = 360.0;
			startRangeNMI = 0.5;
			endRangeNMI = 0.5;
			startAltFT = 500.0;
			endAltFT = 500.0;
			stepSizeDegOrNMI = 1.0;			
		}
		
		else if ( flightType.equals( "Radial".toLowerCase() ) )
		{
			// Radial leaves both radials unchanged; generatePointsRadial uses startRadialDeg for
			// both ends.
			startRangeNMI = 0.5;
			endRangeNMI = 0.0;
			startAltFT = 500.0;
			endAltFT = 50.0;
			stepSizeDegOrNMI = 0.1;			
		}
		
		else if ( flightType.equals( "RNAV".toLowerCase() ) )
		{
			startRadialDeg = 45.0;
			endRadialDeg = 5.0;
			startRangeNMI = 0.5;
			endRangeNMI = 0.25;
			startAltFT = 100.0;
			endAltFT = 100.0;
			stepSizeDegOrNMI = 0.1;			
		}
		
		else if ( flightType.equals( "Fixed".toLowerCase() ) )
		{
			// Fixed sets only the start point and the step; the end fields keep whatever they
			// held.
			startRadialDeg = 0.0;			
			startRangeNMI = 0.25;
			startAltFT = 50.0;
			
			stepSizeDegOrNMI = 2.0;			
		}
		
		else { 
			System.out.println("WARNING: setToDefaultValuesForSpecificFlightType()... Invalid flightType '" + flightType + "'..." ); 
		}
	}
	
	public String toStringListMenu()
	{
		// The comparisons below use the capitalised display names from idxToStringFlightType.
		String type = getFlightTypeStr();
		String s = "";
		
		if ( type.equals("Orbital") )
		{
			s = "Orbital";
			s += "   Radial: [" + SELVINIAUtil.roundToXDecimalPoints( getStartRadialDeg() ) + " deg, " + SELVINIAUtil.roundToXDecimalPoints( getEndRadialDeg() ) + " deg]   ";
			s += "Rng: [" + SELVINIAUtil.roundToXDecimalPoints( getStartRangeNMI() ) + " nmi, " + SELVINIAUtil.roundToXDecimalPoints( getEndRangeNMI() ) + " nmi]   ";
			s += "Alt: [" + SELVINIAUtil.roundToXDecimalPoints( getStartAltFT() ) + " ft, " + SELVINIAUtil.roundToXDecimalPoints( getEndAltFT() ) + " ft]   ";
			// Orbital shows its step unrounded and in degrees, unlike Radial and RNAV, which show
			// it in nmi.
			s += "Step Size: " + getStepSizeDegOrNMI() + " deg"; 
		}
		
		else if ( type.equals("Radial") )
		{
			s = "Radial";
			// Only the start radial is listed, because the Radial path uses it for both ends.
			s += "   Radial: [" + SELVINIAUtil.roundToXDecimalPoints( getStartRadialDeg() ) + " deg]   ";
			s += "Rng: [" + SELVINIAUtil.roundToXDecimalPoints( getStartRangeNMI() ) + " nmi, " + SELVINIAUtil.roundToXDecimalPoints( getEndRangeNMI() ) + " nmi]   ";
			s += "Alt: [" + SELVINIAUtil.roundToXDecimalPoints( getStartAltFT() ) + " ft, " + SELVINIAUtil.roundToXDecimalPoints( getEndAltFT() ) + " ft]   ";
			s += "Step Size: " + SELVINIAUtil.roundToXDecimalPoints( getStepSizeDegOrNMI() ) + " nmi"; 
		}
		
		else if ( type.equals("RNAV") )
		{
			s = "RNAV";
			s += "   Start Point (Radial, Rng, Alt): (" + SELVINIAUtil.roundToXDecimalPoints( getStartRadialDeg() ) + " deg, " + SELVINIAUtil.roundToXDecimalPoints( getStartRangeNMI() ) + " nmi, " + SELVINIAUtil.roundToXDecimalPoints( getStartAltFT() ) + " ft)" + "   ";
			s += "End Point: (" + SELVINIAUtil.roundToXDecimalPoints( getEndRadialDeg() ) + " deg, " + SELVINIAUtil.roundToXDecimalPoints( getEndRangeNMI() ) + " nmi, " + SELVINIAUtil.roundToXDecimalPoints( getEndAltFT() ) + " ft)" + "   ";
			s += "Step Size: " + SELVINIAUtil.roundToXDecimalPoints( getStepSizeDegOrNMI() ) + " nmi"; 
		}
		
		else if ( type.equals("Fixed") )
		{
			s = "Fixed";
			// Fixed lists only its start point; the end values and the step are not shown.
			s += "   Fixed Point (Radial, Rng, Alt): (" + SELVINIAUtil.roundToXDecimalPoints( getStartRadialDeg() ) + " deg, " + SELVINIAUtil.roundToXDecimalPoints( getStartRangeNMI() ) + " nmi, " + SELVINIAUtil.roundToXDecimalPoints( getStartAltFT() ) + " ft)";
		}
		
		else {
			s = "ERROR: Unknown Flight Type...\n"; 
			System.out.println( s ); 
		}
		
		return s;
	}
	
	public void generatePoints( ArrayList<Vec3> pos, ArrayList<Vec3> vel ) throws Exception
	{
		//****************************************************
		// All Points are generated using FPUserDefinedApproach
		// Have to add new Methods here if new Flight Types are added
		//****************************************************
		if ( currFlightType == 1 )
		{
			generatePointsOrbital( pos, vel );
		}
		
		else if ( currFlightType == 2 )
		{
			generatePointsRadial( pos, vel );
		}
		
		else if ( currFlightType == 3 )
		{
			generatePointsRNAV( pos, vel );
		}
		
		else if ( currFlightType == 4 )
		{
			generatePointsFixed( pos, vel );
		}		
		
		else {
			System.out.println("ERROR: FPVORFlight::generatePoints(...)... Invalid currFlightType of " + currFlightType + " '" + getFlightTypeStr() + "'... No Points Generated...\n" );
		}
	}
	
	public void generatePointsOrbital( ArrayList<Vec3> pos, ArrayList<Vec3> vel ) throws Exception
	{
		System.out.println("FPVORFlight::generatePointsOrbital()...\n" );
		
		// A new approach object is built on each call, and the caller's lists receive its output.
		FPUserDefinedApproach fp = new FPUserDefinedApproach( null );
		// In cylindrical mode the control points hold range in feet, radial in degrees and
		// altitude in feet, and stepSizeDegOrNMI is used as degrees per sample.
		fp.setCoordinateSystem( FPUserDefinedApproach.COORD_SYSTEM.CYCLINDRICAL );
		fp.setAngularIncrementDeg( stepSizeDegOrNMI );
		// Every flight type here samples at the same fixed 50 knots.
		fp.setVelocityKnots( 50.0 );
		
		fp.getControlPoints().add( new Vec3( startRangeNMI * SELVINIAUtil.FT_PER_NMI, startRadialDeg, startAltFT ) );
		// Arcs of 180 degrees or more get an extra control point halfway along
		if ( Math.abs( startRadialDeg - endRadialDeg ) >= 180.0 )
		{
			// Example: start 10 and end 250 give a span of 240, so the middle point sits at 10 +
			// 120 = 130 deg.
			double angularRange = Math.abs( startRadialDeg - endRadialDeg );
			// Half the span is added to the smaller end, so the midpoint lies between the ends.
			// Example: 0 to 360 and 360 to 0 both put the middle point at 180 deg, with range and
			// altitude halfway between the ends.
			double ctrlPtRadial = Math.min( startRadialDeg, endRadialDeg ) + angularRange / 2.0;
			
			double ctrlRange = Vec3.lerp( startRangeNMI, endRangeNMI, 0.5 );
			double ctrlAlt = Vec3.lerp( startAltFT, endAltFT, 0.5 );
			fp.getControlPoints().add( new Vec3( ctrlRange * SELVINIAUtil.FT_PER_NMI, ctrlPtRadial, ctrlAlt ) );			
		}
		fp.getControlPoints().add( new Vec3( endRangeNMI * SELVINIAUtil.FT_PER_NMI, endRadialDeg, endAltFT ) );
		
		// The approach fills pos and vel, and then both lists are converted in place to the VOR
		// frame.
		fp.generatePoints( pos, vel );
		convertPosAndVelToLeftHandedVORFrame( pos, vel );
	}
	
	public void generatePointsRadial( ArrayList<Vec3> pos, ArrayList<Vec3> vel ) throws Exception
	{
		System.out.println("FPVORFlight::generatePointsRadial()...\n" );
		FPUserDefinedApproach fp = new FPUserDefinedApproach( null );
		fp.setCoordinateSystem( FPUserDefinedApproach.COORD_SYSTEM.CARTESIAN );
		// The step is in nmi here and becomes feet per sample; the 0.1 nmi default gives 0.1 times
		// FT_PER_NMI feet.
		fp.setIncrementFt( stepSizeDegOrNMI * SELVINIAUtil.FT_PER_NMI );
		fp.setVelocityKnots( 50.0 );
		
		// toCartesianFromCylindrical takes the angle in radians, unlike the degree-based control
		// points of the orbital path.
		Vec3 ptA = new Vec3( startRangeNMI * SELVINIAUtil.FT_PER_NMI, startRadialDeg * (Math.PI/180.0), startAltFT ).toCartesianFromCylindrical();
		// Both points use startRadialDeg, so the path stays on one radial and endRadialDeg has no
		// effect. With the defaults, only range and altitude change, from 0.5 nmi at 500 ft down
		// to the station at 50 ft.
		Vec3 ptB = new Vec3( endRangeNMI * SELVINIAUtil.FT_PER_NMI, startRadialDeg * (Math.PI/180.0), endAltFT ).toCartesianFromCylindrical();
		
		fp.getControlPoints().add( ptA );
		fp.getControlPoints().add( ptB );
		
		fp.generatePoints( pos, vel );
		convertPosAndVelToLeftHandedVORFrame( pos, vel );
	}
		
	public void generatePointsRNAV( ArrayList<Vec3> pos, ArrayList<Vec3> vel ) throws Exception
	{
		System.out.println("FPVORFlight::generatePointsRNAV()...\n" );
		FPUserDefinedApproach fp = new FPUserDefinedApproach( null );
		fp.setCoordinateSystem( FPUserDefinedApproach.COORD_SYSTEM.CARTESIAN );
		fp.setIncrementFt( stepSizeDegOrNMI * SELVINIAUtil.FT_PER_NMI );
		fp.setVelocityKnots( 50.0 );
		
		Vec3 ptA = new Vec3( startRangeNMI * SELVINIAUtil.FT_PER_NMI, startRadialDeg * (Math.PI/180.0), startAltFT ).toCartesianFromCylindrical();
		// Unlike Radial, the end point uses its own radial, giving a straight Cartesian leg
		// between two arbitrary points. With the defaults it runs from 45 deg at 0.5 nmi to 5 deg
		// at 0.25 nmi.
		Vec3 ptB = new Vec3( endRangeNMI * SELVINIAUtil.FT_PER_NMI, endRadialDeg * (Math.PI/180.0), endAltFT ).toCartesianFromCylindrical();
		
		fp.getControlPoints().add( ptA );
		fp.getControlPoints().add( ptB );
		
		fp.generatePoints( pos, vel );
		convertPosAndVelToLeftHandedVORFrame( pos, vel );
	}	
		
	public void generatePointsFixed( ArrayList<Vec3> pos, ArrayList<Vec3> vel ) throws Exception
	{
		System.out.println("FPVORFlight::generatePointsFixed()...\n" );
		
		FPUserDefinedApproach fp = new FPUserDefinedApproach( null );
		fp.setCoordinateSystem( FPUserDefinedApproach.COORD_SYSTEM.CYCLINDRICAL );
		// Radius of the circle flown around the fixed point, in the same feet units as the other
		// cylindrical ranges.
		double fixedAngularRadius = 60.0;
		// Fixed always steps 1 degree whatever stepSizeDegOrNMI holds, and no end field is read.
		fp.setAngularIncrementDeg( 1.0 );
		fp.setVelocityKnots( 50.0 );
		// Points at 0, 180 and 360 deg give a full circle at the start altitude, matching the
		// middle-point rule used for spans of 180 deg or more in generatePointsOrbital.
		fp.getControlPoints().add( new Vec3( fixedAngularRadius, 0.0, startAltFT ) );
		fp.getControlPoints().add( new Vec3( fixedAngularRadius, 180.0, startAltFT ) );
		fp.getControlPoints().add( new Vec3( fixedAngularRadius, 360.0, startAltFT ) );
		
		// Small circle centred on the fixed point, shifted out by the offset
		Vec3 offset = new Vec3( startRangeNMI * SELVINIAUtil.FT_PER_NMI, (90.0-startRadialDeg) * (Math.PI/180.0), 0.0 );
		// The angle is 90 minus the radial, in radians; for radial 0 that is 90 deg. The Cartesian
		// x and y are then passed swapped into the y and x offsets.
		offset = offset.toCartesianFromCylindrical();
		fp.setXOffsetFt( offset.y );
		fp.setYOffsetFt( offset.x );
				
		fp.generatePoints( pos, vel );
		convertPosAndVelToLeftHandedVORFrame( pos, vel );
	}
	
	public void convertPosAndVelToLeftHandedVORFrame( ArrayList<Vec3> pos, ArrayList<Vec3> vel )
	{
		//****************************
		// Rotate 180 degrees about Z, then mirror X
		//****************************
		Vec3 ZAxis = new Vec3( 0.0, 0.0, 1.0 );
		
		// vel is indexed by the size of pos, so it must hold at least as many entries as pos.
		for ( int i = 0; i < pos.size(); ++i )
		{
			Vec3 posVec = pos.get( i );
			// A rotation by pi about Z negates x and y, and the next line negates x again. The net
			// effect negates only y, so (3, 4, 5) becomes (3, -4, 5).
			posVec = posVec.rotate( ZAxis, Math.PI );
			posVec.x = -posVec.x;
			// The converted vector is written back with set, so the caller's list holds the
			// converted value.
			pos.set( i, posVec );
			
			Vec3 velVec = vel.get( i );
			velVec = velVec.rotate( ZAxis, Math.PI );
			velVec.x = -velVec.x;
			vel.set( i, velVec );
		}
	}
	
	public double getStartRadialDeg() { return startRadialDeg; }
	public double getEndRadialDeg() { return endRadialDeg; }
	public double getStartRangeNMI() { return startRangeNMI; }
	public double getEndRangeNMI() { return endRangeNMI; }
	public double getStartAltFT() { return startAltFT; }
	public double getEndAltFT() { return endAltFT; }
	public double getStepSizeDegOrNMI() { return stepSizeDegOrNMI; }
	
	/**
	 * These setters store values as given, with no range checks, and do not change the flight
	 * type.
	 */
	public void setStartRadialDeg( double val ) { startRadialDeg = val; }
	public void setEndRadialDeg( double val ) { endRadialDeg = val; }
	public void setStartRangeNMI( double val ) { startRangeNMI = val; }
	public void setEndRangeNMI( double val ) { endRangeNMI = val; }
	public void setStartAltFT( double val ) { startAltFT = val; }
	public void setEndAltFT( double val ) { endAltFT = val; }
	public void setStepSizeDegOrNMI( double val ) { stepSizeDegOrNMI = val; }
	public boolean isActive() {
		return active;
	}
	public void setActive(boolean value) {
		active = value;
	}
}
