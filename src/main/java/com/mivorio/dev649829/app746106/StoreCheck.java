package com.mivorio.dev649829.app746106;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Facts about the store this copy came from and what this device allows.
 */
public class StoreCheck {

	private static final String GOOGLE_PLAY = "com.android.vending";
	private static final String AMAZON_APPSTORE = "com.amazon.venezia";

	private static String installer() {
		Context context = MivorioApplication.getInstance();
		// getInstallerPackageName gives null when no store installed the app, as with adb
		// installs.
		return context.getPackageManager().getInstallerPackageName(context.getPackageName());
	}

	public static boolean isAmazonStore() {
		return AMAZON_APPSTORE.equals(installer());
	}

	/** Installed by a store other than Google Play or Amazon. */
	public static boolean isAlternateStore() {
		String installer = installer();
		// A null installer counts as no store at all, so a sideloaded copy is not an alternate
		// store.
		return installer != null && !GOOGLE_PLAY.equals(installer) && !AMAZON_APPSTORE.equals(installer);
	}

	/** "details?id=X" gives "android?p=X"; any other sublink gives "". */
	public static String extractAmazonCode(String sublink) {
		if (sublink.startsWith("details?id=")) {
			// For example, "details?id=x.y" becomes "android?p=x.y".
			return "android?p=" + sublink.substring("details?id=".length());
		}
		return "";
	}

	/** The market link when the installing store handles it, else "". */
	public static String resolveStoreLink(Context context, String sublink) {
		String link = "market://" + sublink;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		// Only the installer's apps are asked; with a null installer, setPackage clears the limit
		// and any app may match.
		intent.setPackage(installer());
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			return link;
		}
		return "";
	}

	/** Opens uri, or fallbackUrl when no app takes uri. */
	public static void openUri(Context context, String uri, String fallbackUrl) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
		} catch (ActivityNotFoundException e) {
			// An ActivityNotFoundException from this second start reaches the caller.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
		}
	}

	/** True when this user may not set a wallpaper. */
	public static boolean isRestrictedDevice() {
		// Uses the application instance, so it must run after MivorioApplication.onCreate.
		return !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
	}
}
