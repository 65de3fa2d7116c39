package com.jm.android.selrelor.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Message;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.share.entity.DefaultEvent;
import com.selrelor.share.entity.WxShareInfo;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat hands a share's result to the entry screen: a share to the timeline that went through
 * is told to the user and recorded on the share's event as a timeline success, and the screen
 * closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WXEntryActivityTest {

    @After
    public void tearDown() {
        WxShareInfo.currentWXShareInfo = null;
    }

    @Test
    public void timelineShareResultIsToldAndRecorded() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        WxShareInfo info = new WxShareInfo();
        info.scene = SendMessageToWX.Req.WXSceneTimeline;
        info.shareEvent = new DefaultEvent();
        WxShareInfo.currentWXShareInfo = info;

        BaseResp resp = new BaseResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        activity.onResp(resp);

        assertEquals("分享到微信成功", ShadowToast.getTextOfLatestToast());
        assertEquals("分享到微信朋友圈", info.shareEvent.param);
        assertEquals("分享成功", info.shareEvent.paramValue);
        assertTrue(activity.isFinishing());
    }

    /** A photo share whose file is gone (no bitmap decodes) ends as a failed share, not a crash. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoShareWhoseFileIsGoneEndsAsFailed() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        WxShareInfo info = new WxShareInfo();
        info.webpageUrl = "";
        info.absBitmappath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg").getPath();
        activity.mWxShareInfo = info;

        // What 0 is the thumbnail step, which a photo share ends in.
        activity.handler.handleMessage(Message.obtain(activity.handler, 0));

        assertEquals(WXEntryActivity.RES_SHARE_TO_WX_ERROR, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
