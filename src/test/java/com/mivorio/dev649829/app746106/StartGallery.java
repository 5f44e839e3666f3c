/*
 * Registers a provider for MediaStore and launches the gallery with a launcher intent. It polls
 * until every visible thumbnail has a drawable, then draws the decor view into a bitmap, writes it
 * as PNG and prints the title, the thumbnail count and the column count.
 */
package com.mivorio.dev649829.app746106;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would (its launcher activity), lets the photos load, prints what the
 * screen shows and saves a screenshot to target/screenshot.png.
 * Run: mvn test -Dtest=StartGallery
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGallery {

    @Test
    public void start() throws Exception {
        // Registers MediaStoreStandIn under the MediaStore authority, so queries to that authority
        // during start are answered inside the test.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Gallery128499 activity = Robolectric.buildActivity(Gallery128499.class, launch).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Waits up to 100 polls of 50 ms; the screenshot is taken even if some thumbnails never
        // load.
        for (int i = 0; i < 100 && !loaded(recycler); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        // Native graphics mode draws real pixels, into a bitmap sized to the decor view's laid-out
        // width and height.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(shot));
        // The path is relative to the working directory; the target folder must exist, or opening
        // the stream fails.
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Thumbnails: " + recycler.getChildCount() + " in "
                + ((android.support.v7.widget.GridLayoutManager) recycler.getLayoutManager()).getSpanCount() + " columns");
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static boolean loaded(RecyclerView recycler) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // A thumbnail without a drawable means its load is still pending.
            if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }
}
