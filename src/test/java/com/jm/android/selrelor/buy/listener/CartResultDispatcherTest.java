package com.jm.android.selrelor.buy.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A result posted after a screen sets its listener reaches that listener on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CartResultDispatcherTest {

    @Test
    public void postedResultReachesTheListener() {
        final int[] got = new int[2];
        CartResultDispatcher.setActivityResultListener(new CartResultDispatcher.ActivityResultListener() {
            @Override
            public Context getContext() {
                return null;
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                got[0] = requestCode;
                got[1] = resultCode;
            }
        });
        CartResultDispatcher.postResult(10001, -1, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10001, got[0]);
        assertEquals(-1, got[1]);
        CartResultDispatcher.clearListenerFor(null);
    }
}
