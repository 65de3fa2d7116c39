package com.selrelor.usercenter.component.biz;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.UCPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.usercenter.component.UCApplication;
import com.selrelor.usercenter.component.data.ProductHistoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The user-center pipe, as the module delegate registers it: products seen elsewhere go into the
 * browse history once each, a second visit only refreshing the first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UCPipeImplTest {

    private static int awaitCount(ProductHistoryManager history, int expected) throws InterruptedException {
        int count = history.count();
        for (int i = 0; i < 50 && count != expected; i++) {
            Thread.sleep(100);
            count = history.count();
        }
        return count;
    }

    @Test
    public void savesEachSeenProductOnceInTheBrowseHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        new UCApplication().onCreateDelegate();
        ProductHistoryManager history = ProductHistoryManager.get(app);
        int before = history.count();

        UCPipe pipe = PipeManager.get(UCPipe.class);
        pipe.saveHistory("item-1", "product-1", "global");
        assertEquals(before + 1, awaitCount(history, before + 1));
        pipe.saveHistory("item-2", "product-1", "global");
        pipe.saveHistory("item-3", "product-3", "global");
        assertEquals(before + 2, awaitCount(history, before + 2));
        Thread.sleep(300);
        assertEquals(before + 2, history.count());
    }
}
