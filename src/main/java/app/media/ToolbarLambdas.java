/*
 * Builds two y0.a_2 values once at class load, pairing fixed int keys with the snooze and stop
 * button content.
 */
package app.media;

public abstract class ToolbarLambdas {
	public static final y0.a_2 firstLambda;

	public static final y0.a_2 secondLambda;

	static {
		firstLambda = new y0.a_2(1440790987, ButtonContent2.SnoozeButton, false);
		secondLambda = new y0.a_2(-557514302, ButtonContent2.StopButton, false);
	}
}
