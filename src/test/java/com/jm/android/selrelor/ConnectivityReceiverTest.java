package com.jm.android.selrelor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jm.android.jumeisdk.ServerUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * On a connectivity change, pictures stay shown on Wi-Fi, and on a mobile network only when the
 * user's "show pictures without Wi-Fi" setting is on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConnectivityReceiverTest {

    private void change(int type, boolean showPicWithoutWifi) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("alarm", 0).edit().putBoolean("showpic_flag", showPicWithoutWifi).commit();
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED);
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
        new ConnectivityReceiver().onReceive(context, intent);
    }

    @Test
    public void mobileNetworkHidesPicturesUnlessTheSettingAllowsThem() {
        change(ConnectivityManager.TYPE_MOBILE, false);
        assertFalse(ServerUrls.showPicValue);

        change(ConnectivityManager.TYPE_MOBILE, true);
        assertTrue(ServerUrls.showPicValue);

        change(ConnectivityManager.TYPE_WIFI, false);
        assertTrue(ServerUrls.showPicValue);
    }
}
