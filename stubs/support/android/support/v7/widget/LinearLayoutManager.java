package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's v7 LinearLayoutManager (see RecyclerView): one item a row.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
