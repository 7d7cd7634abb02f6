package com.solritra.dmrcmnmoneytransfer.DMRCMNCardsClass;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.solritra.dmrcmnmoneytransfer.adapter.DMRCMNReportAdapter;

/**
 * Shrinks the cards beside the current one, so the current card stands out.
 */
public class ShadowTransformer implements ViewPager.PageTransformer {

    public ShadowTransformer(ViewPager viewPager, DMRCMNReportAdapter adapter) {
    }

    @Override
    public void transformPage(View page, float position) {
        float scale = 1 - 0.1f * Math.min(1, Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
