/*
 * Creates four y0.a_2 values once, in the static block, each from a fixed int key, one button or
 * note content object and false. buttonLabel shares the secondLambda instance instead of making a
 * fifth.
 */
package app.media;

public abstract class ComposableLambdaSet {
	public static final y0.a_2 firstLambda;

	public static final y0.a_2 secondLambda;

	public static final y0.a_2 thirdLambda;

	public static final y0.a_2 fourthLambda;

	static {
		firstLambda = new y0.a_2(-352119824, ButtonContentLambda.AddButton, false);
		secondLambda = new y0.a_2(-1855218130, ButtonContentLambda.CancelSmallButton, false);
		thirdLambda = new y0.a_2(-1669734296, MediaSourceLambda.DOWNLOAD_NOTE, false);
		fourthLambda = new y0.a_2(1064354476, ButtonContentLambda.CancelLargeButton, false);
	}

	/** A dialog's Cancel, under the name its content lambda reads. */
	public static final y0.a_2 buttonLabel = secondLambda;
}
