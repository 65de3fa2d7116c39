package com.jm.android.jmav.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jm.android.jmav.entity.MemberInfo;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.widget.countdownview.CountDownJumpTimer;
import com.jm.android.selrelor.social.activity.SocialIndexActivityV2;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The live room opens the live-ended page with the anchor and its start source; leaving a room
 * entered from the community (source 2) goes back to the community home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExitActivityTest {

    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    private ExitActivity open(int startSrc) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExitActivity.class)
                .putExtra("extra_member_info", new MemberInfo("88", "Anchor", ""))
                .putExtra("extra_caption_text", 1)
                .putExtra("extra_start_src", startSrc)
                .putExtra("extra_is_entered", true);
        return Robolectric.buildActivity(ExitActivity.class, intent).setup().get();
    }

    @Test
    public void leavingARoomEnteredFromTheCommunityReturnsThere() {
        ExitActivity exit = open(2);
        exit.findViewById(R.id.exit_btn).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(SocialIndexActivityV2.class.getName(),
                shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theForwardCountdownJumpsAfterALastTickUnderOneSecond() {
        // The anchor's forward countdown as the member-info answer starts it: 5 s plus 2 s. Ticks
        // come a little late, so the last one has under a second left.
        ExitActivity exit = open(1);
        TextView countText = exit.findViewById(R.id.tv_countTimer);
        CountDownJumpTimer timer = new CountDownJumpTimer(exit, 7000, countText, "jumeimall://page/app-main");
        shadowOf(timer).invokeTick(1993);
        shadowOf(timer).invokeTick(992);
        assertEquals("0", countText.getText().toString());
        shadowOf(timer).invokeFinish();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void leavingARoomEnteredElsewhereJustCloses() {
        ExitActivity exit = open(1);
        exit.findViewById(R.id.exit_btn).performClick();
        assertTrue(exit.isFinishing());
        assertNull(shadowOf(exit).getNextStartedActivity());
    }

    @Test
    public void aLaterIntentWithoutTheAnchorKeepsTheFollowButtonWorking() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExitActivity.class)
                .putExtra("extra_member_info", new MemberInfo("88", "Anchor", ""))
                .putExtra("extra_start_src", 1);
        ActivityController<ExitActivity> controller = Robolectric.buildActivity(ExitActivity.class, intent).setup();
        ExitActivity exit = controller.get();
        // the anchor's answer has filled the page and set up its follow button
        exit.bindViewData();
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), ExitActivity.class));
        exit.findViewById(R.id.btn_add_focus).performClick();
        assertEquals("88", exit.memberInfo.getUserId());
    }
}
