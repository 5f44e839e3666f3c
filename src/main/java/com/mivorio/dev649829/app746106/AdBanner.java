package com.mivorio.dev649829.app746106;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.mivorio.dev649829.app746106.ads.AdPlacement;

/**
 * Stand-in for the ad banner: no ad network is linked to this build, so the banner's layout stays
 * collapsed.
 */
public class AdBanner {

	public static void setup(Activity activity, LinearLayout adLayout) {
		if (adLayout != null) {
			// Hiding with GONE keeps the empty banner from taking any space in the screen's
			// layout.
			adLayout.setVisibility(View.GONE);
		}
	}

	public static void show(Activity activity, LinearLayout adLayout, AdPlacement placement) {
		// Showing does the same as setup, so the layout stays hidden for every placement.
		setup(activity, adLayout);
	}

	public static void onInterstitialFinished() {
	}
}
