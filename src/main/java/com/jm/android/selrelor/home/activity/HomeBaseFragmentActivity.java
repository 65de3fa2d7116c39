/*
 * Base activity for home screens that reports lifecycle events to CrashTracker, makes sure the
 * image loader is ready, and can open a route passed in through the launching intent. In onCreate
 * it first notifies CrashTracker, then runs the parent setup, then initialises ImageLoader if
 * Fresco is not ready, and last inspects the intent's source_scheme extra. Toast requests from the
 * MvpView side are posted to messageHandler, which is created with the activity, so the toast is
 * shown on that handler's thread. Subclasses supply the layout through setLayoutId.
 */
package com.jm.android.selrelor.home.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.mvp.MvpView;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.jumeisdk.SelreLorLogManager;
import com.jm.android.owl.core.instrument.CrashTracker;

import okio.ByteString;

public abstract class HomeBaseFragmentActivity extends SelreLorBaseActivity implements MvpView {
    @Override
    public abstract int setLayoutId();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // CrashTracker is notified before the parent's onCreate, so the parent setup happens after
        // tracking has started.
        CrashTracker.onCreate(this);
        super.onCreate(savedInstanceState);
        /* 图片加载器未初始化时先初始化 */
        if(!ImageLoader.getInstance().isFrescoReady()){
            ImageLoader.getInstance().init(this.getApplication());
            // The disk cache is cleared only on this first-time initialisation, not on every
            // create.
            ImageLoader.getInstance().clearDiskCache();
        }

        // Runs after the parent setup and the image loader check, so any route started here begins
        // from a set-up activity.
        handleWxMiniScheme();
    }

    /**
     * 解析微信小程序传参
     */
    protected void handleWxMiniScheme() {
        // A route opens only when source_scheme is non-empty, its from_wx_mini query value is
        // exactly "1" and key_wx_mini_scheme is non-empty. Any exception, such as from a malformed
        // URI, is caught and printed, so onCreate still completes.
        try {
            Intent intent = getIntent();
            String dataUrl = intent.getStringExtra("source_scheme");
            if (!TextUtils.isEmpty(dataUrl)) {//有数据传参
                Uri componentUri = Uri.parse(dataUrl);
                if (componentUri != null) {
                    String from_wx_mini = componentUri.getQueryParameter("from_wx_mini");//标识是否是微信小程序跳转过来的
                    String wx_mini_scheme = componentUri.getQueryParameter("key_wx_mini_scheme");//微信小程序对应的url
                    if ("1".equals(from_wx_mini) && !TextUtils.isEmpty(wx_mini_scheme)) {
                        // key_wx_mini_scheme holds Base64 whose UTF-8 text is the route target;
                        // for example "YWJj" becomes "abc". decodeBase64 returns null for invalid
                        // Base64, and then nothing is routed.
                        ByteString bs = ByteString.decodeBase64(wx_mini_scheme);
                        if (bs != null) {
                            String wxMiniScheme = bs.utf8();
                            SelreLorLogManager.getInstance().logInfo("HomeBaseFragmentActivity", "来自微信小程序--" + wxMiniScheme);
                            RouteBuilder.create(wxMiniScheme)
                                    .start(this);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    protected void onDestroy() {
        // As in onRestart, onResume and onStop, CrashTracker is notified before the parent method
        // runs.
        CrashTracker.onDestory(this);
        super.onDestroy();
    }

    /**
     * onPause and onStart only call the parent and are not reported to CrashTracker.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        CrashTracker.onRestart(this);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        CrashTracker.onResume(this);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        CrashTracker.onStop(this);
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @SuppressLint("NewApi")
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public boolean isHandlerValid(Handler handler) {
        // A handler counts as usable only while it exists and the activity is not finishing, so
        // callers can skip work on a closing screen.
        return handler != null && this != null && !this.isFinishing();
    }

    @Override
    public void toastMessage(String message) {
        // Code 16 is the only code messageHandler acts on, and the text travels in obj.
        Message toastmessage = messageHandler.obtainMessage();
        toastmessage.what = 16;
        toastmessage.obj = message;
        messageHandler.sendMessage(toastmessage);
    }

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 16:
                    // The message must not be null, because obj is turned into text with toString.
                    String message = msg.obj.toString();
                    ToastHelper.makeToast(HomeBaseFragmentActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
                // Any other code is ignored.
                default:
            }
        }
    };
    @Override
    public Context getContext() {
        return this; }
}
