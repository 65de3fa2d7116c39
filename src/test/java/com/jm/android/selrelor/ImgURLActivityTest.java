package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's web page, opened the way a pushed web link opens it (url and title extras): it shows
 * the title and stays open; with neither an address nor content it says the link is invalid and
 * closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImgURLActivityTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void showsTheTitleOfTheLinkedPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgURLActivity.class)
                .putExtra(ImgURLActivity.urlExtraKey, "http://h5.example/sale/1")
                .putExtra(ImgURLActivity.pageTitleKey, "Today's sale");
        ImgURLActivity activity = Robolectric.buildActivity(ImgURLActivity.class, intent).setup().get();
        assertEquals("Today's sale", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void closesWithoutAnAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgURLActivity.class);
        ImgURLActivity activity = Robolectric.buildActivity(ImgURLActivity.class, intent).setup().get();
        assertEquals("链接地址无效", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
