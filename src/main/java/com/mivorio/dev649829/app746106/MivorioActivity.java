/*
 * Base activity for the app's screens. onCreate applies the detail style to the theme before the
 * superclass creates the window. It then lets the subclass set its content and decides whether the
 * action bar shows Up. Pressing Up resolves a parent class through ParentHelper, starts it with
 * the screens above it cleared, and finishes this screen. When no parent resolves, the default
 * menu handling runs. Subclasses supply the content, the flags and the candidate parent class
 * names.
 */
package com.mivorio.dev649829.app746106;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the detail style, sets the content and shows Up when the
 * parent activity can be reached.
 */
public abstract class MivorioActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (isDetailActivity()) {
			// Forcing the style makes its attributes override the theme's. Applying it before
			// super.onCreate lets the window be built with them.
			getTheme().applyStyle(getDetailOverridesResId(), true);
		}
		super.onCreate(savedInstanceState);
		setContentView();
		ActionBar actionBar = getActionBar();
		if (isToolbarEnabled() && actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			Class<?> parentClass = ParentHelper.findParent(this);
			if (parentClass != null) {
				Intent intent = new Intent(this, parentClass);
				// CLEAR_TOP brings back an existing parent instance and drops the screens above
				// it, instead of stacking a new copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	protected void setToolbarTitle(int titleResId) {
		setTitle(titleResId);
	}

	protected int getDetailOverridesResId() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	protected abstract void setContentView();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean isToolbarEnabled();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isParentReachable();

	protected abstract boolean getHandleCustomWindowColor();

	public abstract String[] getParentClassNamesArray();

	/** Tells whether an activity's parent, named in getParentClassNamesArray, can be started. */
	public static class ParentHelper {

		public boolean isReachable(MivorioActivity activity, String style) {
			return findParent(activity) != null;
		}

		static Class<?> findParent(MivorioActivity activity) {
			for (String className : activity.getParentClassNamesArray()) {
				try {
					Class<?> parentClass = Class.forName(className);
					// A name that resolves to this activity's own class is skipped, and names
					// whose class cannot load are passed over. For example, {this class, a missing
					// class, GalleryX} gives GalleryX.
					if (parentClass != activity.getClass()) {
						return parentClass;
					}
				} catch (ClassNotFoundException e) {
					// Not part of this build
				}
			}
			return null;
		}
	}
}
