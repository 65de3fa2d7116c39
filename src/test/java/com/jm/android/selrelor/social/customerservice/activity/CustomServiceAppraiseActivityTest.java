package com.jm.android.selrelor.social.customerservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The rating page the customer-service chat opens when the session ends (a plain intent in a new
 * task): it starts at five stars, each star names its level, and submitting thanks and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomServiceAppraiseActivityTest {

    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // submitting marks the chat's rating as given; the chat singleton outlives this test
        JmCSChatIM.getInstance(RuntimeEnvironment.getApplication()).setEvaluateEffective(false);
    }

    @Test
    public void ratesBetweenOneAndFiveStarsAndThanksOnSubmit() {
        CustomServiceAppraiseActivity rating = Robolectric.buildActivity(CustomServiceAppraiseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomServiceAppraiseActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        TextView title = rating.findViewById(R.id.appraise_title);
        assertEquals("“非常满意”", title.getText().toString());

        rating.findViewById(R.id.star_level_2).performClick();
        assertEquals("“不满意，比较差”", title.getText().toString());

        rating.findViewById(R.id.submit).performClick();
        assertEquals("感谢您的评价！", ShadowToast.getTextOfLatestToast());
        assertTrue(rating.isFinishing());
    }
}
