package com.selrelor.usercenter.component.activities.help;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.app.usercenter.RouterRuleCreator;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.lzh.nonview.router.b_2;
import com.selrelor.usercenter.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The about page (page/about-selrelor), one of the user-center screens that leave view binding to
 * their base: its bound version line is filled when the page starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HelpActivityTest {

    @Test
    public void showsTheVersionInTheBoundLine() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Fresco.initialize(RuntimeEnvironment.getApplication());
        b_2.f().a(new RouterRuleCreator());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.create("jumeimall://page/about-selrelor").start(host);

        HelpActivity page = Robolectric.buildActivity(HelpActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        assertTrue(((TextView) page.findViewById(R.id.help_version)).getText().toString().startsWith("版本 V"));
    }
}
