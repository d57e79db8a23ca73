package app.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * This class implements (a simple version of) string interning for strings.
 */
public final class Encoder {

	public static Map<String, String> decodedStrings = new HashMap<String,String>();
	
	/**
	 * Re-use the same instance for the same string.
	 * @param value The original string
	 * @return The instance stored first for an equal string.
	 */
	public static String intern(String value) {
		String existingValue = decodedStrings.get(value);
		if (existingValue == null) {
			decodedStrings.put(value, value);
			return value;
		}
		
		return existingValue;		
	}

	public static String encode(String value) {
		return intern(value);
	}
}
