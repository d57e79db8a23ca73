package app.util;

public class LinearFunction {

	public float inputStart;
	public float outputStart;
	public float slope;

	/**
	 * Creates linear function from point (inputStart, outputStart) and slope
	 * <code>(outputEnd - outputStart) / (inputEnd -
	 * inputStart)</code>
	 */
	public LinearFunction(float inputStart, float inputEnd, float outputStart, float outputEnd) {
		this.inputStart = inputStart;
		this.outputStart = outputStart;
		// Equal inputStart and inputEnd make the slope infinite or NaN. Example: (0, 1, 0, 0.8)
		// gives slope 0.8 and apply(0.5) = 0.4.
		this.slope = (outputEnd - outputStart) / (inputEnd - inputStart);
	}

	public float apply(float input) {
		return outputStart + (input - inputStart) * slope;
	}
}
