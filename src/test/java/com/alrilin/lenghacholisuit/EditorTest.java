/*
 * Drives the whole app under Robolectric the way a user would: openEditor walks launcher, picker
 * result, CropActivity and GalleryImageActivity, and each test then works the editor through its
 * public fields and views and checks what the screen, files, broadcasts, toasts and started
 * intents show. Helpers send raw MotionEvents and idle the main looper, since RecyclerView layout
 * and dialog fragments act only after queued work runs. CropActivity.cropImg and
 * StickerView.iv_delete are statics kept across tests, so tests read them only right after the
 * steps that fill them.
 */
package com.alrilin.lenghacholisuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /** Starts the app from its launcher as a user does, picking a 40x30 photo. */
    private GalleryImageActivity openEditor() throws Exception {
        // A real 40x30 PNG on disk lets CropActivity decode through a file URI; the first test
        // checks those sizes.
        File photo = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        SelectActionActivity select = Robolectric.setupActivity(SelectActionActivity.class);
        select.findViewById(R.id.btnGallery).performClick();
        // Nothing is shown: Robolectric records the picker intent, and receiveResult below plays
        // the system's answer.
        ShadowActivity.IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        // RESULT_OK with data makes SelectActionActivity start CropActivity with the same URI,
        // which getNextStartedActivity then reads.
        shadowOf(select).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(select).getNextStartedActivity();
        assertEquals(Uri.fromFile(photo), crop.getData());
        // setup runs onCreate, so the decode, the editor start and finish all happen within this
        // call.
        CropActivity cropActivity = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        assertTrue(cropActivity.isFinishing());
        Intent edit = shadowOf(cropActivity).getNextStartedActivity();
        // The editor is taken through setup and made visible so its views are laid out and have
        // the real sizes the capture checks compare against.
        return Robolectric.buildActivity(GalleryImageActivity.class, edit).setup().visible().get();
    }

    private static void idle() {
        // Runs everything queued on the main looper, such as RecyclerView layout passes and
        // fragment transactions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // A single-pointer event with zero times, sent through the view's own dispatch so the view
        // decides who handles it, as with a real touch.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void tapItem(RecyclerView recycler, int position) {
        // Scrolling and idling first make sure the cell is bound and laid out; otherwise
        // findViewHolderForAdapterPosition could return null.
        recycler.scrollToPosition(position);
        idle();
        View item = recycler.findViewHolderForAdapterPosition(position).itemView;
        // Taps the cell's centre in the list's coordinates; a down and an up at the same spot are
        // what RecyclerItemClickListener's GestureDetector counts as a single tap.
        float x = (item.getLeft() + item.getRight()) / 2f, y = (item.getTop() + item.getBottom()) / 2f;
        touch(recycler, MotionEvent.ACTION_DOWN, x, y);
        touch(recycler, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private static void drag(View view, float dx, float dy) {
        // Events go to the view itself at (20,20) and then (20+dx,20+dy); the checks are absolute,
        // so they hold only for a view not yet moved.
        touch(view, MotionEvent.ACTION_DOWN, 20, 20);
        touch(view, MotionEvent.ACTION_MOVE, 20 + dx, 20 + dy);
        touch(view, MotionEvent.ACTION_UP, 20 + dx, 20 + dy);
        assertEquals(dx, view.getTranslationX(), 0.01);
        assertEquals(dy, view.getTranslationY(), 0.01);
    }

    private static int resourceOf(Drawable drawable) {
        // Robolectric records which resource id a drawable was loaded from; this reads that id
        // back.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static int frameShown(GalleryImageActivity editor) {
        // The frame ImageView holds a BitmapDrawable, so the id is read from the shadow of its
        // bitmap rather than of the drawable.
        return shadowOf(((BitmapDrawable) editor.frameImage.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void startPicksPhotoAndOpensEditor_cancelStays() throws Exception {
        // Cleared first because the static keeps the bitmap of any earlier test, and the size
        // checks must see this run's decode.
        CropActivity.cropImg = null;
        GalleryImageActivity editor = openEditor();
        assertEquals(40, CropActivity.cropImg.getWidth());
        assertEquals(30, CropActivity.cropImg.getHeight());
        // assertSame proves the editor shows the very bitmap CropActivity decoded, not a copy.
        assertSame(CropActivity.cropImg, ((BitmapDrawable) editor.mCameraImage.getDrawable()).getBitmap());

        SelectActionActivity select = Robolectric.setupActivity(SelectActionActivity.class);
        select.findViewById(R.id.btnGallery).performClick();
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        // Started intents are recorded app-wide, so this drops those left from earlier steps
        // before checking that the cancel starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(select).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(select).getNextStartedActivity());
        assertFalse(select.isFinishing());

        // A file URI that does not exist makes CropActivity's open fail; it must still finish and
        // start no editor.
        Intent unreadable = new Intent().setData(Uri.fromFile(new File("/missing/photo.png")));
        CropActivity failed = Robolectric.buildActivity(CropActivity.class, unreadable).setup().get();
        assertTrue(failed.isFinishing());
        assertNull(shadowOf(failed).getNextStartedActivity());
    }

    @Test
    public void editorShowsPhotoUnderActionBarAndDragsIt() throws Exception {
        GalleryImageActivity editor = openEditor();
        ActionBar actionBar = editor.getSupportActionBar();
        assertNotNull(actionBar);
        // The editor must show an up arrow, whose click the last test follows.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // With the InterstitialAd class under stubs only loadAd sets loaded, so this proves the
        // editor has requested an ad by now.
        assertTrue(editor.mInterstitialAd.isLoaded());
        // Dragging the photo by (30,-10) proves the photo view itself takes touch moves.
        drag(editor.mCameraImage, 30, -10);
    }

    @Test
    public void frameGalleryPutsTappedFrameOverPhoto() throws Exception {
        GalleryImageActivity editor = openEditor();
        editor.btnFrame.performClick();
        assertEquals(View.VISIBLE, editor.gallery.getVisibility());
        // 30 thumbnails; positions are zero-based, so 2 and 29 must show mt3 and mt30.
        assertEquals(30, editor.gallery.getAdapter().getCount());
        editor.gallery.performItemClick(null, 2, 2);
        assertEquals(R.drawable.mt3, frameShown(editor));
        editor.gallery.performItemClick(null, 29, 29);
        assertEquals(R.drawable.mt30, frameShown(editor));
        // Tapping the canvas must hide the gallery again.
        editor.frameLayout.performClick();
        assertEquals(View.GONE, editor.gallery.getVisibility());
    }

    @Test
    public void backgroundCyclesInGivenOrderAndWraps() throws Exception {
        GalleryImageActivity editor = openEditor();
        // The editor's fixed background order, not a numeric one; the 21st click comes back to
        // over11, proving the cycle wraps after 20.
        int[] order = {R.drawable.over11, R.drawable.over9, R.drawable.over10, R.drawable.over8, R.drawable.over7,
                R.drawable.over1, R.drawable.over2, R.drawable.over3, R.drawable.over4, R.drawable.over5,
                R.drawable.over6, R.drawable.over12, R.drawable.over13, R.drawable.over14, R.drawable.over15,
                R.drawable.over16, R.drawable.over17, R.drawable.over18, R.drawable.over19, R.drawable.over20,
                R.drawable.over11};
        for (int background : order) {
            editor.btnBackground.performClick();
            assertEquals(background, resourceOf(editor.frameLayout.getBackground()));
        }
    }

    @Test
    public void stickersAreAddedMovedToggledAndDeleted() throws Exception {
        GalleryImageActivity editor = openEditor();
        editor.btnSticker.performClick();
        RecyclerView strip = (RecyclerView) editor.findViewById(R.id.recyclerSticker);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // 73 stickers; tapping positions 4 and 8 must add sticker5 and sticker9, and the test
        // expects the editor to give the stickers it adds the view ids 1 and 2 in order.
        assertEquals(73, strip.getAdapter().getItemCount());
        tapItem(strip, 4);
        tapItem(strip, 8);
        StickerImageView first = (StickerImageView) editor.frameLayout.findViewById(1);
        StickerImageView second = (StickerImageView) editor.frameLayout.findViewById(2);
        // Child 0 is the body added first in StickerView's constructor; child 1 is the delete
        // icon.
        assertEquals(R.mipmap.sticker5, resourceOf(((ImageView) first.getChildAt(0)).getDrawable()));
        assertEquals(R.mipmap.sticker9, resourceOf(((ImageView) second.getChildAt(0)).getDrawable()));
        // Moving the first sticker after the second was added proves older stickers stay
        // draggable.
        drag(first, 15, 25);

        // The static points at the newest sticker's icon, so the hide, show and delete taps below
        // all act on the second sticker.
        assertSame(second.getChildAt(1), StickerView.iv_delete);
        // Each tap on the canvas must flip the icon between hidden and shown.
        editor.frameLayout.performClick();
        assertEquals(View.INVISIBLE, StickerView.iv_delete.getVisibility());
        editor.frameLayout.performClick();
        assertEquals(View.VISIBLE, StickerView.iv_delete.getVisibility());
        StickerView.iv_delete.performClick();
        assertNull(second.getParent());
        assertSame(editor.frameLayout, first.getParent());
    }

    @Test
    public void textDialogSetsTextAndFontOnLabel_cancelKeepsIt() throws Exception {
        GalleryImageActivity editor = openEditor();
        editor.btnText.performClick();
        // getLatestDialog returns the text dialog the button just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = (EditText) dialog.findViewById(R.id.edtYourText);
        // Opens the font strip inside the dialog; it must list 19 fonts.
        dialog.findViewById(R.id.font_style).performClick();
        RecyclerView fonts = (RecyclerView) dialog.findViewById(R.id.recycleFont);
        assertEquals(19, fonts.getAdapter().getItemCount());
        // Tapping the third font must set it on the input field; Robolectric's typeface shadow
        // keeps the asset file name as the family name.
        tapItem(fonts, 2);
        assertEquals("Asiyah Script.otf", shadowOf(field.getTypeface()).getFontDescription().getFamilyName());
        field.setText("Hello");
        dialog.findViewById(R.id.btnYes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, editor.textView.getVisibility());
        assertEquals("Hello", editor.textView.getText().toString());
        // Confirming must copy both the text and the same Typeface object to the label.
        assertSame(field.getTypeface(), editor.textView.getTypeface());

        editor.btnText.performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtYourText)).setText("Other");
        // Cancel must close the dialog and leave the label's earlier text.
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Hello", editor.textView.getText().toString());
        // Opening and closing each path proves every font in TYPEFACE exists as an asset.
        for (String font : editor.TYPEFACE) {
            RuntimeEnvironment.getApplication().getAssets().open(font).close();
        }
    }

    /** Opens the colour wheel from the text dialog; returns the wheel's dialog. */
    private static AlertDialog openWheel(GalleryImageActivity editor) {
        editor.btnText.performClick();
        // The colour button shows the wheel as a dialog fragment; idling lets the fragment
        // transaction run so the fragment can be found by its tag.
        ShadowDialog.getLatestDialog().findViewById(R.id.font_color).performClick();
        idle();
        return (AlertDialog) ((DialogFragment) editor.getSupportFragmentManager()
                .findFragmentByTag("dialogTagColorWheel")).getDialog();
    }

    @Test
    public void colourWheelColoursLabelAndReopensAtThatColour() throws Exception {
        GalleryImageActivity editor = openEditor();
        AlertDialog wheelDialog = openWheel(editor);
        // The wheel dialog's custom area holds a layout whose first child is the wheel and whose
        // second is the seek bar.
        ViewGroup content = (ViewGroup) ((ViewGroup) wheelDialog.findViewById(android.R.id.custom)).getChildAt(0);
        View wheel = content.getChildAt(0);
        // A touch at the right edge, halfway down, must give red above 0 with no green or blue,
        // and the seek bar at 128 must set alpha to 128.
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() - 1, wheel.getHeight() / 2f);
        ((SeekBar) content.getChildAt(1)).setProgress(128);
        wheelDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        int chosen = editor.textView.getCurrentTextColor();
        assertEquals(128, Color.alpha(chosen));
        assertTrue(Color.red(chosen) > 0);
        assertEquals(0, Color.green(chosen));
        assertEquals(0, Color.blue(chosen));

        // Reopening and confirming without touching anything must keep the same colour, so the
        // wheel must open at the label's current colour.
        openWheel(editor).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(chosen, editor.textView.getCurrentTextColor());
    }

    private static File[] savedFiles() {
        // Saves land in a folder under external storage with this quoted name, used as written; a
        // missing folder counts as no files.
        File[] files = new File(Environment.getExternalStorageDirectory(), "'2131165252'").listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void saveAsksThenWritesPngAndScans_noWritesNothing() throws Exception {
        GalleryImageActivity editor = openEditor();
        // Save first asks for confirmation; btnExitTrue is the yes button.
        editor.btnSave.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnExitTrue).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Image save successfully", ShadowToast.getTextOfLatestToast());
        File[] files = savedFiles();
        assertEquals(1, files.length);
        BufferedImage png = ImageIO.read(files[0]);
        // The PNG must have the canvas's exact size, proving the canvas is captured and not the
        // whole window.
        assertEquals(editor.frameLayout.getWidth(), png.getWidth());
        assertEquals(editor.frameLayout.getHeight(), png.getHeight());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        // The last broadcast must ask the media scanner to index the new file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(files[0]), scan.getData());

        // Moves the looper clock on a second before saving again; the test then expects a second
        // file beside the first, not an overwrite.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        editor.btnSave.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExitTrue).performClick();
        assertEquals(2, savedFiles().length);

        editor.btnSave.performClick();
        dialog = ShadowDialog.getLatestDialog();
        // The no button must close the dialog and write nothing.
        dialog.findViewById(R.id.btnExitFalse).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, savedFiles().length);
    }

    @Test
    public void shareSendsMediaStoreCapture() throws Exception {
        GalleryImageActivity editor = openEditor();
        // Sharing must start an ACTION_SEND with an image type and a MediaStore images URI as its
        // stream.
        editor.btnShare.performClick();
        Intent send = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

        // Makes writes to the row the next insert is expected to get, one id past the last
        // share's, throw SecurityException; the second share must then start nothing and show a
        // toast instead.
        shadowOf(editor.getContentResolver()).registerOutputStreamSupplier(ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentUris.parseId(stream) + 1),
                () -> { throw new SecurityException(); });
        // Drops earlier recorded starts so the null check below sees only what the failed share
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        editor.btnShare.performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Image could not be shared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setWallpaperUsesCapture() throws Exception {
        GalleryImageActivity editor = openEditor();
        editor.btnSetWall.performClick();
        // The system wallpaper must be as wide as the canvas, proving the capture is what gets
        // set.
        assertEquals(editor.frameLayout.getWidth(), shadowOf(WallpaperManager.getInstance(editor))
                .getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals("wallpaper set Successfully", ShadowToast.getTextOfLatestToast());
    }

    private static void assertOpensLauncherAlone(Activity from) {
        // The launcher must start as a new task with the old one cleared, so back from it cannot
        // return to the editor.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(SelectActionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void upAndBackShowAdThenOpenLauncher() throws Exception {
        GalleryImageActivity editor = openEditor();
        // The first up press must use the loaded ad, which then reads not loaded, and still open
        // the launcher.
        shadowOf(editor).clickMenuItem(android.R.id.home);
        assertFalse(editor.mInterstitialAd.isLoaded());
        assertOpensLauncherAlone(editor);
        // With no ad loaded, a second press must still open the launcher.
        shadowOf(editor).clickMenuItem(android.R.id.home);
        assertOpensLauncherAlone(editor);

        editor = openEditor();
        // Back goes the same way, but the editor must not finish itself; the launcher intent's
        // task clearing removes it instead.
        editor.onBackPressed();
        assertFalse(editor.mInterstitialAd.isLoaded());
        assertFalse(editor.isFinishing());
        assertOpensLauncherAlone(editor);
    }
}
