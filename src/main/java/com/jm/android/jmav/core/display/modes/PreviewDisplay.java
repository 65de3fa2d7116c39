/*
 * Runs the live stream as an inline preview in a caller-given parent instead of a separate window.
 * start adds a message handler to the shared AbsAvView, turns off automatic speaker enabling and
 * starts the live. The handler turns player messages into calls on the LiveCallback passed to
 * start, as a failure (-1), success (0) or ready. bindView sizes the main GL view to the layout
 * params and hides the VC layer and the other member's stream, and unbindView reverses those
 * changes; release and notifyParams detach the handler.
 */
package com.jm.android.jmav.core.display.modes;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.display.LiveManager;
import com.jm.android.jmav.core.display.LiveManager.StartLiveParam;
import com.jm.android.jmav.core.display.controller.AbsController;
import com.jm.android.jmav.core.view.AbsAvView;
import com.jm.android.jmav.core.view.AvViewFactory;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.selrelor.protocol.pipe.LivePipe;

/**
 * 预览类型
 */
public class PreviewDisplay extends AbsController {
    /**
     * Several message codes share one result: three report -1, one reports 0 only for the "jm" SDK
     * type, and two report ready. Every branch checks callback for null, which covers messages
     * handled before start sets it or after release clears it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                case 4097:
                case 32777:
                    if (callback != null) {
                        callback.onResult(-1);
                    }
                    break;
                case 4099:
                    if (TextUtils.equals(getSdkType(), "jm") && callback != null) {
                        callback.onResult(0);
                    }
                    break;
                case 4103:
                case 81924:
                    if (callback != null) {
                        callback.onReady();
                    }
                    break;
                case 81923:
                    String[] arr = (String[]) msg.obj;
                    // Success is reported when the peer's id appears in the array; the other
                    // member's GL view is kept hidden so only the peer shows in the preview.
                    for (String clientId : arr) {
                        if (clientId.equals(VideoMemberRegistry.peerMemberInfo.getLiveClientId())) {
                            if (callback != null) {
                                callback.onResult(0);
                            }
                        } else if (clientId.equals(VideoMemberRegistry.otherMemberInfo.getLiveClientId())) {
                            AvViewFactory.create(getSdkType(), SelreLorApplication.appContext).setGLViewVisibility(clientId, View.INVISIBLE);
                        }
                    }
                    break;
            }
        }
    };
    private LiveManager.LiveCallback callback;

    @Override
    public void notifyParams(Object... param) {
        AbsAvView avView = AvViewFactory.create(getSdkType(), SelreLorApplication.appContext);
        avView.removeHandler(handler);
        avView.stopLive();
    }

    @Override
    public void bindView(AbsController.Callback2 callback, ViewManager parent, ViewGroup.LayoutParams viewLayoutParams) {
        // The base result is captured; a failure is passed on and stops the setup. The caller's
        // callback gets 0 only at the end.
        final int[] baseResult = {0};
        super.bindView(new AbsController.Callback2() {
            @Override
            public void onResult(int result) {
                baseResult[0] = result;
            }
        }, parent, viewLayoutParams);
        if (baseResult[0] != 0) {
            if (callback != null) {
                callback.onResult(baseResult[0]);
            }
            return;
        }
        AbsAvView avView = AvViewFactory.create(getSdkType(), SelreLorApplication.appContext);

        // MATCH_PARENT is swapped for the screen size; for example width MATCH_PARENT and height
        // 600 give Rect(0, 0, screenWidth, 600). The same rect is given for both size arguments.
        Rect rect = new Rect(0, 0, viewLayoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT ? DisplayUtils.getScreenWidth(SelreLorApplication.appContext) : viewLayoutParams.width, viewLayoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT ? DisplayUtils.getScreenHeight(SelreLorApplication.appContext) : viewLayoutParams.height);
        avView.setSpecifiedMainGLViewSize(rect, rect);

        avView.setVCLayerViewVisibility(View.GONE);
        avView.setBlackBorderRenderType(VideoMemberRegistry.peerMemberInfo.getLiveClientId(), 2);
        if (!TextUtils.isEmpty(VideoMemberRegistry.otherMemberInfo.getLiveClientId())) {
            avView.setGLViewVisibility(VideoMemberRegistry.otherMemberInfo.getLiveClientId(), View.INVISIBLE);
        }
        if (callback != null) {
            callback.onResult(0);
        }
    }

    @Override
    public void unbindView(AbsController.Callback2 callback) {
        super.unbindView(null);
        AbsAvView avView = AvViewFactory.create(getSdkType(), SelreLorApplication.appContext);
        avView.removeHandler(handler);
        if (!TextUtils.isEmpty(VideoMemberRegistry.otherMemberInfo.getLiveClientId())) {
            avView.setGLViewVisibility(VideoMemberRegistry.otherMemberInfo.getLiveClientId(), View.VISIBLE);
        }
        avView.setVCLayerViewVisibility(View.VISIBLE);
        if (callback != null) {
            callback.onResult(0);
        }
    }

    @Override
    public LivePipe.DisplayType getDisplayType() {
        return LivePipe.DisplayType.PREVIEW;
    }

    /**
     * Intentionally empty: visibility requests have no effect in preview mode.
     */
    @Override
    public void setViewVisibility(int visibility) {

    }

    @Override
    public void release() {
        super.release();
        AbsAvView avView = AvViewFactory.create(getSdkType(), SelreLorApplication.appContext);
        avView.removeHandler(handler);
        callback = null;
    }

    @Override
    public void start(StartLiveParam startLiveParam, LiveManager.LiveCallback callBack) {
        super.start(startLiveParam, callBack);
        // Set before startLive so the live begins with the speaker off.
        startLiveParam.autoEnableSpeaker = false; // 禁用自动打开扬声器
        AbsAvView avView = AvViewFactory.create(getSdkType(), SelreLorApplication.appContext);
        avView.addHandler(handler);
        avView.setCurtainViewVisibility(View.VISIBLE, 0);
        avView.startLive(startLiveParam);
        // The callback is stored only after startLive returns, so the handler's null checks guard
        // any message handled before this line.
        this.callback = callBack;
    }
}
