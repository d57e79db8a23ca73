package app.bridge;

/**
 * A test on a {@link FieldHolder}.
 */
public interface AdFormat2 {

	/**
	 * @param root The value to test.
	 * @return The result of the test.
	 */
	boolean matches(FieldHolder root);
}
