/*
 * Obtains a method-definition record builder from the agent held by the given options.
 */
package app.bridge;

public final class MethodDefs extends ArgumentReader {
	public static ConfigRecord.RecordBuilder methodDefBuilder(Options options) {
		return options.getAgent().createMethodDefBuilder();
	}
}
