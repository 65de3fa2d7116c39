package com.jm.android.jumeisdk.timestamp;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The time broadcast of the main process sets the server clock offset of the receiving one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JMTimeStampBroadcastReceiverTest {

    @Test
    public void broadcastSetsServerTimeOffset() {
        Bundle bundle = new Bundle();
        bundle.putLong(TimeStampManager.KEY_INTENT_SERVER_TIMESTAMP, 1_700_000_000_000L);
        bundle.putLong(TimeStampManager.KEY_INTENT_DIFFERENTIAL_TIME_TIMESTAMP, 5_000L);
        Intent intent = new Intent("com.jm.android.jumeisdk.TIMESTAMP").putExtras(bundle);

        new JMTimeStampBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);

        TimeStampManager manager = TimeStampManager.getInstance();
        assertEquals(5_000L, manager.getDiffTime());
        long expected = System.currentTimeMillis() + 5_000L;
        assertEquals(expected, manager.getServerTime(), 2_000L);
    }
}
