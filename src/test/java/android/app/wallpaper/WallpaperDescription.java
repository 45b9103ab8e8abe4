package android.app.wallpaper;

/**
 * Gap of the test host, not of the app: Robolectric 4.18.1's wallpaper shadow names this API 36
 * class, which SDK 35 lacks; WallpaperManager loads once it exists.
 */
public class WallpaperDescription {
}
