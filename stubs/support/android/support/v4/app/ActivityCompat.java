package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's ActivityCompat (v4 23 or later, which no registry here
 * serves). Takes the place of support-v4 r7's own ActivityCompat, which lacks the runtime
 * permission calls. Only the members that the app calls.
 */
public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Calls the API 23 method on every SDK, unlike the library, which reports a result itself
        // below API 23.
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
