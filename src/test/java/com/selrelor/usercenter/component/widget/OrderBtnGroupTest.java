package com.selrelor.usercenter.component.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.pojo.OrderListResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An order's operation buttons: three shown right to left, the rest behind "more"; a tap reports
 * its button once per two seconds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderBtnGroupTest {

    private static OrderListResp.OrderItemButton button(String text) {
        OrderListResp.OrderItemButton button = new OrderListResp.OrderItemButton();
        button.text = text;
        button.material_id = text;
        return button;
    }

    /** A group on a new activity that adds each button it reports to tapped. */
    private static OrderBtnGroup group(final List<OrderListResp.OrderItemButton> tapped) {
        OrderBtnGroup group = new OrderBtnGroup(Robolectric.buildActivity(Activity.class).setup().get());
        group.setNetEvent(new OrderBtnGroup.BtnNetEventClick() {
            @Override
            public void onBtnClick(OrderListResp.OrderItemButton buttonInfo, OrderListResp.OrderItemQueryInfo queryInfo, String confirmGroupOrderIds) {
                tapped.add(buttonInfo);
            }
        });
        return group;
    }

    @Test
    public void showsThreeButtonsAndMoreAndReportsATapOncePerTwoSeconds() {
        List<OrderListResp.OrderItemButton> tapped = new ArrayList<>();
        OrderBtnGroup group = group(tapped);
        OrderListResp.OrderItemButton pay = button("付款");
        group.bindNetDataAndView(Arrays.asList(pay, button("取消"), button("详情"), button("删除"), button("再买")),
                new OrderListResp.OrderItemQueryInfo(), "");

        assertEquals(4, group.getChildCount());
        assertEquals(group.getContext().getString(R.string.uc_button_more), ((TextView) group.getChildAt(0)).getText().toString());
        assertEquals("详情", ((Button) group.getChildAt(1)).getText().toString());
        assertEquals("付款", ((Button) group.getChildAt(3)).getText().toString());

        group.getChildAt(3).performClick();
        group.getChildAt(3).performClick();
        assertEquals(1, tapped.size());
        assertSame(pay, tapped.get(0));

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        group.getChildAt(3).performClick();
        assertEquals(2, tapped.size());
    }

    @Test
    public void moreOffersTheButtonsOfTheLatestBind() {
        List<OrderListResp.OrderItemButton> tapped = new ArrayList<>();
        OrderBtnGroup group = group(tapped);
        group.bindNetDataAndView(Arrays.asList(button("付款"), button("取消"), button("详情"), button("删除"), button("再买")),
                new OrderListResp.OrderItemQueryInfo(), "");
        group.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().dismiss();

        // the order is loaded again with other buttons
        OrderListResp.OrderItemButton comment = button("评价");
        group.bindNetDataAndView(Arrays.asList(button("确认收货"), button("物流"), button("详情"), comment, button("晒单")),
                new OrderListResp.OrderItemQueryInfo(), "");
        group.getChildAt(0).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        ListView list = (ListView) ((ViewGroup) more.findViewById(R.id.content)).getChildAt(0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertEquals(1, tapped.size());
        assertSame(comment, tapped.get(0));
    }
}
