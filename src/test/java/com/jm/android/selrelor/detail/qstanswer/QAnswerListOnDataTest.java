package com.jm.android.selrelor.detail.qstanswer;

import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.testing.OnScreen;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.MyQuestionAnswerActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A product's Q&A page as the detail page opens it (its qstanswerlist link), on the shipped data:
 * the product's name from the ask answer, then the questions with their answers; and the member's
 * own Q&A page (its questions-answers link), its tabs and the first tab's questions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "backend", qualifiers = "w360dp-h640dp-xhdpi")
public class QAnswerListOnDataTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void closeScreens() {
        OnScreen.closeAll();
    }

    @Test
    public void theProductsQuestionsShowWithTheirAnswers() throws Exception {
        Application app = OnScreen.start();
        Activity main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        URLSchemeEngine.openScheme(main, "jumeimall://page/qstanswerlist?item_id=test0001&type=global_deal");
        Activity qa = OnScreen.open(QAnswerListActivity.class, shadowOf(app).getNextStartedActivity());

        assertNotNull(waitFor(qa, "测试面膜A"));
        assertNotNull(waitFor(qa, "测试提问：敏感肌能用吗"));
        assertNotNull(waitFor(qa, "测试回答：我用着不刺激"));
        assertNotNull(waitFor(qa, "测试提问：一片敷多久"));
    }

    @Test
    public void myQuestionsAndAnswersShowTheirTabsAndTheFirstTabsQuestions() throws Exception {
        Application app = OnScreen.start();
        Activity main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        URLSchemeEngine.openScheme(main, "jumeimall://page/questions-answers");
        Activity mine = OnScreen.open(MyQuestionAnswerActivity.class, shadowOf(app).getNextStartedActivity());

        assertNotNull(waitFor(mine.findViewById(R.id.top_tab), "我的回答"));
        assertNotNull(waitFor(mine, "测试提问：一片敷多久"));
    }
}
