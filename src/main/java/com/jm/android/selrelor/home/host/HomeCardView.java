/*
 * MVP contract for a card host reached through HomePageView. It exposes the card's title, loading
 * flag, activity type and tab position, plus its header, image and content views for callers to
 * fill.
 */
package com.jm.android.selrelor.home.host;

import android.view.View;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.home.activity.CardBaseActivity;

public interface HomeCardView extends HomePageView {
    void setTitle(String title);

    void setLoading(boolean loading);

    CardBaseActivity.ActivityType getActivityType();

    /** The bottom tab (home, sell...) this host shows. */
    String getPosition();

    void onReset();

    View getHeaderView();

    CompactImageView getImageView();

    View getContentView();

    String getSubtitle();

    void hide();
}
