package com.jm.android.selrelor.detail.qstanswer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.detail.qstanswer.bean.QAHeaderItem;
import com.jm.android.selrelor.detail.qstanswer.bean.QuestionItem;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The product's question list, opened as the qa-list route opens it: the product header, then the questions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QAnswerListActivityTest {

    @Before
    public void startApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheProductHeaderThenTheQuestions() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QAnswerListActivity.class)
                .putExtra("item_id", "d170101p123")
                .putExtra("type", "selrelor_deal");
        QAnswerListActivity activity = Robolectric.buildActivity(QAnswerListActivity.class, intent).setup().get();

        QAHeaderItem header = new QAHeaderItem();
        header.productDesc = "保湿面霜 50ml";
        activity.showHeader(header, "向买过的人提问");
        assertEquals("向买过的人提问", ((TextView) activity.findViewById(R.id.tv_qstanswer_ask)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_qstanswer_ask).getVisibility());

        QuestionItem question = new QuestionItem();
        question.questionId = "q1";
        question.questText = "适合干皮吗";
        activity.showQuestions(true, Arrays.asList(question), false);
        RecyclerView.Adapter<?> adapter =
                ((RecyclerView) activity.findViewById(R.id.qstanswer_recycler_view)).getAdapter();
        // header, the question and the footer
        assertEquals(3, adapter.getItemCount());
        assertEquals(2000, adapter.getItemViewType(0));
        assertEquals(2001, adapter.getItemViewType(1));
        assertEquals(2003, adapter.getItemViewType(2));
    }
}
