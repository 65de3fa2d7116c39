package com.jm.android.jmav.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.social.activity.SocialJsActivity;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The live entrance opens the release page with its ReleaseParam; a host who has not agreed yet is
 * first shown the protocol page, which loads the protocol URL without a share icon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReleaseLiveActivityTest {

    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aHostWhoHasNotAgreedSeesTheProtocolFirst() {
        ReleaseLiveActivity.ReleaseParam param = new ReleaseLiveActivity.ReleaseParam();
        param.needAgreement = true;
        param.protocolUrl = "https://localhost/protocol.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseLiveActivity.class)
                .putExtra("releaseParam", param);
        ReleaseLiveActivity release = Robolectric.buildActivity(ReleaseLiveActivity.class, intent).setup().get();
        // the start button has its room on the page, over the camera preview (below it, it had none)
        assertTrue(release.findViewById(R.id.start_live).getHeight() > 0);

        Intent protocol = shadowOf(release).getNextStartedActivity();
        assertEquals(SocialJsActivity.class.getName(), protocol.getComponent().getClassName());
        SocialJsActivity web = Robolectric.buildActivity(SocialJsActivity.class, protocol).setup().get();
        assertEquals(param.protocolUrl, shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
        assertEquals(View.GONE, web.findViewById(R.id.tv_title_bar_naire).getVisibility());
    }
}
