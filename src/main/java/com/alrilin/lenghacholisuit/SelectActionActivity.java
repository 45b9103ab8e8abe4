/*
 * Two steps joined by a request code: the button opens an ACTION_GET_CONTENT chooser for any image
 * type, and onActivityResult forwards the chosen URI, unchanged, as the data of a CropActivity
 * intent.
 */
package com.alrilin.lenghacholisuit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Launcher: asks the system picker for a photo and hands the picked one to CropActivity.
 */
public class SelectActionActivity extends AppCompatActivity {

    /**
     * Matches the pick result in onActivityResult; it is the only request this activity makes.
     */
    private static final int PICK_IMAGE = 1;

    Button btnGallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_action);

        btnGallery = (Button) findViewById(R.id.btnGallery);
        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no data starts nothing and leaves this screen open;
        // results for other request codes are ignored.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent(this, CropActivity.class);
            intent.setData(data.getData());
            startActivity(intent);
        }
    }
}
