package com.selrelor.login.loginbiz.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.pipe.MainPipeImpl;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.protocol.receiver.LoginStatusReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The login pipe other modules sign out through: the stored user goes, and the sign-out broadcast
 * tells a manual exit (no account page afterwards) from a forced one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginPipeImplTest {

    @Test
    public void signingOutClearsTheUserAndMarksAManualExit() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        new SettingManager(app).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).putString("uid", "10086");
        // The application registers the pipes at start.
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        LoginPipe pipe = new LoginPipeImpl();
        PipeManager.register(LoginPipe.class, pipe);
        assertEquals("10086", pipe.getUserId(app));

        pipe.logoutCurrentUser();
        assertEquals("", pipe.getUserId(app));
        assertTrue(lastUserChange(app).getBooleanExtra("isManualExit", false));

        pipe.forceLogoutCurrentUser(null);
        assertFalse(lastUserChange(app).getBooleanExtra("isManualExit", false));
    }

    private static Intent lastUserChange(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(LoginStatusReceiver.ACTION_LOGIN_STATUS_CHANGE, last.getAction());
        return last;
    }
}
