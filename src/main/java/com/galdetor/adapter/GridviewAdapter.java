/*
 * Adapter for the home grid of function names, such as Constants.finalArray. Each tile shows the
 * icon that Constants.hashMap holds for its name. A tap either starts ReportList or passes call id
 * 424 to the hosting screen's selectCall. The context must be an activity that implements
 * DialogClickListener.
 */
package com.galdetor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allmodulelib.Constants;
import com.allmodulelib.InterfaceLib.DialogClickListener;
import com.galdetor.R;
import com.galdetor.dashboard.ReportList;

import java.util.ArrayList;

/**
 * The home grid's function tiles: "Reports" opens ReportList, "Services" hands call id 424 to the
 * screen's selectCall.
 */
public class GridviewAdapter extends ArrayAdapter<String> {

    private final Context context;
    private final int layoutResourceId;

    public GridviewAdapter(Context context, int layoutResourceId, ArrayList<String> data, RelativeLayout rootLayout) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the grid offers one, and inflates a new one only otherwise.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        // Every name shown needs an entry in Constants.hashMap. The Integer icon is unboxed for
        // setImageResource.
        final String function = getItem(position);
        ((ImageView) row.findViewById(R.id.imgIcon)).setImageResource(Constants.hashMap.get(function));
        ((TextView) row.findViewById(R.id.txtTitle)).setText(function);
        // Set on every bind, so a recycled row acts for its current function and not for an
        // earlier one.
        row.setOnClickListener(view -> {
            if (function.equals("Reports")) {
                context.startActivity(new Intent(context, ReportList.class));
            } else if (function.equals("Services")) {
                ((DialogClickListener) context).selectCall(424);
            }
        });
        return row;
    }
}
