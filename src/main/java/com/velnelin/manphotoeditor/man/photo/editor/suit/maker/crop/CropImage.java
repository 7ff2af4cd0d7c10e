/*
 * Decodes the picked image at a reduced size in onCreate. If the image cannot be read, it shows a
 * message and closes. The decoded bitmap goes to CropImageView. On Done, the cropped result is
 * stored in the static field b before ManStyles starts, and either button then finishes this
 * screen.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.R;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.activities.ManStyles;

import java.io.InputStream;

/**
 * Crops the photo given as the intent's data. "Done" leaves the pixels under the frame in b, which
 * ManStyles edits, and opens it.
 */
public class CropImage extends AppCompatActivity implements View.OnClickListener {

    public static Bitmap b;
    private CropImageView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropView = findViewById(R.id.crop_view);
        Bitmap photo = decode(getIntent().getData());
        if (photo == null) {
            Toast.makeText(this, "This photo can't be opened", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        cropView.setImageBitmap(photo);
        findViewById(R.id.crop_done).setOnClickListener(this);
        findViewById(R.id.crop_cancel).setOnClickListener(this);
    }

    /** Decodes the photo halved as often as it stays at least the screen's size; null if unreadable. */
    private Bitmap decode(Uri uri) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // The first pass reads only the image's size and uses up its stream, so the pixels are
            // read from a second stream.
            options.inJustDecodeBounds = true;
            InputStream bounds = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(bounds, null, options);
            bounds.close();
            options.inSampleSize = 1;
            // Halves while the next halving still covers the screen in both directions. A 4320 x
            // 7680 photo on a 1080 x 1920 screen goes to 2, then to 4 (1080 x 1920), and stops
            // there because 8 would give a width of 540.
            while (options.outWidth / (options.inSampleSize * 2) >= metrics.widthPixels
                    && options.outHeight / (options.inSampleSize * 2) >= metrics.heightPixels) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            InputStream pixels = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(pixels, null, options);
            pixels.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crop_done) {
            b = cropView.getCroppedBitmap();
            startActivity(new Intent(this, ManStyles.class));
        }
        finish();
    }
}
