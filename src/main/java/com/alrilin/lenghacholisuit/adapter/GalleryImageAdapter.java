/*
 * Backs an android.widget.Gallery: count and items come straight from the id array given at
 * construction, item ids are positions, and getView builds a square thumbnail stretched to fill.
 */
package com.alrilin.lenghacholisuit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * The frame thumbnails of the gallery, one ImageView for each drawable id.
 */
public class GalleryImageAdapter extends BaseAdapter {

    private Context mContext;
    private int[] images;

    public GalleryImageAdapter(Context context, int[] images) {
        mContext = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed resource id, not a view or bitmap.
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view on every call, since convertView is never reused; at density 1.5 the 64 dp
        // square is 96 px.
        ImageView imageView = new ImageView(mContext);
        int size = (int) (64 * mContext.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(images[position]);
        return imageView;
    }
}
