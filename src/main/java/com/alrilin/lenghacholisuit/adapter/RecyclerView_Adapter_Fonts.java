/*
 * Each list entry is one bare TextView, made in onCreateViewHolder and kept by ViewHolder;
 * onBindViewHolder writes the model's name and typeface into it, so building the cell and loading
 * fonts stay apart.
 */
package com.alrilin.lenghacholisuit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrilin.lenghacholisuit.Data_Model_Font;

import java.util.ArrayList;

/**
 * The font strip: each font's label, set in that font.
 */
public class RecyclerView_Adapter_Fonts extends RecyclerView.Adapter<RecyclerView_Adapter_Fonts.ViewHolder> {

    private Context context;
    private ArrayList<Data_Model_Font> arrayList;

    public RecyclerView_Adapter_Fonts(Context context, ArrayList<Data_Model_Font> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // Width wraps the label and height matches the list's, which suits a strip laid out
        // horizontally.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp, so it looks narrower on denser screens.
        textView.setPadding(16, 0, 16, 0);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Data_Model_Font font = arrayList.get(position);
        holder.textView.setText(font.getName());
        // Builds a new Typeface from the asset path on every bind, including rebinds while
        // scrolling.
        holder.textView.setTypeface(Typeface.createFromAsset(context.getAssets(), font.getPath()));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
