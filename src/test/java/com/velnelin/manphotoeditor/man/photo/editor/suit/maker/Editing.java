package com.velnelin.manphotoeditor.man.photo.editor.suit.maker;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.activities.ManStyles;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.crop.CropImage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the editor's tests share. */
final class Editing {

    private Editing() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home screen records the screen width; then the editor opens as the crop screen opens it. */
    static ManStyles openEditor(int width, int height, int color) {
        Robolectric.buildActivity(StartActivity_main.class).setup();
        // The editor's photo comes from this static, so it is set before the editor is built.
        CropImage.b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        CropImage.b.eraseColor(color);
        ManStyles editor = Robolectric.buildActivity(ManStyles.class).setup().get();
        // This runs what setup posted to the main looper, so views are laid out before callers
        // look at them.
        idle();
        return editor;
    }

    /** The interstitial as the splash leaves it, the stand-in's, which never loads; and the gate's state. */
    static void noAdLoaded(boolean timeCompleted, int adCount) {
        // These fields are static and outlive a test, so every caller sets all three.
        Spash_Screen.interstitial = new InterstitialAd(RuntimeEnvironment.getApplication());
        Spash_Screen.timeCompleted = timeCompleted;
        Spash_Screen.adCount = adCount;
    }
}
