package com.test.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.jmvideo.commentlist.VideoCommentFragment;
import com.jm.android.jmvideo.commentlist.VideoCommentListActivity;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.PrivateActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.home.activity.SpecialRecommendActivity;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.zxing.CaptureActivity;
import com.lzh.nonview.router.b_2;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The main route table: its links open their screens with the extras their callers give. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = ShadowDesTool.class)
public class RouterRuleCreatorTest {

    private Activity host;

    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
        Fresco.initialize(RuntimeEnvironment.getApplication());
        b_2.f().a(new RouterRuleCreator());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent open(String url, Bundle extras) {
        Router.create(url).withExtras(extras).start(host);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void commentListRouteShowsTheCommentList() {
        Intent intent = open("jumeimall://page/video_comment_list", new Bundle());
        assertEquals(VideoCommentListActivity.class.getName(), intent.getComponent().getClassName());
        VideoCommentListActivity screen = Robolectric.buildActivity(VideoCommentListActivity.class, intent).setup().get();
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof VideoCommentFragment);
        assertTrue(shown.getView().findViewById(R.id.rv_list).isShown());
    }

    @Test
    public void qrScanRouteOpensTheScanner() {
        assertEquals(CaptureActivity.class.getName(),
                open("jumeimall://page/qr_scan", new Bundle()).getComponent().getClassName());
    }

    @Test
    public void privilegeCodeRouteShowsTheInviteCodePage() {
        Intent intent = open("jumeimall://page/privilege-code-list", new Bundle());
        assertEquals(PrivateActivity.class.getName(), intent.getComponent().getClassName());
        PrivateActivity screen = Robolectric.buildActivity(PrivateActivity.class, intent).setup().get();
        assertEquals("暂无邀请码，快去领取吧！", ((TextView) screen.findViewById(R.id.empty_text)).getText().toString());
        screen.findViewById(R.id.private_back).performClick();
        assertTrue(screen.isFinishing());
    }

    /** URLSchemeEngine's special-recommend jump gives the position; "recommend" shows the white top. */
    @Test
    public void recommendRouteShowsTheRecommendTop() {
        Bundle bundle = new Bundle();
        bundle.putString("position", "recommend");
        Intent intent = open("jumeimall://page/recommend_nav", bundle);
        assertEquals(SpecialRecommendActivity.class.getName(), intent.getComponent().getClassName());
        SpecialRecommendActivity screen = Robolectric.buildActivity(SpecialRecommendActivity.class, intent).setup().get();
        assertTrue(screen.findViewById(R.id.white_view).isShown());
    }

    /** The video list's user title opens the owner page with the user's uid (VideoItemControllerImpl.setTitle). */
    @Test
    public void ownerRouteOpensTheOwnerPageOfTheGivenUser() {
        Bundle bundle = new Bundle(1);
        bundle.putString("uid", "1024");
        Intent intent = open("jumeimall://page/social_owner", bundle);
        assertEquals(OwnerActivity.class.getName(), intent.getComponent().getClassName());
        // OwnerCenterFragment reads the uid from this intent; the page itself is not built here:
        // its themeColor is Color.parseColor("") (an emptied literal) and throws on creation.
        assertEquals("1024", intent.getStringExtra(OwnerActivity.KEY_USER_ID));
    }
}
