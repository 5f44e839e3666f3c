package com.mivorio.dev649829.app746106;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Spaces the grid's items: half the spacing on each side, so neighbours are one spacing apart. */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

	private final int halfSpacing;

	public ItemSpacingDecoration(Context context, float spacingDp) {
		// Rounds down twice: 5 dp at density 1.5 gives 7.5, cast to 7 px, halved to 3 px a side.
		halfSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, context.getResources().getDisplayMetrics()) / 2;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Every item gets the same offsets, so the grid's outer edge gets only half a spacing.
		outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
	}
}
