package com.jm.android.selrelor.broadcastreciever;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.jm.android.jumeisdk.HostMap;
import com.jm.android.jumeisdk.ServerUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * When the config server switches to the new domain and broadcasts it, the receiver rebuilds the
 * API hosts: the user-center API moves to the new domain.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JMDoveUseNewDomainReceiverTest {

    @Test
    public void newDomainBroadcastMovesTheApiHosts() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("use_new_net_work_1.00", Context.MODE_PRIVATE)
                .edit().putBoolean("use_new_domain", true).commit();
        ServerUrls.h2UcApiDefaultUrl = "stale";

        new JMDoveUseNewDomainReceiver().onReceive(context,
                new Intent("com.jm.android.jumeisdk.jmdove.NEW_DOMAIN_UPDATE"));

        assertEquals("https://" + HostMap.hosts.get("h2api_normal") + "/ucapi/", ServerUrls.h2UcApiDefaultUrl);
    }
}
