/*
 * Checks which store link Market222339.runIntent opens. Each test sets the installer package that
 * the package manager reports, registers which VIEW intents resolve to an activity, and then reads
 * back the intent the activity started. Every test launches Gallery128499 fresh and empties its
 * record of started intents. One case passes a wrapped Context whose sublink string differs.
 */
package com.mivorio.dev649829.app746106;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreLinkTest {

    private static final String PACKAGE = "com.mivorio.dev649829.app746106";

    private Activity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(Gallery128499.class).setup().get();
        // Empties the started-intent queue so that openedUri and the null checks see only intents
        // the test itself causes.
        shadowOf(activity).clearNextStartedActivities();
    }

    @Test
    public void opensTheAppsPageOnGooglePlay() {
        activity.getPackageManager().setInstallerPackageName(PACKAGE, "com.android.vending");
        new Market222339().runIntent(activity);
        assertEquals("market://details?id=" + PACKAGE, openedUri());
    }

    @Test
    public void amazonAndFallbackBranches() {
        // From here on, starting an intent that no registered activity resolves makes
        // startActivity throw ActivityNotFoundException. Each branch therefore depends on what
        // appFor has made resolvable.
        shadowOf(activity.getApplication()).checkActivities(true);
        appFor("http://play.google.com/store/apps/details?id=" + PACKAGE);
        appFor("http://www.amazon.com/gp/mas/dl/android?p=" + PACKAGE);

        // Sideloaded, no app takes market://: the Google Play web page.
        new Market222339().runIntent(activity);
        assertEquals("http://play.google.com/store/apps/details?id=" + PACKAGE, openedUri());

        // From Amazon without its store app: the Amazon web page; with it: amzn://.
        activity.getPackageManager().setInstallerPackageName(PACKAGE, "com.amazon.venezia");
        new Market222339().runIntent(activity);
        assertEquals("http://www.amazon.com/gp/mas/dl/android?p=" + PACKAGE, openedUri());
        appFor("amzn://apps/android?p=" + PACKAGE);
        new Market222339().runIntent(activity);
        assertEquals("amzn://apps/android?p=" + PACKAGE, openedUri());

        // A sublink that gives no Amazon code: nothing opens, a toast says so.
        new Market222339().runIntent(withSublink("developer?id=Mivorio"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());

        // From another store: its own market:// link when that store takes it, else nothing.
        activity.getPackageManager().setInstallerPackageName(PACKAGE, "com.example.store");
        new Market222339().runIntent(activity);
        // The web pages registered above still resolve, yet nothing opens: for an unknown
        // installer the test expects no web fallback.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Intent storeLink = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(storeLink.setPackage("com.example.store"), app());
        appFor("market://details?id=" + PACKAGE);
        new Market222339().runIntent(activity);
        assertEquals("market://details?id=" + PACKAGE, openedUri());
    }

    private String openedUri() {
        // If nothing was started this is null, and the next line throws, failing the test.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private void appFor(String uri) {
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), app());
    }

    /**
     * A minimal match result. The viewer package and class name are the same for every
     * registration.
     */
    private static ResolveInfo app() {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.viewer";
        app.activityInfo.name = "com.example.viewer.View";
        return app;
    }

    /** The activity as a build whose Market222339_sublink is another link. */
    private Context withSublink(String sublink) {
        Resources base = activity.getResources();
        // Only getString(int) is overridden. The sublink id gives the test's value, and every
        // other id goes to the activity's real resources.
        Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.Market222339_sublink ? sublink : super.getString(id);
            }
        };
        // getApplicationContext returns the wrapper itself. Code that moves to the application
        // context therefore still reads the swapped resources.
        return new ContextWrapper(activity) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }
}
