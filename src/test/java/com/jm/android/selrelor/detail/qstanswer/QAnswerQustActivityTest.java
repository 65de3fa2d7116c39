package com.jm.android.selrelor.detail.qstanswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ask page, opened as the qa-ask route opens it: it shows the product and allows 5 to 100 characters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QAnswerQustActivityTest {

    @Before
    public void startApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheProductAndEnablesPublishingFromFiveCharacters() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QAnswerQustActivity.class)
                .putExtra("product_url", "https://img.example/p.jpg")
                .putExtra("product_desc", "保湿面霜 50ml")
                .putExtra("product_id", "123")
                .putExtra("item_id", "d170101p123")
                .putExtra("type", "selrelor_deal");
        QAnswerQustActivity activity = Robolectric.buildActivity(QAnswerQustActivity.class, intent).setup().get();
        assertEquals("保湿面霜 50ml", ((TextView) activity.findViewById(R.id.tv_product_desc)).getText().toString());

        EditText content = (EditText) activity.findViewById(R.id.et_reply_content);
        TextView count = (TextView) activity.findViewById(R.id.tv_replycontent_num);
        TextView publish = (TextView) activity.findViewById(R.id.tv_publish_qust);

        content.setText("  好用吗  ");
        assertEquals("3/100", count.getText().toString());
        assertFalse(publish.isEnabled());

        content.setText("适合干皮吗");
        assertEquals("5/100", count.getText().toString());
        assertTrue(publish.isEnabled());

        content.setText(new String(new char[101]).replace('\0', '问'));
        assertEquals("101/100", count.getText().toString());
        assertFalse(publish.isEnabled());
    }
}
