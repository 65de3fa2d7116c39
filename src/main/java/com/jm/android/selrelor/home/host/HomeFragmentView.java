/*
 * Contract for the home fragment as both a section view and a home view. It exposes the banner,
 * the title views, the list and the card RecyclerView for callers to fill. Recommendation, empty
 * and load-more states are switched through paired show and hide calls.
 */
package com.jm.android.selrelor.home.host;

import android.support.v7.widget.RecyclerView;

import android.view.View;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.home.handler.QianRenQianMianListBean;
import com.jm.android.selrelor.home.view.CallPageListTitleView;
import com.jm.android.selrelor.home.view.CardTitleView;
import com.jm.android.selrelor.pojo.JumpableImage;

public interface HomeFragmentView extends HomeSectionView, HomeView {
    void showRecommend();

    void hideRecommend();

    CompactImageView getBannerImage();

    View getBannerView();

    void showRecommendInfo(QianRenQianMianListBean.RecommendInfo info);

    void setSectionTitle(String title);

    void setSectionSubtitle(String subtitle);

    String getSectionTitle();

    View getListView();

    boolean isExpanded();

    CardTitleView getTopTitleView();

    CallPageListTitleView getCallPageTitleView();

    CardTitleView getBottomTitleView();

    void showEmpty();

    void hideEmpty();

    JumpableImage getJumpableImage();

    int getCardCount();

    HomePromoView getPromoView();

    /**
     * Takes whether loading more is supported. After that, showLoadMore and showLoadComplete
     * report the progress of each load.
     */
    void initRefresh(boolean isSupportLoad);

    RecyclerView getCardRecyclerView();

    void scrollCardToTop();

    void showLoadMore();

    void showLoadComplete();
}
