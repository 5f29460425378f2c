package android.app.wallpaper;

/**
 * Stand-in for the Android 16 class that Robolectric 4.18.1's ShadowWallpaperManager names in a
 * method signature; SDK 35's android-all lacks it, so WallpaperManager could not load in tests.
 * Nothing uses it.
 */
public final class WallpaperDescription {
}
