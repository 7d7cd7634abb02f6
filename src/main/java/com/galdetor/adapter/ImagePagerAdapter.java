/*
 * Serves three banner drawables to a RecyclerView-based slider. Each page is a full-size ImageView
 * built in code. onBindViewHolder selects the drawable by position, and getItemCount bounds
 * positions by the array length.
 */
package com.galdetor.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.R;

/**
 * The home slider's banners.
 */
public class ImagePagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Slide order, and count (three).
     */
    private final int[] images = {R.drawable.banner1, R.drawable.banner2, R.drawable.banner3};

    public ImagePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // Fills the page in both directions, and FIT_XY stretches the banner to match.
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(images[position]);
    }

    @Override
    public int getItemCount() {
        // Keeps positions within 0 to 2, the bounds of images.
        return images.length;
    }
}
