package com.selrelor.share.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareUtilTest {

    /** The copied share link carries the signed-in uid, joined with ? or & as the link needs. */
    @Test
    public void copiedLinkCarriesTheStoredUid() {
        Context context = RuntimeEnvironment.getApplication();
        // the settings store outlives a test in this sandbox: an earlier test may have left a uid in
        new SettingsManager(context).useType(SettingsRegistry.SettingType.HTTPHEAD).put("uid", "");
        assertEquals("https://h5.example.test/item",
                ShareUtil.copyLinkAppendEncyUid(context, "https://h5.example.test/item"));

        new SettingsManager(context).useType(SettingsRegistry.SettingType.HTTPHEAD).put("uid", "90017");
        assertEquals("https://h5.example.test/item?uid=90017",
                ShareUtil.copyLinkAppendEncyUid(context, "https://h5.example.test/item"));
        assertEquals("https://h5.example.test/item?id=3&uid=90017",
                ShareUtil.copyLinkAppendEncyUid(context, "https://h5.example.test/item?id=3"));
    }
}
