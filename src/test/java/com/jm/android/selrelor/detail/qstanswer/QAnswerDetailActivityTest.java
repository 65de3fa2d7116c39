package com.jm.android.selrelor.detail.qstanswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.detail.qstanswer.bean.QAHeaderItem;
import com.jm.android.selrelor.detail.qstanswer.bean.Question;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The question detail page, opened as the qa-detail route opens it: only answer type 1 may answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QAnswerDetailActivityTest {

    @Before
    public void startApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theAnswerButtonFollowsTheAnswerType() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QAnswerDetailActivity.class)
                .putExtra("item_id", "d170101p123")
                .putExtra("type", "selrelor_deal")
                .putExtra("question_id", "q1");
        QAnswerDetailActivity activity = Robolectric.buildActivity(QAnswerDetailActivity.class, intent).setup().get();
        TextView answer = (TextView) activity.findViewById(R.id.tv_qstanswer_answer);

        // the product header comes first; the question is asked for after it
        activity.showHeader(new QAHeaderItem());
        Question question = new Question();
        question.questionId = "q1";
        question.content = "适合干皮吗";
        activity.showQuestion(question, "我来回答", 1);
        assertEquals("我来回答", answer.getText().toString());
        assertTrue(answer.isEnabled());

        activity.showQuestion(question, "购买后可回答", 2);
        assertFalse(answer.isEnabled());

        activity.showQuestion(question, "", 1);
        assertEquals("", answer.getText().toString());
        assertFalse(answer.isEnabled());
    }
}
