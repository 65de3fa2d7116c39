package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A promotion's rules page: the caller's title, or the default one, and back closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = ShadowDesTool.class)
public class ActiveInstructionActivityTest {

    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    private static ActiveInstructionActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiveInstructionActivity.class)
                .putExtra("content_top", "<p>满199减20</p>").putExtra("active_instruct_title", title);
        return Robolectric.buildActivity(ActiveInstructionActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTitleOrTheDefaultAndBackCloses() {
        ActiveInstructionActivity rules = open("满减规则");
        assertEquals("满减规则", ((TextView) rules.findViewById(R.id.title)).getText().toString());
        assertEquals("活动说明", ((TextView) open(null).findViewById(R.id.title)).getText().toString());
        rules.findViewById(R.id.prdback).performClick();
        assertTrue(rules.isFinishing());
    }
}
