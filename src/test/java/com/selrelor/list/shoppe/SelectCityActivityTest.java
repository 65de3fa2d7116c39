package com.selrelor.list.shoppe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.list.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The shoppe city picker (page/select_city): tapping the located-city row hands the choice back to
 * the shoppe list and closes the picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectCityActivityTest {

    @Test
    public void locatedCityRowReturnsTheChoice() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class,
                new Intent(app, SelectCityActivity.class)).setup().get();

        activity.findViewById(R.id.tv_location).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.hasExtra("locationInfo"));
        assertEquals("", result.getStringExtra("selectCity"));
    }
}
