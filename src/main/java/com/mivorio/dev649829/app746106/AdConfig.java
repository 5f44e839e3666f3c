/*
 * Reads the ad configuration id from the app's integer resources.
 */
package com.mivorio.dev649829.app746106;

import android.content.Context;

public class AdConfig {

	public static int getConfigId(Context context) {
		return context.getResources().getInteger(R.integer.ad_config_id);
	}
}
