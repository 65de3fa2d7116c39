/*
 * Contract for the mine screen. It builds and refreshes its views and scrolls to the top. It
 * attaches a pull-down refresh listener, shows index header data and category counts, shows or
 * hides header views, and shows loading or failure states. It also exposes the screen's Handler,
 * header layout and host activity, so callers can post work or reach the activity without holding
 * it directly.
 */
package com.jm.android.selrelor.mvp.usercenter;

import android.os.Handler;
import android.view.View;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.mvp.base2.BaseView;
import com.jm.android.selrelor.usercenter.PullDownScrollView;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.jm.android.selrelor.widget.usercenter.MineHeaderLayout2;

public interface MineView extends BaseView {

    public abstract void initView();

    public abstract void initData14();

    public abstract MineHeaderLayout2 getHeaderLayout();

    public abstract void scrollToTop();

    public void onRefresh();

    public Handler getHandler();

    public void showHeaderView(View view);

    public void setScrollListener(PullDownScrollView.OnRefreshListener onRefreshListener);

    public void showIndexHeader(HomeIndexResp.HomeIndexHeader header);

    public void hideHeaderView(View view);

    public void showCategory(String title, String count1, String count2);

    public SelreLorBaseActivity getBaseActivity();

    public void showLoading();

    public void showFailure();
}
