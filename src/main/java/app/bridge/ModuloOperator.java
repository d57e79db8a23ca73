package app.bridge;

/**
 * <p>Modulo operation.</p>
 */
public final class ModuloOperator extends BinaryNumericOp {

	/**
	 * @param leftNode Left operand.
	 * @param rightNode Right operand.
	 * @param context Context.
	 */
	public ModuloOperator(final Node leftNode, final Node rightNode, final Context3 context) {
		super(leftNode, rightNode, context);
	}

	@Override
	public final String getOperatorName() {
		int m = phase + 17;
		cycle = m % 128;
		return unscramble(1, "", m % 2 == 0 ? (byte)35 : (byte)75).intern();
	}

	@Override
	public final Number combine(final Number leftValue, final Number rightValue) {
		if (!(leftValue instanceof Double)) {
			int z = cycle + 91;
			phase = z % 128;
			int i = z % 2;

			if (!(rightValue instanceof Double)) {
				if (!(leftValue instanceof Long)) {
					int l = cycle + 27;
					phase = l % 128;
					int n = l % 2;

					if (!(rightValue instanceof Long)) {
						return leftValue.intValue() % rightValue.intValue();
					}
				}

				Long valor = leftValue.longValue() % rightValue.longValue();

				int y  = cycle + 75;
				phase = y % 128;
				int x = y % 2;

				return valor;
			}
		}

		return leftValue.doubleValue() % rightValue.doubleValue();
	}

	public static int phase = 1;
	public static char width = '\u0001';
	public static char[] symbols = {'%'};

	public static String unscramble(int length, String input, byte key) {
		int c = cycle + 33;
		phase = c % 128;
		if (c % 2 == 0) {
			((ModuloOperator) null).superHashCode();
		}

		char[] cipherBuffer = input != null ? input.toCharArray() : null;

		char[] table = symbols;
		char size = width;

		char[] plain = new char[length];

		// an odd last char is only shifted
		if (length % 2 != 0) {
			length--;
			plain[length] = (char) (cipherBuffer[length] - key);
		}

		if (1 < length) {
			int i = phase + 115;
			cycle = i % 128;
			int f = i % 2;

			int p;
			for (p = 0; p < length; p += 2) {
				char fc1 = cipherBuffer[p];
				char fc2 = cipherBuffer[p + 1];

				if (fc1 == fc2) {
					plain[p] = (char) (fc1 - key);
					plain[p + 1] = (char) (fc2 - key);
				} else {
					int asz = IntMath.quotient(fc1, size);
					int aix = IntMath.remainder(fc1, size);
					int bsz = IntMath.quotient(fc2, size);
					int bix = IntMath.remainder(fc2, size);

					if (aix == bix) {
						asz = IntMath.previousIndex(asz, size);
						bsz = IntMath.previousIndex(bsz, size);
						aix = IntMath.scaleAdd(asz, aix, size);
						bix = IntMath.scaleAdd(bsz, bix, size);
						plain[p] = table[aix];
						plain[p + 1] = table[bix];
					} else if (asz == bsz) {
						int l = cycle + 107;
						phase = l % 128;
						int g = l % 2;

						aix = IntMath.previousIndex(aix, size);
						bix = IntMath.previousIndex(bix, size);
						aix = IntMath.scaleAdd(asz, aix, size);
						bix = IntMath.scaleAdd(bsz, bix, size);
						plain[p] = table[aix];
						plain[p + 1] = table[bix];
					} else {
						int first = IntMath.scaleAdd(asz, bix, size);
						int second = IntMath.scaleAdd(bsz, aix, size);
						plain[p] = table[first];
						plain[p + 1] = table[second];
					}
				}
			}
		}

		return new String(plain);
	}

	private int superHashCode() {
		return super.hashCode();
	}

	public static int cycle;
}
