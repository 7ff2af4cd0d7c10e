/*
 * Starts from a single button. If WRITE_EXTERNAL_STORAGE is already granted, the button opens the
 * gallery at once; otherwise it requests the permission and opens the gallery only when the grant
 * comes back. The picked image's content Uri goes to CropImage as the intent's data. onCreate also
 * records the screen width in the static width field.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.crop.CropImage;

/**
 * Home: "Pick photo" asks for the storage permission that saving needs, then lets the user pick a
 * photo from the gallery and hands it to the crop screen.
 */
public class StartActivity_main extends AppCompatActivity {

    /**
     * Request codes that tell the gallery result and the permission result apart.
     */
    private static final int PICK_PHOTO = 1;
    private static final int STORAGE_PERMISSION = 2;
    /** The screen width in pixels; ImageSticker sizes stickers from it. */
    public static int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_main);
        width = getResources().getDisplayMetrics().widthPixels;
        findViewById(R.id.pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(StartActivity_main.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    pickPhoto();
                } else {
                    ActivityCompat.requestPermissions(StartActivity_main.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION);
                }
            }
        });
    }

    private void pickPhoto() {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pick, PICK_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result from an interrupted request, leaves the screen as it was;
        // the next tap requests the permission again.
        if (requestCode == STORAGE_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickPhoto();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a Uri, opens nothing. In both outcomes this screen
        // stays open beneath the next one.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent crop = new Intent(this, CropImage.class);
            crop.setData(data.getData());
            startActivity(crop);
        }
    }
}
