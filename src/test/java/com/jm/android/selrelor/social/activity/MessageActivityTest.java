package com.jm.android.selrelor.social.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A logged-in user's community entry with page type 3 opens the community messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageActivityTest {

    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pageType3OpensTheMessages() {
        SettingsManager head = new SettingsManager(RuntimeEnvironment.getApplication())
                .useType(SettingsRegistry.SettingType.HTTPHEAD);
        head.put("account", "a");
        head.put("tk", "t");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SocialConfigManager.getInstance().startSocialPage(host, 3, null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, started).setup().get();
        assertEquals("社区消息", ((TextView) messages.findViewById(R.id.tv_title_bar_content)).getText().toString());
    }
}
