package com.jm.android.selrelor.home.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The banner's auto-scroll timer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerLayoutTest {

    @Test
    public void autoScrollTickBeforeInitBannerDoesNotCrash() {
        BannerLayout banner = new BannerLayout(RuntimeEnvironment.getApplication());
        banner.startAutoScroll();
        shadowOf(Looper.getMainLooper()).idle();
        banner.stopAutoScroll();
    }
}
