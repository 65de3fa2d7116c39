package com.jm.android.jmvdplayer.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The connectivity broadcast tells the registered players which network is up: Wi-Fi, mobile data
 * or none; other broadcasts are ignored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JMVDNetworkBroadcastReceiverTest {
    private final List<String> heard = new ArrayList<>();
    private final JMVDNetworkBroadcastReceiver.NetworkNotifyListener listener = new JMVDNetworkBroadcastReceiver.NetworkNotifyListener() {
        @Override
        public void wifiConnected() {
            heard.add("wifi");
        }

        @Override
        public void mobileConnected() {
            heard.add("mobile");
        }

        @Override
        public void nothingConnected() {
            heard.add("none");
        }
    };

    @After
    public void unregister() {
        JMVDNetworkBroadcastReceiver.removeListener(listener);
    }

    @Test
    public void connectivityChangeReportsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        JMVDNetworkBroadcastReceiver.addListener(listener);
        JMVDNetworkBroadcastReceiver receiver = new JMVDNetworkBroadcastReceiver();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(context, change);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(context, change);
        shadowOf(cm).setActiveNetworkInfo(null);
        receiver.onReceive(context, change);
        receiver.onReceive(context, new Intent(Intent.ACTION_SCREEN_ON));

        assertEquals("[wifi, mobile, none]", heard.toString());
    }
}
