package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.pojo.StartPageConfig;
import com.jm.android.selrelor.service.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The download guide (GuidePagesFactory, type downloadApp) with a start-page config that offers
 * another app: its last page names the app with the offer ticked, and entering starts the app's
 * download.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownAppGuidePageActivityTest {

    @Test
    public void enteringDownloadsTheOfferedApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        StartPageConfig config = new StartPageConfig();
        config.showBootDownloadPage = "1";
        config.imgUrl = "https://img.example/guide.png";
        config.downloadUrl = "https://dl.example/appx.apk";
        config.downloadText = "AppX";
        config.packageName = "com.example.appx";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownAppGuidePageActivity.class)
                .putExtra("bootstrap_config", config);
        DownAppGuidePageActivity activity = Robolectric.buildActivity(DownAppGuidePageActivity.class, intent).setup().get();

        ((ViewPager) activity.findViewById(R.id.startapp_layout)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) activity.findViewById(R.id.bind_title_name)).getText().toString().contains("AppX"));
        assertTrue(((CheckBox) activity.findViewById(R.id.bind_checkbox)).isChecked());

        activity.findViewById(R.id.enter_selrelor).performClick();
        Intent download = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("https://dl.example/appx.apk", download.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }
}
