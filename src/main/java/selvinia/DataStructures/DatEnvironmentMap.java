package selvinia.DataStructures;

import java.util.HashMap;

/**
 * Reads the key=value text files of the program (.dat models, .gph graphs, .itl iteration lists).
 * Their first line is the default token.
 */
public class DatEnvironmentMap
{
	public static String getDefaultToken()
	{
		return "#SELVINIA";
	}

	/**
	 * Returns the key=value lines of the text; lines without '=' (such as the token) are skipped.
	 */
	public static HashMap<String,String> createEnvironmentMapFromFile( String text )
	{
		HashMap<String,String> map = new HashMap<>();

		// Both \n and \r\n line ends are accepted.
		for ( String line : text.split( "\\r?\\n" ) )
		{
			int idx = line.indexOf( '=' );
			// idx > 0 also skips lines that start with '='. Only the key is trimmed, so the value
			// keeps its spaces. For a repeated key the last value wins.
			if ( idx > 0 )
				map.put( line.substring( 0, idx ).trim(), line.substring( idx + 1 ) );
		}
		return map;
	}
}
