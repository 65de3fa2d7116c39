/*
 * Settings-screen presenter that drives a RedPointView and finishes its user-center activity when
 * logout completes. It clears a cache folder on a background thread, reads the "tk" and "account"
 * strings from the HTTPHEAD settings scope, and fetches red-point data and the shopping-cart
 * count. Logout first clears local state (community red dot, cart count), then calls the logout
 * API; every server outcome leads to a local logout, a dynamic-init request and finishing the
 * activity. Work from other threads or callbacks reaches the UI through the main-looper handler,
 * and nearly every view access is guarded by isViewAttached.
 */
package com.jm.android.selrelor.presenter.usercenter.setting;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.buyflow.network.AdPositionApi;
import com.jm.android.buyflow.network.ResponseCallback;
import com.jm.android.selrelor.api.DynamicInitApi;
import com.jm.android.selrelor.api.LogoutApi;
import com.jm.android.selrelor.api.MemberApi;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.util.CommonUtils2;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.listener.ExceptionAwareListener;
import com.jm.android.selrelor.user.account.UserSession;
import com.jm.android.selrelor.usercenter.MineActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.bean.RedPointResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.view.usercenter.setting.RedPointView;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.net.ApiExError;
import com.jm.android.jumeisdk.net.ApiExResult;
import com.jm.android.jumeisdk.settings.SettingsConfig;
import com.jm.android.jumeisdk.settings.SettingsStore;

import java.io.File;
import java.util.HashMap;

/**
 * 设置主页面Presenter
 */

public class SetMainPresenter extends UserCenterBasePresenter<RedPointView> {
    /**
     * The `what` code the handler understands; requestShopCarData sends it with the cart count in
     * `obj`.
     */
    private static final int REQ_SHOPCART_SUCCESS = 223;

