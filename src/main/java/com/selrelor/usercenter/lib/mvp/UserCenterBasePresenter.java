/*
 * Base presenter offering a static network check and SimpleListener, a response handler that
 * closes the view's progress dialog on every outcome of a request. Because SimpleListener is an
 * inner class, each instance reaches the enclosing presenter's isViewAttached and getView, and it
 * leaves the view untouched once detached.
 */
package com.selrelor.usercenter.lib.mvp;

import android.content.Context;

import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.log.JmLog;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

/**
 * <b>UserCenter</b>内部所有Presenter的基类，
 * 内部已实现统一处理数据请求回调。
 *
 * @see UserCenterBaseView
 */
public class UserCenterBasePresenter<T extends UserCenterBaseView> extends BasePresenter<T> {

    /**
     * 检查网络是否连接
     */
    public static boolean checkNetworkConnected(Context context) {
        // Returns false both when the check reports offline and when it throws; only the offline
        // case also notifies the user.
        try {
            if (!NetworkUtils2.isNetworkConnected(context)) {// 无网络时候直接返回
                NetworkUtils2.notifyNoNetwork(context, false);
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 封装对正常返回结果的处理，每发起一个请求，应该都会有
     * 两种返回结果（正常结果和错误）。
     * <p>
     * 发生错误时自动关闭到等待对话框，因此一定要用此封装类进行网络请求
     */
    public abstract class SimpleListener<R> extends CommonRspHandler<R> {

        protected SimpleListener() {
        }

        /**
         * 绕过被{@code final}修饰的方法，提供给子类的仍然是{@link #onSuccess(Object)}
         */
        @Override
        public final void onResponse(R response) {
            JmLog.debug("onResponse called with %s", response);
            // Success is dropped when the view is detached, so onSuccess never runs without a
            // view; the method is final so subclasses cannot skip the dismissal.
            if (isViewAttached()) {
                getView().dismissProgressDialog();
                onSuccess(response);
            }
        }

        /**
         * Failures only log and close the dialog; a subclass overriding onFail or onError should
         * call super to keep the dismissal.
         */
        @Override
        public void onFail(BaseJsonData response) {
            JmLog.info("onFail called with %s", response);
            if (isViewAttached()) {
                getView().dismissProgressDialog();
            }
        }

        @Override
        public void onError(NetError error) {
            JmLog.info("onError called with %s", error);
            if (isViewAttached()) {
                getView().dismissProgressDialog();
            }
        }

        /**
         * @see com.selrelor.usercenter.lib.http.CommonRspHandler#onResponse(Object)
         */
        protected abstract void onSuccess(R response);
    }

}
