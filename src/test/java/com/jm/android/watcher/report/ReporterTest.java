package com.jm.android.watcher.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.jm.android.watcher.WatcherManager;
import com.jm.android.watcher.dao.WatcherDaoMaster;
import com.jm.android.watcher.model.entity.WatcherLogEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;

/**
 * A business message handed to the watcher (MainPipe.collectBizMsg) is stored at once as one BIZ
 * log of the current watch; a null message stores nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReporterTest {

    @After
    public void clearWatch() {
        WatcherManager.watchId = null;
    }

    @Test
    public void reportStoresBizLogAndIgnoresNull() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 20, 1 << 20);
        WatcherManager.getInstance().init(app, "u1", null);
        WatcherManager.watchId = "w1";

        Reporter.INSTANCE.report(app, null);
        Reporter.INSTANCE.report(app, "duplicate message");

        List<WatcherLogEntity> logs = new WatcherDaoMaster(new WatcherDaoMaster.WatcherDevOpenHelper(app, "JMWatcher.db")
                .getReadableDatabase()).newSession().getJMWatcherLogEntityDao().loadAll();
        assertEquals(1, logs.size());
        assertEquals("w1", logs.get(0).getWatchID());
        assertEquals("biz", logs.get(0).getWatcherType());
        assertTrue(logs.get(0).getWatcherLog().contains("duplicate message"));
    }
}
