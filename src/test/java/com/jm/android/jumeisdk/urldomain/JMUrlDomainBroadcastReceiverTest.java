package com.jm.android.jumeisdk.urldomain;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The domain-map broadcast replaces the map that requests' hosts are rewritten with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JMUrlDomainBroadcastReceiverTest {

    @After
    public void reset() {
        UrlDomainManager.getInstance().enabled = false;
        UrlDomainManager.getInstance().updateDomainMap(Collections.<String, String>emptyMap());
    }

    @Test
    public void broadcastReplacesDomainMap() {
        UrlDomainManager manager = UrlDomainManager.getInstance();
        manager.enabled = true;
        DomainMapHolder holder = new DomainMapHolder();
        holder.setDomainMap(Collections.singletonMap("api.shop.example", "api2.shop.example"));
        Bundle bundle = new Bundle();
        bundle.putSerializable(UrlDomainManager.KEY_INTENT_URL_DOMAIN_UPDATE, holder);

        new JMUrlDomainBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.jm.android.jumeisdk.urldomain.URL_DOMAIN_UPDATE").putExtras(bundle));

        assertEquals("api2.shop.example", manager.getReplacementDomain("api.shop.example"));
        assertEquals("other.example", manager.getReplacementDomain("other.example"));
    }
}
