package com.galdetor.dashboard;

import android.content.Intent;
import android.os.Bundle;

import com.allmodulelib.AsyncLib.AsynctaskLastRecharge;

/**
 * Lists the recharges that GetLastRecharge loaded; Back returns to ReportList when opened from it
 * (returnPage "report"), else to HomePage.
 */
public class LastRecharge extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(AsynctaskLastRecharge.lastRechargeArray);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, "report".equals(getIntent().getStringExtra("returnPage")) ? ReportList.class : HomePage.class));
    }
}
