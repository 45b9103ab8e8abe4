/*
 * Gives StickerView an ImageView body; setImageResource sets the picture it shows.
 */
package com.alrilin.lenghacholisuit;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * A sticker whose main view is an image.
 */
public class StickerImageView extends StickerView {

    private ImageView iv_main;

    public StickerImageView(Context context) {
        super(context);
    }

    @Override
    protected View getMainView() {
        // Runs first from StickerView's constructor, so the view is made here lazily; an
        // initialiser on iv_main would run afterwards and drop it.
        if (iv_main == null) {
            iv_main = new ImageView(getContext());
        }
        return iv_main;
    }

    public void setImageResource(int resId) {
        iv_main.setImageResource(resId);
    }
}
