/*
 * Feeds a ViewPager one page per CardItem: cards are appended through addCardItem, getCount is the
 * list's size, and each page is a padded TextView showing that card's getText.
 */
package com.solritra.dmrcmnmoneytransfer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.solritra.dmrcmnmoneytransfer.DMRCMNCardsClass.CardItem;

import java.util.ArrayList;

/**
 * A page per report card.
 */
public class DMRCMNReportAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<CardItem> cards = new ArrayList<>();

    public DMRCMNReportAdapter(Context context) {
        this.context = context;
    }

    public void addCardItem(CardItem item) {
        cards.add(item);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a page matches its key only
        // by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView card = new TextView(context);
        // Padding is in pixels, not dp.
        card.setPadding(32, 32, 32, 32);
        card.setText(cards.get(position).getText());
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view made in instantiateItem, since the key is that view.
        container.removeView((View) object);
    }
}
