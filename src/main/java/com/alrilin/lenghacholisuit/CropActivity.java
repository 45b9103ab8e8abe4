/*
 * Works with no layout: everything happens in onCreate, which opens the intent's data URI, fills
 * the static cropImg, launches the editor and then finishes whether or not the open succeeded.
 */
package com.alrilin.lenghacholisuit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the picked photo into cropImg, where the editor reads it, and opens the editor.
 */
public class CropActivity extends AppCompatActivity {

    public static Bitmap cropImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            InputStream in = getContentResolver().openInputStream(getIntent().getData());
            cropImg = BitmapFactory.decodeStream(in);
            in.close();
            startActivity(new Intent(this, GalleryImageActivity.class));
        } catch (IOException e) {
            // An unreadable URI throws before the editor is started, so the user sees only this
            // toast and goes back to the launcher.
            Toast.makeText(getApplicationContext(), "Could not open the photo", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
