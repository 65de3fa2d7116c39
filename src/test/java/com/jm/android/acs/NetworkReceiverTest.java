package com.jm.android.acs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The connectivity broadcast reaches the config server's network listener once the monitor is
 * registered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkReceiverTest {

    @Test
    public void connectivityChangeReachesTheListener() {
        final int[] calls = {0};
        NetworkMonitor monitor = new NetworkMonitor();
        monitor.setListener(new NetworkMonitor.NetworkChangeListener() {
            @Override
            public void onNetworkChanged() {
                calls[0]++;
            }
        });
        monitor.register(RuntimeEnvironment.getApplication());

        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        intent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, calls[0]);
    }
}
