/*
 * Connects the Amazon ads SDK to the agent: bind wraps the agent in an AdBridge3 under a decoded
 * label, and getTargetClass names AdRegistration as the SDK class. The label, settings and
 * encoding name are each produced by decrypt and interned. decrypt reads the static KEY, IV and
 * MASK fields and calls ArrayMixer, so every string here depends on that shared state.
 */
package app.bridge;

import com.amazon.device.ads.AdRegistration;
import com.soomla.traceback.IAgent;

/**
 * Binding for the Amazon ads integration.
 */
public final class AmazonAdapterConfig implements AgentBinding {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final AdapterInstance bind(IAgent agent) {
		// Uses the same decrypt arguments as getLabel, so the bridge is built with the label
		// string.
		AdBridge3 bridge = new AdBridge3(decrypt("", "", '\0', "", -1952024691).intern(), agent);
		int m = cycle + 65;
		phase = m % 128;
		if (m % 2 == 0) {
			int length = ((Object[]) null).length;
		}
		return bridge;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Class<?> getTargetClass() {
		int w = phase + 41;
	    cycle = w % 128;
	    int p = w % 2;
	    Class<?> cls = AdRegistration.class;
	    int u = phase + 5;
	    cycle = u % 128;
	    if (u % 2 != 0) {
	    	int length = ((Object[]) null).length;
	    }
		return cls;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getLabel() {		
		int b = phase + 19;
	    cycle = b % 128;
	    int g = b % 2;	    
	    String dec = decrypt("", "", '\0', "", -1952024691).intern();
	    int r = phase + 111;
	    cycle = r  % 128;
	    if (r % 2 != 0) {
	    	int q = 14 / 0;
	    }
		return dec;
	}

	public static int phase = 1;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final ShiftStringDecoder getSettings() {
		ShiftStringDecoder x =  new ShiftStringDecoder(
				decrypt("", "", '\0', "", 0).intern(),
				decrypt("", "", '\uceaf', "", -435113114).intern());
		int b = phase + 107;
	    cycle = b % 128;
	    int v = b % 2;
		return x;
	}

	/**
	 * Turns str3 into a string of the same length: str1 supplies the salt and str2 the key, and
	 * initchar and initInt alter both before any char is decoded.
	 */
	public static String decrypt(String str1, String str2, char initchar, String str3, int initInt) {
		int c = phase + 13;
		cycle = c % 128;
		char[] toDecrypt = null;
		if (str3 != null) {
			toDecrypt = str3.toCharArray();
			int m = cycle + 111;
			phase = m % 128;
		}
		char[] key = str2 != null ? str2.toCharArray() : null;
		char[] salt = null;
		if (str1 != null) {
			int m = phase + 103;
			cycle = m % 128;
			salt = str1.toCharArray();
		}

		key = key.clone();
		salt = salt.clone();
		// The key must have at least four chars, because (i + 3) % 4 reaches index 3, and the salt
		// at least three.
		key[0] = (char) (key[0] ^ initchar);
		salt[2] = (char) (salt[2] + initInt);

		char[] decrypted = new char[toDecrypt.length];

		// decrypt
		for (int i = 0; i < decrypted.length; i++) {
			// ArrayMixer is called for each index before that char is decoded, so the key chars
			// read next are the ones it leaves in key.
			ArrayMixer.mixChars(key, salt, i);
			decrypted[i] = (char) (toDecrypt[i]
					^ key[(i + 3) % 4] ^ KEY ^ IV ^ MASK);

		}

		return new String(decrypted);
	}

	/**
	 * KEY, IV and MASK are shared by every decrypt call, so changing any of them alters every
	 * decoded string.
	 */
	public static long KEY;
	public static int IV;
	public static char MASK = '\u8868';
	public static int cycle;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getEncodingName() {
		int v = phase + 41;
	    cycle = v % 128;
	    int i = v % 2;
		return decrypt("", "", '\0', "", 0).intern();
	}
}
