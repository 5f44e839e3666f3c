/*
 * Opens the store page named by the sublink resource, picking the target from the store that
 * StoreCheck reports.
 */
package com.mivorio.dev649829.app746106;

import android.content.Context;
import android.widget.Toast;

public class Market222339 {

	public void runIntent(Context context) {
		String sublink = context.getApplicationContext().getResources().getString(R.string.Market222339_sublink);
		if (StoreCheck.isAmazonStore()) {
			String amazonCode = StoreCheck.extractAmazonCode(sublink);
			// An empty extracted code means the sublink could not be mapped, so only a toast is
			// shown.
			if (amazonCode.length() > 0) {
				StoreCheck.openUri(context,
				"amzn://apps/" + amazonCode,
				"http://www.amazon.com/gp/mas/dl/" + amazonCode);
			} else {
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		} else if (StoreCheck.isAlternateStore()) {
			String result = StoreCheck.resolveStoreLink(context, sublink);
			if ((result != null) && !result.equals("")) {
				StoreCheck.openUri(context, result, result);
			}
		} else {
			String output;
			// The web fallback adds "apps/" for sublinks starting with details?, developer? or
			// dev? (using https only for dev?); any other sublink is placed directly under the
			// store root.
			boolean otherLink = !sublink.startsWith("details?") && !sublink.startsWith("developer?");
			if (otherLink) {
				if (sublink.startsWith("dev?")) {
					output = "https://play.google.com/store/apps/" + sublink;
				} else {
					output = "http://play.google.com/store/" + sublink;
				}
			} else {
				output = "http://play.google.com/store/apps/" + sublink;
			}
			StoreCheck.openUri(context, "market://" + sublink, output);
		}
	}
}
