package com.mivorio.dev649829.app746106;

import android.content.Context;

public class ScreenUtils {

	/**
	 * Read from a boolean resource, so the value can differ by screen configuration.
	 */
	public static boolean useAdaptiveColumns(Context context) {
		return context.getResources().getBoolean(R.bool.adaptive_columns);
	}

	/** The width, in pixels, that the requested columns share. */
	public static int getReferenceWidth(Context context) {
		return context.getResources().getDimensionPixelSize(R.dimen.reference_width);
	}
}
