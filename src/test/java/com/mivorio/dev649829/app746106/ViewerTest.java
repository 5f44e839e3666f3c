/*
 * Drives the detail screen Gallery128499_Content under Robolectric. The screen is launched at a
 * given page through the index_position extra, and pages are read back as the fragments the pager
 * adapter has cached. One test walks through swiping, the captions toggle, the context and options
 * menus, the theme and up navigation. The other checks that the captions toggle outlives a
 * recreation of the activity.
 */
package com.mivorio.dev649829.app746106;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /**
     * setup() runs the activity through create, start, resume and becoming visible, so the pager
     * and its first pages exist when this returns.
     */
    private static ActivityController<Gallery128499_Content> launch(int index) {
        Intent intent = new Intent().putExtra("index_position", index);
        return Robolectric.buildActivity(Gallery128499_Content.class, intent).setup();
    }

    private static View page(Gallery128499_Content activity, int index) {
        // A page the adapter has not yet created has no entry here, so the lookup fails for it.
        Fragment fragment = activity.pagerAdapter.fragmentCache.get(index).get();
        return fragment.getView();
    }

    private static void assertCaptions(int visibility, View page) {
        assertEquals(visibility, page.findViewById(R.id.title).getVisibility());
        assertEquals(visibility, page.findViewById(R.id.caption).getVisibility());
    }

    @Test
    public void viewerSwipesTogglesCaptionsAndGoesUp() throws Exception {
        Gallery128499_Content activity = launch(2).get();
        assertEquals(2, activity.pager.getCurrentItem());
        View current = page(activity, 2);
        assertEquals("Blue", ((TextView) current.findViewById(R.id.title)).getText().toString());
        assertEquals("A blue placeholder photo", ((TextView) current.findViewById(R.id.caption)).getText().toString());
        ImageView photo = current.findViewById(R.id.photo);
        // The photo loads off the main thread. This polls up to 100 times, 50 ms apart (about 5 s
        // at most), idling the main looper each time so the posted result can run, and stops as
        // soon as a drawable is set.
        for (int i = 0; i < 100 && photo.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(photo.getDrawable());
        // Long-press on the photo: the activity's context menu, wallpaper (group 1) and share (group 3).
        ContextMenuBuilder contextMenu = new ContextMenuBuilder(activity);
        photo.createContextMenu(contextMenu);
        assertEquals(1, contextMenu.getItem(0).getGroupId());
        assertEquals(3, contextMenu.getItem(1).getGroupId());

        // Jumps without the smooth scroll. Idling the main looper then runs the work queued on the
        // main thread, so page 3 is in the cache before it is read.
        activity.pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Orange", ((TextView) page(activity, 3).findViewById(R.id.title)).getText().toString());

        Menu menu = shadowOf(activity).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.share));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.captions));
        assertCaptions(View.GONE, page(activity, 3));
        // The toggle also reaches page 2, which is no longer the current page, not only the page
        // on screen.
        assertCaptions(View.GONE, page(activity, 2));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.captions));
        assertCaptions(View.VISIBLE, page(activity, 3));
        assertCaptions(View.VISIBLE, page(activity, 2));

        // The detail screen uses the pinned style, with its black background.
        TypedValue background = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        // 0xFF000000 is opaque black in ARGB.
        assertEquals(0xFF000000, background.data);
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The home item starts Gallery128499 and finishes this activity.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(Gallery128499.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void captionStateSurvivesRecreation() {
        ActivityController<Gallery128499_Content> controller = launch(1);
        assertTrue(shadowOf(controller.get()).clickMenuItem(R.id.captions));
        // recreate destroys this instance and builds a new one, so the hidden captions and the
        // page index must come through the saved state.
        controller.recreate();
        Gallery128499_Content activity = controller.get();
        assertEquals(1, activity.pager.getCurrentItem());
        assertCaptions(View.GONE, page(activity, 1));
        // Page 3 is built after the recreation, so this checks that newly created pages also pick
        // up the restored caption state.
        activity.pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertCaptions(View.GONE, page(activity, 3));
    }
}
