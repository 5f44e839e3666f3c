/*
 * End-to-end tests of sharing photo_02 and of the asset content provider that serves it. Sharing
 * is started from the grid's long-press menu, the viewer's Share item and the viewer page's
 * long-press menu. Each one must start a chooser that wraps an image/jpeg ACTION_SEND, with the
 * provider URI of the photo as its stream. The provider must serve the asset's exact bytes and a
 * row with its name, size and type. For a missing path it must fail opens with a fixed message,
 * while its query still answers without a size.
 */
package com.mivorio.dev649829.app746106;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static final String PHOTO_2 = "Gallery128499/gallery_746106_649829_128499/photo_02.jpg";
    /**
     * A content URI is this authority followed by the asset path, so URI_2 points at photo_02 in
     * the assets.
     */
    private static final String PROVIDER = "content://com.mivorio.dev649829.app746106.provider.FileAssetProvider/";
    private static final Uri URI_2 = Uri.parse(PROVIDER + PHOTO_2);

    @Test
    public void sharesPhoto2FromGridAndViewerAndServesItsBytes() throws Exception {
        Gallery128499 grid = Robolectric.buildActivity(Gallery128499.class).setup().get();
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // Grid child 1 is the second photo, photo_02.
        longPressAndPickShare(recycler.getChildAt(1));
        assertChoosesPhoto2(grid);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), Gallery128499_Content.class)
                .putExtra("index_position", 1);
        Gallery128499_Content viewer = Robolectric.buildActivity(Gallery128499_Content.class, open).setup().get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        assertChoosesPhoto2(viewer);
        ViewGroup pager = viewer.findViewById(R.id.pager);
        // The pager also keeps neighbouring pages as children, so the page for photo_02 is found
        // by its title, Green, and not by index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ("Green".contentEquals(((TextView) pager.getChildAt(i).findViewById(R.id.title)).getText())) {
                longPressAndPickShare(pager.getChildAt(i).findViewById(R.id.photo));
            }
        }
        assertChoosesPhoto2(viewer);

        // The expected bytes are read directly from the source assets folder, relative to the
        // directory the test runs in.
        byte[] expected = Files.readAllBytes(Paths.get("src/main/assets", PHOTO_2));
        ContentResolver resolver = viewer.getContentResolver();
        try (InputStream in = resolver.openInputStream(URI_2)) {
            assertArrayEquals(expected, in.readAllBytes());
        }
        try (Cursor cursor = resolver.query(URI_2, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_02.jpg", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)));
            // SIZE must equal the file length, which ties the query row to the same asset that
            // openInputStream served.
            assertEquals(expected.length, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
        }
    }

    @Test
    public void unknownPathGivesErrorMessageAndQueryWithoutSize() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri missing = Uri.parse(PROVIDER + "Gallery128499/none.jpg");
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail("opened a missing asset");
        } catch (FileNotFoundException e) {
            // A missing asset fails with FileNotFoundException, whose message carries the full
            // URI.
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
        try {
            resolver.openTypedAssetFileDescriptor(missing, "image/*", null);
            fail("opened a missing asset");
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
        try (AssetFileDescriptor fd = resolver.openTypedAssetFileDescriptor(URI_2, "image/*", null)) {
            // A typed open of an existing asset reports the file's full length.
            assertEquals(Files.size(Paths.get("src/main/assets", PHOTO_2)), fd.getLength());
        }
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // For a missing file the row has no SIZE column, so getColumnIndex returns -1, while
            // the name and type are still derived from the path.
            assertEquals(-1, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
            assertEquals("none.jpg", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
        }
    }

    /** Long-presses the view, as a user would, and taps "Share" in the context menu that opens. */
    private static void longPressAndPickShare(View view) {
        assertTrue(view.performLongClick());
        // Idling lets the long press build and show the context-menu dialog before the test reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Clicks every entry whose group id is 3; the loop does not stop at the first match.
            if (((MenuItem) list.getAdapter().getItem(i)).getGroupId() == 3) {
                shadowOf(list).performItemClick(i);
            }
        }
        // Runs the work that the item click posted, so the chooser has started before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertChoosesPhoto2(Activity activity) {
        // getNextStartedActivity takes the next started intent and removes it, so consecutive
        // checks see successive starts.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(URI_2, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
