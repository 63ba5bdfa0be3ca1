/*
 * Shared parsing, rounding and length-unit helpers. convertLengthValue sends both units through
 * resolveAllAliases to a canonical name. It then gets feet per unit from feetPerUnit or, for
 * lambda, from the frequency. The static block fills both tables once, when the class loads.
 */
package selvinia.DataStructures;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

/**
 * Parsing, rounding, unit conversion and file helpers used across the program.
 */
public class SELVINIAUtil
{
	//---------------------------------------------------------------------------
	// Run-Time Data
	//---------------------------------------------------------------------------
	public static final double FT_PER_NMI = 6076.11549;
	/** Feet in one of each length unit; "lambda" (a wavelength) depends on the frequency. */
	protected static final HashMap<String,Double> feetPerUnit = new HashMap<>();
	/**
	 * Keys must be lower case, because resolveAllAliases lowercases a unit before looking it up. A
	 * unit with no alias passes through lowercased.
	 */
	protected static final HashMap<String,String> aliases = new HashMap<>();

	static {
		feetPerUnit.put( "ft", 1.0 );
		feetPerUnit.put( "m", 1.0 / 0.3048 );
		feetPerUnit.put( "km", 1000.0 / 0.3048 );
		// 1852 m / 0.3048 ≈ 6076.115 ft.
		feetPerUnit.put( "nmi", FT_PER_NMI );

		aliases.put( "feet", "ft" );
		aliases.put( "foot", "ft" );
		aliases.put( "'", "ft" );
		aliases.put( "meter", "m" );
		aliases.put( "meters", "m" );
		aliases.put( "kilometers", "km" );
		aliases.put( "nm", "nmi" );
		aliases.put( "wavelength", "lambda" );
		aliases.put( "wavelengths", "lambda" );
		// deg has no entry in feetPerUnit, so converting it throws. SGWTableModel.isLengthUnit
		// uses that to tell length units from angle units.
		aliases.put( "degrees", "deg" );
		aliases.put( "degree", "deg" );
	}

	//---------------------------------------------------------------------------
	// Methods
	//---------------------------------------------------------------------------
	public static int toInt( String s )
	{
		// The text is trimmed first, so padded values from files parse. Null throws
		// NullPointerException, and non-numeric text throws NumberFormatException.
		return Integer.parseInt( s.trim() );
	}

	public static double toDouble( String s )
	{
		return Double.parseDouble( s.trim() );
	}

	public static double roundToXDecimalPoints( double val )
	{
		return roundToXDecimalPoints( val, 2 );
	}

	public static double roundToXDecimalPoints( double val, int places )
	{
		double scale = Math.pow( 10, places );
		// 3.14159 with 2 places gives 314.159, which rounds to 314, so the result is 3.14.
		// Math.round rounds halves up: -2.5 with 0 places gives -2.
		return Math.round( val * scale ) / scale;
	}

	/** Returns the unit's own name for any of its other spellings, lower case. */
	public static String resolveAllAliases( String unit )
	{
		String u = unit.trim().toLowerCase();
		return aliases.containsKey( u ) ? aliases.get( u ) : u;
	}

	public static double convertLengthValue( double val, String srcUnit, String dstUnit )
	{
		return convertLengthValue( val, srcUnit, dstUnit, Double.NaN );
	}

	/**
	 * Converts a length between units; a wavelength ("lambda") needs the frequency in Hz.
	 */
	public static double convertLengthValue( double val, String srcUnit, String dstUnit, double frequencyHz )
	{
		// The value goes through feet: 3 m to ft is 3 × 3.2808 / 1 ≈ 9.84. "Meters" also works,
		// because aliases are resolved.
		return val * feetPer( resolveAllAliases( srcUnit ), frequencyHz ) / feetPer( resolveAllAliases( dstUnit ), frequencyHz );
	}

	protected static double feetPer( String unit, double frequencyHz )
	{
		if ( unit.equals( "lambda" ) )
		{
			// NaN is the value passed in by the three-argument overload, so a wavelength without a
			// frequency fails here.
			if ( Double.isNaN( frequencyHz ) )
				throw new IllegalArgumentException( "A wavelength unit needs the frequency" );
			// At 110 MHz a wavelength is 299792458 / 110e6 ≈ 2.725 m, about 8.94 ft.
			return 299792458.0 / frequencyHz / 0.3048;
		}
		Double ft = feetPerUnit.get( unit );
		if ( ft == null )
			throw new IllegalArgumentException( "Unknown length unit '" + unit + "'" );
		return ft;
	}

	public static String getDefaultLengthUnit()
	{
		return "ft";
	}

	public static String getDefaultRotationUnit()
	{
		return "deg";
	}

	public static String readASCIITextFile( String path ) throws IOException
	{
		// Reads the whole file at once and decodes it as US-ASCII.
		return new String( Files.readAllBytes( Paths.get( path ) ), StandardCharsets.US_ASCII );
	}
}
