package com.selrelor.list.pip;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.list.tools.SearchWordSpUtil;
import com.selrelor.protocol.pipe.ListPip;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The list module's pipe as the app registers it: a search word that another module (a storage
 * card) hands in lands in the list's search history, newest first, without repeats.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListPipImlTest {

    @Test
    public void addHistoryWordStoresTheWordNewestFirst() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        PipeManager.register(ListPip.class, new ListPipIml());

        PipeManager.get(ListPip.class).addHistoryWord("lipstick");
        PipeManager.get(ListPip.class).addHistoryWord("mask");
        PipeManager.get(ListPip.class).addHistoryWord("lipstick");

        assertEquals(Arrays.asList("lipstick", "mask"), SearchWordSpUtil.getHistory(app).keyword);
    }
}
