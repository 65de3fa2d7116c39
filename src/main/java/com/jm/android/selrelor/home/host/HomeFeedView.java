/*
 * Contract for a feed screen that is both a section view and a home view. Callers set its title
 * texts, switch load-more on or off, and reach its RecyclerView, image and promo view.
 */
package com.jm.android.selrelor.home.host;

import android.support.v7.widget.RecyclerView;

import com.jm.android.selrelor.pojo.JumpableImage;

public interface HomeFeedView extends HomeSectionView, HomeView {
    void setFeedTitle(String title);

    void setFeedSubtitle(String subtitle);

    boolean isFeedExpanded();

    String getFeedTitle();

    JumpableImage getFeedImage();

    HomePromoView getFeedPromoView();

    void setLoadMoreEnabled(boolean loadMoreEnabled);

    /**
     * Takes whether loading more should happen automatically; this is separate from the
     * setLoadMoreEnabled switch.
     */
    void setupRefreshView(boolean autoLoadMore);

    RecyclerView getRecyclerView();

    void scrollToTop();

    void showLoadMoreCustom();

    void showLoadCompleteCustom();
}
