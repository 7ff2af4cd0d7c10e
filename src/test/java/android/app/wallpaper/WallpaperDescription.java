package android.app.wallpaper;

/**
 * Host fix, not app code: Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which
 * the SDK 35 runtime lacks, so WallpaperManager could not load at all. An empty class lets it load.
 */
public final class WallpaperDescription {
}
