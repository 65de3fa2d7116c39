package com.jm.android.selrelor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jm.android.jmpush.helper.PushBroadcaster;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.baselib.preference.PushPreferences;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The push SDK hands each vendor's push id on through PushBroadcaster; the manifest's
 * PushMessageReceiver keeps it under that vendor's key (and reports it); an unknown type is kept nowhere.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageReceiverTest {

    @Test
    public void keepsTheRegisterIdOfEachVendor() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(app);
        PushBroadcaster.sendRegisterId(app, "unknown-id", -1);
        PushBroadcaster.sendRegisterId(app, "mi-id-1", 101);
        PushBroadcaster.sendRegisterId(app, "ali-id-4", 104);
        shadowOf(Looper.getMainLooper()).idle();

        PushPreferences prefs = PushPreferences.getInstance(app);
        assertEquals("mi-id-1", prefs.getString("mipush_uid"));
        assertEquals("ali-id-4", prefs.getString("alipush_uid"));
        assertNotEquals("unknown-id", prefs.getString("gtpush_uid"));
        assertNotEquals("unknown-id", prefs.getString("hwpush_uid"));
    }
}
