/*
 * Grid layout manager that widens its span count to fit the RecyclerView's measured width, so
 * columns stay close to a reference width. A count passed to setSpanCount is kept as the base, and
 * computeSpanCount derives the count that is actually applied. When the manager is attached, it
 * keeps a weak reference to the RecyclerView and applies the computed count straight away. If the
 * view has no width yet, a one-shot global layout listener repeats the computation after layout.
 * Detaching clears the reference, so the computation then falls back to the base count.
 */
package com.mivorio.dev649829.app746106;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * Base span count from the last external setSpanCount call; every computed count starts from
     * this value.
     */
    protected int requestedSpanCount;
    /**
     * Empty when detached, which makes computeSpanCount return the base count unchanged.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Returns the base count unless the view is attached, laid out and
     * ScreenUtils.useAdaptiveColumns allows adapting; it never returns fewer spans than the base.
     */
    protected final int computeSpanCount(int requestedSpanCount) {
        int result = requestedSpanCount;

        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView != null) {
            if (recyclerView.getWidth() == 0) {
                // not laid out yet; recompute once the view has a width
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountLayoutListener(recyclerView));
            } else {
                Context context = recyclerView.getContext();
                if (ScreenUtils.useAdaptiveColumns(context)) {
                    int recyclerWidth = recyclerView.getWidth();
                    // Target column width: for example, a reference width of 600 with a base of 2
                    // gives 300.
                    int idealColumnWidth = ScreenUtils.getReferenceWidth(context) / requestedSpanCount;
                    int min = requestedSpanCount;
                    int minDiff = Integer.MAX_VALUE;
                    int prevDiff = Integer.MAX_VALUE;
                    int span = 0;
                    // Tries the base count plus 0 to 8 spans and stops once the column width
                    // drifts away again; with width 1000 and ideal 300, 2 spans gives a difference
                    // of 200, 3 gives 33 and 4 gives 50, so it stops and returns 3.
                    while (span < 9) {
                        int diff = Math.abs((recyclerWidth / (requestedSpanCount + span)) - idealColumnWidth);
                        if (diff < minDiff) {
                            min = requestedSpanCount + span;
                            minDiff = diff;
                        } else if (diff > prevDiff) {
                            // closer to ideal the first time, but now further... bail
                            break;
                        }
                        prevDiff = diff;
                        ++span;
                    }
                    result = min;
                }
            }
        }
        return result;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerViewRef = new WeakReference<>(view);
        // Going through super applies the computed count without overwriting the base.
        super.setSpanCount(computeSpanCount(requestedSpanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<>(null);
    }

    /**
     * A span count set from outside becomes the base for the next computation; computed counts
     * are applied through super and leave the base alone.
     */
    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        requestedSpanCount = spanCount;
    }

    protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public SpanCountLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // Removes itself first, so the recomputation runs only for the first layout after
            // registration.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                //noinspection deprecation
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // Uses the outer class's super to apply the computed count while keeping
            // requestedSpanCount as the base.
            ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(requestedSpanCount));
        }
    }
}
