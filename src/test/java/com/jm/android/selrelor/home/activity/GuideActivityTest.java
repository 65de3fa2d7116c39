package com.jm.android.selrelor.home.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The first-launch guide: one dot per page, and reaching the last page marks the guide as seen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = ShadowDesTool.class)
public class GuideActivityTest {

    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void lastPageMarksTheGuideSeen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class)).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_vp);
        assertEquals(3, ((LinearLayout) guide.findViewById(R.id.indicator_ll)).getChildCount());
        SelreLorPreference prefs = SelreLorPreference.getInstance(guide);

        pager.setCurrentItem(1);
        assertEquals("", prefs.getHasShowGuideView());
        pager.setCurrentItem(2);
        assertEquals(ServerUrls.appVersion, prefs.getHasShowGuideView());
    }
}
