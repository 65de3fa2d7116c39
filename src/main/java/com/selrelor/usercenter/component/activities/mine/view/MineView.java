/*
 * Declares what the mine screen's view layer offers the code that drives it. This covers filling
 * the header, notice, card, ad, footer and recommendation areas, and handing out widgets such as
 * the pull-down scroll view, title bar, loading bar, guide view and ScaleBgControl. It also covers
 * scrolling to the top, ending a refresh, updating the red point and going to login.
 */
package com.selrelor.usercenter.component.activities.mine.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.baselib.mvp.ToastView;
import com.selrelor.usercenter.component.activities.mine.ScaleBgControl;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.selrelor.usercenter.component.pojo.OrderRecommendItemBean;
import com.selrelor.usercenter.component.widget.MineCardLayout;
import com.selrelor.usercenter.component.widget.MineHeaderLayout2;
import com.selrelor.usercenter.component.widget.MineTitleLayout;
import com.selrelor.usercenter.component.widget.PullDownScrollView;
import com.jm.android.selrelor.views.ShadowView;

public interface MineView extends ToastView {
    @Override
    Context getContext();

    void initPullDownGeneralView(PullDownScrollView.OnRefreshListener listener);

    void initBottomView();

    MineHeaderLayout2 getHeaderView();

    void addCardView(View view);

    void addAdView(View view);

    void clearCardView();

    void clearAdView();

    void scrollToTop();

    /**
     * Receives all three footer texts in one call, in the order customer, phone, uid.
     */
    void setFooterView(String customer, String phone, String uid);

    void requestMineCommunityMessageFromServer(Activity context);

    void setNoticeViewData(HomeIndexResp data);

    void notifyRefreshComplete();


    MineTitleLayout getTitleView();

    ProgressBar getLoadingView();

    void setHeaderViewData(HomeIndexResp data);

    ScaleBgControl getScaleBgControl();

    void showNewbieTipForCalendar(MineCardLayout cardLayout);

    PullDownScrollView getPullDownGeneralView();

    void setRecommendData(OrderRecommendItemBean orderRecommendItemBean, int totalPage);

    ShadowView getGuideView();

    Handler getMyHandler();

    void intentToLogin();

    CompactImageView getHeaderBack1();

    void updateRedPoint();
}
