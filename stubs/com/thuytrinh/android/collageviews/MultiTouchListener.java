package com.thuytrinh.android.collageviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Small working replacement for the collage views library's MultiTouchListener, which no
 * registry serves: one finger drags the view; two fingers also scale it by the change of their
 * distance and rotate it by the change of their angle.
 */
public class MultiTouchListener implements View.OnTouchListener {

    /** The pointers of the last event, in the parent's coordinates. */
    private float[] last;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int count = Math.min(event.getPointerCount(), 2);
        float[] points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            points[2 * i] = event.getX(i);
            points[2 * i + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(points);

        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && last != null && last.length == points.length) {
            view.setTranslationX(view.getTranslationX() + centre(points, 0) - centre(last, 0));
            view.setTranslationY(view.getTranslationY() + centre(points, 1) - centre(last, 1));
            if (count == 2) {
                view.setScaleX(view.getScaleX() * distance(points) / distance(last));
                view.setScaleY(view.getScaleY() * distance(points) / distance(last));
                view.setRotation(view.getRotation() + angle(points) - angle(last));
            }
        }
        last = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? null : points;
        return true;
    }

    private static float centre(float[] p, int axis) {
        return p.length == 4 ? (p[axis] + p[2 + axis]) / 2 : p[axis];
    }

    private static float distance(float[] p) {
        return (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
    }

    private static float angle(float[] p) {
        return (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
    }
}
