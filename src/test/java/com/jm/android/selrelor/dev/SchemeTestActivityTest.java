package com.jm.android.selrelor.dev;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.zxing.CaptureActivity;
import com.lzh.nonview.router.b_2;
import com.test.main.RouterRuleCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The scheme test screen as the developer options open it (page/scheme_test): the link typed in
 * opens through the router; an empty field opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SchemeTestActivityTest {

    @Test
    public void opensTheTypedLink() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        b_2.f().a(new RouterRuleCreator());
        Activity options = Robolectric.buildActivity(Activity.class).setup().get();
        Router.create("jumeimall://page/scheme_test").start(options);
        Intent intent = shadowOf(options).getNextStartedActivity();
        SchemeTestActivity page = Robolectric.buildActivity(SchemeTestActivity.class, intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);

        form.getChildAt(1).performClick();
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        ((EditText) form.getChildAt(0)).setText(" jumeimall://page/qr_scan ");
        form.getChildAt(1).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
