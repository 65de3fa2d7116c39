/*
 * Page contract for a promo area. Callers feed it prize entities, a promo card response, or a
 * banner list with a start index and card. They also drive its loading and error display, tab
 * index, scrolling, pull refresh and load-more.
 */
package com.jm.android.selrelor.home.host;

import com.jm.android.selrelor.datastruact.PrizeEntity;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.usercenter.bean.HomeIndexPromoCardResp;

import java.util.ArrayList;
import java.util.List;

public interface HomePromoView extends HomePageView {
    void showLoading();

    void showDataList(ArrayList<PrizeEntity> prizeEntity);

    void showPromoCard(HomeIndexPromoCardResp card);

    void showCardList(List<JumpableImage> bannerImages, int index, Card beanHolder);

    void setLoading(boolean loading);

    void setTabIndex(int tabIndex);

    void setScrollable(boolean scrollable);

    void onPullRefresh();

    void loadMore();

    void showError();

    void hideError();

    /**
     * The coutuan remind fetch, the first ad's hiding, the pager's current index, the coupon's hiding.
     */
    void getHeaderView();

    void getContentView();

    /**
     * Of getHeaderView, getContentView, getImageView and getSubtitle, this is the only one that
     * returns a value, an int.
     */
    int getImageView();

    void getSubtitle();

    void hide();

    void loadDotBitmaps();
}
