package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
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

/**
 * The older detail help page, opened as the group-buy guarantee view opens it ("goto" and
 * "modeId" extras): the fetched page shows in its web view, the page's title in the title bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProductDetailsHelpActivityTest {

    @Before
    public void startApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheFetchedHelpPageAndItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsHelpActivity.class)
                .putExtra("goto", 1)
                .putExtra("modeId", 3);
        ProductDetailsHelpActivity activity =
                Robolectric.buildActivity(ProductDetailsHelpActivity.class, intent).setup().get();
        activity.helpPage.result = 1;
        activity.helpPage.content = "<p>30 days</p>";
        new HelpPageListener(activity).onSuccess(activity.helpPage);
        shadowOf(Looper.getMainLooper()).idle();

        WebView web = activity.findViewById(R.id.product_detail_help_webview);
        assertEquals("<p>30 days</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Refunds");
        assertEquals("Refunds", ((TextView) activity.findViewById(R.id.product_detail_help_title)).getText().toString());

        activity.findViewById(R.id.left_bt).performClick();
        assertTrue(activity.isFinishing());
    }
}
