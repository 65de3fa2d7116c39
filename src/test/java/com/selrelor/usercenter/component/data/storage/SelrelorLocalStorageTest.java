package com.selrelor.usercenter.component.data.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The user center's saved settings: a fresh install counts as the black list's first use, and
 * what is saved outlives the storage object (a new one after a restart reads it back).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelrelorLocalStorageTest {

    @Test
    public void firstUseUntilSavedAndSavedValuesSurviveARestart() {
        Context context = RuntimeEnvironment.getApplication();
        SelrelorLocalStorage.init(context);
        IUcLocalStorage storage = SelrelorLocalStorage.getUcLocalStorage();
        assertTrue(storage.isFirstUseBlackList());

        storage.saveIsFirstUseBlackList(false);
        storage.saveMessageSettingMenu("[{\"type\":\"1\"}]");

        SelrelorLocalStorage.init(context);
        IUcLocalStorage restarted = SelrelorLocalStorage.getUcLocalStorage();
        assertFalse(restarted.isFirstUseBlackList());
        assertEquals("[{\"type\":\"1\"}]", restarted.getMessageSettingMenu());
    }
}
