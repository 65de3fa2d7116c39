package com.jm.android.selrelor.loanlib.faceplusplus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.jumeisdk.settings.provider.JmSettingProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetWorkWarrantyUtilTest {

    /** Records how the license check ended. */
    static class Outcome implements NetWorkWarrantyUtil.CallBack {
        String result;

        @Override
        public void onSuccess() {
            result = "success";
        }

        @Override
        public void onFailed() {
            result = "failed";
        }
    }

    @Before
    public void setUp() {
        Robolectric.buildContentProvider(JmSettingProvider.class).create("com.android.jmsdk.settingprovider");
    }

    private String check(int type) {
        Outcome outcome = new Outcome();
        new NetWorkWarrantyUtil(outcome).startCheck(RuntimeEnvironment.getApplication(), type);
        long deadline = SystemClock.uptimeMillis() + 5000;
        while (outcome.result == null && SystemClock.uptimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return outcome.result;
    }

    @Test
    public void withoutALicenseTheScannersAreRefusedUnderOneStoredDeviceId() {
        assertEquals("failed", check(1));
        SettingManager settings = new SettingManager(RuntimeEnvironment.getApplication()).useDb(JmSettingConfig.DB_NAME.USER);
        String uuid = settings.getString("loan_uuid", "");
        assertFalse("no device id stored", uuid.isEmpty());

        assertEquals("failed", check(2));
        assertEquals("the stored device id is reused", uuid, settings.getString("loan_uuid", ""));
    }
}
