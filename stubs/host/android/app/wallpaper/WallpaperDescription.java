package android.app.wallpaper;

/**
 * Host stand-in for Robolectric: its wallpaper shadow loads this class, which the SDK 35 jar
 * lacks. Test classpath only.
 */
public class WallpaperDescription {
}
