package com.galdetor.dashboard;

import android.content.Intent;
import android.os.Bundle;

import java.util.Collections;

/**
 * Shows the news that the ticker tap loaded; Back returns to HomePage.
 */
public class NewsTickerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(Collections.singletonList(newsInfo));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, HomePage.class));
    }
}
