/*
 * Builds one viewer page from its arguments: the asset path, title, caption and whether captions
 * show. The caption flag comes from saved state when there is any, otherwise from the arguments,
 * and it is written back on every state save. The photo comes from BitmapLoader. A cached drawable
 * is set at once; otherwise the view's tag holds the path until LoadCallback sets the drawable
 * when it arrives. showCaptions is the one place that changes caption visibility.
 */
package com.mivorio.dev649829.app746106;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {

	private static final String ARG_PATH = "path";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String STATE_CAPTIONS = "captionsVisible";

	private BitmapLoader bitmapLoader;
	private boolean captionsVisible;
	private TextView titleView;
	private TextView captionView;

	public static PhotoViewerFragment newInstance(String photoPath, String title, String caption, boolean captionsVisible, BitmapLoader bitmapLoader) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PATH, photoPath);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		// The first flag is stored under the saved-state key, so onCreate reads the same key from
		// whichever bundle it gets.
		args.putBoolean(STATE_CAPTIONS, captionsVisible);
		fragment.setArguments(args);
		fragment.bitmapLoader = bitmapLoader;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle state = (savedInstanceState != null) ? savedInstanceState : getArguments();
		// Defaults to true when neither bundle holds the flag.
		captionsVisible = state.getBoolean(STATE_CAPTIONS, true);
		if (bitmapLoader == null) {
			// Recreated by the fragment manager, which does not hand the loader on.
			bitmapLoader = BitmapLoader.getInstance(getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.photo_viewer, container, false);
		String photoPath = getArguments().getString(ARG_PATH);
		ImageView photoView = view.findViewById(R.id.photo);
		// The tag records which path this view now expects; LoadCallback sets a late drawable only
		// while the tag still matches.
		photoView.setTag(photoPath);
		BitmapDrawable drawable = bitmapLoader.load(photoPath, new LoadCallback(photoView, photoPath));
		if (drawable != null) {
			photoView.setImageDrawable(drawable);
			// A cache hit needs no further load, so the tag is cleared here, just as LoadCallback
			// does after a late load.
			photoView.setTag(null);
		}
		// The activity builds the long-press menu for the photo.
		registerForContextMenu(photoView);
		titleView = view.findViewById(R.id.title);
		titleView.setText(getArguments().getString(ARG_TITLE));
		captionView = view.findViewById(R.id.caption);
		captionView.setText(getArguments().getString(ARG_CAPTION));
		// Applies the restored flag now that the text views exist; false keeps the page from
		// taking focus during creation.
		showCaptions(captionsVisible, false);
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_CAPTIONS, captionsVisible);
	}

	/** Shows or hides the title and caption; before the view exists, its creation applies it. */
	public void showCaptions(boolean visible, boolean hasFocus) {
		captionsVisible = visible;
		if (titleView != null) {
			titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
			captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
			if (hasFocus) {
				getView().requestFocus();
			}
		}
	}
}
