package app.bridge;

public final class MethodDefs extends ArgumentReader {
	public static MethodQuery.RecordBuilder methodDefBuilder(Options options) {
		return options.getAgent().createMethodDefBuilder();
	}
}
