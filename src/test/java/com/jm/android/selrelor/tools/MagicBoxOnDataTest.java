package com.jm.android.selrelor.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jm.android.jmnetworkprobe.ShadowJMProbeManager;
import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.selrelor.MagicActivity;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.testing.OnScreen;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** jumeimall://page/magic from the main screen: the magic box opens with its answer from the shipped data (magic_box/show.json). */
@RunWith(RobolectricTestRunner.class)
// a sandbox of their own (the probe's shadow sets it apart): the other tests on data begin in a fresh one
@Config(shadows = {ShadowDesTool.class, ShadowJMProbeManager.class}, instrumentedPackages = "backend", qualifiers = "w360dp-h640dp-xhdpi")
public class MagicBoxOnDataTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final String mobileApi = ServerUrls.defaultMobileApiUrl;

    @After
    public void closeScreens() {
        ServerUrls.defaultMobileApiUrl = mobileApi;
        OnScreen.closeAll();
    }

    @Test
    public void theMagicLinkOpensTheBoxWithItsAnswer() throws Exception {
        Application app = OnScreen.start();
        // the install-time permissions a phone grants (the request checks the network state)
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // in the shared test JVM the legacy helper's TLS does not trust the stand-in's certificate: the box is asked for over http
        ServerUrls.defaultMobileApiUrl = mobileApi.replaceFirst("^https:", "http:");
        Activity main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        URLSchemeEngine.openScheme(main, "jumeimall://page/magic");

        Intent box = OnScreen.started(MagicActivity.class);
        assertEquals("今日魔盒已开启", box.getStringExtra("moment"));
        assertEquals(2, box.getStringArrayListExtra("listData").size());
    }
}
