package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The real-shot photo page: the "pictureUrl" extra in a web view under the title 实拍. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShootingActivityTest {

    @Before
    public void startApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsThePhotosAndClosesTheLoadingDialogWhenLoaded() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShootingActivity.class)
                .putExtra("pictureUrl", "http://h5.example/shots/1");
        ShootingActivity activity = Robolectric.buildActivity(ShootingActivity.class, intent).setup().get();
        assertEquals("实拍", ((TextView) activity.findViewById(R.id.item_name)).getText().toString());
        WebView web = activity.findViewById(R.id.detail_web_view);
        assertEquals("http://h5.example/shots/1", shadowOf(web).getLastLoadedUrl());

        assertEquals(View.VISIBLE, activity.mDialogView.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, activity.mDialogView.getVisibility());
    }

    @Test
    public void withoutPhotosTheFailureDialogClosesThePage() {
        ShootingActivity activity = Robolectric.buildActivity(ShootingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShootingActivity.class)).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请求失败", ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());
        dialog.findViewById(R.id.dialog_left_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
