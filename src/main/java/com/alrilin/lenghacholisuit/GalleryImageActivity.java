/*
 * Hosts an editor that layers a captured image, a chosen frame, a cycled background, stickers and
 * one text label inside the camera_frame layout, then exports that layout as a bitmap. onCreate
 * binds the views and wires each toolbar button, and every button sets the visibility of both the
 * frame gallery and the sticker strip, so at most one picker shows at a time. Save and share draw
 * camera_frame onto a fresh ARGB_8888 canvas, while set-wallpaper reads its drawing cache. Text
 * color comes back later through onResult from the color wheel dialog. Leaving by back or up may
 * first show an interstitial ad, whose close callback then opens SelectActionActivity.
 */
package com.alrilin.lenghacholisuit;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.alrilin.lenghacholisuit.adapter.GalleryImageAdapter;
import com.alrilin.lenghacholisuit.adapter.RecyclerView_Adapter_Fonts;
import com.alrilin.lenghacholisuit.adapter.RecyclerView_Adapter_Frame;
import com.thuytrinh.android.collageviews.MultiTouchListener;

import eltos.simpledialogfragment.SimpleDialog;
import eltos.simpledialogfragment.color.SimpleColorWheelDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GalleryImageActivity extends AppCompatActivity implements SimpleDialog.OnDialogResultListener {

    Gallery gallery;
    /**
     * Full-size frame drawables, indexed by gallery position. The array must keep the same length
     * and order as image_thumb: a tap on thumbnail 3 decodes image[3], so a shorter array here
     * would throw ArrayIndexOutOfBoundsException on the last thumbnails.
     */
    public static int[] image = {
            R.drawable.mt1, R.drawable.mt2, R.drawable.mt3, R.drawable.mt4,
            R.drawable.mt5, R.drawable.mt6, R.drawable.mt7, R.drawable.mt8,
            R.drawable.mt9, R.drawable.mt10, R.drawable.mt11, R.drawable.mt12,
            R.drawable.mt13, R.drawable.mt14, R.drawable.mt15, R.drawable.mt16,
            R.drawable.mt17, R.drawable.mt18, R.drawable.mt19, R.drawable.mt20,
            R.drawable.mt21, R.drawable.mt22, R.drawable.mt23, R.drawable.mt24,
            R.drawable.mt25, R.drawable.mt26, R.drawable.mt27, R.drawable.mt28,
            R.drawable.mt29, R.drawable.mt30,};
    /**
     * Thumbnails handed to GalleryImageAdapter; each entry pairs by index with the full-size
     * drawable in image.
     */
    public static int[] image_thumb = {
            R.drawable.th1, R.drawable.th2, R.drawable.th3, R.drawable.th4,
            R.drawable.th5, R.drawable.th6, R.drawable.th7, R.drawable.th8,
            R.drawable.th9, R.drawable.th10, R.drawable.th11, R.drawable.th12,
            R.drawable.th13, R.drawable.th14, R.drawable.th15, R.drawable.th16,
            R.drawable.th17, R.drawable.th18, R.drawable.th19, R.drawable.th20,
            R.drawable.th21, R.drawable.th22, R.drawable.th23, R.drawable.th24,
            R.drawable.th25, R.drawable.th26, R.drawable.th27, R.drawable.th28,
            R.drawable.th29, R.drawable.th30,};

    Toolbar toolbar;
    ImageView frameImage;
    ImageButton btnBackground,btnSticker, btnSave, btnShare, btnText, btnSetWall, btnFrame;
    ImageView mCameraImage;
    /**
     * Holds the camera_frame container, the same view as frameLayout; backgrounds are set on it
     * and the wallpaper capture reads from it.
     */
    View view;
    GalleryImageAdapter adapter;
    FrameLayout frameLayout;
    Dialog textDialog, saveDialog;

    /**
     * Tag passed when the color wheel is shown; onResult does not check it.
     */
    private static final String COLOR_WHEEL_DIALOG = "dialogTagColorWheel";

    // initial text color offered by the color wheel
    int color = 0xFF9C27B0;



    /**
     * Last font picked in the text dialog. It stays null until a pick, and it is kept across
     * dialogs, so later text reuses the same font.
     */
    Typeface typeface;

    /**
     * Most recently added sticker; the frame click listener installed by the sticker handler acts
     * only on this one.
     */
    StickerImageView iv_sticker;

    private RecyclerView recyclerSticker;
    public static RecyclerView_Adapter_Frame adapterSticker;
    /**
     * Counter used as the view id of each new sticker; the first sticker gets id 1, the second id
     * 2.
     */
    int sticker_inc = 0;
    /**
     * Asset file names. Each entry serves both as the label in the font list and as the path
     * passed to Typeface.createFromAsset, so it must match an asset file exactly, including spaces
     * and extension.
     */
    public String[] TYPEFACE = {"Antique Font by Marta van Eck.ttf",
            "Asiyah Script - Demo.ttf", "Asiyah Script.otf", "Bestters Supply Demo.ttf",
            "Black Velvet - Demo.ttf","BREVE2.ttf","Century modern italic.ttf",
            "DAILY NORMAL demo.otf", "Dynalight-Regular.ttf", "FalkinScriptUprightPERSONAL.ttf",
            "Fonesia-Light.ttf", "Handoubt Demo.ttf", "Khadija New.otf",
            "Lockon VellinePersonal.otf" , "ReneLevesque-Bold.ttf", "ReneLevesque-Regular.ttf",
            "RevorioumPersonal.ttf", "Snickles.ttf", "Whipsmart Bold.ttf"};

    /**
     * Sticker resources. The strip's list is built in this order, so a tapped position indexes
     * straight back into this array.
     */
    public int[] STICKER = {R.mipmap.sticker1, R.mipmap.sticker2, R.mipmap.sticker3, R.mipmap.sticker4, R.mipmap.sticker5,
            R.mipmap.sticker6, R.mipmap.sticker7, R.mipmap.sticker8, R.mipmap.sticker9, R.mipmap.sticker10, R.mipmap.sticker11,
            R.mipmap.sticker12, R.mipmap.sticker13, R.mipmap.sticker14, R.mipmap.sticker15, R.mipmap.sticker16, R.mipmap.sticker17,
            R.mipmap.sticker18, R.mipmap.sticker19, R.mipmap.sticker20, R.mipmap.sticker21, R.mipmap.sticker22, R.mipmap.sticker23,
            R.mipmap.sticker24, R.mipmap.sticker25, R.mipmap.sticker26, R.mipmap.sticker27, R.mipmap.sticker28, R.mipmap.sticker29,
            R.mipmap.sticker30, R.mipmap.sticker31, R.mipmap.sticker32, R.mipmap.sticker33, R.mipmap.sticker34, R.mipmap.sticker35,
            R.mipmap.sticker36, R.mipmap.sticker37, R.mipmap.sticker38, R.mipmap.sticker39, R.mipmap.sticker40, R.mipmap.sticker41,
            R.mipmap.sticker42, R.mipmap.sticker43, R.mipmap.sticker44, R.mipmap.sticker45, R.mipmap.sticker46, R.mipmap.sticker47,
            R.mipmap.sticker48, R.mipmap.sticker49, R.mipmap.sticker50, R.mipmap.sticker51, R.mipmap.sticker52, R.mipmap.sticker53,
            R.mipmap.sticker54, R.mipmap.sticker55, R.mipmap.sticker56, R.mipmap.sticker57, R.mipmap.sticker58, R.mipmap.sticker59,
            R.mipmap.sticker60, R.mipmap.sticker61, R.mipmap.sticker62, R.mipmap.sticker63, R.mipmap.sticker64, R.mipmap.sticker65,
            R.mipmap.sticker66, R.mipmap.sticker67, R.mipmap.sticker68, R.mipmap.sticker69, R.mipmap.sticker70, R.mipmap.sticker71,
            R.mipmap.sticker72, R.mipmap.sticker73};
    /**
     * Single label for user text; each confirm in the text dialog overwrites its text and typeface
     * instead of adding another label.
     */
    TextView textView;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_image);

        // Found through the window's root view. It has the same id as frameLayout below, so both
        // fields hold the camera_frame container.
        view = getWindow().getDecorView().getRootView().findViewById(R.id.camera_frame);

        frameImage = (ImageView) findViewById(R.id.frameImage);
        mCameraImage = (ImageView) findViewById(R.id.cap_img);


        btnFrame = (ImageButton) findViewById(R.id.btnFrame);
        btnSetWall = (ImageButton) findViewById(R.id.btnSetWall);
        gallery = (Gallery) findViewById(R.id.gallery);

        frameLayout = (FrameLayout) findViewById(R.id.camera_frame);

        btnText = (ImageButton) findViewById(R.id.btnText);
        btnSticker = (ImageButton) findViewById(R.id.btnSticker);
        textView = (TextView) findViewById(R.id.setText);

        btnSave = (ImageButton) findViewById(R.id.btnSave);
        btnShare = (ImageButton) findViewById(R.id.btnShare);
        btnBackground = (ImageButton) findViewById(R.id.btnBackground);

        recyclerSticker = (RecyclerView) findViewById(R.id.recyclerSticker);


        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The toolbar must be installed as the support action bar before getSupportActionBar can
        // return it for the up button setup.
        setSupportActionBar(toolbar);
        // Starts loading the interstitial here, so an ad may be ready by the time the user leaves
        // by back or up.
        setAd();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // Shows the bitmap held in CropActivity's static cropImg field. MultiTouchListener is also
        // attached to each sticker and to the text label, so all three layers take the same
        // gestures.
        mCameraImage.setImageBitmap(CropActivity.cropImg);
        mCameraImage.setOnTouchListener(new MultiTouchListener());


        gallery.setSelection(5);
        gallery.setAnimationDuration(3000);
        // The adapter shows only thumbnails; the full-size frame is decoded in the click handler
        // below.
        adapter = new GalleryImageAdapter(this, image_thumb);
        gallery.setAdapter(adapter);



        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Decodes the full-size frame for the tapped index on every tap. Nothing is
                // cached, so tapping the same thumbnail again decodes it again.
                Bitmap bitmap = BitmapFactory.decodeResource(
                        getResources(), image[position]);
                frameImage.setImageBitmap(bitmap);

            }
        });

        // A tap on the frame area hides both pickers. This listener lasts only until the first
        // sticker is added, when the sticker handler replaces it.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery.setVisibility(View.GONE);
                recyclerSticker.setVisibility(View.GONE);
            }
        });

        btnFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery.setVisibility(View.VISIBLE);
                recyclerSticker.setVisibility(View.GONE);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery.setVisibility(View.GONE);
                recyclerSticker.setVisibility(View.GONE);
                showSaveDialog();
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery.setVisibility(View.GONE);
                recyclerSticker.setVisibility(View.GONE);
                shareImage();
            }
        });

        btnSetWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery.setVisibility(View.GONE);
                recyclerSticker.setVisibility(View.GONE);

                // Reads the drawing cache instead of drawing onto a new canvas as save and share
                // do. A failure in setBitmap is caught and reported with a toast.
                view.buildDrawingCache();
                Bitmap bmap = view.getDrawingCache();
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {
                    wallpaperManager.setBitmap(bmap);
                    Toast.makeText(getApplicationContext(), "wallpaper set Successfully", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "wallpaper could not be set", Toast.LENGTH_SHORT).show();
                }

            }
        });

        btnBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery.setVisibility(View.GONE);
                recyclerSticker.setVisibility(View.GONE);
               setBackground();
            }
        });

        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery.setVisibility(View.GONE);
                recyclerSticker.setVisibility(View.GONE);
                textStyle();
            }
        });
        btnSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery.setVisibility(View.GONE);
                recyclerSticker.setVisibility(View.VISIBLE);
            }
        });


        // Horizontal strip, so stickers scroll sideways under the frame.
        recyclerSticker.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        ArrayList<Data_Model> arrayList_sticker = new ArrayList<>();
        for (int i = 0; i < STICKER.length; i++) {
            arrayList_sticker.add(new Data_Model(STICKER[i]));
        }

        adapterSticker = new RecyclerView_Adapter_Frame(this, arrayList_sticker);
        recyclerSticker.setAdapter(adapterSticker);
        adapterSticker.notifyDataSetChanged();


        // Each tap adds a new sticker view on top of the frame. Taps pile up: tapping the same
        // sticker twice adds two separate views.
        recyclerSticker.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                sticker_inc++;
                iv_sticker = new StickerImageView(getApplicationContext());
                iv_sticker.setId(sticker_inc);
                iv_sticker.setImageResource(STICKER[position]);

                // The sticker is added last, so it is drawn above the captured image, the frame
                // and any earlier stickers.
                frameLayout.addView(iv_sticker);
                iv_sticker.setOnTouchListener(new MultiTouchListener());
                // Replaces the frame's earlier click listener. From now on a tap on the frame no
                // longer hides the pickers; it toggles the control items of iv_sticker only,
                // hiding them when StickerView.iv_delete is visible and showing them otherwise.
                frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StickerView.iv_delete.getVisibility() == View.VISIBLE) {
                            iv_sticker.setControlItemsHidden(true);
                        } else {
                            iv_sticker.setControlItemsHidden(false);
                        }
                         }
                });

            }
        }));
    }

    public void showSaveDialog() {

        // A new dialog is built on every save request; saveImage dismisses it after the write,
        // whether or not it succeeded.
        saveDialog = new Dialog(this);
        saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        saveDialog.setContentView(R.layout.dialog_saveimage);

        // Confirm runs saveImage, which writes the file and dismisses the dialog; cancel only
        // dismisses it.
        ImageView btnExitTrue = (ImageView) saveDialog.findViewById(R.id.btnExitTrue);
        ImageView btnExitFalse = (ImageView) saveDialog.findViewById(R.id.btnExitFalse);
        btnExitTrue.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                saveImage();

            }
        });
        btnExitFalse.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                saveDialog.dismiss();

            }
        });
        saveDialog.show();

    }

    public void saveImage() {
        View f = findViewById(R.id.camera_frame);
        // Draws the whole camera_frame, with background, captured image, frame, stickers and text,
        // into a bitmap of its current size. The view must already be laid out, since a zero width
        // or height cannot make a bitmap.
        Bitmap bitmap = Bitmap.createBitmap(f.getWidth(), f.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        f.draw(canvas);


        // The millisecond timestamp names the file, so each save gets its own name unless two
        // saves fall in the same millisecond.
        long time = System.currentTimeMillis();
        try {
            File folder = new File(Environment.getExternalStorageDirectory() + "/'2131165252'/");
            if (!folder.exists()) {
                folder.mkdir();  //If there is no folder it will be created.
            } else {
                Log.d("files", "folder already created");
            }
            File file = new File(Environment.getExternalStorageDirectory() + "/'2131165252'/'" + time + "'.png");
            FileOutputStream output = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.close();

            // The scan broadcast asks the media scanner to index the new file so that gallery apps
            // can list it.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            // Reached only when the write succeeded. After an exception, the catch closes the
            // dialog with a failure toast and no scan happens.
            saveDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Image save successfully", Toast.LENGTH_SHORT).show();
            this.sendBroadcast(mediaScanIntent);
        } catch (FileNotFoundException e) {
            // Raised when the output stream cannot be opened, for example when the folder is
            // missing; it gets the same dismiss and toast as any other IOException.
            e.printStackTrace();
            saveDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            saveDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareImage() {

        // Builds the same full-frame capture as saveImage, so a shared image matches a saved one.
        View f = findViewById(R.id.camera_frame);
        Bitmap bitmap = Bitmap.createBitmap(f.getWidth(), f.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        f.draw(canvas);


        // Writes the capture into the media store and shares the returned content URI rather than
        // a file path. insertImage returns null if the insert fails; then nothing is shared.
        String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(),
                bitmap, "title", null);
        if (pathofBmp == null) {
            Toast.makeText(getApplicationContext(), "Image could not be shared", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri bmpUri = Uri.parse(pathofBmp);
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType("image/*");
        startActivity(shareIntent);

    }

    public void textStyle() {
        // Builds a fresh dialog on each call, as showSaveDialog does.
        textDialog = new Dialog(this);
        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDialog.setContentView(R.layout.layout_dialog_text);

        ImageButton btnYes = (ImageButton) textDialog.findViewById(R.id.btnYes);
        ImageButton btnNo = (ImageButton) textDialog.findViewById(R.id.btnNo);
        ImageButton btnFontColor = (ImageButton) textDialog.findViewById(R.id.font_color);
        ImageButton btnFontStyle = (ImageButton) textDialog.findViewById(R.id.font_style);
        final EditText edtYourText = (EditText) textDialog.findViewById(R.id.edtYourText);

        final RecyclerView recycleFont = (RecyclerView) textDialog.findViewById(R.id.recycleFont);

        btnFontColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the font strip while the wheel is shown. The chosen color arrives later in
                // onResult and goes to the label at once, so it stays even if this dialog is then
                // closed with No.
                recycleFont.setVisibility(View.GONE);

                SimpleColorWheelDialog.build()
                        .color(color)
                        .alpha(true)
                        .show(GalleryImageActivity.this, COLOR_WHEEL_DIALOG);
            }
        });

        btnFontStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycleFont.setVisibility(View.VISIBLE);
                // The layout manager, font list and adapter are all rebuilt each time the style
                // button is tapped.
                recycleFont.setLayoutManager(new LinearLayoutManager(GalleryImageActivity.this, LinearLayoutManager.HORIZONTAL, false));

                ArrayList<Data_Model_Font> arrayList_font = new ArrayList<Data_Model_Font>();
                for (int i = 0; i < TYPEFACE.length; i++) {
                    // The file name is passed twice, as both fields of the model, so the label
                    // shown equals the asset path.
                    arrayList_font.add(new Data_Model_Font(TYPEFACE[i], TYPEFACE[i]));
                }

                RecyclerView_Adapter_Fonts adapter_font = new RecyclerView_Adapter_Fonts(GalleryImageActivity.this, arrayList_font);
                recycleFont.setAdapter(adapter_font);
                adapter_font.notifyDataSetChanged();

                recycleFont.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Loads the font from assets by file name. It previews in the edit box and
                        // is stored in the field so that btnYes can apply it to the label.
                        typeface = Typeface.createFromAsset(getAssets(), TYPEFACE[position]);
                        edtYourText.setTypeface(typeface);


                    }
                }));
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                recycleFont.setVisibility(View.GONE);
                // Confirm shows the label, copies the typed text and the last picked typeface onto
                // it, then closes. The typeface may still be null if no font was ever picked.
                textView.setVisibility(View.VISIBLE);
                textView.setOnTouchListener(new MultiTouchListener());
                String yourText = edtYourText.getText().toString();
                textView.setText(yourText);
                textView.setTypeface(typeface);
                textDialog.dismiss();

            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // Cancel only closes the dialog; a font picked in it stays in the typeface field
                // for the next confirm.
                textDialog.dismiss();

            }
        });
        textDialog.show();

    }

    @Override
    public boolean onResult(@NonNull String dialogTag, int which, @NonNull Bundle extras) {
        // Handles every dialog result the same way, without checking dialogTag or which, and reads
        // the color from the extras.
        newColor(extras.getInt(SimpleColorWheelDialog.COLOR));
        return true;
    }

    private void newColor(int c) {
        // Stored so that the wheel opens at this color the next time it is shown.
        color = c;

        // Changes the single label's color at once, even if its text has not been set yet.
        textView.setTextColor(c);

    }
    /**
     * Position in the background cycle. Every branch of setBackground sets the next value, so it
     * stays between 0 and 19; a new instance of this activity starts the cycle from 0 again.
     */
    int backgroundIndex = 0;
    /**
     * Each call shows the background for the current backgroundIndex and advances it. The order is
     * over11, over9, over10, over8, over7, over1 to over6, then over12 to over20. Example: at
     * backgroundIndex = 19 it shows over20 and resets it to 0, so the next call shows over11 again.
     */
    public void setBackground()
    {
        Log.d("qqq",""+backgroundIndex);
        if (backgroundIndex == 0) {
            backgroundIndex = 1;
            view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.over11));
        } else if (backgroundIndex == 1) {
            backgroundIndex = 2;
            view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.over9));
        }
        else if (backgroundIndex == 2) {
            backgroundIndex = 3;
            view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.over10));
        }
        else if (backgroundIndex == 3) {
            backgroundIndex = 4;
            view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.over8));
        }
        else if (backgroundIndex == 4) {
            backgroundIndex = 5;
            view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.over7));
        }
        else if (backgroundIndex == 5) {
            backgroundIndex = 6;
            view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.over1));
        }
        else if (backgroundIndex == 6) {
            backgroundIndex = 7;
            view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.over2));
        }
        else if (backgroundIndex == 7) {
            backgroundIndex = 8;
            view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.over3));
        }
        else if (backgroundIndex == 8) {
            backgroundIndex = 9;
            view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.over4));
        }
        else if (backgroundIndex == 9) {
            backgroundIndex = 10;
            view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.over5));
        }
        else if (backgroundIndex == 10) {
            backgroundIndex = 11;
            view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.over6));
        }
        else if (backgroundIndex == 11) {
            backgroundIndex = 12;
            view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.over12));
        }
        else if (backgroundIndex == 12) {
            backgroundIndex = 13;
            view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.over13));
        }
        else if (backgroundIndex == 13) {
            backgroundIndex = 14;
            view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.over14));
        }
        else if (backgroundIndex == 14) {
            backgroundIndex = 15;
            view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.over15));
        }
        else if (backgroundIndex == 15) {
            backgroundIndex = 16;
            view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.over16));
        }
        else if (backgroundIndex == 16) {
            backgroundIndex = 17;
            view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.over17));
        }
        else if (backgroundIndex == 17) {
            backgroundIndex = 18;
            view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.over18));
        }
        else if (backgroundIndex == 18) {
            backgroundIndex = 19;
            view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.over19));
        }
        else if (backgroundIndex == 19) {
            backgroundIndex = 0;
            view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.over20));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up button is handled here; any other item goes to the superclass and its result
        // is returned.
        boolean returnVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // When an ad is ready, navigation waits for onAdClosed, which calls
                // openSelectAction. Otherwise it navigates at once.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    openSelectAction();
                }
                break;
            default:
                returnVal = super.onOptionsItemSelected(item);
        }
        return returnVal;
    }
    @Override
    public void onBackPressed() {
        // As with up, an ad that is ready shows first and navigation waits for onAdClosed;
        // otherwise the jump to SelectActionActivity starts before super finishes this activity.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            openSelectAction();
            super.onBackPressed();
        }
    }

    private void setAd() {
        // Initializes the ads SDK with the app id string resource before the interstitial is
        // created and loaded.
        MobileAds.initialize(this, getString(R.string.app_id));
        // The device's ANDROID_ID is registered as a test device for the ad request built below.
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.intr_id));

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(android_id)
                .build();

        mInterstitialAd.loadAd(adRequest);
        // Closing the ad is the only way the ad path reaches openSelectAction, so this listener must
        // stay registered.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                openSelectAction();
            }
        });
    }

    private void openSelectAction() {
        Intent i = new Intent(GalleryImageActivity.this, SelectActionActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the current task, this one included,
        // before SelectActionActivity starts, so back from there does not return to this editor.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
}
