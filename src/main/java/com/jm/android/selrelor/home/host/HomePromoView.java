package com.jm.android.selrelor.home.host;

import com.jm.android.selrelor.datastruact.PrizeEntity;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.usercenter.bean.HomeIndexPromoCardResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Promo list contract. As a HomePageView it can also reach its activity and card view.
 */
public interface HomePromoView extends HomePageView {
    void showLoading();

    void showDataList(ArrayList<PrizeEntity> prizeEntity);

    void showPromoCard(HomeIndexPromoCardResp card);

    void showCardList(List<JumpableImage> bannerImages, int index, Card beanHolder);

    void setRefreshing(boolean refresh);

    void setTabIndex(int tabIndex);

    void setScrollable(boolean scrollable);

    void onPullRefresh();

    void loadMore();

    void showError();

    void hideError();

    /**
     * Page visibility and promo running are separate pairs: show/hide here, and start/stop below.
     */
    void onPageShow();

    void onPageHide();

    int getPromoCount();

    void startPromo();

    void stopPromo();

    void clearPromo();
}