    /**
     * Bound to the main looper, so posts from the cache-clearing thread and network callbacks run
     * on the UI thread. Messages arriving after the view has detached are dropped.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (isViewAttached()) {
                switch (msg.what) {
                    case REQ_SHOPCART_SUCCESS:
                        // `obj` holds the boxed Integer set in requestShopCarData, so this cast
                        // unboxes it.
                        int totalcount = (int) msg.obj;
                        CommonUtils2.updateShopCarBadge(getView().getContext(), totalcount);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * 启动一个新的子线程去清空数据
     */
    public void startClearCache(final String folderPath) {
        // Deletion runs off the UI thread. Any exception thrown by delFolder selects the failure
        // toast instead of the success toast.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    delFolder(folderPath);
                    // The toast is posted to the main-looper handler. The view is re-checked when
                    // the post runs, because it may have detached while files were being deleted.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                getView().toastMessage("清除成功");
                            }
                        }
                    });
                } catch (Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                getView().toastMessage("文件不存在，清空失败");
                            }
                        }
                    });
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 删除指定文件夹下所有文件
     *
     * @param folderPath 文件夹完整绝对路径
     */
    final void delFolder(String folderPath) {
        // Contents must go first, because File.delete removes a directory only when it is empty.
        delAllFile(folderPath); // 删除完里面所有内容
        String filePath = folderPath.toString();
        File myFilePath = new File(filePath);
        // The boolean result is ignored. If anything stayed inside, such as a kept "clock"
        // subfolder, the folder itself remains.
        myFilePath.delete(); // 删除空文件夹
    }

    /**
     * 删除指定文件夹下所有文件,但不删除文件夹。路径以 clock 结尾的子文件夹保留。
     *
     * @param path 文件夹完整绝对路径
     */
    private void delAllFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }
        // list() returns bare names, so each name is joined back onto `path` below.
        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            // Avoids a doubled separator: "/a/" + "b" and "/a" + "/" + "b" both give "/a/b".
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            // A subdirectory whose absolute path ends in "clock" is skipped with all its contents.
            // Every other subdirectory is emptied recursively and then removed.
            if (temp.isDirectory() && !temp.getAbsolutePath().endsWith("clock")) {
                delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
                delFolder(path + "/" + tempList[i]);// 再删除空文件夹
            }
        }
    }

    /**
     * 从本地获取 tk
     */
    public String getTk(final Context context) {
        SettingsStore settingsStore = new SettingsStore(context);
        // Returns "" when no token has been stored.
        String tk = settingsStore.forScope(SettingsConfig.SettingsScope.HTTPHEAD).getString("tk", "");
        return tk;
    }

    /**
     * 从本地获取 account
     */
    public String getAccount(final Context context) {
        SettingsStore settingsStore = new SettingsStore(context);
        String account = settingsStore.forScope(SettingsConfig.SettingsScope.HTTPHEAD).getString("account", "");
        return account;
    }

    /**
     * Writes the community red-dot flag and count into the "app" SharedPreferences; commit writes
     * synchronously. With a null context nothing is written.
     */
    private void updateMineRedDot(Context context, boolean hasNew, String number) {
        if (context != null) {
            final SharedPreferences sp = context.getSharedPreferences("app", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("KEY_COMMUNITY_COUNT", hasNew);
            editor.putString("KEY_COMMUNITY_NUMBER", number);
            editor.commit();
        }
    }

    private void clearShopCarNumber() {
        SettingsStore settingsStore = new SettingsStore(getContext());
        // Resets the cart count stored in the USER scope to 0, so the previous user's count is not
        // kept.
        settingsStore.forScope(SettingsConfig.SettingsScope.USER).put("KEY_SHOPCARTNUM", 0);
    }

    /**
     * 清空本地相关数据并请求退出登录
     */
    public void logout(Context context) {
        // These local resets happen before the network check, so they run even when offline.
        updateMineRedDot(context, false, "");
        MineActivity.setNeedRefreshAcoountInfo(true);
        clearShopCarNumber();
        // When offline, no API call, local logout or finish happens; only the resets above take
        // effect.
        if (checkNetworkConnected(context)) {
            getView().showProgressDialog();
            // Success, fail and error all end in logoutLocallyAndFinish, so the local session ends
            // whatever the server answers. The super calls keep the base listener's own fail and
            // error handling.
            LogoutApi.logout(context, new SimpleListener() {
                @Override
                protected void onSuccess(Object logoutResp) {
                    logoutLocallyAndFinish();
                }

                @Override
                public void onFail(BaseJsonData error) {
                    super.onFail(error);
                    logoutLocallyAndFinish();
                }

                @Override
                public void onError(ApiRequest.JMError error) {
                    super.onError(error);
                    logoutLocallyAndFinish();
                }
            });
        }
    }

    /**
     * 本地注销并且Finish当前页面
     */
    final void logoutLocallyAndFinish() {
        // Clears the session, then starts the asynchronous dynamic-init request, then finishes the
        // activity at once. The request callbacks finish it again only if the view is still
        // attached.
        UserSession.logoutCurrentUser();
        getDynamicDataAndFinish();
        if (getView() != null) {
            if (getView().getUserCenterActivity() != null) {
                getView().getUserCenterActivity().finish();
            }
        }
    }

    public void getDynamicDataAndFinish() {
        if (getView() != null) {
            // The handler is passed to the request as its parser. onExSuccess later reads
            // userTagId from it.
            final DynamicInitHandler handler = new DynamicInitHandler(getView().getContext());
            getView().showProgressDialog();
            DynamicInitApi.requestDynamicInit(getView().getContext(), new ExceptionAwareListener(getView().getContext()) {

                @Override
                public void onExFailed(ApiExResult apiResult) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        // Failure, success and error all dismiss the dialog and finish the
                        // activity; only success also stores data.
                        getView().getUserCenterActivity().finish();
                    }
                }

                @Override
                public void onExSuccess(ApiExResult apiResult) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        // Persists the userTagId parsed by DynamicInitHandler into the USER scope
                        // before finishing.
                        new SettingsStore(getView().getContext()).forScope(SettingsConfig.SettingsScope.USER)
                                .put("userTagId", handler.userTagId);
                        getView().getUserCenterActivity().finish();
                    }
                }

                @Override
                public void onExError(ApiExError apiError) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().getUserCenterActivity().finish();
                    }
                }
            }, handler);
        }
    }

    /**
     * 请求红点数据
     */
    public void requestRedPoint() {
        if (isViewAttached()) {
            // "setting" is sent as the page identifier. The view's user-center activity is cast to
            // Activity for the request.
            MemberApi.fetchRedPoint((Activity) getView().getUserCenterActivity(), "setting", new CommonRspHandler<RedPointResp>() {

                @Override
                public void onFail(BaseJsonData e) {
                    if (isViewAttached()) {
                        // A fail reports (false, null); a transport error instead calls
                        // onRequestError.
                        getView().onRequestRedPointComplete(false, null);
                    }
                }

                @Override
                public void onError(ApiRequest.JMError e) {
                    if (isViewAttached()) {
                        getView().onRequestError();
                    }
                }

                @Override
                public void onResponse(RedPointResp response) {
                    if (isViewAttached()) {
                        // A null response is reported the same way as a fail, as (false, null).
                        if (response != null && isViewAttached()) {
                            getView().onRequestRedPointComplete(true, response);
                        } else {
                            getView().onRequestRedPointComplete(false, null);
                        }
                    }
                }

            });
        }
    }

    /**
     * 拉取购物车数据
     */
    public void requestShopCarData() {
        if (isViewAttached()) {
            // Without a network, only a tip is shown and no request is sent.
            if (!LoginHelper.isNetworkConnected(getView().getContext())) {
                LoginHelper.showNoNetworkTip(getView().getContext());
            } else {
                AdPositionApi.requestShopCart(getView().getContext(), new HashMap<>(), new ResponseCallback<ShowShopCarData>() {
                    @Override
                    public void onSuccess(ShowShopCarData showShopCarData) {
                        if (isViewAttached()) {
                            // The count excludes expired goods. It goes through the handler so the
                            // badge update runs on the main thread, after the view is checked
                            // again.
                            int totalcount = showShopCarData.getTotalCountExcludeExpiredGoods();
                            Message msg = new Message();
                            msg.obj = totalcount;
                            msg.what = REQ_SHOPCART_SUCCESS;
                            handler.sendMessage(msg);
                        }
                    }

                    // Errors and fails are ignored, leaving the badge unchanged.
                    @Override
                    public void onError(ResponseCallback.ShopCarError apiException) {
                    }

                    @Override
                    public void onFail(ShowShopCarData showShopCarData) {
                    }
                });
            }
        }
    }
}
