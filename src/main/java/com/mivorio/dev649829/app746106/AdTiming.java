package com.mivorio.dev649829.app746106;

/** When an interstitial's held action runs. */
public class AdTiming {
	/**
	 * Initialization runs the action within showAd; Close runs it at the first action.
	 */
	public static final int Initialization = 0;
	public static final int FirstAction = 1;
	public static final int SecondAction = 2;
	public static final int Close = 3;
}
