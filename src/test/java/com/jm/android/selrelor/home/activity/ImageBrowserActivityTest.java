package com.jm.android.selrelor.home.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.android.imageloadercompact.CompactPhotoView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.SelreLorApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The large-image page: one image browser fragment in its frame; back closes the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageBrowserActivityTest {

    @Before
    public void startApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        // The app starts Fresco before any page; its image views need it.
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheImageAndBackClosesThePage() {
        ImageBrowserActivity activity = Robolectric.buildActivity(ImageBrowserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageBrowserActivity.class)).setup().get();
        assertNotNull(activity.browserFragment.getView());
        assertTrue(activity.findViewById(R.id.content_frame).findViewById(R.id.images_detail_item_image)
                instanceof CompactPhotoView);
        assertFalse(activity.isFinishing());

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
    }
}
