/*
 * Checks under Robolectric that ColumnGridLayoutManager turns a requested column count into one
 * that fits the RecyclerView's laid-out width. It also checks that the count stays the same when
 * the view is attached again, and that a view without a width gets its count once it is laid out.
 */
package com.mivorio.dev649829.app746106;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColumnGridLayoutManagerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Screen: mdpi, so the reference width is 360 px and 3 requested columns aim at 120 px each. */
    @Test
    public void laidOutViewGetsTheColumnCountNearestTheReferenceWidth() {
        RecyclerView wide = new RecyclerView(activity);
        RecyclerView narrow = new RecyclerView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(wide, new FrameLayout.LayoutParams(470, 100));
        root.addView(narrow, new FrameLayout.LayoutParams(320, 100));
        activity.setContentView(root);
        // Running the main looper performs layout, so the views have their 470 and 320 px widths
        // before any manager is set.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(470, wide.getWidth());

        ColumnGridLayoutManager wideManager = new ColumnGridLayoutManager(activity, 3);
        wide.setLayoutManager(wideManager);
        // 470 px over 120 px columns is about 3.9, which rounds to 4.
        assertEquals(4, wideManager.getSpanCount());
        // attached again: the computed 4 must not become the base (that gave 5)
        root.removeView(wide);
        root.addView(wide);
        assertEquals(4, wideManager.getSpanCount());

        ColumnGridLayoutManager narrowManager = new ColumnGridLayoutManager(activity, 3);
        narrow.setLayoutManager(narrowManager);
        // 320 / 120 is about 2.7, so the nearest count is 3.
        assertEquals(3, narrowManager.getSpanCount());
    }

    @Test
    public void viewWithoutWidthGetsItsColumnCountOnceLaidOut() {
        RecyclerView recycler = new RecyclerView(activity);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 3);
        recycler.setLayoutManager(manager);
        FrameLayout root = new FrameLayout(activity);
        root.addView(recycler, new FrameLayout.LayoutParams(470, 100));
        activity.setContentView(root);
        // No layout has happened before the looper runs, so the width is 0 and the requested 3
        // stays.
        assertEquals(3, manager.getSpanCount());

        shadowOf(Looper.getMainLooper()).idle();
        // After layout, the 470 px width gives 4, as in the first test.
        assertEquals(4, manager.getSpanCount());
    }
}
