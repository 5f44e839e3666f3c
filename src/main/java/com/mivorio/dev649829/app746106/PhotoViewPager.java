/*
 * A ViewPager for the photo viewer that adds only the two standard constructors, one for code and
 * one for XML inflation.
 */
package com.mivorio.dev649829.app746106;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {

	Object e;

	public PhotoViewPager(Context context) {
		super(context);
	}

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
