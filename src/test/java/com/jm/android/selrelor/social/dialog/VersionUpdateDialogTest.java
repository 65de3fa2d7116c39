package com.jm.android.selrelor.social.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jm.android.selrelor.testing.OnScreen;
import com.selrelor.usercenter.component.activities.help.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The prompt the app shows for a link it can't read (and the prize page): it says so, and 了解详情 opens the help page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VersionUpdateDialogTest {

    @Test
    public void thePromptSaysWhatItIsAndItsButtonOpensTheHelp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new VersionUpdateDialog(activity).show();
        shadowOf(Looper.getMainLooper()).idle();

        android.view.View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(OnScreen.waitFor(prompt, "当前版本暂不支持打开此页面，请升级到最新版本"));
        assertNotNull(OnScreen.waitFor(prompt, "取消"));
        OnScreen.tap(OnScreen.waitFor(prompt, "了解详情"));
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
