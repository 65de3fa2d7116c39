package com.selrelor.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * JMJSInterface job (JS bridge "JM"): a page's jmRequest without a url is answered through the
 * page's own error callback, then its complete callback, on the page's web view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JMJSInterfaceTest {

    static class PageWebView extends WebView {
        final List<String> scripts = new ArrayList<>();

        PageWebView(Context context) {
            super(context);
        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
            scripts.add(script);
        }
    }

    @Test
    public void requestWithoutUrlCallsTheErrorThenTheCompleteCallback() {
        Context context = RuntimeEnvironment.getApplication();
        PageWebView page = new PageWebView(context);
        JMJSInterface bridge = JMJSInterface.getInstance();
        bridge.setContext(context);
        bridge.setWebView(page);

        bridge.jmRequest("{\"method\":\"GET\",\"error\":\"onFail\",\"complete\":\"onDone\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, page.scripts.size());
        assertEquals("javascript:onFail({\"errorMsg\":\"url is null!\"})", page.scripts.get(0));
        assertEquals("javascript:onDone()", page.scripts.get(1));
    }
}
