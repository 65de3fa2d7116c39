package com.albetor.sdk.proxy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaaDiagnoseActivityTest {

    @Test
    public void diagnosisOpenedFromAnActivityShowsTheProxyState() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Proxy.networkDiagnosis(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();

        MaaDiagnoseActivity screen = Robolectric.buildActivity(MaaDiagnoseActivity.class, started).setup().get();

        WebView webView = screen.findViewById(100);
        String shown = shadowOf(webView).getLastLoadData().data;
        assertTrue(shown, shown.contains("\"proxy\":false"));
    }
}
