/*
 * Shows the live stream in a preview display before the UI is handed back, driving the AbsAvView
 * that AvViewFactory returns for the controller's tag. configure forces autoStart off, registers a
 * main-thread PreviewHandler on the view and keeps the LiveCallback it reports to. bindView adds
 * the view through the base class, sizes its GL view, and hides the VC layer and the other
 * member's stream; unbindView reverses those visibility changes. start, unbindView and release
 * each remove the handler, and release also drops the callback so that later handler messages are
 * ignored.
 */
package com.jm.android.jmav.core.display;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.live.LiveManager;
import com.jm.android.jmav.core.display.base.AbsController;
import com.jm.android.jmav.core.view.AbsAvView;
import com.jm.android.jmav.core.view.AvViewFactory;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.jumeisdk.util.ScreenUtil;
import com.selrelor.protocol.pipe.LivePipe;

/**
 * UI交还前的预览视频流。
 */
public class PreviewController extends AbsController {

    /**
     * Bound to the main looper, so message handling and the callbacks it fires run on the main
     * thread.
     */
    private Handler handler = new PreviewHandler(this, Looper.getMainLooper());

    /**
     * Read by PreviewHandler; it is null before configure and after release, and the handler
     * checks for that on every use.
     */
    LiveManager.LiveCallback callback;

    @Override
    public void configure(LiveManager.LiveParams params,
                          LiveManager.LiveCallback liveCallback) {
        // The base call stores params.roomType as the tag that every AvViewFactory lookup here
        // uses, so it must run first.
        super.configure(params, liveCallback);
        //if preview mode not autoStart
        params.autoStart = false;

        AbsAvView avView = AvViewFactory.create(getTag(),
                SelreLorApplication.appContext);
        avView.addHandler(handler);
        avView.setPlayerOffset(0, 0);
        avView.setLiveParams(params);
        callback = liveCallback;
    }

    @Override
    public void start(Object... arg) {
        // Detaching the handler and stopping the live stream means messages after this point no
        // longer reach the callback.
        AbsAvView avView = AvViewFactory.create(getTag(),
                SelreLorApplication.appContext);
        avView.removeHandler(handler);
        avView.stopLive();
    }

    @Override
    public void bindView(AbsController.ResultCallback callback, ViewManager manager,
                         ViewGroup.LayoutParams params) {
        // The base result is captured; a failure is passed on and stops the setup. The callback
        // gets 0 only at the end.
        final int[] baseResult = {0};
        super.bindView(new AbsController.ResultCallback() {
            @Override
            public void onResult(int result) {
                baseResult[0] = result;
            }
        }, manager, params);
        // Here callback is the method parameter, which shadows the LiveCallback field.
        if (baseResult[0] != 0) {
            if (null != callback) {
                callback.onResult(baseResult[0]);
            }
            return;
        }
        AbsAvView avView = AvViewFactory.create(getTag(),
                SelreLorApplication.appContext);
        // Sides set to MATCH_PARENT are replaced by the screen size; e.g. width MATCH_PARENT and
        // height 600 give Rect(0, 0, screenWidth, 600), used for both size arguments.
        Rect localRect = new Rect(0, 0,
                params.width == ViewGroup.LayoutParams.MATCH_PARENT ? ScreenUtil.getScreenWidth(SelreLorApplication
                        .appContext) : params.width, params.height == ViewGroup
                .LayoutParams.MATCH_PARENT ? ScreenUtil.getScreenHeight(SelreLorApplication
                .appContext) : params.height);
        avView.setSpecifiedMainGLViewSize(localRect, localRect);
        avView.setVCLayerViewVisibility(View.GONE);
        avView.setBlackBorderRenderType(
                VideoMemberRegistry.peerMemberInfo.getLiveClientId(), 2);
        // Hidden only when the other member has a client id; unbindView shows it again under the
        // same check.
        if (!TextUtils.isEmpty(VideoMemberRegistry.otherMemberInfo.getLiveClientId())) {
            avView.setGLViewVisibility(
                    VideoMemberRegistry.otherMemberInfo.getLiveClientId(),
                    View.INVISIBLE);
        }

        if(null != callback) {
            callback.onResult(0);
        }
    }

    @Override
    public void unbindView(AbsController.ResultCallback callback) {
        // Passing null drops the base result, so the caller's callback below gets 0 even if
        // removing the view failed.
        super.unbindView(null);
        AbsAvView avView = AvViewFactory.create(getTag(),
                SelreLorApplication.appContext);
        avView.removeHandler(handler);
        //guest恢复流
        if (!TextUtils.isEmpty(VideoMemberRegistry.otherMemberInfo.getLiveClientId())) {
            avView.setGLViewVisibility(
                    VideoMemberRegistry.otherMemberInfo.getLiveClientId(),
                    View.VISIBLE);
        }
        avView.setVCLayerViewVisibility(View.VISIBLE);

        if(null != callback) {
            callback.onResult(0);
        }
    }

    /**
     * 设置UI显示的visibility
     */
    @Override
    public void setViewVisibility(int visibility) {

    }

    @Override
    public LivePipe.DisplayType getDisplayType() {
        return LivePipe.DisplayType.PREVIEW;
    }

    @Override
    public void release() {
        // The handler is removed here as well as in start and unbindView, so release detaches it
        // whether or not those ran.
        super.release();
        AbsAvView avView = AvViewFactory.create(getTag(), SelreLorApplication.appContext);
        avView.removeHandler(handler);
        callback = null;
    }
}
