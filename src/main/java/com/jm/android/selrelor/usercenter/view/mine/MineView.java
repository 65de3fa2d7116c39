/*
 * Contract for the mine screen view. It hands out its activity, header layout, loading bar and
 * Handler. It also accepts header data, ad and card views, recommendation data and footer text,
 * and it drives pull-down refresh.
 */
package com.jm.android.selrelor.usercenter.view.mine;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.usercenter.PullDownScrollView;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.jm.android.selrelor.usercenter.view.base.BaseView;
import com.jm.android.selrelor.widget.usercenter.MineCardLayout;
import com.jm.android.selrelor.widget.usercenter.MineHeaderLayout2;
import com.selrelor.usercenter.component.pojo.OrderRecommendItemBean;

public interface MineView extends BaseView {

    SelreLorBaseActivity getContext();

    MineHeaderLayout2 getHeaderView();

    ProgressBar getLoadingView();

    /**
     * Takes a PullDownScrollView refresh listener, and notifyRefreshComplete is declared alongside
     * it to end the refresh state.
     */
    void initPullDownGeneralView(PullDownScrollView.OnRefreshListener listener);

    void initBottomView();

    void addAdView(View ad);

    void clearAdView();

    void updateRedPoint();

    void setFooterView(String userId,String name,String text);

    void setRecommendData(OrderRecommendItemBean orderRecommend, int mRecommendCardTimeout);

    void addCardView(View vcFirst);

    void clearCardView();

    void setHeaderViewData(HomeIndexResp data);

    void showNewbieTipForCalendar(MineCardLayout view);

    void notifyRefreshComplete();

    /**
     * Exposes the view's Handler so that other code can post work onto it.
     */
    Handler getMyHandler();
}
