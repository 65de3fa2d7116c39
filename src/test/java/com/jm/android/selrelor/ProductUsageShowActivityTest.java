package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The usage page, opened from the detail trust area with a title and a web address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProductUsageShowActivityTest {

    @Before
    public void startApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheTitleAndLoadsTheAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductUsageShowActivity.class)
                .putExtra("key_title", "使用说明")
                .putExtra("key_lable", "")
                .putExtra("key_url", "https://h5.example/usage")
                .putExtra("key_message", "详情页-信任区域-弹窗")
                .putExtra("key_nret", 1);
        ProductUsageShowActivity activity = Robolectric.buildActivity(ProductUsageShowActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("使用说明", ((TextView) activity.findViewById(R.id.product_usage_show_title)).getText().toString());
        WebView webView = findWebView(activity.findViewById(R.id.webview_root));
        assertEquals("https://h5.example/usage", shadowOf(webView).getLastLoadedUrl());
    }
}
