/*
 * Tests image stickers from start to end. A button on the editor starts Sticker_Selection, the
 * test picks a grid item there, and the picker's result is handed back to the editor, which adds
 * an ImageSticker to relative_stcker. The tests then drive the sticker's touch handles to move,
 * rotate, scale, stretch and delete it, and check the limits on dragging and shrinking. They also
 * check selection and deselection, flip, colour tint, opacity, and the order in which Back closes
 * the tool panels and then the editor. Each test starts with the ad gate set to no ad loaded and a
 * 200x300 light-grey photo.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker;

import static com.velnelin.manphotoeditor.man.photo.editor.suit.maker.Editing.idle;
import static com.velnelin.manphotoeditor.man.photo.editor.suit.maker.Editing.noAdLoaded;
import static com.velnelin.manphotoeditor.man.photo.editor.suit.maker.Editing.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.activities.ManStyles;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.activities.Sticker_Selection;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.views.ImageSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageStickersTest {

    /**
     * BUTTONS, TYPES, TITLES and STICKERS are parallel arrays indexed by category, so they must
     * keep the same order. Resources is not imported from android.content.res, so the name
     * resolves to the class of that name in this package, which holds the sticker and colour
     * tables.
     */
    private static final int[] BUTTONS = {R.id.hair_styles, R.id.mustache, R.id.beard,
            R.id.sun_glasses, R.id.caps, R.id.tattoo};
    private static final String[] TYPES = {"Hair", "Mustache", "Beard", "Glass", "Caps", "Tattoo"};
    private static final String[] TITLES = {"Choose Hair", "Choose Mustache", "Choose Beard",
            "Choose SunGlasses", "Choose Caps", "Choose Tattoos"};
    private static final int[][] STICKERS = {Resources.hair_stickers, Resources.mustache_stickers,
            Resources.beard_stickers, Resources.glass_stickers, Resources.cap_stickers,
            Resources.tattoos_stickers};

    private ManStyles editor;

    @Before
    public void startEditor() {
        // With this gate state, each category button starts the picker directly, as AdGatesTest
        // checks.
        noAdLoaded(false, 0);
        editor = openEditor(200, 300, Color.LTGRAY);
    }

    private View view(int id) {
        return editor.findViewById(id);
    }

    /**
     * Holds the intent the editor started, because receiveResult matches the result to that
     * request.
     */
    private Intent pickIntent;

    private Sticker_Selection openPicker(int button) {
        view(button).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        // Each button must start exactly one activity.
        assertNull(shadowOf(editor).getNextStartedActivity());
        pickIntent = pick;
        Sticker_Selection picker = Robolectric.buildActivity(Sticker_Selection.class, pick).setup().get();
        idle();
        return picker;
    }

    /** Picks the sticker at the position the way a user does, and hands the result to the editor. */
    private ImageSticker pick(int button, int position) {
        Sticker_Selection picker = openPicker(button);
        RecyclerView grid = picker.findViewById(R.id.offline_recycler);
        // A click on a grid item sets the picker's result and finishes it. The result does not
        // travel back by itself here, so it is passed to the editor by hand.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.hair_image_1).performClick();
        shadowOf(editor).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        FrameLayout stickers = (FrameLayout) view(R.id.relative_stcker);
        // The new sticker is taken to be the last child added to the frame.
        return (ImageSticker) stickers.getChildAt(stickers.getChildCount() - 1);
    }

    private static void touch(View view, int action, float rawX, float rawY) {
        long now = SystemClock.uptimeMillis();
        // The same coordinates are used for every step of a drag, so in most tests the distance
        // between the down and move points is what counts.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, rawX, rawY, 0));
    }

    /**
     * There is one move between down and up, so the whole distance is covered in a single step.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    private static FrameLayout.LayoutParams params(ImageSticker sticker) {
        return (FrameLayout.LayoutParams) sticker.getLayoutParams();
    }

    private static int handles(ImageSticker sticker) {
        return sticker.findViewById(R.id.del).getVisibility();
    }

    @Test
    public void eachCategoryOpensThePickerWithItsStickers() throws Exception {
        for (int i = 0; i < BUTTONS.length; i++) {
            Sticker_Selection picker = openPicker(BUTTONS[i]);
            assertEquals(TYPES[i], picker.getIntent().getStringExtra("type"));
            assertEquals(TITLES[i], ((TextView) picker.findViewById(R.id.online_tool_text)).getText().toString());
            RecyclerView grid = picker.findViewById(R.id.offline_recycler);
            assertEquals(STICKERS[i].length, grid.getAdapter().getItemCount());
            if (i == 0) {
                ImageView first = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hair_image_1);
                // The first thumbnail's image is polled for up to 5000 ms in 20 ms steps.
                for (int waited = 0; first.getDrawable() == null && waited < 5000; waited += 20) {
                    Thread.sleep(20);
                    idle();
                }
                assertNotNull(first.getDrawable());
            }
        }
    }

    @Test
    public void pickingAStickerAddsItSizedToTheScreenAndShowsItsTools() {
        Sticker_Selection picker = openPicker(R.id.caps);
        RecyclerView grid = picker.findViewById(R.id.offline_recycler);
        grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.hair_image_1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(4, shadowOf(picker).getResultIntent().getIntExtra("pos", -1));
        assertEquals("Caps", shadowOf(picker).getResultIntent().getStringExtra("type"));
        assertTrue(picker.isFinishing());

        ImageSticker sticker = pick(R.id.caps, 4);
        // The width is the screen width recorded by the home screen divided by 1.7, with the
        // fraction dropped: 1080 gives 635. The height keeps the bitmap's aspect ratio using
        // integer arithmetic.
        int width = (int) (StartActivity_main.width / 1.7f);
        Bitmap root = sticker.getRootBitmap();
        assertEquals(width, params(sticker).width);
        assertEquals(root.getHeight() * width / root.getWidth(), params(sticker).height);
        int margin = (int) ((Resources.original_width / 2.5f) - (StartActivity_main.width / 4f));
        assertEquals(margin, params(sticker).leftMargin);
        assertEquals(margin, params(sticker).topMargin);
        // While a sticker is selected, its tool bar is shown, Save is hidden, and the row of
        // category buttons is gone.
        assertEquals(View.VISIBLE, view(R.id.bottom_relative2).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.image_edit_save).getVisibility());
        assertEquals(View.GONE, view(R.id.sticker_items).getVisibility());
    }

    @Test
    public void eachTypeComesBackAsItsOwnStickers() {
        for (int i = 0; i < BUTTONS.length; i++) {
            // Position 2 in each category must come back as that category's own bitmap, which
            // proves the "type" extra picks the matching table.
            Bitmap expected = android.graphics.BitmapFactory.decodeResource(editor.getResources(), STICKERS[i][2]);
            assertTrue(TYPES[i], expected.sameAs(pick(BUTTONS[i], 2).getRootBitmap()));
        }
    }

    @Test
    public void pickerBackReturnsWithoutASticker() {
        Sticker_Selection picker = openPicker(R.id.hair_styles);
        picker.findViewById(R.id.online_back).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());

        picker = openPicker(R.id.sun_glasses);
        // The hardware Back key is sent as a down and an up, and like the toolbar back it finishes
        // the picker with RESULT_CANCELED.
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void handlesMoveTurnScaleStretchAndDelete() {
        ImageSticker sticker = pick(R.id.hair_styles, 0);
        int left = params(sticker).leftMargin;
        int top = params(sticker).topMargin;
        drag(sticker, 100, 100, 130, 120);
        // A drag of (30, 20) moves both margins by the same amount.
        assertEquals(left + 30, params(sticker).leftMargin);
        assertEquals(top + 20, params(sticker).topMargin);

        int[] parent = new int[2];
        ((View) sticker.getParent()).getLocationOnScreen(parent);
        // The sticker's centre in screen coordinates: the parent's position on screen, plus the
        // margins, plus half the size.
        float centerX = parent[0] + params(sticker).leftMargin + sticker.getWidth() / 2f;
        float centerY = parent[1] + params(sticker).topMargin + sticker.getHeight() / 2f;
        // Moves the rotate handle from 50 px right of the centre to 50 px below it, a quarter
        // turn, so the rotation must read 90 degrees.
        drag(sticker.findViewById(R.id.rotate), centerX + 50, centerY, centerX, centerY + 50);
        assertEquals(90f, sticker.getRotation(), 0.01f);
        // Rotation is reset so that the stretch checks below act on a sticker that is not turned.
        sticker.setRotation(0);

        int width = sticker.getWidth();
        int height = sticker.getHeight();
        left = params(sticker).leftMargin;
        drag(sticker.findViewById(R.id.sacle), 0, 0, 0, 30);
        // Dragging the scale handle down 30 adds 60 to both width and height and moves the left
        // margin back by 30, so the sticker grows by 30 on each side.
        assertEquals(width + 60, params(sticker).width);
        assertEquals(height + 60, params(sticker).height);
        assertEquals(left - 30, params(sticker).leftMargin);
        // Idling lets the new layout params take effect, so getWidth below returns the new size.
        idle();

        width = sticker.getWidth();
        drag(sticker.findViewById(R.id.h_scale), 0, 0, 40, 0);
        assertEquals(width + 40, params(sticker).width);
        idle();
        height = sticker.getHeight();
        top = params(sticker).topMargin;
        drag(sticker.findViewById(R.id.v_scale2), 100, 100, 100, 60);
        assertEquals(height + 40, params(sticker).height);
        // Dragging v_scale2 up by 40 adds 40 to the height and lifts the top margin by 40, so the
        // bottom edge stays where it was.
        assertEquals(top - 40, params(sticker).topMargin);

        sticker.findViewById(R.id.del).performClick();
        // Deleting the only sticker leaves the frame empty and brings back the category row and
        // Save.
        assertEquals(0, ((FrameLayout) view(R.id.relative_stcker)).getChildCount());
        assertEquals(View.GONE, view(R.id.bottom_relative2).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.sticker_items).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.image_edit_save).getVisibility());
    }

    @Test
    public void dragBoundsAndTheSmallestStretch() {
        ImageSticker sticker = pick(R.id.beard, 0);
        int left = params(sticker).leftMargin;
        int top = params(sticker).topMargin;
        // Far past the right edge: x stays, y follows.
        drag(sticker, 100, 100, 5000, 110);
        // The move to x 5000 is refused on x while y still moves by 10, so each axis is checked on
        // its own.
        assertEquals(left, params(sticker).leftMargin);
        assertEquals(top + 10, params(sticker).topMargin);
        // Up to a third of it may leave on the left.
        drag(sticker, 100, 100, 100 - left - sticker.getWidth() / 2, 110);
        assertEquals(-sticker.getWidth() / 2, params(sticker).leftMargin);

        int width = sticker.getWidth();
        drag(sticker.findViewById(R.id.h_scale), 0, 0, -20, 0);
        assertEquals(width - 20, params(sticker).width);
        idle();
        width = sticker.getWidth();
        // This drag would bring the width to 139. The width is unchanged afterwards, so a stretch
        // below the smallest size is refused outright rather than clamped; the last line checks
        // that the width is still at least 140.
        drag(sticker.findViewById(R.id.h_scale), 0, 0, -(width - 139), 0);
        assertEquals(width, params(sticker).width);
        int height = sticker.getHeight();
        drag(sticker.findViewById(R.id.v_scale), 0, 0, 0, -(height - 139));
        assertEquals(height, params(sticker).height);
        assertTrue(params(sticker).width >= 140);
    }

    @Test
    public void tappingSelectsOneStickerAndTouchingThePhotoDeselectsAll() {
        ImageSticker first = pick(R.id.hair_styles, 0);
        ImageSticker second = pick(R.id.mustache, 0);
        assertEquals(View.INVISIBLE, handles(first));
        // The newest sticker is selected, and the earlier one's handles are hidden as INVISIBLE
        // rather than GONE.
        assertEquals(View.VISIBLE, handles(second));

        touch(first, MotionEvent.ACTION_DOWN, 100, 100);
        touch(first, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(View.VISIBLE, handles(first));
        assertEquals(View.INVISIBLE, handles(second));
        assertTrue(first.getIsInTouch());

        View photo = view(R.id.capture_photo_rel_layout);
        // A touch down on the photo layout near its bottom-right corner deselects every sticker
        // and closes the tool bar.
        touch(photo, MotionEvent.ACTION_DOWN, photo.getWidth() - 2, photo.getHeight() - 2);
        assertEquals(View.INVISIBLE, handles(first));
        assertEquals(View.INVISIBLE, handles(second));
        assertEquals(View.GONE, view(R.id.bottom_relative2).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.sticker_items).getVisibility());
    }

    private static int tint(int pixel, int color) {
        // Multiplies each channel and divides by 255, dropping the fraction: a red of 200 under a
        // colour whose red is 128 gives 100.
        return Color.rgb(Color.red(pixel) * Color.red(color) / 255, Color.green(pixel) * Color.green(color) / 255,
                Color.blue(pixel) * Color.blue(color) / 255);
    }

    private static void assertColor(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 1);
        assertEquals(Color.green(expected), Color.green(actual), 1);
        assertEquals(Color.blue(expected), Color.blue(actual), 1);
    }

    @Test
    public void flipMirrorsAndTwiceRestores() {
        ImageSticker sticker = pick(R.id.sun_glasses, 0);
        Bitmap root = sticker.getRootBitmap();
        int w = root.getWidth();
        int y = root.getHeight() - 5;
        // Checks that the chosen pixel near the bottom-left is opaque, which the mirror checks
        // below rely on.
        assertEquals(255, Color.alpha(root.getPixel(5, y)));
        view(R.id.flip).performClick();
        // A mirror of width w sends x to w - 1 - x, so x 5 lands at w - 6, and the left pixel
        // becomes transparent.
        assertEquals(root.getPixel(5, y), sticker.getMainBitmap().getPixel(w - 6, y));
        assertEquals(0, Color.alpha(sticker.getMainBitmap().getPixel(5, y)));
        view(R.id.flip).performClick();
        // A second flip gives back the original pixels exactly.
        assertTrue(root.sameAs(sticker.getMainBitmap()));
        // A tint set with setColor stays on through a flip.
        sticker.setColor(Color.RED);
        view(R.id.flip).performClick();
        // After a flip, the drawable still carries a colour filter.
        assertNotNull(sticker.getImageView().getDrawable().getColorFilter());
    }

    @Test
    public void colorTintsTheOriginalAndKeepsTheFlip() {
        ImageSticker sticker = pick(R.id.hair_styles, 0);
        Bitmap root = sticker.getRootBitmap();
        int inside = root.getPixel(5, root.getHeight() - 5);
        view(R.id.color).performClick();
        idle();
        assertEquals(View.VISIBLE, view(R.id.pick_color).getVisibility());
        assertEquals(View.GONE, view(R.id.sel_stk_opt).getVisibility());
        RecyclerView swatches = (RecyclerView) view(R.id.pick_color_rec);
        // Opening the palette hides the option row; the palette has 21 swatches.
        assertEquals(21, swatches.getAdapter().getItemCount());

        swatches.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.imsingleffect).performClick();
        idle();
        int yellow = ContextCompat.getColor(editor, Resources.colors[4]);
        assertColor(tint(inside, yellow), sticker.getMainBitmap().getPixel(5, root.getHeight() - 5));
        // A second tint replaces the first.
        swatches.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.imsingleffect).performClick();
        idle();
        int red = ContextCompat.getColor(editor, Resources.colors[3]);
        // The second tint is measured against the original pixel, not the yellow one, so tints
        // replace one another instead of stacking.
        assertColor(tint(inside, red), sticker.getMainBitmap().getPixel(5, root.getHeight() - 5));

        // A flipped sticker stays flipped.
        view(R.id.flip).performClick();
        swatches.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.imsingleffect).performClick();
        // After a flip, the tint shows at the mirrored x and the left pixel stays transparent.
        assertColor(tint(inside, yellow), sticker.getMainBitmap().getPixel(root.getWidth() - 6, root.getHeight() - 5));
        assertEquals(0, Color.alpha(sticker.getMainBitmap().getPixel(5, root.getHeight() - 5)));
    }

    @Test
    public void opacityBarSetsAndStartsAtTheStickersAlpha() {
        ImageSticker sticker = pick(R.id.tattoo, 0);
        view(R.id.opacity).performClick();
        SeekBar bar = (SeekBar) view(R.id.opacity_seekbar);
        assertEquals(View.VISIBLE, view(R.id.seekbar_opacity_radius1).getVisibility());
        // The bar starts at 255 for a fully opaque sticker; 51 of 255 gives an opacity of 0.2.
        assertEquals(255, bar.getProgress());
        bar.setProgress(51);
        assertEquals(0.2f, sticker.getOpacity(), 0.001f);

        view(R.id.opacity).performClick();
        bar.setProgress(200);
        sticker.setOpacity(0.2f);
        view(R.id.opacity).performClick();
        // Reopening reads the sticker's opacity again, 0.2 × 255 = 51, and drops the 200 left on
        // the bar.
        assertEquals(51, bar.getProgress());
    }

    @Test
    public void okButtonsCloseTheToolsAndTheStickerOpensThemAgain() {
        // Three tool and OK pairs are each tried on a freshly picked caps sticker.
        int[][] toolAndOk = {{R.id.color, R.id.yes}, {R.id.color, R.id.colors_ok}, {R.id.opacity, R.id.opacity_ok}};
        for (int[] pair : toolAndOk) {
            ImageSticker sticker = pick(R.id.caps, 0);
            view(pair[0]).performClick();
            view(pair[1]).performClick();
            assertEquals(View.INVISIBLE, handles(sticker));
            assertEquals(View.GONE, view(R.id.bottom_relative2).getVisibility());
            assertEquals(View.GONE, view(R.id.pick_color).getVisibility());
            assertEquals(View.GONE, view(R.id.seekbar_opacity_radius1).getVisibility());
            assertEquals(View.VISIBLE, view(R.id.sticker_items).getVisibility());
            assertEquals(View.VISIBLE, view(R.id.image_edit_save).getVisibility());

            // Tapping the sticker again brings its tools back; each panel is then opened and
            // closed with Back.
            touch(sticker, MotionEvent.ACTION_DOWN, 100, 100);
            touch(sticker, MotionEvent.ACTION_UP, 100, 100);
            assertEquals(View.VISIBLE, view(R.id.bottom_relative2).getVisibility());
            assertTrue(view(R.id.sel_stk_opt).isShown());
            assertTrue(view(R.id.flip).isShown() && view(R.id.color).isShown() && view(R.id.opacity).isShown());
            view(R.id.color).performClick();
            assertEquals(View.VISIBLE, view(R.id.pick_color).getVisibility());
            editor.onBackPressed();
            view(R.id.opacity).performClick();
            assertEquals(View.VISIBLE, view(R.id.seekbar_opacity_radius1).getVisibility());
            editor.onBackPressed();
            // Yes closes the tools, so the next round starts from the closed state.
            view(R.id.yes).performClick();
        }
    }

    @Test
    public void backClosesOnePanelAPressBeforeLeaving() {
        pick(R.id.caps, 0);
        view(R.id.opacity).performClick();
        // Opening Color while Opacity is open shows the palette in its place.
        view(R.id.color).performClick();
        idle();
        assertEquals(View.VISIBLE, view(R.id.pick_color).getVisibility());
        editor.onBackPressed();
        assertEquals(View.GONE, view(R.id.pick_color).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.sel_stk_opt).getVisibility());

        view(R.id.opacity).performClick();
        editor.onBackPressed();
        assertEquals(View.GONE, view(R.id.seekbar_opacity_radius1).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.sel_stk_opt).getVisibility());

        // Color twice: the palette closes but the options stay hidden until Back.
        view(R.id.color).performClick();
        // Pressing Color a second time closes the palette, but the options come back only after
        // Back.
        view(R.id.color).performClick();
        assertEquals(View.GONE, view(R.id.sel_stk_opt).getVisibility());
        editor.onBackPressed();
        assertEquals(View.VISIBLE, view(R.id.sel_stk_opt).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.bottom_relative2).getVisibility());

        editor.onBackPressed();
        // Once no panel is open, Back closes the tool bar without leaving the editor, and the next
        // Back finishes the editor.
        assertEquals(View.GONE, view(R.id.bottom_relative2).getVisibility());
        assertTrue(!editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }
}
