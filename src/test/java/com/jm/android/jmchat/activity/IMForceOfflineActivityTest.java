package com.jm.android.jmchat.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * When IM is kicked offline, JmTIM opens this prompt (new task): it shows its dialog and marks
 * itself showing so no second prompt opens; dismissing the dialog ends the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IMForceOfflineActivityTest {

    @Test
    public void promptsOnceAndClosesWithItsDialog() {
        Intent intent = new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setClass(RuntimeEnvironment.getApplication(), IMForceOfflineActivity.class);
        ActivityController<IMForceOfflineActivity> controller =
                Robolectric.buildActivity(IMForceOfflineActivity.class, intent).setup();

        assertTrue(IMForceOfflineActivity.isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        assertFalse(IMForceOfflineActivity.isShowing());
    }
}
