package com.mivorio.dev649829.app746106;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads photos from the assets through Glide and keeps them in a memory cache.
 */
public class BitmapLoader {

	private static BitmapLoader instance;

	private final Context context;
	/**
	 * The cache is sized in bytes, matching sizeOf: an eighth of the heap limit, e.g. 32 MB of a
	 * 256 MB heap.
	 */
	private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, BitmapDrawable value) {
			return value.getBitmap().getByteCount();
		}
	};

	private BitmapLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized BitmapLoader getInstance(Context context) {
		// A different application context gets a new loader, which also starts with an empty
		// cache.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new BitmapLoader(context);
		}
		return instance;
	}

	/**
	 * Returns the cached drawable at once, or null after starting a load that hands the drawable
	 * to the callback on the main thread.
	 */
	public BitmapDrawable load(final String assetPath, final LoadCallback callback) {
		BitmapDrawable drawable = cache.get(assetPath);
		if (drawable == null) {
			// Each miss starts its own load, so two calls for one path before the first finishes
			// load it twice.
			Glide.with(context).load(Uri.parse("file:///android_asset/" + assetPath)).asBitmap().into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
					BitmapDrawable loaded = new BitmapDrawable(context.getResources(), bitmap);
					// The cache is filled before the callback, so a load called from the callback
					// finds the drawable.
					cache.put(assetPath, loaded);
					callback.onLoaded(loaded);
				}
			});
		}
		return drawable;
	}
}
