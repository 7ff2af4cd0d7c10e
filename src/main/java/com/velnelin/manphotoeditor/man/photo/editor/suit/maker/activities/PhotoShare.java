/*
 * Reads the saved file's path from the launching intent and decodes it into the preview once, in
 * onCreate. Both buttons go through one onClick. Sharing exposes that path through the app's
 * FileProvider authority (the package name plus .fileprovider) and grants the receiving app read
 * access. The other button sets the static bitmap Resources.setwallpaper as the wallpaper.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker.activities;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.R;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.Resources;

import java.io.File;
import java.io.IOException;

/**
 * Shows the photo that ManStyles saved (extra "pathSave") and shares it or sets it as wallpaper.
 */
public class PhotoShare extends AppCompatActivity implements View.OnClickListener {

    private String pathSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_share);
        pathSave = getIntent().getStringExtra("pathSave");
        ImageView shareImage = findViewById(R.id.share_image);
        shareImage.setImageBitmap(BitmapFactory.decodeFile(pathSave));
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.wallpaper).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share) {
            // The file must lie in a directory that the FileProvider's configuration covers, or
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(pathSave));
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("image/jpeg");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, "Share photo"));
        } else {
            try {
                WallpaperManager.getInstance(this).setBitmap(Resources.setwallpaper);
                Toast.makeText(this, "Wallpaper set", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                // On failure the stack trace is printed and no message is shown to the user.
                e.printStackTrace();
            }
        }
    }
}
