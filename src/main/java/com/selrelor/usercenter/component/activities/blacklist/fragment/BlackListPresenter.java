/*
 * Loads the blacklist and its tips for the view and saves the selected item codes. Each request
 * first checks the network, shows a progress dialog, and dismisses it on success, failure or
 * error, but only while the view is attached. The loaded response is kept so that
 * requireSaveBlackList does nothing until a load has succeeded. It also decides whether the first
 * save goes through the one-time dialog.
 */
package com.selrelor.usercenter.component.activities.blacklist.fragment;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.data.storage.SelrelorLocalStorage;
import com.selrelor.usercenter.component.pojo.BlackItem;
import com.selrelor.usercenter.component.pojo.BlackListResp;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class BlackListPresenter extends UserCenterBasePresenter<BlackListView> {
    /**
     * Last loaded response; it stays null until a load succeeds and gates requireSaveBlackList.
     */
    private BlackListResp blackListResp;

    public void queryBlackList() {
        Context context = getView().getContext();
        // With no network it shows the empty background and starts no request.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            getView().showEmptyBg();
            return;
        }
        getView().showProgressDialog();
        UCApis.getBlackList(context, new CommonRspHandler<BlackListResp>() {

            @Override
            public void onFail(BaseJsonData response) {
                // Turns a failure response into a NetError, so both failure paths share one
                // handler.
                onError(new NetError(getCode(), getMessage()));
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached())
                    getView().dismissProgressDialog();
            }

            @Override
            public void onResponse(BlackListResp resp) {
                // Kept even when the view is detached, so a later save request can still proceed.
                BlackListPresenter.this.blackListResp = resp;
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().getBlackList(blackListResp.getList());
                    getView().setTips(blackListResp.getTips());
                }
            }
        });
    }

    public void saveBlackList(List<BlackItem> items) {
        final Context context = getView().getContext();
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            getView().showMessage("当前无网络可访问,保存失败");
            return;
        }
        getView().showProgressDialog();
        final Map<String, String> params = obtainParams(items);
        CommonRspHandler handler = new CommonRspHandler() {
            @Override
            public void onResponse(Object o) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onSaveExpressBlackSuccess();
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                onError(new NetError(response.getCode(), response.getMessage()));

            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached())
                    getView().dismissProgressDialog();
            }
        };
        UCApis.saveBlackList(context, params, handler);
    }

    /**
     * Builds a comma-joined list of the selected items' codes. For items with codes x (selected),
     * y (not selected) and z (selected), the first pass gives ",x", which is stripped to "x", and
     * the third pass gives "x,z".
     */
    private Map<String, String> obtainParams(List<BlackItem> items) {
        Map<String, String> result = new IdentityHashMap<>();
        StringBuilder codes = new StringBuilder();
        int itemsSize = items == null ? 0 : items.size();

        for (int i = 0; i < itemsSize; i++) {
            BlackItem item = items.get(i);
            if (item.isInBlackList()) {
                codes.append(",").append(item.getResp().getCode());
            }
            // drop the separator in front of the first code
            if (codes.length() != 0 && codes.charAt(0) == ',') {
                codes.deleteCharAt(0);
            }
        }
        // With nothing selected, the request carries clear=1 instead of a code list.
        if (codes.length() != 0)
            result.put("code", codes.toString());
        else if (result.size() == 0)
            result.put("clear", "1");

        return result;
    }

    /**
     * Does nothing before a successful load. On first use the stored flag is cleared as soon as
     * the dialog is shown, not when it is confirmed.
     */
    public void requireSaveBlackList() {
        if (blackListResp != null) {
            if (SelrelorLocalStorage.getUcLocalStorage().isFirstUseBlackList()) {
                getView().showFirstUseDialog(blackListResp);
                SelrelorLocalStorage.getUcLocalStorage().saveIsFirstUseBlackList(false);
            } else {
                getView().doSaveExpressBlack();
            }
        }
    }
}
