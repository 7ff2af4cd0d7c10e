/*
 * Robolectric tests that drive the editor's text stickers through its real views and check the
 * results as drawn pixels. Text goes in through the dialog in typeText and addText, gestures are
 * built by touch, tap and drag from the shared time clock, and render, bounds and drawn turn the
 * sticker view into a bitmap and then into a pixel box. A fresh editor and sticker view are set up
 * before each test, but time only moves forward within a test, so gesture timing depends on the
 * order of calls. render deselects the sticker as a side effect, which later steps in a test run
 * after.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker;

import static com.velnelin.manphotoeditor.man.photo.editor.suit.maker.Editing.idle;
import static com.velnelin.manphotoeditor.man.photo.editor.suit.maker.Editing.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.activities.ManStyles;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.stickerviewfortext.Sticker;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.stickerviewfortext.StickerViewText;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.stickerviewfortext.TextSticker;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.views.ImageSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics mode makes the bitmaps hold real rendered pixels, which the sameAs comparisons
 * and the pixel-bound checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickersTest {

    private ManStyles editor;
    private StickerViewText stickerView;
    /**
     * A private event clock that every synthetic MotionEvent reads, so gaps between touches are
     * set by touch and not by real elapsed time.
     */
    private long time = SystemClock.uptimeMillis();

    @Before
    public void startEditor() {
        // Runs before every test, so selection, styling and the listener never carry over from one
        // test to the next.
        editor = openEditor(200, 300, Color.TRANSPARENT);
        stickerView = editor.findViewById(R.id.sticker_view);
    }

    private View view(int id) {
        return editor.findViewById(id);
    }

    /**
     * Takes the most recently shown dialog to reach the field and done button, and calls idle() so
     * queued work has run before anyone asserts. The dialog is returned so callers can see whether
     * it stayed open, as it does for empty text.
     */
    private Dialog typeText(String text) {
        view(R.id.text_sticker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext_dialog)).setText(text);
        dialog.findViewById(R.id.donetext_button).performClick();
        idle();
        return dialog;
    }

    /**
     * Relies on the newly added sticker becoming the current sticker.
     */
    private TextSticker addText(String text) {
        typeText(text);
        return (TextSticker) stickerView.getCurrentSticker();
    }

    /**
     * Each DOWN moves the clock 1000 ms and any other action 10 ms, so separate gestures sit a
     * second apart. For example, a tap from time T sends DOWN at T+1000 and UP at T+1010. Down
     * time and event time are the same value in every event.
     */
    private void touch(View target, int action, float x, float y) {
        time += action == MotionEvent.ACTION_DOWN ? 1000 : 10;
        target.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    private void tap(View target, float x, float y) {
        touch(target, MotionEvent.ACTION_DOWN, x, y);
        touch(target, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Sends one MOVE straight to the target, so the view never sees points in between.
     */
    private void drag(View target, float fromX, float fromY, float toX, float toY) {
        touch(target, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(target, MotionEvent.ACTION_MOVE, toX, toY);
        touch(target, MotionEvent.ACTION_UP, toX, toY);
    }

    /** The text stickers as drawn, with nothing selected so no border or icon is in the way. */
    private Bitmap render() {
        // Deselecting changes the view's state, so calling render between steps is not free of
        // effects.
        stickerView.disable();
        Bitmap bitmap = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        stickerView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Lets the pixel filters be written as lambdas.
     */
    private interface PixelTest {
        boolean matches(int pixel);
    }

    /** left, top, right, bottom of the matching pixels, or null when none matches. */
    private static int[] bounds(Bitmap bitmap, PixelTest test) {
        // box stays null until the first match, and its edges are inclusive. A lone match at (3,
        // 5) gives {3, 5, 3, 5}, a box one pixel wide and one high.
        int[] box = null;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (test.matches(bitmap.getPixel(x, y))) {
                    if (box == null) {
                        box = new int[]{x, y, x, y};
                    }
                    box[0] = Math.min(box[0], x);
                    box[1] = Math.min(box[1], y);
                    box[2] = Math.max(box[2], x);
                    box[3] = Math.max(box[3], y);
                }
            }
        }
        return box;
    }

    private static final PixelTest BLUE = p -> Color.alpha(p) > 200 && Color.blue(p) > 200 && Color.red(p) < 60 && Color.green(p) < 60;
    /**
     * Each channel is checked against a limit instead of an exact value, so any mostly opaque
     * near-white pixel counts.
     */
    private static final PixelTest WHITE = p -> Color.alpha(p) > 200 && Color.red(p) > 220 && Color.green(p) > 220 && Color.blue(p) > 220;

    @Test
    public void addTextPutsABlueTattooFontStickerInTheMiddleAndOpensTheTextTools() {
        // With empty text the test expects the dialog to stay open, a toast to show and no sticker
        // to be added.
        Dialog dialog = typeText("");
        assertTrue(dialog.isShowing());
        assertEquals("Please Enter Text..", ShadowToast.getTextOfLatestToast());
        assertNull(stickerView.getCurrentSticker());
        // Keys from a keyboard reach the field.
        for (int key : new int[]{KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_DEL}) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("h", ((EditText) dialog.findViewById(R.id.edittext_dialog)).getText().toString());

        ((EditText) dialog.findViewById(R.id.edittext_dialog)).setText("Hello");
        dialog.findViewById(R.id.donetext_button).performClick();
        idle();
        assertFalse(dialog.isShowing());
        TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
        assertEquals("Hello", sticker.getText().toString());
        float[] center = sticker.getMappedCenter();
        // The new sticker's mapped centre must lie within half a pixel of the view's centre.
        assertEquals(stickerView.getWidth() / 2f, center[0], 0.5f);
        assertEquals(stickerView.getHeight() / 2f, center[1], 0.5f);
        assertEquals(View.VISIBLE, view(R.id.text_changes).getVisibility());

        // Builds a reference sticker with the styling the test expects and copies the real
        // sticker's matrix into it. The two drawings can then be compared pixel for pixel with
        // sameAs.
        TextSticker expected = new TextSticker(editor);
        expected.setText("Hello");
        expected.setTypeface(Typeface.createFromAsset(editor.getAssets(), "fonts/tattoofont23.ttf"));
        expected.setTextColor(Color.BLUE);
        expected.setShadowLayer(1, 1, 1, Color.BLACK);
        expected.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        expected.resizeText();
        expected.getMatrix().set(sticker.getMatrix());
        Bitmap drawn = render();
        Bitmap wanted = Bitmap.createBitmap(drawn.getWidth(), drawn.getHeight(), Bitmap.Config.ARGB_8888);
        expected.draw(new Canvas(wanted));
        assertEquals(expected.getWidth(), sticker.getWidth());
        assertTrue(wanted.sameAs(drawn));
        // Requires at least one pixel that is exactly Color.BLUE, not just close to it.
        assertTrue(bounds(drawn, p -> p == Color.BLUE) != null);
    }

    @Test
    public void gesturesMoveTapAndUseTheCornerIcons() {
        TextSticker sticker = addText("Hi");
        // Apply is expected to deselect the sticker and hide the text tools.
        view(R.id.text_changes_apply).performClick();
        assertNull(stickerView.getCurrentSticker());
        assertEquals(View.GONE, view(R.id.text_changes).getVisibility());

        float[] center = sticker.getMappedCenter();
        // The DOWN alone selects the sticker and shows the tools, before any move.
        touch(stickerView, MotionEvent.ACTION_DOWN, center[0], center[1]);
        assertSame(sticker, stickerView.getCurrentSticker());
        assertEquals(View.VISIBLE, view(R.id.text_changes).getVisibility());
        touch(stickerView, MotionEvent.ACTION_MOVE, center[0] + 30, center[1] - 20);
        touch(stickerView, MotionEvent.ACTION_UP, center[0] + 30, center[1] - 20);
        // A drag by (+30, -20) must move the centre by the same amounts.
        assertEquals(center[0] + 30, sticker.getMappedCenter()[0], 0.5f);
        assertEquals(center[1] - 20, sticker.getMappedCenter()[1], 0.5f);

        // Zoom: the bottom-right icon dragged twice as far from the centre, then a quarter turn.
        center = sticker.getMappedCenter();
        float[] corners = sticker.getMappedCorners();
        // The offset from the centre to the bottom-right corner. With an offset of (40, 15), the
        // first drag aims at centre + (80, 30), which doubles the size.
        float halfWidth = corners[4] - center[0];
        float halfHeight = corners[5] - center[1];
        drag(stickerView, corners[4], corners[5], center[0] + 2 * halfWidth, center[1] + 2 * halfHeight);
        corners = sticker.getMappedCorners();
        assertEquals(center[0] + 2 * halfWidth, corners[4], 1f);
        assertEquals(center[1] + 2 * halfHeight, corners[5], 1f);
        // The doubled offset (2hw, 2hh) turned a quarter turn in screen coordinates becomes (-2hh,
        // 2hw). It is the same length, so the scale stays the same and only the angle changes.
        drag(stickerView, corners[4], corners[5], center[0] - 2 * halfHeight, center[1] + 2 * halfWidth);
        corners = sticker.getMappedCorners();
        assertEquals(center[0] - 2 * halfHeight, corners[4], 1f);
        assertEquals(center[1] + 2 * halfWidth, corners[5], 1f);

        // Flip (bottom left); edit (top right) brings the text tools back from a sub-panel; delete (top left).
        corners = sticker.getMappedCorners();
        // Corners are read again after the rotation, so the taps land where the icons now are.
        tap(stickerView, corners[6], corners[7]);
        assertTrue(sticker.isFlippedHorizontally());
        // Opening the fonts sub-panel hides the text tools, so the edit-icon tap below has
        // something to restore.
        view(R.id.fonts).performClick();
        assertEquals(View.GONE, view(R.id.text_changes).getVisibility());
        tap(stickerView, corners[2], corners[3]);
        assertEquals(View.VISIBLE, view(R.id.text_changes).getVisibility());
        tap(stickerView, corners[0], corners[1]);
        assertNull(stickerView.getCurrentSticker());
        assertEquals(View.GONE, view(R.id.text_changes).getVisibility());
        // The comparison with 0 only holds when bounds returns null, which means nothing is drawn
        // once the sticker is deleted.
        assertEquals(0, bounds(render(), p -> Color.alpha(p) > 0) == null ? 0 : 1);
    }

    @Test
    public void eachGestureFiresItsOwnCallback() {
        TextSticker sticker = addText("Hi");
        final List<String> calls = new ArrayList<>();
        // Set after addText, so "added" never shows up in the recorded list.
        stickerView.setOnStickerOperationListener(new StickerViewText.OnStickerOperationListener() {
            public void onStickerAdded(@NonNull Sticker s) { calls.add("added"); }
            public void onStickerClicked(@NonNull Sticker s) { calls.add("clicked"); }
            public void onStickerDeleted(@NonNull Sticker s) { calls.add("deleted"); }
            public void onStickerDragFinished(@NonNull Sticker s) { calls.add("dragged"); }
            public void onStickerZoomFinished(@NonNull Sticker s) { calls.add("zoomed"); }
            public void onStickerFlipped(@NonNull Sticker s) { calls.add("flipped"); }
            public void OnStickerTouch(@NonNull Sticker s) { calls.add("touch"); }
            public void onStickerDoubleTapped(@NonNull Sticker s) { calls.add("double"); }
            public void onStickerEdit() { calls.add("edit"); }
        });
        float[] c = sticker.getMappedCenter();
        // The tap records touch and clicked. The next press records touch, clicked and double, and
        // the drag records touch and dragged. Then come zoomed, flipped, edit and deleted. A drag
        // on the zoom icon records no touch entry.
        tap(stickerView, c[0], c[1]);
        touch(stickerView, MotionEvent.ACTION_DOWN, c[0], c[1]);
        // Pulling the clock back 900 ms puts this UP at T+1120 against the previous tap's UP at
        // T+1010, which is 110 ms apart. This is the press the test expects to be reported as a
        // double tap.
        time -= 900;
        touch(stickerView, MotionEvent.ACTION_UP, c[0], c[1]);
        drag(stickerView, c[0], c[1], c[0] + 20, c[1]);
        float[] corners = sticker.getMappedCorners();
        drag(stickerView, corners[4], corners[5], corners[4] + 20, corners[5] + 20);
        corners = sticker.getMappedCorners();
        tap(stickerView, corners[6], corners[7]);
        tap(stickerView, corners[2], corners[3]);
        tap(stickerView, corners[0], corners[1]);
        assertEquals("[touch, clicked, touch, clicked, double, touch, dragged, zoomed, flipped, edit, deleted]",
                calls.toString());
    }

    @Test
    public void lockedIgnoresTouchesConstrainedStaysInsideAndEmptyTouchesPassThrough() {
        TextSticker sticker = addText("Hi");
        float[] center = sticker.getMappedCenter();
        // While locked, a drag must leave the centre exactly where it was.
        stickerView.setLocked(true);
        drag(stickerView, center[0], center[1], center[0] + 40, center[1]);
        assertEquals(center[0], sticker.getMappedCenter()[0], 0.01f);
        stickerView.setLocked(false);

        // A drag thousands of pixels past the view must stop with the bottom-right corner on the
        // view's right and bottom edges.
        drag(stickerView, center[0], center[1], center[0] + 5000, center[1] + 5000);
        float[] corners = sticker.getMappedCorners();
        assertEquals(stickerView.getWidth(), corners[4], 0.5f);
        assertEquals(stickerView.getHeight(), corners[5], 0.5f);

        // A touch that misses the text is not taken: the image sticker under it gets it.
        drag(stickerView, stickerView.getWidth() / 2f, stickerView.getHeight() - 20, stickerView.getWidth() / 2f, 100);
        editor.addImageSticker(Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888));
        idle();
        // The image sticker is expected to be the first child of this layout.
        ImageSticker image = (ImageSticker) ((FrameLayout) view(R.id.relative_stcker)).getChildAt(0);
        // Clears every selection, so the sticker view has no current sticker to take the touch.
        editor.disableall();
        // False means the sticker view did not consume the DOWN at (40, 40), so the parent layout
        // passes it on to the image sticker.
        assertFalse(stickerView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 40, 40, 0)));
        assertTrue(view(R.id.capture_photo_rel_layout).dispatchTouchEvent(
                MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 40, 40, 0)));
        assertTrue(image.getIsInTouch());
        assertNull(stickerView.getCurrentSticker());
    }

    @Test
    public void fontsColoursTexturesAndGradientsStyleTheText() {
        TextSticker sticker = addText("Hello");
        view(R.id.fonts).performClick();
        idle();
        assertEquals(View.VISIBLE, view(R.id.font_recycler_layout).getVisibility());
        RecyclerView fonts = (RecyclerView) view(R.id.text_font_recycler);
        // Choosing font 2, then font 1, then font 2 again must give back the very same pixels, so
        // a font change can be undone with nothing left behind.
        assertEquals(8, fonts.getAdapter().getItemCount());
        fonts.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        Bitmap mono = render();
        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertFalse(mono.sameAs(render()));
        fonts.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertTrue(mono.sameAs(render()));
        view(R.id.fonts_apply).performClick();
        assertEquals(View.GONE, view(R.id.font_recycler_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.text_changes).getVisibility());

        // Colour bar: position 0 does nothing; the far end colours every character white.
        view(R.id.color_clk_text).performClick();
        idle();
        View bar = view(R.id.preview_textcolor);
        // The x = 0 end leaves the text plain, not Spanned. The far end puts one white span on
        // each character, which is five for "Hello".
        tap(bar, 0, bar.getHeight() / 2f);
        assertFalse(sticker.getText() instanceof Spanned);
        tap(bar, bar.getWidth(), bar.getHeight() / 2f);
        ForegroundColorSpan[] spans = ((Spanned) sticker.getText()).getSpans(0, 5, ForegroundColorSpan.class);
        assertEquals(5, spans.length);
        for (ForegroundColorSpan span : spans) {
            assertEquals(Color.WHITE, span.getForegroundColor());
        }
        assertTrue(bounds(render(), WHITE) != null);

        // A gradient preset fills the glyphs: yellow to orange.
        RecyclerView gradients = (RecyclerView) view(R.id.gradient_text_recycler);
        assertEquals(16, gradients.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a position that has no bound view, so
        // the list is scrolled and idled first.
        gradients.scrollToPosition(9);
        idle();
        gradients.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.gradient_touch_view).performClick();
        assertTrue(bounds(render(), p -> Color.alpha(p) > 200 && Color.red(p) > 240 && Color.green(p) > 110 && Color.blue(p) < 40) != null);
        // The gradient takes the place of the white fill: no white pixels are left.
        assertNull(bounds(render(), WHITE));
        view(R.id.text_color_apply).performClick();
        assertEquals(View.VISIBLE, view(R.id.text_changes).getVisibility());

        // Multi colour: a span per character, and the gradient is gone.
        view(R.id.text_multi_col).performClick();
        assertEquals(5, ((Spanned) sticker.getText()).getSpans(0, 5, ForegroundColorSpan.class).length);
        // The spans stay at five and no pixel falls in the narrow orange green band, so the
        // gradient fill is gone.
        assertNull(bounds(render(), p -> Color.alpha(p) > 200 && Color.red(p) > 240 && Color.green(p) > 110 && Color.green(p) < 140 && Color.blue(p) < 40));

        // Textures: eleven, a tap fills the text with it and drops the shadow.
        view(R.id.shaders).performClick();
        idle();
        RecyclerView textures = (RecyclerView) view(R.id.shaders_recycler);
        assertEquals(11, textures.getAdapter().getItemCount());
        textures.findViewHolderForAdapterPosition(0).itemView.performClick();
        Bitmap textured = render();
        int[] orange = bounds(textured, p -> p == 0xFFFF9800);
        assertTrue(orange != null);
        // No opaque pixel has red below 100. That rules out the black shadow, which fits the
        // texture dropping it.
        assertNull(bounds(textured, p -> Color.alpha(p) > 200 && Color.red(p) < 100));
        view(R.id.shaders_apply).performClick();
        assertEquals(View.VISIBLE, view(R.id.text_changes).getVisibility());

        // The colour bar clears the texture.
        view(R.id.color_clk_text).performClick();
        // bar is the same colour view found earlier, since the editor is the same throughout the
        // test.
        tap(bar, bar.getWidth(), bar.getHeight() / 2f);
        assertNull(bounds(render(), p -> p == 0xFFFF9800));
    }

    /** left, top, right, bottom of all that is drawn: the text and its shadow. */
    private int[] drawn() {
        // Any alpha above zero counts, so soft shadow edges widen the box.
        return bounds(render(), p -> Color.alpha(p) > 0);
    }

    @Test
    public void shadowColourAndOffsetsAroundTen() {
        addText("Hello");
        view(R.id.shadow).performClick();
        idle();
        assertEquals(View.VISIBLE, view(R.id.text_shadow_layout).getVisibility());
        View bar = view(R.id.text_color_shadow);
        // Position 0 changes nothing: still the new text's 1 px black shadow at 1, 1.
        tap(bar, 0, bar.getHeight() / 2f);
        int[] blackOneOne = drawn();
        // The first colour with no offsets set: offset 2, 2.
        tap(bar, bar.getWidth(), bar.getHeight() / 2f);
        int[] twoTwo = drawn();
        assertTrue(bounds(render(), WHITE) != null);
        // The shadow offset goes from 1 to 2, so the right and bottom edges each move out by one
        // pixel.
        assertEquals(1, twoTwo[2] - blackOneOne[2]);
        assertEquals(1, twoTwo[3] - blackOneOne[3]);

        SeekBar x = (SeekBar) view(R.id.shadow_x);
        SeekBar y = (SeekBar) view(R.id.shadow_y);
        // The offsets follow progress minus 10. Progress 20 gives offset 10, so the right edge
        // moves from offset 2 to 10, which is 8 pixels.
        x.setProgress(20);
        int[] tenTwo = drawn();
        assertEquals(8, tenTwo[2] - twoTwo[2]);
        y.setProgress(20);
        assertEquals(8, drawn()[3] - tenTwo[3]);
        x.setProgress(10);
        int[] zeroTen = drawn();
        // Offset 0 becomes -10, so the shadow now reaches left of the text and the left edge moves
        // by -10. The same is then checked for y and the top edge.
        x.setProgress(0);
        assertEquals(-10, drawn()[0] - zeroTen[0]);
        y.setProgress(10);
        int[] minusTenZero = drawn();
        y.setProgress(0);
        assertEquals(-10, drawn()[1] - minusTenZero[1]);

        // The intensity is the blur radius; 0 removes the shadow.
        int[] radiusOne = drawn();
        SeekBar intensity = (SeekBar) view(R.id.shadow_intencity);
        intensity.setProgress(5);
        // A larger blur radius spreads the shadow further out, past the old left edge.
        assertTrue(drawn()[0] < radiusOne[0]);
        intensity.setProgress(0);
        // With intensity 0 the shadow is gone. The left edge falls back to the text, which is more
        // than 5 pixels right of the shadow's old edge, and the white shadow pixels disappear too.
        assertTrue(drawn()[0] > radiusOne[0] + 5);
        assertNull(bounds(render(), WHITE));
        view(R.id.shadow_apply).performClick();
        assertEquals(View.GONE, view(R.id.text_shadow_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.text_changes).getVisibility());
        // Closing the shadow panel must leave the font list populated.
        assertNotEquals(0, ((RecyclerView) view(R.id.text_font_recycler)).getAdapter().getItemCount());
    }
}
