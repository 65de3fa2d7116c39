package com.jm.android.selrelor.view.usercenter;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.mvp.ToastView;
import com.jm.android.selrelor.usercenter.PullDownScrollView;
import com.jm.android.selrelor.widget.usercenter.MineCardLayout;
import com.jm.android.selrelor.widget.usercenter.MineHeaderLayout2;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.selrelor.usercenter.component.pojo.OrderRecommendItemBean;

/**
 * The old "mine" screen as its presenter sees it (what usercenter.MineActivity implements).
 */
public interface MineView extends ToastView {

    @Override
    SelreLorBaseActivity getContext();

    void initPullDownGeneralView(PullDownScrollView.OnRefreshListener onPullDownListener);

    void initBottomView();

    void notifyRefreshComplete();

    void addCardView(View view);

    void showNewbieTipForCalendar(MineCardLayout calendarLayout);

    void clearCardView();

    void addAdView(View view);

    void clearAdView();

    void setFooterView(String customerService, String phone, String uid);

    void setHeaderViewData(HomeIndexResp.HomeIndexHeader data);

    MineHeaderLayout2 getHeaderView();

    ProgressBar getLoadingView();

    void updateRedPoint();

    Handler getMyHandler();

    void setRecommendData(OrderRecommendItemBean itemBean, int onOff);

    void cancelProgressDialog();
}
