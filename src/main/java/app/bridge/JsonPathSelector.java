/*
 * Evaluates a subscript expression: the right node yields a key or index, the left node yields a
 * container, and the element is looked up by the container's runtime type. JSONObject and Map use
 * the key's value, while JSONArray, List and object arrays use the key's number as an int index.
 * An unsupported container or any exception inside the try is reported through Log2 with the
 * options' tag and this node's description, and the result is then a Variant holding null.
 * decodeChars deciphers character pairs with the four static key chars through CharCipher2 to
 * build the report text.
 */
package app.bridge;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonPathSelector extends Accessor {
	public static char key0 = '\u7d7c';
	public static char key1 = '\u7487';
	public static char key2 = '\uf94c';
	public static char key3 = '\ud654';
	public static int flowCounter;
	public static int flowState = 1;

	public JsonPathSelector(Node _subject, Node _key, Context3 _Context3) {
		super(_subject, _key, _Context3);
	}

	@Override
	public final Variant evaluate(Scope _Scope, Options _Options) {
		int _turn = flowState + 67;
		flowCounter = _turn % 128;
		// The key is evaluated outside the try, so an exception from the right node propagates to
		// the caller instead of being reported.
		Variant _object = getRight().evaluate(_Scope, _Options);
		Object obj;
		try {
			obj = getLeft().evaluate(_Scope, _Options).getValue();
			if (_turn % 2 != 0) {
				// deliberately dereferences null; the failure is reported below
				int length = ((Object[]) null).length;
			}
			if (obj instanceof JSONObject) {
				// JSONObject.opt returns null for a missing key, so a miss gives a null Variant; a
				// non-String key fails the cast and lands in the catch.
				return new Variant(((JSONObject) obj).opt((String) _object.getValue()));
			} else if (obj instanceof JSONArray) {
				return new Variant(((JSONArray) obj).opt(_object.getNumber().intValue()));
			} else if ((obj instanceof Map)) {
				Variant _result = new Variant(((Map) obj).get(_object.getValue()));
				int _next = flowState + 79;
				flowCounter = _next % 128;
				return _result;
			} else if ((obj instanceof List)) {
				// List.get throws on an out-of-range index; that exception is caught below and
				// reported, not propagated.
				return new Variant(((List) obj).get(_object.getNumber().intValue()));
			} else if ((obj.getClass().isArray())) {
				// Only reference arrays pass this cast; a primitive array such as int[] throws
				// here and is reported by the catch.
				return new Variant(((Object[]) obj) [_object.getNumber().intValue()]);
			} else {
				Log2.report(_Options.getTag(), decodeChars("").intern() + this + describe() + decodeChars("").intern() + obj, null);
			}
		} catch (Exception e) {
			Log2.report(_Options.getTag(), decodeChars("").intern() + this + describe(), e);
		}
		return new Variant(null);
	}

	public static String decodeChars(String _str) {
		Object _source = _str;
		if (_str != null) {
			int _turn = flowCounter + 109;
			flowState = _turn % 128;
			_source = _str.toCharArray();
			int _next = flowCounter + 3;
			flowState = _next % 128;
		}
		char[] _c = (char[]) _source;
		char[] _cls = new char[_c.length];
		char[] _r = new char[2];
		for (int _n = 0; _n < _c.length; _n += 2) {
			int _step = flowCounter + 27;
			flowState = _step % 128;
			_r[0] = _c[_n];
			_r[1] = _c[_n + 1];
			CharCipher2.decipherBlock(_r, key0, key1, key2, key3);
			_cls[_n] = _r[0];
			_cls[1 + _n] = _r[1];
		}
		// The first deciphered char holds the text length, so the string starts at index 1; the
		// input must have even length, since chars are taken in pairs.
		return new String(_cls, 1, _cls[0]);
	}
}
