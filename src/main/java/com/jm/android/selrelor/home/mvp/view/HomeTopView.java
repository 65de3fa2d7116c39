/*
 * Extends HomeFragmentView for a list screen with a banner and headers. It exposes the banner
 * image, recycler, refresh view, footer and title views, and adds refresh and load-more control,
 * empty and network-error states, recommendation display and animation. It also gives access to a
 * card presenter view.
 */
package com.jm.android.selrelor.home.mvp.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.imageloadercompact.CompactImageView;
import com.andview.refreshview.XRefreshView;
import com.jm.android.selrelor.home.handler.QianRenQianMianListBean;
import com.jm.android.selrelor.home.view.CallPageListTitleView;
import com.jm.android.selrelor.home.view.CardTitleView;
import com.jm.android.selrelor.pojo.JumpableImage;

public interface HomeTopView extends HomeFragmentView {
  CompactImageView getBannerImage();

  void setOffset(int offset,int count);

  void showRecommend(QianRenQianMianListBean.RecommendInfo info);

  void setTitle(String string);

  void setSubtitle(String string);

  void showEmpty();

  void setPullEnabled(boolean enabled);

  String getLabel();

  /**
   * The raw RecyclerView and XRefreshView are returned so callers can operate on them directly
   * rather than through this interface.
   */
  RecyclerView getRecyclerView();

  XRefreshView getRefreshView();

  void refreshData();

  void showNetworkError();

  void loadMore();

  void stopRefresh();

  void finishLoadMore();

  void resetScroll();

  View getFooterView();

  boolean isFirstLoad();

  void hideHeader();

  CardTitleView getHeaderTitleView();

  CallPageListTitleView getPageListTitleView();

  CardTitleView getSecondTitleView();

  void startAnimation();

  void stopAnimation();

  void bindViews();

  JumpableImage getJumpableImage();

  /**
   * Returns a HomePresenterView, so code holding this top view can also reach the card-level
   * contract.
   */
  HomePresenterView getCardPresenter();

  void showCardList();

  void hideCardList();
}
