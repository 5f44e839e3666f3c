/*
 * Robolectric tests of the gallery grid and photo loading. The grid shows five thumbnails, with a
 * column count fitted to a 320 px screen. Each thumbnail loads as ARGB_8888 with its tag cleared,
 * and tapping one opens the viewer at its index. A load that finishes after its view was
 * reassigned leaves that view alone.
 */
package com.mivorio.dev649829.app746106;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void gridShowsEveryPhotoAndTapOpensViewer() throws Exception {
        Gallery128499 activity = Robolectric.buildActivity(Gallery128499.class).setup().get();
        assertEquals("Gallery", activity.getTitle().toString());
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // 320 px wide screen: thumbnails of 106 px leave a remainder, so 4 columns of 80 px.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        // Each child is one thumbnail, so all five photos are laid out at once.
        assertEquals(5, recycler.getChildCount());
        for (int i = 0; i < recycler.getChildCount(); i++) {
            ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            Bitmap bitmap = waitForBitmap(thumbnail);
            assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
            assertEquals(80, thumbnail.getLayoutParams().width);
            // LoadCallback clears the tag once it sets the drawable, so a null tag shows the
            // callback path finished.
            assertNull(thumbnail.getTag());
        }

        recycler.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery128499_Content.class.getName(), started.getComponent().getClassName());
        // The viewer gets the tapped child's position in index_position; -1 would mean the extra
        // is missing.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void lateLoadIsIgnoredForRecycledView() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageView view = new ImageView(context);
        String first = "Gallery128499/gallery_746106_649829_128499/photo_01.jpg";
        view.setTag("Gallery128499/gallery_746106_649829_128499/photo_02.jpg");
        // The first load misses the cache, so it returns null and starts an asynchronous load
        // whose callback targets view.
        assertNull(BitmapLoader.getInstance(context).load(first, new LoadCallback(view, first)));
        // Polls until a load of the same path returns the cached drawable, which shows the first
        // request has finished and run its callback.
        for (int i = 0; i < 100 && BitmapLoader.getInstance(context).load(first, new LoadCallback(new ImageView(context), first)) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The view's tag names photo_02, so the photo_01 callback set no drawable and left the tag
        // untouched.
        assertNull(view.getDrawable());
        assertEquals("Gallery128499/gallery_746106_649829_128499/photo_02.jpg", view.getTag());
    }

    private static Bitmap waitForBitmap(ImageView view) throws InterruptedException {
        // Waits up to 100 rounds of 50 ms, about five seconds, running queued main-thread work
        // each round, because load callbacks arrive there.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
