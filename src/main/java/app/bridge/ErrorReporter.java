package app.bridge;

import java.util.List;

import org.json.JSONObject;

/**
 * Sends an error reported by an integration to the agent.
 */
public final class ErrorReporter extends ArgumentReader {

	public static long serialVersionUID = -2073421094088492276L;
	public static int cycle;
	public static int phase = 1;

	/**
	 * Reports an error for the integration.
	 * 
	 * @param agent The integration whose agent sends the error.
	 * @param args The arguments for the call: the message, the exception and, optionally,
	 * a JSON object with extra data.
	 * @return Always null.
	 */
	public static Object report(Options agent, List<Object> args) {
		final String baseMessage = castArgument(args, 0, String.class);
		
		// The error code is the integration name, a separator and the hash of the message.
		String errorCode = new StringBuilder().append(agent.getIntegrationName())
				.append(decodeString("").intern())
				.append(Integer.toHexString(baseMessage.hashCode())).toString();
		
		Throwable t = castArgument(args, 1, Throwable.class);
		
		JSONObject extra = null;
		
		if (args.size() > 2) {
			int r = cycle + 49;
			phase = r % 128;
			extra = castArgument(args, 2, JSONObject.class);
		}
		
		agent.getAgent().sendErrorForIntegration(agent.getIntegrationName(), baseMessage, errorCode, t, extra);
		
		int y = phase + 117;
		cycle = y % 128;
		return null;
	}

	public static String decodeString(String encoded) {
		char[] data = null;
		if (encoded != null) {
			int j = cycle + 7;
			phase = j % 128;
			data = encoded.toCharArray();
			if (j % 2 == 0) {
				int r = 22 / 0;
			}
		}

		data = CharCipher.permute(serialVersionUID, data);

		// decrypt
		for (int i = 4; i < data.length; i++) {
			data[i] = (char) (data[i] ^ data[i % 4] ^ ((i - 4) * serialVersionUID));

			int j = cycle + 99;
			phase = j % 128;
			int y = j % 2;
		}

		// the first four chars are the key
		String result = new String(data, 4, data.length - 4);

		int k = phase + 77;
		cycle = k % 128;
		if (k % 2 != 0) {
			((ErrorReporter) null).superHashCode();
		}
		return result;
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
