package com.jm.android.selrelor.home.host;

import com.jm.android.selrelor.pojo.JumpableImage;

/**
 * Feed version of the fragment view, with feed-prefixed title, image and promo accessors.
 */
public interface HomeFeedView extends HomeSectionView, HomeView {
    void setFeedTitle(String title);

    void setFeedSubtitle(String subtitle);

    boolean isFeedExpanded();

    String getFeedTitle();

    JumpableImage getFeedImage();

    HomePromoView getFeedPromoView();
}
