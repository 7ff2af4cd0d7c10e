/*
 * Robolectric tests that follow a photo from the home screen's pick button, through the storage
 * permission request and the gallery pick, into the crop screen and on to the editor.
 * quartersPhoto writes a four-colour PNG so that any crop's pixels show which part of the photo it
 * came from. startCrop opens the crop screen on a given URI, and drag turns photo pixel positions
 * into touches on the crop view. The crop result is read from the static CropImage.b after the
 * done button is pressed. The editor's fitting is read from the static Resources.original_width
 * and original_height, right after the action that sets them.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker;

import static com.velnelin.manphotoeditor.man.photo.editor.suit.maker.Editing.idle;
import static com.velnelin.manphotoeditor.man.photo.editor.suit.maker.Editing.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.activities.ManStyles;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.crop.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoInTest {

    /**
     * Robolectric records a permission request as a started activity with this action, so the
     * tests take that entry off the queue before looking for the gallery intent.
     */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    /**
     * Indexed as row * 2 + column: 0 is top left, 1 top right, 2 bottom left and 3 bottom right.
     */
    private static final int[] QUARTERS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    /** A 200×200 photo file: red, green, blue and yellow quarters (top left, top right, bottom left, bottom right). */
    private static Uri quartersPhoto() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // For example, (x 150, y 30) gives 0 * 2 + 1 = 1, which is green, and (x 20, y
                // 170) gives 1 * 2 + 0 = 2, which is blue.
                photo.setPixel(x, y, QUARTERS[(y / 100) * 2 + x / 100]);
            }
        }
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the exact quarter colours survive decoding and the crop asserts
            // can compare pixels for equality; the quality argument has no effect for PNG.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * The photo's URI goes in as the intent data, and setup() runs the activity up to resumed. The
     * activity is returned only after Editing.idle() has run.
     */
    private static CropImage startCrop(Uri uri) {
        CropImage crop = Robolectric.buildActivity(CropImage.class,
                new Intent().setData(uri)).setup().get();
        idle();
        return crop;
    }

    /** Drags on the crop view from one photo pixel to another. */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // Maps photo pixels to view coordinates as if the 200×200 photo were scaled evenly by the
        // smaller ratio and centred. For a 400×600 view, scale is 2, left is 0 and top is (600 -
        // 400) / 2 = 100, so photo pixel (50, 50) is touched at (100, 200).
        float scale = Math.min(view.getWidth() / 200f, view.getHeight() / 200f);
        float left = (view.getWidth() - 200 * scale) / 2;
        float top = (view.getHeight() - 200 * scale) / 2;
        // All three events share one down time. The single move, 10 ms after the down, makes each
        // gesture one jump from start to end.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                left + fromX * scale, top + fromY * scale, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE,
                left + toX * scale, top + toY * scale, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP,
                left + toX * scale, top + toY * scale, 0));
    }

    @Test
    public void pickPhotoAsksForStorageThenOpensGalleryAndHandsThePhotoToCrop() {
        StartActivity_main home = Robolectric.buildActivity(StartActivity_main.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.pick_photo).performClick();
        // The recorded request carries the request code that must be passed back to
        // onRequestPermissionsResult.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        assertEquals(REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());

        // Robolectric shows no permission dialog, so the test grants the permission on the
        // application's shadow and then calls the result callback itself with the recorded code
        // and arrays.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent gallery = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Delivers the gallery's answer to the home screen as if the user had picked this content
        // URI.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        // The crop screen must get exactly the URI the gallery returned.
        assertEquals(picked, crop.getData());
    }

    @Test
    public void permissionAndPickBranches() {
        StartActivity_main home = Robolectric.buildActivity(StartActivity_main.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        // A denied request opens nothing.
        home.findViewById(R.id.pick_photo).performClick();
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // After a denial, nothing is started: no gallery and no second request.
        assertNull(shadow.getNextStartedActivity());

        // Once granted, the gallery opens at once; a cancelled pick leaves home as it was.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.pick_photo).performClick();
        // With the permission already held, the click leads straight to the gallery intent, with
        // no request entry in front of it.
        Intent gallery = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadow.receiveResult(gallery, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        assertFalse(home.isFinishing());
        // The static StartActivity_main.width must still hold the display's pixel width after a
        // cancelled pick.
        assertEquals(home.getResources().getDisplayMetrics().widthPixels, StartActivity_main.width);
    }

    @Test
    public void cropKeepsThePixelsUnderTheFrameAndOpensTheEditor() throws Exception {
        CropImage crop = startCrop(quartersPhoto());
        View view = crop.findViewById(R.id.crop_view);
        // Top-left corner to the middle: the frame holds the yellow quarter; then move it to the red one.
        drag(view, 0, 0, 100, 100);
        // Starting inside the frame at (150, 150) moves the whole frame by (-100, -100), so it
        // covers (0, 0) to (100, 100).
        drag(view, 150, 150, 50, 50);
        crop.findViewById(R.id.crop_done).performClick();

        // Red at both (0, 0) and (99, 99) shows that the 100×100 crop lies wholly in the red
        // quarter.
        assertEquals(100, CropImage.b.getWidth());
        assertEquals(100, CropImage.b.getHeight());
        assertEquals(Color.RED, CropImage.b.getPixel(0, 0));
        assertEquals(Color.RED, CropImage.b.getPixel(99, 99));
        Intent editor = shadowOf(crop).getNextStartedActivity();
        assertEquals(ManStyles.class.getName(), editor.getComponent().getClassName());
    }

    @Test
    public void cropFrameStaysOnThePhoto() throws Exception {
        CropImage crop = startCrop(quartersPhoto());
        View view = crop.findViewById(R.id.crop_view);
        // A whole-photo frame can't move.
        drag(view, 100, 100, 160, 130);
        crop.findViewById(R.id.crop_done).performClick();
        // The frame still spans the whole photo, so the crop's top-left pixel is red.
        assertEquals(200, CropImage.b.getWidth());
        assertEquals(Color.RED, CropImage.b.getPixel(0, 0));

        crop = startCrop(quartersPhoto());
        view = crop.findViewById(R.id.crop_view);
        // The bottom-right corner dragged past the photo stops at its edge; a move past the
        // top-left edge stops there.
        drag(view, 200, 200, 260, 280);
        // If the first drag had grown the frame past the edge, this drag would leave a 160×180
        // frame and the width check below would fail.
        drag(view, 0, 0, 100, 100);
        // Asking for a move of (-130, -210) would put the frame at (-30, -110), so a frame stopped
        // at (0, 0) gives red at crop pixel (50, 50).
        drag(view, 150, 150, 20, -60);
        crop.findViewById(R.id.crop_done).performClick();
        assertEquals(100, CropImage.b.getWidth());
        assertEquals(100, CropImage.b.getHeight());
        assertEquals(Color.RED, CropImage.b.getPixel(50, 50));
    }

    @Test
    public void cancelBackAndAnUnreadablePhotoCloseTheCropScreen() throws Exception {
        CropImage crop = startCrop(quartersPhoto());
        crop.findViewById(R.id.crop_cancel).performClick();
        assertTrue(crop.isFinishing());
        // Cancel closes the screen without opening the editor.
        assertNull(shadowOf(crop).getNextStartedActivity());

        crop = startCrop(quartersPhoto());
        crop.onBackPressed();
        assertTrue(crop.isFinishing());

        crop = startCrop(Uri.fromFile(new File("/no/such/photo.png")));
        // An unreadable URI makes the screen finish during startup and show a toast.
        assertTrue(crop.isFinishing());
        assertEquals("This photo can't be opened", ShadowToast.getTextOfLatestToast());
    }

    /** Starts the editor the way the crop screen does, and returns its photo box's size. */
    private static int[] fit(int width, int height) {
        ManStyles editor = openEditor(width, height, Color.GRAY);
        View area = (View) editor.findViewById(R.id.capture_photo_rel_layout).getParent();
        // The indices are fixed: 0 and 1 are the box area's width and height, 2 and 3 are the
        // fitted width and height the editor recorded.
        return new int[]{area.getWidth(), area.getHeight(),
                Resources.original_width, Resources.original_height};
    }

    @Test
    public void editorShowsTheCropFittedToThePhotoBox() {
        ManStyles editor = openEditor(200, 300, Color.GRAY);

        // The editor works on the cropped bitmap object itself.
        assertSame(CropImage.b, Resources.bitmap_category);
        ImageView photo = editor.findViewById(R.id.hair_style_man);
        assertSame(CropImage.b, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        View box = editor.findViewById(R.id.capture_photo_rel_layout);
        int boxHeight = ((View) box.getParent()).getHeight();
        // A portrait crop fills the area's height, and its width follows from integer division: an
        // area 900 high gives a width of 900 * 200 / 300 = 600.
        assertEquals(boxHeight, Resources.original_height);
        assertEquals(boxHeight * 200 / 300, Resources.original_width);
        assertEquals(Resources.original_width, box.getWidth());
        assertEquals(Resources.original_height, box.getHeight());
    }

    @Test
    public void treeFitsEachShape() {
        // A landscape crop fills the width, and its height is width * 200 / 300.
        int[] landscape = fit(300, 200);
        assertEquals(landscape[0], landscape[2]);
        assertEquals(landscape[0] * 200 / 300, landscape[3]);

        int[] square = fit(250, 250);
        assertEquals(square[0], square[2]);
        assertEquals(square[0], square[3]);

        // Portrait, but fitting the height would make it wider than the box: fit the width.
        int[] wide = fit(300, 310);
        // Checks that this screen really meets the case, with a height fit wider than the area,
        // before checking the width fit.
        assertTrue(wide[1] * 300 / 310 > wide[0]);
        assertEquals(wide[0], wide[2]);
        // The height follows the width: an area 600 wide gives 600 * 310 / 300 = 620.
        assertEquals(wide[0] * 310 / 300, wide[3]);
    }
}
