/*
 * Tests the editor's effects panel on a 200x300 photo filled with one colour, rendered with native
 * graphics. Pressing Effects shows a "Loading" HUD, fills fourteen previews, and hides the HUD
 * again. Tapping a preview applies that tone to the photo. Apply keeps the tone, while Don't apply
 * and Back return to the last applied tone, and the selection mark follows. The last test calls
 * ColorEffects.coloreffects directly for each tone index and checks the colours it gives, that it
 * returns a copy, and that the source bitmap is left as it was.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker;

import static com.velnelin.manphotoeditor.man.photo.editor.suit.maker.Editing.idle;
import static com.velnelin.manphotoeditor.man.photo.editor.suit.maker.Editing.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.KprogressHUD.BackgroundLayout;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.activities.ManStyles;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.crop.CropImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {

    /**
     * Every pixel has the same known channels, so the expected colours can be worked out by hand:
     * for example, tone 4 turns (200, 100, 80) into (200, 100, 50).
     */
    private static final int PHOTO = Color.rgb(200, 100, 80);
    private ManStyles editor;
    private RecyclerView previews;

    @Before
    public void startEditor() {
        editor = openEditor(200, 300, PHOTO);
        previews = editor.findViewById(R.id.effect_color_recycler);
    }

    private View view(int id) {
        return editor.findViewById(id);
    }

    /** Presses Effects and waits for the fourteen previews. */
    private void openEffects() throws InterruptedException {
        view(R.id.effets_clk).performClick();
        idle();
        // Polls for up to 10000 ms in 20 ms steps, idling the main looper after each sleep so that
        // work posted back to it can run. It stops early once the adapter reports 14 items. A
        // timeout does not fail here; the assertions that follow do.
        for (int waited = 0; previews.getAdapter().getItemCount() < 14 && waited < 10000; waited += 20) {
            Thread.sleep(20);
            idle();
        }
        // A further sleep and idle let work posted after the last preview run before anything is
        // asserted, including the HUD's dismissal checked in the first test.
        Thread.sleep(100);
        idle();
    }

    private void tapPreview(int position) {
        // findViewHolderForAdapterPosition returns null for items that are not laid out, so the
        // list is scrolled to the position first.
        previews.scrollToPosition(position);
        idle();
        previews.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_recycle).performClick();
        idle();
    }

    private int photoPixel() {
        // The photo is a single colour, so any pixel stands for the whole image; (10, 10) lies
        // inside 200x300.
        return ((BitmapDrawable) ((ImageView) view(R.id.hair_style_man)).getDrawable()).getBitmap().getPixel(10, 10);
    }

    private int markedPreview() {
        // Scans attached children alone, so a marked item that has scrolled off screen gives -1;
        // this is why the check at the end scrolls to 4 first.
        for (int i = 0; i < previews.getChildCount(); i++) {
            View item = previews.getChildAt(i);
            if (item.findViewById(R.id.selection).getVisibility() == View.VISIBLE) {
                return previews.getChildAdapterPosition(item);
            }
        }
        return -1;
    }

    @Test
    public void effectsOpenBehindTheProgressHudWithFourteenPreviewsOfTheCapture() throws Exception {
        openEffects();
        Dialog hud = ShadowDialog.getLatestDialog();
        assertEquals("Loading", ((TextView) hud.findViewById(R.id.label)).getText().toString());
        assertTrue(hud.findViewById(R.id.background) instanceof BackgroundLayout);
        // Checks the HUD's window dim and, below, that it was shown and then dismissed once the
        // previews were ready.
        assertEquals(0.5f, hud.getWindow().getAttributes().dimAmount, 0.001f);
        assertTrue(ShadowDialog.getShownDialogs().contains(hud));
        assertTrue(shadowOf(hud).hasBeenDismissed());
        assertTrue(!hud.isShowing());

        assertEquals(View.VISIBLE, view(R.id.effect_layout).getVisibility());
        assertEquals(14, previews.getAdapter().getItemCount());
        assertEquals(0, markedPreview());
        Bitmap grey = ((BitmapDrawable) ((ImageView) previews.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.iv_recycle)).getDrawable()).getBitmap();
        // Preview bitmaps are 600x600 even though the photo is 200x300, so the centre pixel is
        // read at (300, 300).
        assertEquals(600, grey.getWidth());
        assertEquals(600, grey.getHeight());
        int pixel = grey.getPixel(300, 300);
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.green(pixel), Color.blue(pixel));

        // A second press on Effects closes the panel.
        view(R.id.effets_clk).performClick();
        idle();
        assertEquals(View.GONE, view(R.id.effect_layout).getVisibility());
    }

    @Test
    public void previewApplyAndRevert() throws Exception {
        openEffects();
        // Nothing applied yet: don't apply returns to the plain photo.
        tapPreview(1);
        // The expected value comes from calling the effect on CropImage.b itself, not from a fixed
        // colour.
        assertEquals(ColorEffects.coloreffects(1, CropImage.b).getPixel(10, 10), photoPixel());
        view(R.id.effects_dont_apply).performClick();
        idle();
        // Nothing had been applied yet, so Don't apply brings back the original colour.
        assertEquals(PHOTO, photoPixel());
        assertEquals(View.GONE, view(R.id.effect_layout).getVisibility());

        openEffects();
        // On reopening, the mark starts on preview 0 because nothing was applied.
        assertEquals(0, markedPreview());
        tapPreview(4);
        assertEquals(Color.rgb(200, 100, 50), photoPixel());
        view(R.id.effects_apply).performClick();
        idle();
        assertEquals(Color.rgb(200, 100, 50), photoPixel());
        assertEquals(View.GONE, view(R.id.effect_layout).getVisibility());

        // Back and don't apply both return to the applied effect, and the mark follows.
        openEffects();
        tapPreview(2);
        // Tone 2 gives (160, 100, 50), which differs from the applied tone 4, so the revert below
        // can be seen.
        assertEquals(Color.rgb(160, 100, 50), photoPixel());
        editor.onBackPressed();
        idle();
        // Back returns to the applied tone 4, not to the original photo.
        assertEquals(Color.rgb(200, 100, 50), photoPixel());
        assertEquals(View.GONE, view(R.id.effect_layout).getVisibility());
        openEffects();
        tapPreview(1);
        view(R.id.effects_dont_apply).performClick();
        idle();
        assertEquals(Color.rgb(200, 100, 50), photoPixel());
        openEffects();
        previews.scrollToPosition(4);
        idle();
        assertEquals(4, markedPreview());
    }

    /**
     * Each channel may differ by 2 to allow for rounding in the blends.
     */
    private static void assertColor(int expected, int actual) {
        assertEquals("red", Color.red(expected), Color.red(actual), 2);
        assertEquals("green", Color.green(expected), Color.green(actual), 2);
        assertEquals("blue", Color.blue(expected), Color.blue(actual), 2);
    }

    /** A colour laid over the photo's colour with the given opacity. */
    private static int over(int color, float alpha) {
        // Blends each channel linearly. For tone 3's tint 0x1924B1 at 80/255 (about 0.314), red is
        // 200 × 0.686 + 25 × 0.314 ≈ 145.
        return Color.rgb(Math.round(Color.red(PHOTO) * (1 - alpha) + Color.red(color) * alpha),
                Math.round(Color.green(PHOTO) * (1 - alpha) + Color.green(color) * alpha),
                Math.round(Color.blue(PHOTO) * (1 - alpha) + Color.blue(color) * alpha));
    }

    @Test
    public void eachToneDoesItsWorkOnACopy() {
        // 100 pixels tall, so the gradients can be sampled at rows 5, 50 and 95.
        Bitmap src = Bitmap.createBitmap(40, 100, Bitmap.Config.ARGB_8888);
        src.eraseColor(PHOTO);

        Bitmap copy = ColorEffects.coloreffects(0, src);
        assertNotSame(src, copy);
        // Tone 0 returns a new bitmap with the same pixels.
        assertTrue(copy.sameAs(src));
        int grey = ColorEffects.coloreffects(1, src).getPixel(5, 5);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        assertColor(Color.rgb(160, 100, 50), ColorEffects.coloreffects(2, src).getPixel(5, 5));
        assertColor(Color.rgb(200, 100, 50), ColorEffects.coloreffects(4, src).getPixel(5, 5));

        // Flat tints: tone 3 at 80/255, tone 11 at 110/255, tone 10's half-transparent orange at 110/255.
        assertColor(over(0x1924B1, 80 / 255f), ColorEffects.coloreffects(3, src).getPixel(5, 50));
        assertColor(over(0x8D99AE, 110 / 255f), ColorEffects.coloreffects(11, src).getPixel(5, 50));
        // The orange's own alpha of 128/255 multiplies the layer's 110/255, which gives an opacity
        // of about 0.217.
        assertColor(over(0xFF5300, 128 / 255f * 110 / 255f), ColorEffects.coloreffects(10, src).getPixel(5, 50));
        // The gradients change from top to bottom.
        for (int tone = 5; tone <= 13; tone++) {
            // Tones 10 and 11 are flat tints and are checked above.
            if (tone == 10 || tone == 11) {
                continue;
            }
            Bitmap result = ColorEffects.coloreffects(tone, src);
            assertNotSame(src, result);
            assertNotEquals("tone " + tone, PHOTO, result.getPixel(5, 50));
            assertNotEquals("tone " + tone, result.getPixel(5, 5), result.getPixel(5, 95));
        }

        // Tone 14 returns the source object itself rather than a copy.
        assertSame(src, ColorEffects.coloreffects(14, src));
        Bitmap untouched = Bitmap.createBitmap(40, 100, Bitmap.Config.ARGB_8888);
        untouched.eraseColor(PHOTO);
        // A freshly filled bitmap is compared with src to prove that none of the calls above wrote
        // into it.
        assertTrue(untouched.sameAs(src));
    }
}
