/*
 * Connects the Smaato ads SDK to the agent: bind wraps the agent in an Events.Handle under a
 * decoded label, and getTargetClass names the SDK's Values class. The label, settings and encoding
 * name all come from decode and are interned. decode deciphers text in two-char blocks with the
 * four static key chars, so changing any key char alters every string returned here.
 */
package app.bridge;

import com.smaato.soma.bannerutilities.constant.Values;
import com.soomla.traceback.IAgent;

/**
 * Binding for the Smaato ads integration.
 */
public final class SmaatoAdapterConfig implements AgentBinding {
		
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final AdapterInstance bind(IAgent agent) {
		Events.Handle handle = new Events.Handle(decode("").intern(), agent);
		int u = phase + 69;
		cycle = u % 128;
		int n = u % 2;
		
		return handle;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Class<?> getTargetClass() {
		int u = cycle + 5;
		phase = u % 128;
		int k = u % 2;
		Class<?> cls = Values.class;
		int t = cycle + 87;
		phase = t % 128;
		return cls;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getLabel() {		
		int g = cycle + 23;
		phase = g % 128;		
		String str = decode("").intern();
		int j = phase + 65;
		cycle = j % 128;
		return str;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final ShiftStringDecoder getSettings() {
		ShiftStringDecoder p =  new ShiftStringDecoder(
				decode("").intern(),
				decode("").intern());
		int q = cycle + 13;
		phase = q % 128;
		int o = q % 2;
		return p;
	}

	public static int phase = 1;
	public static int cycle;

	/**
	 * The input length must be even, since each loop step reads chars i and i + 1.
	 */
	public static String decode(String data) {
		int m = cycle + 33;
		phase = m % 128;
		if (m % 2 == 0) {
			int length = ((Object[]) null).length;
		}
		char[] chars = null;
		if (data != null) {
			int n = cycle + 23;
			phase = n % 128;
			chars = data.toCharArray();
		}
		char[] result = new char[chars.length];

		// the chars are deciphered in pairs
		char[] x = new char[2];

		for (int i = 0; i < chars.length; i += 2) {
			int q = phase + 115;
			cycle = q % 128;
			x[0] = chars[i];
			x[1] = chars[i + 1];
			// decipherBlock works on x in place, and its two chars are then copied back into
			// result.
			CharCipher2.decipherBlock(x, SmaatoAdapterConfig.key1, SmaatoAdapterConfig.key2, SmaatoAdapterConfig.key3, SmaatoAdapterConfig.key4);
			result[i] = x[0];
			result[i + 1] = x[1];
		}

		// the first deciphered char holds the length of the text
		int len = result[0];
		return new String(result, 1, len);
	}

	public static char key1 = '\u7583';
	public static char key2 = '\uf0b1';
	public static char key3 = '\uda96';
	public static char key4 = '\uf165';		

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getEncodingName() {
		int w = cycle + 17;
		phase = w % 128;
		int k = w % 2;
		String str = decode("").intern();
		if (k == 0) {
			int i = 46;
			int refToLoad1 = 0;
			int val = i / refToLoad1;
		}
		int refToLoad2 = phase + 15;
		cycle = refToLoad2 % 128;
		int l = refToLoad2 % 2;
		if (l != 0) {
			int[] arrayOk = null;
			int refToLoad4 = arrayOk[0];
		}
		return str;
	}
}
