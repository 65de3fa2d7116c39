package com.jm.android.jmconnection.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.jm.android.jmconnection.dns.HttpDnsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** On a connectivity change, http dns is skipped while a system proxy is set, and used again without one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JMConnectionChangeReceiverTest {

    @After
    public void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        HttpDnsManager.setSkipDns(false);
    }

    private void receive() {
        new JMConnectionChangeReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void proxyTurnsHttpDnsOffAndBack() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "8888");
        receive();
        assertTrue(HttpDnsManager.shouldSkipDns());

        clearProxy();
        receive();
        assertFalse(HttpDnsManager.shouldSkipDns());
    }
}
