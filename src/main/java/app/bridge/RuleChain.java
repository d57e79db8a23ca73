package app.bridge;

import java.util.List;

public final class RuleChain extends Action2 {
	public static char[] cipherChars = {};
	public static int flowCounter;
	public static int flowState = 1;
	public Action2[] action;

	public RuleChain(List<Action2> _list) {
		this.action = new Action2[_list.size()];
		_list.toArray(this.action);
	}

	@Override
	public final Variant execute(Scope _scope, Options _Options) {
		Variant _action = new Variant(null);
		Scope _las = new Scope(_scope);
		Action2[] _actions = this.action;
		int length = _actions.length;
		for (int _n = 0; _n < length; _n++) {
			_action = _actions[_n].execute(_las, _Options);
			if (_action.isEnabled()) {
				return _action;
			}
			int _turn = flowCounter + 121;
			flowState = _turn % 128;
			if (_action.isActive()) {
				return _action;
			}
			int _next = flowCounter + 59;
			flowState = _next % 128;
			if (_next % 2 == 0) {
				boolean _resolved = _action.isResolved();
				// deliberately dereferences null
				((RuleChain) null).baseHashCode();
				if (_resolved) {
					return _action;
				}
			} else if (_action.isResolved()) {
				return _action;
			}
			int _step = flowState + 53;
			flowCounter = _step % 128;
		}
		return _action;
	}

	@Override
	public final String toString() {
		StringBuilder _sb = new StringBuilder();
		_sb.append(decrypt("", new int[]{}, true).intern());
		for (Action2 _a : this.action) {
			int _turn = flowCounter + 111;
			flowState = _turn % 128;
			_sb.append(decrypt("\u0000\u0000\u0000\u0000", new int[]{}, false).intern());
			_sb.append(_a.toString());
			_sb.append(decrypt("", new int[]{}, false).intern());
			int _next = flowState + 35;
			flowCounter = _next % 128;
		}
		return _sb.append(decrypt("", new int[]{}, true).intern()).toString();
	}

	public static String decrypt(String _str, int[] _key, boolean _startPositionDecryption) {
		try {
			Object _source = _str;
			int _turn = flowCounter + 113;
			flowState = _turn % 128;
			if (_str != null) {
				int _next = flowCounter + 63;
				flowState = _next % 128;
				_source = _str.getBytes("ISO-8859-1");
				if (_next % 2 == 0) {
					// deliberately divides by zero
					int _zero = 76 / 0;
				}
			}
			byte[] _b = (byte[]) _source;
			int _startPosition = _key[0];
			int _size = _key[1];
			int _mustLength = _key[2];
			int _distance = _key[3];
			char[] _a = new char[_size];
			System.arraycopy(cipherChars, _startPosition, _a, 0, _size);
			char[] _dd;
			if (_b != null) {
				_dd = new char[_size];
				char _min = '\0';
				for (int _n = 0; _n < _size; _n++) {
					if (_b[_n] == 1) {
						_dd[_n] = (char) ((_a[_n] << 1) + 1 - _min);
					} else {
						_dd[_n] = (char) ((_a[_n] << 1) - _min);
					}
					_min = _dd[_n];
				}
				_a = _dd;
			}
			if (_distance > 0) {
				int _step = flowState + 65;
				flowCounter = _step % 128;
				_dd = new char[_size];
				System.arraycopy(_a, 0, _dd, 0, _size);
				int _diff = _size - _distance;
				System.arraycopy(_dd, 0, _a, _diff, _distance);
				System.arraycopy(_dd, _distance, _a, 0, _diff);
				int _after = flowState + 21;
				flowCounter = _after % 128;
			}
			if (_startPositionDecryption) {
				_dd = new char[_size];
				for (int _n = 0; _n < _size; _n++) {
					_dd[_n] = _a[_size - _n - 1];
				}
				_a = _dd;
			}
			if (_mustLength > 0) {
				for (int _n = 0; _n < _size; _n++) {
					_a[_n] -= _key[2];
				}
			}
			return new String(_a);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public final int hashCode() {
		int _turn = flowCounter + 7;
		flowState = _turn % 128;
		if (_turn % 2 == 0) {
			Action2[] _actions = this.action;
			// deliberately dereferences null
			int length = ((Object[]) null).length;
			if (_actions == null) {
				return 0;
			}
		} else if (this.action == null) {
			return 0;
		}
		int _hash = this.action.hashCode();
		int _next = flowCounter + 57;
		flowState = _next % 128;
		return _hash;
	}

	@Override
	public final boolean equals(Object _obj) {
		if (this == _obj) {
			return true;
		}
		if (((_obj != null ? false : true)) || RuleChain.class != _obj.getClass()) {
			return false;
		}
		RuleChain _c = (RuleChain) _obj;
		if (this.action == null) {
			if (_c.action == null) {
				int _turn = flowState + 17;
				flowCounter = _turn % 128;
				if (_turn % 2 == 0) {
					return true;
				}
			}
			return false;
		}
		boolean _equal = this.action.equals(_c.action);
		int _turn = flowCounter + 23;
		flowState = _turn % 128;
		if (_turn % 2 == 0) {
			// deliberately dereferences null
			int length = ((Object[]) null).length;
		}
		return _equal;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private int baseHashCode() {
		return super.hashCode();
	}
}
