/*
 * Holds a count, a level, a timestamp and an expiry, set by the constructor and read through
 * getters; the fields are public and can also be changed directly. The nested AdapterInfo is an
 * AgentBinding that targets HeyzapAds and binds an agent to an InneractiveBridge. It supplies the
 * bridge name, label, settings and encoding name as strings rebuilt by decodeString from its
 * static table, whose static flags pick one of three input paths.
 */
package app.bridge;

import com.heyzap.sdk.ads.HeyzapAds;
import com.soomla.traceback.IAgent;

public final class TouchSnapshot {
	public int level;
	public long timestamp;
	public int count;
	public long expiry;

	/**
	 * Arguments come in the order count, level, timestamp, expiry, unlike the field declarations.
	 */
	public TouchSnapshot(int count, int level, long timestamp, long expiry) {
		this.count = count;
		this.level = level;
		this.timestamp = timestamp;
		this.expiry = expiry;
	}

	public final long getTimestamp() {
		return this.timestamp;
	}

	public final int getCount() {
		return this.count;
	}

	public final long getExpiry() {
		return this.expiry;
	}

	public final int getLevel() {
		return this.level;
	}

	public static final class AdapterInfo
			implements AgentBinding {
		public static int sequence = 0;
      public static int cursor = 1;
      public static char[] table = {};
      /**
       * offset is subtracted from each looked-up character; forward and reversed choose which
       * input decodeString reads.
       */
      public static int offset = 157;
      public static boolean reversed = true;
      public static boolean forward = true;


		// Maps the given indices through the shared table, reading them from the end.
		public static String decodeString(String str, int key, int[] indices, String encoded) {
			try {
				byte[] bytes = encoded != null ? encoded.getBytes("") : null;

            char[] chars = str != null ? str.toCharArray() : null;

            char[] tbl = table;
				int base = offset;

            // forward selects the encoded-bytes path; otherwise reversed being false selects
            // indices, and anything else selects the characters of str. With the initial flag
            // values only the bytes path runs.
            if (forward) {
               sequence = (cursor + 105) % 128;
					int length = bytes.length;
					char[] out = new char[length];
					int i = 0;
					while (i < length) {
                  int turn = sequence + 121;
                  cursor = turn % 128;
                  if (turn % 2 == 0) {
							out[i] = (char)(tbl[bytes[(length << 0) + i] * key] + base);
							i += 40;
						} else {
							// Inputs are read from the end: for length 3, position 0 takes
							// bytes[2], and each result is table[input + key] minus offset.
							out[i] = (char)(tbl[bytes[length - i - 1] + key] - base);
							i++;
						}
                  cursor = (sequence + 123) % 128;
               }
					return new String(out);
				}
            if (!reversed) {
               int length = indices.length;
               char[] out = new char[length];
               int i = 0;
               while (i < length) {
                  int turn = sequence + 113;
                  cursor = turn % 128;
                  if (turn % 2 == 0) {
                     out[i] = (char) (tbl[indices[length << 0 >>> i] % key] >> base);
                     i += 27;
                     continue;
                  }
                  // Same mapping for the indices path, but key is subtracted from each index
                  // before the table lookup.
                  out[i] = (char) (tbl[indices[length - i - 1] - key] - base);
                  i++;
               }
               return new String(out);
            }
            int length = chars.length;
				char[] out = new char[length];
				for (int i = 0; i < length; i++) {
               cursor = (sequence + 115) % 128;
					// The chars path mirrors the indices path, reading the characters of str in
					// reverse.
					out[i] = (char)(tbl[chars[length - i - 1] - key] - base);
				}
				return new String(out);
			}
			catch (Throwable localThrowable) {
				throw sneakyThrow(localThrowable);
			}
		}

		@Override
		public final AdapterInstance bind(IAgent agent) {
			// The bridge gets a decoded name and the caller's agent.
			AdBridgeBase.InneractiveBridge instance = new AdBridgeBase.InneractiveBridge(decodeString(null,127,null, "").intern(), agent);
			int turn = cursor + 13;
			sequence = turn % 128;
			if (turn % 2 == 0) {
				return instance;
			}

			try {
				((AdapterInfo) null).hashCode();
			}
			catch (Throwable localThrowable) {
				throw localThrowable;
			}
			return instance;
		}

		@Override
		public final Class getTargetClass() {
			cursor = (sequence + 113) % 128;

			Class localClass = HeyzapAds.class;
			int turn = sequence + 93;
			cursor = turn % 128;
			if (turn % 2 != 0) {
				return localClass;
			}
			try {
				int i = 85 / 0;
			}
			catch (Throwable localThrowable) {
				throw localThrowable;
			}
			return localClass;
		}

		@Override
		public final String getLabel() {
         int turn = cursor + 3;
         sequence = turn % 128;
			// The label key depends on the parity of the shared counter: 55 when odd, 127 when
			// even.
			int key = turn % 2 != 0 ? 55 : 127;
         return decodeString(null, key, null, "").intern();
		}

		@Override
		public final ShiftStringDecoder getSettings() {
         // Both settings strings are decoded with key 127.
         ShiftStringDecoder settings = new ShiftStringDecoder(decodeString(null,127,null, "").intern(),
             decodeString(null,127,null, "").intern());
				sequence = (cursor + 7) % 128;
            return settings;
			}

		@Override
		public final String getEncodingName() {
         sequence = (cursor + 113) % 128;
			String encoding = decodeString(null,127,null, "").intern();
				cursor = (sequence + 91) % 128;
				return encoding;
			}

		// Rethrows any throwable without declaring it.
		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			// The erased cast lets the original throwable pass through unchanged.
			throw (T) thrown;
		}
		}
	}
