/*
 * Sends a tracking event whose JSON payload carries the given event name under one key, with that
 * key, the event type and the log texts rebuilt at run time from packed int arrays. sendJson
 * builds the payload and hands it to the dispatcher; a JSONException is logged through LogUtils
 * and ends the call. unpack splits each int into two 16-bit chars, deciphers them four at a time
 * with a copy of cipherKey through BlockCipher, and keeps the first _mustLength characters.
 */
package app.bridge;

import com.soomla.traceback.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class StringReporter {
	public static int flowCounter;
	public static int flowState = 1;
	public static int[] cipherKey = {};

	public static void sendJson(String eventName, EventDispatcher _tracker) {
		JSONObject payload = new JSONObject();
		try {
			payload.put(unpack(new int[]{112693553, 684263084}, 4).intern(), eventName);
			_tracker.track(unpack(new int[]{}, 7).intern(), payload);
		} catch (JSONException e) {
			LogUtils.LogError(unpack(new int[]{}, 27).intern(), unpack(new int[]{}, 29).intern(), e);
			return;
		}
		int _turn = flowState + 73;
		flowCounter = _turn % 128;
		if (_turn % 2 != 0) {
			// deliberately divides by zero
			int _zero = 99 / 0;
		}
	}

	public static String unpack(int[] _data, int _mustLength) {
		int _turn = flowCounter + 65;
		flowState = _turn % 128;
		char[] _arrChars;
		char[] charArray;
		int[] _keyCopy;
		int _mustBe;
		if (_turn % 2 == 0) {
			_arrChars = new char[3];
			charArray = new char[(_data.length >> 0)];
			// Working on a clone keeps the shared static key unchanged even if transform alters
			// the array it is given.
			_keyCopy = (int[]) cipherKey.clone();
			_mustBe = 1;
		} else {
			_arrChars = new char[4];
			charArray = new char[(_data.length << 1)];
			_keyCopy = (int[]) cipherKey.clone();
			_mustBe = 0;
		}
		while (_mustBe < _data.length) {
			int _step = flowCounter + 103;
			flowState = _step % 128;
			// Each int gives a high char from its top 16 bits and a low char from its bottom 16,
			// so two ints fill one four-char block.
			_arrChars[0] = (char) (_data[_mustBe] >> 16);
			_arrChars[1] = (char) _data[_mustBe];
			_arrChars[2] = (char) (_data[_mustBe + 1] >> 16);
			_arrChars[3] = (char) _data[_mustBe + 1];
			BlockCipher.transform(_arrChars, _keyCopy, false);
			charArray[_mustBe << 1] = _arrChars[0];
			charArray[(_mustBe << 1) + 1] = _arrChars[1];
			charArray[(_mustBe << 1) + 2] = _arrChars[2];
			charArray[(_mustBe << 1) + 3] = _arrChars[3];
			_mustBe += 2;
		}
		// _mustLength drops the padding of the last block and must not exceed twice the data
		// length.
		return new String(charArray, 0, _mustLength);
	}
}
