/*
 * ArrayAdapter over a fixed listview_data array. Each row's imgIcon and txtTitle views show the
 * item's icon and title.
 */
package com.galdetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdetor.Beans.listview_data;
import com.galdetor.R;

/**
 * Rows with an icon and a title.
 */
public class ListviewAdapter extends ArrayAdapter<listview_data> {

    private final int layoutResourceId;

    /**
     * The array is handed to ArrayAdapter, which supplies getItem and the row count.
     */
    public ListviewAdapter(Context context, int layoutResourceId, listview_data[] data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when no recycled one is offered. The layout must contain imgIcon and
        // txtTitle.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        ((ImageView) row.findViewById(R.id.imgIcon)).setImageResource(getItem(position).icon);
        ((TextView) row.findViewById(R.id.txtTitle)).setText(getItem(position).title);
        return row;
    }
}
