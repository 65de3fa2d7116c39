package com.selrelor.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jm.android.selrelor.wxapi.WXEntryActivity;
import com.selrelor.protocol.pipe.SharePipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.share.entity.WxShareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The share pipe the Application registers: a red packet shared to the WeChat timeline opens the
 * WeChat entry page with the packet's title, link and mini program for the timeline scene.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharePipeImplTest {

    @Test
    public void redPacketShareOpensTheWeChatEntryWithItsInfo() {
        PipeManager.register(SharePipe.class, new SharePipeImpl());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        PipeManager.get(SharePipe.class).shareRedPacketToWeChat(host, true, "红包", "拆红包", "https://img.example/r.png",
                "https://h5.example/red", "gh_user", "pages/red");

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), started.getComponent().getClassName());
        WxShareInfo info = (WxShareInfo) started.getSerializableExtra(WXSdkUtil.KEY_WX_SHARE_INFO);
        assertEquals(1, info.scene);
        assertEquals("红包", info.mTitle);
        assertEquals("https://h5.example/red", info.webpageUrl);
        assertEquals("pages/red", info.miniprogram_path);
    }
}
