package com.selrelor.usercenter.component.activities.order.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The cancel-order dialog: one reason is chosen, and that choice is what gets sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderCancelAdapterTest {

    @Test
    public void chosenRowRecordsItsReasonWhenShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderCancelAdapter adapter = new OrderCancelAdapter(activity, Arrays.asList("不想买了", "地址填错"), 1);
        FrameLayout parent = new FrameLayout(activity);

        adapter.getView(0, null, parent);
        assertNull(adapter.getReasonName());
        adapter.getView(1, null, parent);
        assertEquals("地址填错", adapter.getReasonName());
    }

    @Test
    public void noChoiceCountsAsTheFirstReason() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderCancelAdapter adapter = new OrderCancelAdapter(activity, Arrays.asList("不想买了"), -1);
        assertEquals(0, adapter.getPosition());
    }
}
