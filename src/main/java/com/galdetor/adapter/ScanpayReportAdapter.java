/*
 * RecyclerView adapter that shows each ScanPayReportGeSe as one padded TextView with four labelled
 * lines. The list passed in is kept as given, and getItemCount follows its current size.
 */
package com.galdetor.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.Beans.ScanPayReportGeSe;

import java.util.ArrayList;

/**
 * A row per scan-and-pay record: transaction id, date, amount and status.
 */
public class ScanpayReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, not a copy. Changes to it show once the adapter is notified.
     */
    private final ArrayList<ScanPayReportGeSe> scanArray;
    private final Context context;

    public ScanpayReportAdapter(ArrayList<ScanPayReportGeSe> scanArray, Context context) {
        this.scanArray = scanArray;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // Padding is given in pixels: 24 left and right, 16 top and bottom.
        row.setPadding(24, 16, 24, 16);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // ID "T1", date "01-01", amount "50" and status "Success" become four lines, starting
        // "Transaction ID: T1".
        ScanPayReportGeSe record = scanArray.get(position);
        ((TextView) holder.itemView).setText("Transaction ID: " + record.getTransactionID() + "\nDate: " + record.getTransactionDate()
                + "\nAmount: " + record.getAmount() + "\nStatus: " + record.getStatus());
    }

    @Override
    public int getItemCount() {
        return scanArray.size();
    }
}
