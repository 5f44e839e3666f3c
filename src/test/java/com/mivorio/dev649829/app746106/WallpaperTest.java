/*
 * Tests setting a photo as wallpaper from the grid Gallery128499 and from the detail screen
 * Gallery128499_Content. It covers the storage permission flow, the export of the photo into a
 * folder under Pictures, and the chooser that offers the exported file's MediaStore row. It also
 * covers the direct set and the system picker used when no chooser target resolves, and the
 * removal of wallpaper entries where setting one is not allowed. MediaStore answers from
 * MediaStoreStandIn's in-memory rows, and each export is compared with the photo's bytes in the
 * source assets.
 */
package com.mivorio.dev649829.app746106;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics decode real pixels, which the sameAs comparison against the asset bitmap needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    /**
     * Read from the source tree, relative to the directory the tests run in. Photos number from
     * 01, so adapter position p is photo_(p+1): child 1 is photo_02.jpg and index 2 is
     * photo_03.jpg.
     */
    private static final String ASSETS = "src/main/assets/Gallery128499/gallery_746106_649829_128499/";
    private static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder the export is expected to write into, under the external public Pictures
     * directory.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Mega Pokemon Wallpaper");

    @Before
    public void setUp() {
        // Registered before each test under MediaStore's authority. The export's insert and the
        // lookup in assertWallpaperOffered both reach MediaStoreStandIn's rows.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Test
    public void gridSetsWallpaperOncePermissionIsGranted() throws Exception {
        shadowOf(app).denyPermissions(WRITE);
        Gallery128499 grid = Robolectric.buildActivity(Gallery128499.class).setup().get();
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // Group 1 holds the wallpaper entry in the long-press menu of the second photo.
        MenuItem item = contextItem(recycler.getChildAt(1), 1);
        assertEquals(1, item.getItemId());
        grid.onContextItemSelected(item);
        // With the permission denied, choosing the entry only requests it, with request code 2,
        // and writes nothing yet.
        assertArrayEquals(WRITE, shadowOf(grid).getLastRequestedPermission().requestedPermissions);
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
        assertFalse(new File(folder, "wallpaper.jpg").exists());

        shadowOf(app).grantPermissions(WRITE);
        // Delivering the grant for code 2 carries out the pending set, so the file is written
        // without choosing the entry again.
        grid.onRequestPermissionsResult(2, WRITE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertWallpaperOffered(grid, "wallpaper.jpg", "photo_02.jpg");
        // A second export finds wallpaper.jpg already taken and is expected to be written as
        // wallpaper1.jpg.
        grid.onContextItemSelected(item);
        assertWallpaperOffered(grid, "wallpaper1.jpg", "photo_02.jpg");
    }

    @Test
    public void viewerSetsWallpaperFromMenuAndContextMenu() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        Intent open = new Intent(app, Gallery128499_Content.class).putExtra("index_position", 2);
        Gallery128499_Content viewer = Robolectric.buildActivity(Gallery128499_Content.class, open).setup().get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        assertWallpaperOffered(viewer, "wallpaper.jpg", "photo_03.jpg");
        // The same action through the long-press menu on the photo writes the next free name.
        viewer.onContextItemSelected(contextItem(viewer.findViewById(R.id.photo), 1));
        assertWallpaperOffered(viewer, "wallpaper1.jpg", "photo_03.jpg");
    }

    @Test
    public void rationaleSendsRequestAndDenialSetsNothing() {
        shadowOf(app).denyPermissions(WRITE);
        // With the rationale flag set, choosing the entry shows a dialog and requests nothing
        // until the positive button is clicked.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE[0], true);
        Gallery128499_Content viewer = Robolectric.buildActivity(Gallery128499_Content.class).setup().get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(viewer).getLastRequestedPermission());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any work the click queued run before the request is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(WRITE, shadowOf(viewer).getLastRequestedPermission().requestedPermissions);
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        // Emptied so that the null check below sees only what the denial itself starts.
        shadowOf(viewer).clearNextStartedActivities();
        viewer.onRequestPermissionsResult(2, WRITE, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(new File(folder, "wallpaper.jpg").exists());
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void withoutChooserAppTheWallpaperIsSetDirectlyOrByTheSystemPicker() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // Activity checks make startActivity throw for intents that nothing resolves. With no
        // chooser target registered, the set has to take another route.
        shadowOf(app).checkActivities(true);
        Gallery128499 grid = Robolectric.buildActivity(Gallery128499.class).setup().get();
        // A change broadcast before the app has set anything must show no toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("another app's change stays silent", ShadowToast.getLatestToast());

        MenuItem item = contextItem(((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(3), 1);
        grid.onContextItemSelected(item);
        WallpaperManager manager = WallpaperManager.getInstance(app);
        // The system wallpaper is compared pixel for pixel with photo_04.jpg decoded from the
        // assets.
        assertTrue(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM)
                .sameAs(BitmapFactory.decodeFile(ASSETS + "photo_04.jpg")));
        // No toast appears at set time; the success toast waits for the change broadcast that
        // follows.
        assertNull(ShadowToast.getLatestToast());
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        // Once an activity with an ACTION_SET_WALLPAPER filter in the default category exists, the
        // same selection starts an ACTION_SET_WALLPAPER intent.
        ComponentName picker = new ComponentName("com.android.wallpaper", "com.android.wallpaper.Picker");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter setWallpaper = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        setWallpaper.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, setWallpaper);
        grid.onContextItemSelected(item);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(grid).getNextStartedActivity().getAction());
    }

    @Test
    public void wallpaperEntriesAreLeftOutWhereTheUserMayNotSetOne() {
        // With setting a wallpaper forbidden, neither the grid's nor the viewer's menus may offer
        // a group-1 context entry or the set_as_wallpaper option.
        shadowOf(WallpaperManager.getInstance(app)).setIsSetWallpaperAllowed(false);
        Gallery128499 grid = Robolectric.buildActivity(Gallery128499.class).setup().get();
        assertNull(contextItem(((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(0), 1));
        Gallery128499_Content viewer = Robolectric.buildActivity(Gallery128499_Content.class).setup().get();
        assertNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        assertNull(contextItem(viewer.findViewById(R.id.photo), 1));
    }

    /** Long-presses the view and returns the first context menu item in the group, or null. */
    private MenuItem contextItem(View view, int group) {
        // ContextMenuBuilder collects what the view's context-menu callbacks add. The scan below
        // returns the first item of the group in menu order.
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    /** The file holds the photo's bytes and the chooser offers the file's MediaStore row. */
    private void assertWallpaperOffered(Activity activity, String name, String photo) throws Exception {
        File file = new File(folder, name);
        // A byte comparison: the export must be an exact copy of the asset, not a re-encoded
        // image.
        assertArrayEquals(Files.readAllBytes(Paths.get(ASSETS + photo)), Files.readAllBytes(file.toPath()));
        // The chooser carries the ACTION_ATTACH_DATA intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The selection text "_data=? " is the form MediaStoreStandIn answers, matching its first
        // argument against the stored paths.
        try (Cursor row = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=? ",
                new String[] {file.getAbsolutePath()}, null)) {
            assertTrue(row.moveToFirst());
            // MediaStoreStandIn numbers rows by insertion order from 1. If each export inserts one
            // row, wallpaper.jpg expects a URI ending in /1 and wallpaper1.jpg one ending in /2.
            assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getString(0)), attach.getData());
        }
    }
}
