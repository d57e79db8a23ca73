/*
 * Static integer helpers: i*k+j, truncating quotient and remainder, and the cyclic predecessor of
 * i modulo j, so 0 gives j-1.
 */
package app.bridge;

public final class IntMath {
	public static int scaleAdd(int i, int j, int k) {
		return i * k + j;
	}

	public static int quotient(int i, int j) {
		return i / j;
	}

	public static int remainder(int i, int j) {
		return i % j;
	}

	public static int previousIndex(int i, int j) {
		return (i + j - 1) % j;
	}
}
