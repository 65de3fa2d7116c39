package com.selrelor.share.action;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareQQActionTest {

    /** action/share/qq on a device without QQ tells the user to install it. */
    @Test
    public void withoutQQTheUserIsToldToInstallIt() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("title", "今日好物");
        bundle.putString("link", "https://h5.example.test/item");

        new ShareQQAction().onRouteTrigger(activity, bundle);

        assertEquals("请安装qq", ShadowToast.getTextOfLatestToast());
    }
}
