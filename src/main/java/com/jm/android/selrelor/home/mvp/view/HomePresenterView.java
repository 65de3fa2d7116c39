/*
 * View contract driven by the home presenter, built on ActivityProvider. It shows product details,
 * prize categories and banners, and toggles banner and card visibility. It also manages loading,
 * retry and empty states, reads the current tab and updates the badge.
 */
package com.jm.android.selrelor.home.mvp.view;

import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.prize.PrizeEntity;

import java.util.ArrayList;
import java.util.List;

public interface HomePresenterView extends ActivityProvider {
  void setSelectedTab(int index);

  /**
   * The seven values arrive in a fixed positional order, with both booleans last, so callers must
   * keep that order.
   */
  void showProductInfo(String name, String outerId, String bdId, String pageCtx,
      String recommendCtx, boolean productNionExist, boolean specialCategory);

  void showCategories(ArrayList<PrizeEntity> list);

  void showBanners(List<JumpableImage> banners, int resId, Card card);

  void setBannerVisible(boolean visible);

  void setCardVisible(boolean visible);

  void clearCards();

  void onLoadFinished();

  void hideEmptyState();

  void showLoading();

  void hideLoading();

  void showRetry();

  void hideRetry();

  int getCurrentTab();

  void updateBadge();

  void resetBanner();
}
