/*
 * Robolectric tests for saving an edited photo and then showing it, sharing it and setting it as
 * the wallpaper. editAndSave drives the editor through a glasses sticker and a text sticker and
 * presses save. It then checks that the path stored in the default shared preferences under "gtgt"
 * matches the one PhotoShare is started with, and returns that path to the other tests. count
 * tallies the pixels that pass a PixelTest. The tests use it to find sticker colours and to prove
 * that handle colours are absent.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker;

import static com.velnelin.manphotoeditor.man.photo.editor.suit.maker.Editing.idle;
import static com.velnelin.manphotoeditor.man.photo.editor.suit.maker.Editing.noAdLoaded;
import static com.velnelin.manphotoeditor.man.photo.editor.suit.maker.Editing.openEditor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.activities.ManStyles;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.activities.PhotoShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {

    /**
     * A one-method interface, so that pixel rules can be passed to count as lambdas.
     */
    private interface PixelTest {
        boolean matches(int pixel);
    }

    /**
     * Visits every pixel row by row and adds 1 for each one the test accepts.
     */
    private static int count(Bitmap bitmap, PixelTest test) {
        int found = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                found += test.matches(bitmap.getPixel(x, y)) ? 1 : 0;
            }
        }
        return found;
    }

    /** Edits a grey photo with a glasses sticker and a text, saves it, and returns the path it was saved to. */
    private static String editAndSave() {
        // As on a device, the public folders lie in external storage, where FileProvider looks.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        noAdLoaded(false, 0);
        // A light grey background (200, 200, 200) fails every colour rule used by the asserts, so
        // only stickers and handles can match them.
        ManStyles editor = openEditor(200, 300, Color.rgb(200, 200, 200));
        editor.findViewById(R.id.sun_glasses).performClick();
        // Answers the sticker picker the editor started with a result naming position 0 of type
        // "Glass".
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("pos", 0).putExtra("type", "Glass"));
        editor.findViewById(R.id.text_sticker).performClick();
        // The text sticker button opens a dialog; the test types "Hello" and presses done.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext_dialog)).setText("Hello");
        dialog.findViewById(R.id.donetext_button).performClick();
        idle();

        editor.findViewById(R.id.image_edit_save).performClick();
        String path = PreferenceManager.getDefaultSharedPreferences(editor).getString("gtgt", null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(PhotoShare.class.getName(), share.getComponent().getClassName());
        assertEquals(path, share.getStringExtra("pathSave"));
        // Saving starts only the share screen.
        assertNull(shadowOf(editor).getNextStartedActivity());
        return path;
    }

    @Test
    public void saveWritesThePhotoWithItsStickersAndNoHandles() throws Exception {
        String path = editAndSave();
        File saved = new File(path);
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"),
                saved.getParentFile());
        assertTrue(saved.getName().matches("image_MenPhotoEditor_\\d+\\.jpg"));
        // With inJustDecodeBounds set, only the header is read, which is enough to get the MIME
        // type.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        assertEquals("image/jpeg", bounds.outMimeType);

        Bitmap photo = BitmapFactory.decodeFile(path);
        assertEquals(Resources.original_width, photo.getWidth());
        assertEquals(Resources.original_height, photo.getHeight());
        // The file matches Resources.setwallpaper pixel for pixel and has the fitted size.
        assertTrue(photo.sameAs(Resources.setwallpaper));
        // The glasses sticker (a blue triangle) where ManStyles placed it, and the blue text.
        int glass = photo.getPixel(19 + 12 + 6, 19 + 141 - 12 - 6);
        // Each channel is compared within 20, which leaves room for the small shifts JPEG
        // compression makes.
        assertEquals(0x1E, Color.red(glass), 20);
        assertEquals(0x88, Color.green(glass), 20);
        assertEquals(0xE5, Color.blue(glass), 20);
        assertTrue(count(photo, p -> Color.blue(p) > 200 && Color.red(p) < 60 && Color.green(p) < 60) > 20);
        // No handle or icon: the delete ones are red, the zoom and size ones green.
        assertEquals(0, count(photo, p -> Color.red(p) > 170 && Color.green(p) < 90 && Color.blue(p) < 90));
        assertEquals(0, count(photo, p -> Color.green(p) > 90 && Color.red(p) < 80 && Color.blue(p) < 80));
    }

    @Test
    public void shareShowsThePhotoAndSendsItAsAJpeg() throws Exception {
        String path = editAndSave();
        // PhotoShare takes the file path from the "pathSave" extra.
        PhotoShare share = Robolectric.buildActivity(PhotoShare.class,
                new Intent().putExtra("pathSave", path)).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_image)).getDrawable()).getBitmap();
        assertTrue(shown.sameAs(BitmapFactory.decodeFile(path)));

        share.findViewById(R.id.share).performClick();
        // Sharing starts a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI, not a file URI. Reading it through the content resolver
        // must give the saved file's exact bytes, which relies on the external storage set up in
        // editAndSave.
        assertEquals("content", stream.getScheme());
        try (InputStream in = share.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(new File(path).toPath()), in.readAllBytes());
        }

        share.onBackPressed();
        assertTrue(share.isFinishing());
    }

    @Test
    public void wallpaperSetsTheSavedPhoto() throws Exception {
        String path = editAndSave();
        PhotoShare share = Robolectric.buildActivity(PhotoShare.class,
                new Intent().putExtra("pathSave", path)).setup().get();
        share.findViewById(R.id.wallpaper).performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(share);
        // The system wallpaper the shadow recorded must equal the saved image's bitmap.
        assertTrue(Resources.setwallpaper.sameAs(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM)));
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }
}
