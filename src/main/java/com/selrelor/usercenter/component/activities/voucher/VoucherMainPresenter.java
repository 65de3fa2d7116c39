/*
 * Loads the voucher navigation, meaning the top-level tab plus its sub-tabs, and hands it to the
 * attached view, showing a progress dialog while the request runs. Every outcome ends in
 * onResponse. A server failure is routed into onError, and onError builds a fixed default
 * navigation and feeds it back through onResponse. As a result, the view gets a navigation even
 * when the request fails, and the dialog is dismissed the same way on each path.
 */
package com.selrelor.usercenter.component.activities.voucher;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.VoucherNavigation;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 现金卷主流程Presenter
 */
public final class VoucherMainPresenter extends UserCenterBasePresenter<VoucherMainView> {
    /**
     * 查询现金卷导航，失败时使用默认导航
     */
    public final void query() {
        // The dialog is shown before the request starts. The only dismissal is inside onResponse,
        // which the failure path also reaches.
        getView().showProgressDialog();
        UCApis.getVoucherNavigations(new CommonRspHandler<VoucherNavigation>() {
            @Override
            public void onResponse(VoucherNavigation response) {
                // The response can arrive after the view has detached. Without this check,
                // getView() would be used on a detached presenter.
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    // A null response still closes the dialog but skips the success callback, so
                    // the view keeps whatever it showed before.
                    if (response != null) {
                        getView().onQuerySuccess(response);
                    }
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                // A business-level failure is turned into a network error, so both kinds of
                // failure share the default navigation below.
                onError(new NetError());
            }

            @Override
            public void onError(NetError error) {
                // The default is one "all" navigation with three sub-tabs in a fixed order: unuse,
                // used, overdue. Each sub-tab pairs a display text with the type key that goes
                // with it.
                VoucherNavigation mock = new VoucherNavigation();
                VoucherNavigation.Navigation navigation = new VoucherNavigation.Navigation();
                navigation.setTitle("所有现金券");
                navigation.setType("all");
                VoucherNavigation.Nav unuseNav = new VoucherNavigation.Nav();
                unuseNav.setText("未使用");
                unuseNav.setType("unuse");
                VoucherNavigation.Nav usedNav = new VoucherNavigation.Nav();
                usedNav.setText("已使用");
                usedNav.setType("used");
                VoucherNavigation.Nav overdueNav = new VoucherNavigation.Nav();
                overdueNav.setText("已失效");
                overdueNav.setType("overdue");
                List<VoucherNavigation.Nav> navList = CollectionsKt.listOf(
                        new VoucherNavigation.Nav[]{unuseNav, usedNav, overdueNav}
                );

                navigation.setNav(navList);
                mock.setNavigation(CollectionsKt.listOf(navigation));
                // Going back through onResponse reuses its attached-view check and dialog
                // dismissal. No separate UI handling is needed for the default.
                onResponse(mock);
            }
        });
    }
}
