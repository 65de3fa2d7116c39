package com.jm.android.selrelor.baselib.tools;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The permission tip dialog is built on the screen that asks for it and, in settings mode, shows
 * the refuse tip on a "go to settings" button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PermissionTipDialogTest {

    @Test
    public void settingsModeShowsTheRefuseTip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionTipDialog dialog = new PermissionTipDialog(activity);
        dialog.mode = 1;
        dialog.refuseTip = "请在设置中开启相机权限";
        dialog.highlightText = "相机";
        dialog.show();

        assertEquals("请在设置中开启相机权限", dialog.contentText.getText().toString());
        assertEquals("去设置", dialog.commitButton.getText().toString());
    }
}
