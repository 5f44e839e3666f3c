/*
 * The support library's RecyclerView creates and binds holders lazily during layout, only for
 * visible items, and reuses them while scrolling. Unlike that class, this stub binds a holder for
 * every item as soon as the adapter is set and never scrolls or recycles, so getChildAt(i) is the
 * item at position i.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's v7 RecyclerView (no registry here serves it): a plain
 * ViewGroup that creates and binds one holder per item and lays them out in rows of the layout
 * manager's span count, with the item decorations' offsets. Only the members that the app calls.
 */
public class RecyclerView extends ViewGroup {

    public static final int NO_POSITION = -1;

    private LayoutManager layoutManager;
    private final List<ItemDecoration> itemDecorations = new ArrayList<>();
    private final Recycler recycler = new Recycler();
    private final State state = new State();
    private final Rect offsets = new Rect();

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Every item is bound at once here, so a fixed size changes nothing. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layoutManager != null && isAttachedToWindow()) {
            layoutManager.onDetachedFromWindow(this, recycler);
        }
        layoutManager = layout;
        layout.recyclerView = this;
        if (isAttachedToWindow()) {
            layout.onAttachedToWindow(this);
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        itemDecorations.add(decoration);
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // viewType is always 0 in this stub, whereas the library passes the adapter's
            // getItemViewType for the position.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (layoutManager != null) {
            layoutManager.onAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (layoutManager != null) {
            layoutManager.onDetachedFromWindow(this, recycler);
        }
    }

    private int spans() {
        return layoutManager == null ? 1 : Math.max(1, layoutManager.getColumnCount());
    }

    private void itemOffsets(View child) {
        Rect total = new Rect();
        for (ItemDecoration decoration : itemDecorations) {
            offsets.setEmpty();
            decoration.getItemOffsets(offsets, child, this, state);
            total.left += offsets.left;
            total.top += offsets.top;
            total.right += offsets.right;
            total.bottom += offsets.bottom;
        }
        offsets.set(total);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int columnWidth = width / spans();
        int height = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemOffsets(child);
            int childWidth = Math.max(0, columnWidth - offsets.left - offsets.right);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + offsets.top + offsets.bottom);
            if (i % spans() == spans() - 1 || i == getChildCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int columnWidth = getWidth() / spans();
        int rowTop = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemOffsets(child);
            int childLeft = (i % spans()) * columnWidth + offsets.left;
            int childTop = rowTop + offsets.top;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + offsets.top + offsets.bottom);
            if (i % spans() == spans() - 1) {
                rowTop += rowHeight;
                rowHeight = 0;
            }
        }
    }

    /** Makes the views of the items and binds them to their positions. */
    public abstract static class Adapter {

        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);
    }

    /** Holds one item's view and its position in the adapter. */
    public abstract static class ViewHolder {

        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    /** Places the items; the base lays them out one a row. */
    public abstract static class LayoutManager {

        RecyclerView recyclerView;

        int getColumnCount() {
            return 1;
        }

        void requestLayout() {
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }

        public void onAttachedToWindow(RecyclerView view) {
        }

        public void onDetachedFromWindow(RecyclerView view, Recycler recycler) {
        }
    }

    /** Adds space around each item. */
    public abstract static class ItemDecoration {

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    /** Every view is kept, so there is nothing to recycle. */
    public static final class Recycler {
    }

    /** Layout state handed to the decorations. */
    public static class State {
    }
}
