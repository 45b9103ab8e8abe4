/*
 * Stores the start colour and the alpha flag in the arguments bundle, then shows an AlertDialog
 * with a hue and saturation wheel and, if asked, an alpha seek bar; OK sends the chosen colour
 * under COLOR to the activity's onResult.
 */
package eltos.simpledialogfragment.color;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import eltos.simpledialogfragment.SimpleDialog;

/**
 * Small working replacement for the SimpleDialogFragment library's colour wheel dialog, which no
 * registry serves: hue by angle, saturation by distance from the centre, an optional alpha slider,
 * and OK, which hands the colour to the host activity's onResult under COLOR.
 */
public class SimpleColorWheelDialog extends DialogFragment {

    public static final String COLOR = "SimpleColorWheelDialog.color";
    private static final String ALPHA = "SimpleColorWheelDialog.alpha";

    public static SimpleColorWheelDialog build() {
        SimpleColorWheelDialog dialog = new SimpleColorWheelDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    public SimpleColorWheelDialog color(int color) {
        getArguments().putInt(COLOR, color);
        return this;
    }

    public SimpleColorWheelDialog alpha(boolean alpha) {
        getArguments().putBoolean(ALPHA, alpha);
        return this;
    }

    public void show(FragmentActivity activity, String tag) {
        show(activity.getSupportFragmentManager(), tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Wheel wheel = new Wheel(getActivity(), getArguments().getInt(COLOR));
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(wheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (240 * getResources().getDisplayMetrics().density)));
        if (getArguments().getBoolean(ALPHA)) {
            SeekBar alpha = new SeekBar(getActivity());
            alpha.setMax(255);
            alpha.setProgress(Color.alpha(wheel.color));
            alpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    wheel.color = progress << 24 | (wheel.color & 0xFFFFFF);
                    wheel.invalidate();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(alpha);
        }
        // Cancel has a null listener, so onResult is never called on cancel, unlike the library,
        // which reports BUTTON_NEGATIVE.
        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle extras = new Bundle();
                        // Only the host activity gets the result, and the cast throws unless it
                        // implements the listener, unlike the library, which also tries target and
                        // parent fragments.
                        extras.putInt(COLOR, wheel.color);
                        ((SimpleDialog.OnDialogResultListener) getActivity())
                                .onResult(getTag(), SimpleDialog.OnDialogResultListener.BUTTON_POSITIVE, extras);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    static class Wheel extends View {
        private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
                Color.MAGENTA, Color.RED};
        int color;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Wheel(Context context, int color) {
            super(context);
            this.color = color;
        }

        private float radius() {
            return Math.min(getWidth(), getHeight()) / 2f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
            paint.setShader(new ComposeShader(new SweepGradient(cx, cy, HUES, null),
                    new RadialGradient(cx, cy, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP),
                    PorterDuff.Mode.SRC_OVER));
            canvas.drawCircle(cx, cy, r, paint);
            paint.setShader(null);
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            double angle = Math.toRadians(hsv[0]);
            paint.setColor(color);
            canvas.drawCircle(cx + (float) Math.cos(angle) * hsv[1] * r, cy + (float) Math.sin(angle) * hsv[1] * r,
                    r / 8, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            hsv[0] = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
            hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / radius());
            color = Color.HSVToColor(Color.alpha(color), hsv);
            invalidate();
            return true;
        }
    }
}
