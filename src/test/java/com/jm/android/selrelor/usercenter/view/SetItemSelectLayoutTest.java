package com.jm.android.selrelor.usercenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The switch rows of the settings and developer screens: built as those screens build them, they
 * show their title and switch, keep the switch state, and hand a tap on the switch to the row's
 * listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SetItemSelectLayoutTest {

    @Test
    public void switchRowKeepsStateAndReportsTaps() {
        SetAreaLayout area = new SetAreaLayout(RuntimeEnvironment.getApplication());
        SetItemSelectLayout row = new SetItemSelectLayout(RuntimeEnvironment.getApplication());
        area.addSetItem(row);
        row.setTitle("HTTPDNS");
        final int[] taps = {0};
        row.setClickEventListener(() -> taps[0]++);

        assertEquals("HTTPDNS", row.itemName.getText().toString());
        assertEquals(View.VISIBLE, row.itemSwitch.getVisibility());
        assertEquals(View.GONE, row.itemTip.getVisibility());

        row.setOpen(true);
        assertTrue(row.isEnable());
        row.setSwitch();
        assertFalse(row.isEnable());

        row.itemSwitch.performClick();
        assertEquals(1, taps[0]);
        assertEquals(area.itemContainer, row.getParent());
    }
}
