package com.mivorio.dev649829.app746106;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded photo into its view, unless the view's tag shows that it now expects another one.
 */
public class LoadCallback {

	private final ImageView imageView;
	private final String assetPath;

	public LoadCallback(ImageView imageView, String assetPath) {
		this.imageView = imageView;
		this.assetPath = assetPath;
	}

	public void onLoaded(BitmapDrawable drawable) {
		if (assetPath.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
			// Clearing the tag marks the view filled, so a further late load of the same path is
			// ignored.
			imageView.setTag(null);
		}
	}
}
