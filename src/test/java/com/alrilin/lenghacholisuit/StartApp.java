/*
 * Runs as one JUnit method so Robolectric's runner can host the app; NATIVE graphics mode makes
 * decoding and drawing produce real pixels, which the screenshot needs.
 */
package com.alrilin.lenghacholisuit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app from its launcher under Robolectric (README's start command; not named like a
 * test, so the suite skips it). It does the Android system's part only: answers the photo picker
 * with the file given as -Dphoto, starts each activity the app asks for, then prints what the
 * editor shows and writes a screenshot to target/editor.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        SelectActionActivity select = Robolectric.setupActivity(SelectActionActivity.class);
        select.findViewById(R.id.btnGallery).performClick();
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        // -Dphoto must name a readable image file; without it getProperty returns null and new
        // File throws NullPointerException.
        Uri photo = Uri.fromFile(new File(System.getProperty("photo")));
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // Each hop takes the intent the previous activity recorded, as the system would deliver
        // it.
        Activity crop = Robolectric.buildActivity(CropActivity.class, shadowOf(select).getNextStartedActivity())
                .setup().get();
        GalleryImageActivity editor = Robolectric.buildActivity(GalleryImageActivity.class,
                shadowOf(crop).getNextStartedActivity()).setup().visible().get();

        // Reads the static CropActivity filled; if the file could not be decoded as an image,
        // decodeStream left it null and the next line throws.
        Bitmap shown = CropActivity.cropImg;
        System.out.println("Editor shows the photo " + photo + " at " + shown.getWidth() + "x" + shown.getHeight()
                + ", " + editor.gallery.getAdapter().getCount() + " frames and "
                + editor.adapterSticker.getItemCount() + " stickers to choose from");
        View root = editor.getWindow().getDecorView();
        // The decor view covers the whole window, action bar included, so the screenshot matches
        // what a user sees; its size comes from the laid-out visible window.
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        // Relative to the working directory; the target folder must already exist, or
        // FileOutputStream throws.
        FileOutputStream out = new FileOutputStream("target/editor.png");
        screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: target/editor.png");
    }
}
