package com.jm.android.selrelor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.delegate.DelegateManager;
import com.jm.android.selrelor.core.app.AppContext;
import com.selrelor.protocol.pipe.ListPip;
import com.selrelor.protocol.pipe.LivePipe;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.SchemaWarpperPipe;
import com.selrelor.protocol.pipe.SharePipe;
import com.selrelor.protocol.pipe.TieziPip;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The program's start: the manifest's Application runs attachBaseContext and onCreate. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class)
public class SelreLorApplicationTest {

    @Test
    public void startRegistersDelegatesAndPipes() {
        SelreLorApplication app = (SelreLorApplication) RuntimeEnvironment.getApplication();

        assertSame(app, AppContext.application);
        assertSame(app, DelegateManager.getInstance().getApplication());
        // BaseApplication (level 0, a sub-delegate) ran its onCreateDelegate.
        assertSame(app, AppContextHolder.getApplicationContext());
        assertTrue(PipeManager.isRegister(MainPipe.class));
        assertTrue(PipeManager.isRegister(LoginPipe.class));
        assertTrue(PipeManager.isRegister(ListPip.class));
        assertTrue(PipeManager.isRegister(SharePipe.class));
        assertTrue(PipeManager.isRegister(TieziPip.class));
        assertTrue(PipeManager.isRegister(LivePipe.class));
        assertTrue(PipeManager.isRegister(SchemaWarpperPipe.class));
        assertNotNull(SelreLorApplication.getBackgroundWorkerHandler());
    }
}
