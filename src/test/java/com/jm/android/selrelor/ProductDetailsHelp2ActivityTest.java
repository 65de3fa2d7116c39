package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The help page, opened from the detail trust area with a title and a help label. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProductDetailsHelp2ActivityTest {

    @Before
    public void startApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheTitleAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsHelp2Activity.class)
                .putExtra("key_title", "正品保障")
                .putExtra("key_lable", "authentic");
        ProductDetailsHelp2Activity activity =
                Robolectric.buildActivity(ProductDetailsHelp2Activity.class, intent).setup().get();
        assertEquals("正品保障", ((TextView) activity.findViewById(R.id.product_detail_help_title)).getText().toString());

        activity.findViewById(R.id.left_bt).performClick();
        assertTrue(activity.isFinishing());
    }
}
