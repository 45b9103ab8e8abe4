/*
 * Lays out two children once, in the constructor: the body from getMainView first, then the delete
 * icon, so the icon draws on top of the body.
 */
package com.alrilin.lenghacholisuit;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker: the main view given by the subclass, framed with a delete control in its top corner.
 * Tapping the control removes the sticker from its parent.
 */
public abstract class StickerView extends FrameLayout {

    /** The delete control of the sticker made last. */
    public static ImageView iv_delete;

    public StickerView(Context context) {
        super(context);
        // At density 2 this gives a 240 px body with 30 px margins, so the icon is 60x60 px and
        // overlaps the body's top-end corner by 30 px.
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        int margin = size / 8;
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        addView(getMainView(), params);

        iv_delete = new ImageView(context);
        iv_delete.setImageResource(android.R.drawable.ic_delete);
        // Removes this sticker, not necessarily the newest, because the listener captures
        // StickerView.this rather than reading the static field.
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        addView(iv_delete, new LayoutParams(2 * margin, 2 * margin, Gravity.TOP | Gravity.END));
    }

    protected abstract View getMainView();

    /**
     * Whichever sticker it is called on, it hides or shows only the icon held in the static field,
     * that of the sticker made last.
     */
    public void setControlItemsHidden(boolean isHidden) {
        iv_delete.setVisibility(isHidden ? View.INVISIBLE : View.VISIBLE);
    }
}
