package com.mivorio.dev649829.app746106;

import android.app.Activity;
import android.content.Intent;

/**
 * Asks the device which ways of setting a wallpaper it offers.
 */
public class WallpaperHelper {

	/** An app takes photos through ACTION_ATTACH_DATA. */
	public static boolean isSupported() {
		Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		intent.setType("image/*");
		// Flags 0 lists every matching activity; an empty list means no app takes an image to
		// attach.
		return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	/** An app handles ACTION_SET_WALLPAPER. */
	public static boolean canHandleFallback() {
		return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
	}

	public static void handleFallback(Activity activity) {
		// Starts unchecked; an ActivityNotFoundException follows when canHandleFallback is false.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
