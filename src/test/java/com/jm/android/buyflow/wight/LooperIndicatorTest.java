package com.jm.android.buyflow.wight;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The pay result banner's dots: one per page, also when the pager is set again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LooperIndicatorTest {

    private static ViewPager pagerOf(Activity activity, final int pages) {
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        return pager;
    }

    @Test
    public void settingThePagerAgainKeepsOneDotPerPage() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LooperIndicator indicator = new LooperIndicator(activity);

        indicator.setViewPager(pagerOf(activity, 3));
        indicator.setViewPager(pagerOf(activity, 3));

        assertEquals(3, indicator.getChildCount());
    }
}
