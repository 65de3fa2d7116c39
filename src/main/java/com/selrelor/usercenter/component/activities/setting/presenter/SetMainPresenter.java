/*
 * Presenter for the settings main screen, covering cache clearing, logout, red-point and
 * cart-quantity refreshes for SetMainView. Cache clearing deletes a folder tree on a worker thread
 * and posts the result toast through a main-looper Handler. Logout resets local red-dot and
 * cart-count state and then calls the server. Whatever the server answers, it runs
 * logoutLocallyAndFinish, which logs out through LoginPipe, notifies the push helper, requests
 * dynamic data via MainPipe and finishes the activity. Other cross-module work goes through
 * PipeManager lookups of pipe interfaces.
 */
package com.selrelor.usercenter.component.activities.setting.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jm.android.selrelor.baselib.push.AcsPushHelper;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.protocol.pipe.BuyFlowPipe;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeCallback;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.usercenter.component.activities.setting.view.SetMainView;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.pojo.RedPointRsp;

import java.io.File;
import java.util.HashMap;

/**
 * 设置主页面
 */
public class SetMainPresenter extends UserCenterBasePresenter<SetMainView> {

    private static final int REQ_SHOPCART_SUCCESS = 223;

    public SetMainPresenter() {

    }

    /**
     * 开始清除缓存
     *
     * @param folderPath 文件路径
     */
    public void startClearCache(final String folderPath) {
        // Deletion runs off the main thread; the toast is posted to handler so it shows on the
        // main thread, and only while the view is attached. An exception is printed and no toast
        // appears.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    delFolder(folderPath);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                ToastUtils.show2("清除成功");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 删除文件夹
     *
     * @param folderPath 文件夹路径
     */
    private void delFolder(String folderPath) {
        // Contents are removed first because File.delete removes a directory only once it is
        // empty; if anything remains inside, the folder stays.
        delAllFile(folderPath);
        String filePath = folderPath;
        filePath = filePath.toString();
        File myFilePath = new File(filePath);
        myFilePath.delete();
    }

    /**
     * 删除文件夹下得所有文件
     *
     * @param path 文件路径
     */
    private void delAllFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        // A missing path or a plain file is left as is and nothing is deleted.
        if (!file.isDirectory()) {
            return;
        }
        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            // Builds the child path without doubling the separator when path already ends with
            // one.
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            // Subdirectories whose absolute path ends in "clock" are skipped along with their
            // contents, so every folder above them stays non-empty and remains on disk.
            if (temp.isDirectory() && !temp.getAbsolutePath().endsWith("clock")) {
                delAllFile(path + "/" + tempList[i]);
                delFolder(path + "/" + tempList[i]);
            }
        }
    }

    /**
     * Bound to the main looper so runnables posted from the cache thread run on the UI thread;
     * messages are ignored once the view is detached.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (!isViewAttached()) return;
            switch (msg.what) {
                case REQ_SHOPCART_SUCCESS:
                    ((Integer) msg.obj).intValue();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 获取Tk
     */
    public String getTk(Context mContext) {
        // Reads the tk value from the HTTPHEAD settings database, with an empty string when
        // absent.
        return new SettingManager(mContext).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).getString("tk", "");
    }

    /**
     * 获取account
     */
    public String getAccount(Context mContext) {
        return new SettingManager(mContext).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).getString("account", "");
    }

    /**
     * Writes the community red-dot flag and count into the private "app" preferences; commit
     * writes synchronously, and a null context leaves them untouched.
     */
    private void updateMineRedDot(Context context, boolean show, String count) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("app", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("KEY_COMMUNITY_COUNT", show);
            editor.putString("KEY_COMMUNITY_NUMBER", count);
            editor.commit();
        }
    }

    /**
     * Resets the stored cart count in the USER settings database to 0.
     */
    private void clearShopCarNumber() {
        SettingManager mSettingManager = new SettingManager(getContext());
        mSettingManager.useDb(JmSettingConfig.DB_NAME.USER).putInt("KEY_SHOPCARTNUM", 0);
    }

    /**
     * Red-dot and cart-count state is reset before the network check, so it is cleared even when
     * the server call is skipped because checkNetworkConnected returns false.
     */
    public void logout(Context context) {
        updateMineRedDot(context, false, "");
        clearShopCarNumber();

        if (!checkNetworkConnected(context)) return;
        getView().showProgressDialog();
        // All three outcomes run logoutLocallyAndFinish, so the local logout happens whether the
        // server accepts, rejects or errors.
        UCApis.logout(context, new SimpleListener() {

            @Override
            protected void onSuccess(Object response) {
                logoutLocallyAndFinish();
            }

            @Override
            public void onFail(BaseJsonData response) {
                super.onFail(response);
                // try logout local anyway
                logoutLocallyAndFinish();
            }

            @Override
            public void onError(NetError error) {
                super.onError(error);
                // try logout local anyway
                logoutLocallyAndFinish();
            }
        });
    }

    /**
     * Each getView use is null-checked because this can run after the screen is gone; the activity
     * is finished here directly, and again from the MainPipe callback if still attached.
     */
    private void logoutLocallyAndFinish() {
        if (getView() != null) getView().dismissProgressDialog();

        PipeManager.get(LoginPipe.class).logoutCurrentUser();
        getDynamicDataAndFinish();
        //函数：用户退出登陆
        AcsPushHelper.listenPushRegId(getContext(), AcsPushHelper.PushEvent.logout);
        if (getView() != null && getView().getUserCenterActivity() != null)
            getView().getUserCenterActivity().finish();
    }

    private void getDynamicDataAndFinish() {
        // Needs the view for its context; both callbacks finish the activity only while the view
        // is still attached.
        if (getView() == null) return;
        PipeCallback pipeCallback = new PipeCallback() {

            @Override
            protected void onResponse(Object o) {
                if (isViewAttached()) {
                    getView().getUserCenterActivity().finish();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().getUserCenterActivity().finish();
                }
            }

        };
        PipeManager.get(MainPipe.class).requestDynamic(getView().getContext(), pipeCallback);
    }

    /**
     * The same red-point request as the personal-center screen under the "setting" key: true with
     * the payload only for a non-null response, otherwise false with null.
     */
    public void requestRedPoint() {
        if (!isViewAttached()) return;
        UCApis.homeRedpoint(getView().getUserCenterActivity(), "setting", new CommonRspHandler<RedPointRsp>() {
            @Override
            public void onFail(BaseJsonData response) {
                if (isViewAttached()) getView().onRequestRedPointComplete(false, null);
            }

            @Override
            public void onError(NetError error) {
                if (!isViewAttached()) return;
                getView().onRequestRedPointComplete(false, null);
            }

            @Override
            public void onResponse(RedPointRsp data) {
                if (isViewAttached()) {
                    if (data != null && isViewAttached()) {
                        getView().onRequestRedPointComplete(true, data);
                    } else {
                        getView().onRequestRedPointComplete(false, null);
                    }
                }
            }
        });
    }

    /**
     * When offline it shows the standard network tip instead; otherwise BuyFlowPipe refreshes the
     * cart quantity with empty parameters.
     */
    public void requestShopCarData() {
        if (isViewAttached()) {
            if (!NetworkUtils2.isNetworkAvailable(getView().getContext())) {
                NetworkUtils2.showNetworkUnavailableTip(getView().getContext());
            } else {
                PipeManager.get(BuyFlowPipe.class).updateShopcarQuantity(getView().getContext(), new HashMap<>());
            }
        }
    }
}
