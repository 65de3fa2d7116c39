package com.jm.component.shortvideo.activities.main.recommend.reportreason;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.component.shortvideo.pojo.ReportTypesBean;

import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Reporting a video: the type with id "0" asks for the reason in words, the trailing cancel row
 * only closes the list, and a signed-out user is asked to sign in instead of reporting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReportControllerTest {

    private static ReportTypesBean type(String id, String des) {
        ReportTypesBean bean = new ReportTypesBean();
        bean.id = id;
        bean.des = des;
        return bean;
    }

    private static ReportController controller(Activity activity) {
        ReportController controller = new ReportController(activity, "u1", "v1");
        controller.reportData = new ReportTypesBean();
        controller.reportData.reportTypes = new ArrayList<>();
        controller.reportData.reportTypes.add(type("3", "spam"));
        controller.reportData.reportTypes.add(type("0", "other"));
        return controller;
    }

    @Test
    public void typeZeroAsksForTheReasonAndCancelOnlyCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReportController controller = controller(activity);

        controller.itemClickListener.onItemClick(null, null, 2, 2);
        assertNull(controller.otherDialog);

        controller.itemClickListener.onItemClick(null, null, 1, 1);
        assertTrue(controller.otherDialog.isShowing());
    }

    @Test
    public void signedOutUserIsSentToSignIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.init(activity.getApplication());
        // the settings store outlives a test in this sandbox: an earlier test may have left a user in
        new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).putString("tk", "");

        controller(activity).itemClickListener.onItemClick(null, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请先登录哦~", ShadowToast.getTextOfLatestToast());
    }
}
