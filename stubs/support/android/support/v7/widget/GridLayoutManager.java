package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's v7 GridLayoutManager (see RecyclerView): rows of the span
 * count. The constructor goes through setSpanCount, so subclasses see the first count too.
 */
public class GridLayoutManager extends LinearLayoutManager {

    private int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        setSpanCount(spanCount);
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        // Accepts a count below 1, unlike the library, which throws; RecyclerView.spans() then
        // uses 1.
        this.spanCount = spanCount;
        requestLayout();
    }

    @Override
    int getColumnCount() {
        return spanCount;
    }
}
