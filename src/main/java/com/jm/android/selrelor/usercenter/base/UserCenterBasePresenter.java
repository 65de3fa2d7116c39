/*
 * Base presenter for user-center views. It adds a network check and a response listener that
 * dismisses the progress dialog on success, failure and error, but only while a view is attached.
 */
package com.jm.android.selrelor.usercenter.base;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.util.log.DeprecatedLogger;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

public class UserCenterBasePresenter<T extends UserCenterBaseView> extends BaseViewPresenter<T> {


    /**
     * 检查网络连接状态
     *
     * @param context mContext
     * @return true-已连接，false-未连接
     */
    public static boolean checkNetworkConnected(Context context) {
        // When there is no connection it calls onNetworkDisconnected(context, false) and returns
        // false; any exception also results in false.
        boolean networkConnected = false;
        try {
            if (!NetworkUtils2.isNetworkConnected(context)) {
                NetworkUtils2.onNetworkDisconnected(context, false);
            } else {
                networkConnected = true;
            }
        } catch (Exception ignored) {
        }
        return networkConnected;
    }

    /**
     * An inner class, so isViewAttached and getView refer to the enclosing presenter.
     */
    protected abstract class SimpleListener<R> extends CommonRspHandler<R> {

        /**
         * Final so that subclasses implement onSuccess instead; onSuccess is skipped entirely when
         * no view is attached.
         */
        @Override
        public final void onResponse(R response) {
            DeprecatedLogger.logInfo("onResponse called with %s", response);
            if (isViewAttached()) {
                getView().dismissProgressDialog();
                onSuccess(response);
            }
        }

        protected abstract void onSuccess(R response);

        @Override
        public void onFail(BaseJsonData response) {
            DeprecatedLogger.logDebug("onFail called with %s", response);
            if (isViewAttached()) {
                getView().dismissProgressDialog();
            }
        }

        @Override
        public void onError(NetError error) {
            DeprecatedLogger.logDebug("onError called with %s", error);
            if (isViewAttached()) {
                getView().dismissProgressDialog();
            }
        }
    }
}
