package com.selrelor.usercenter.component.activities.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.usercenter.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The download page the upgrade check opens (with the apk url, or the voice-search package): it
 * says what it downloads, and without a network it says so instead of starting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckUpgradeActivityTest {

    @Test
    public void namesTheVoicePackageAndStopsWithoutANetwork() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(app, CheckUpgradeActivity.class);
        intent.putExtra("url", "https://download.example/voice.apk");
        intent.putExtra("voice", CheckUpgradeActivity.GOOGLE_VOICE_TAG);

        CheckUpgradeActivity page = Robolectric.buildActivity(CheckUpgradeActivity.class, intent).setup().get();

        assertEquals("正在下载谷歌语音搜索...", ((TextView) page.findViewById(R.id.vermsg)).getText().toString());
        assertEquals(LoginHelper.NO_NETWORK_TIP, ShadowToast.getTextOfLatestToast());
    }
}
