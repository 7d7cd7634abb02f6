/*
 * Shows a scan-and-pay report as a vertical list. The rows come from the static
 * ScanQRPayReportInput.scanArray, so that array has to be filled before this activity starts. The
 * action bar title comes from the launching intent's "title" extra.
 */
package com.galdetor.dashboard;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.CrashingReport.ExceptionHandler;
import com.galdetor.R;
import com.galdetor.adapter.ScanpayReportAdapter;

public class ScanQRPayReport extends BaseActivity {


    RecyclerView recyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmrupi_report);

        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        }


        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getColor(com.allmodulelib.R.color.statusBarColor)));
        actionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getIntent().getStringExtra("title") + "</font>"));

        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setVisibility(View.VISIBLE);

        // The adapter gets the shared static array itself, read once at creation, and a
        // LinearLayoutManager stacks its rows vertically.
        ScanpayReportAdapter adapter = new ScanpayReportAdapter(ScanQRPayReportInput.scanArray,ScanQRPayReport.this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(adapter);
    }
}
