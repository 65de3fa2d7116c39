/*
 * Asks the server whether a newer app build exists and turns the answer into view actions: a
 * tracking event and a progress dialog come first, then the asynchronous request reports through
 * one of three callbacks. Every callback checks that the view is still attached before touching
 * it, so a page closed mid-request gets no message and no dismiss call. A successful answer is
 * also written to the "app" preference file.
 */
package com.jm.android.selrelor.usercenter.help;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.content.Context;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.ApiService;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.tools.EventTracker;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.ApiConfig2;

/**
 * 帮助页面的 Presenter 层
 * 处理 Upgrade 逻辑
 */

public class HelpPresenter extends UserCenterBasePresenter<HelpView> {

    /**
     * isSilent only suppresses the up-to-date toast; the progress dialog and the upgrade dialog
     * still appear when it is true.
     */
    public void checkUpgradeFromServer(final boolean isSilent) {
        EventTracker.getInstance().onEvent(ApiConfig2.EVENT_PREFIX + "update");
        getView().showProgressDialog();

        ApiService.requestUpgradeInfo(getView().getContext(), new CommonRspHandler<UpgradeHandler>() {
            @Override
            public void onFail(BaseJsonData failure) {
                if(isViewAttached()) {
                    getView().showMessage("网络请求失败");
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onError(ApiRequest.JMError error) {
                if(isViewAttached()) {
                    getView().showMessage("网络请求错误");
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onResponse(UpgradeHandler handler) {
                if(isViewAttached()) {
                    // apply() writes asynchronously, so the UI work below does not wait for the
                    // flag to reach storage.
                    getView().getContext().getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", handler.getHas_update()).apply();

                    // Zero means no update; any other value, such as 1, refreshes the update
                    // marker and then opens the dialog with the full handler.
                    if (handler.getHas_update() == 0) {
                        // 没 update
                        if (!isSilent) {
                            getView().showMessage(R.string.str_uc_help_newest_version_toast);
                        }
                    } else {
                        getView().checkUpdateUI();
                        getView().showUpgradeDlg(handler);
                    }

                    // Reached in both branches, so a successful response always closes the dialog
                    // opened before the request.
                    getView().dismissProgressDialog();
                }
            }
        });
    }
}
