package com.selrelor.usercenter.component.activities.fanslottery.delivery;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.pojo.DeliveryInfoResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The fans-lottery prize delivery page (page/fans_lottery/view_address): the receiver, the courier
 * and one node per track entry, first as the start and last as the end; with no courier yet, the
 * empty notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeliveryInfoActivityTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    private static DeliveryInfoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveryInfoActivity.class);
        intent.putExtra("title", "查看物流");
        intent.putExtra("lottery_id", "42");
        intent.putExtra("user_id", "7");
        return Robolectric.buildActivity(DeliveryInfoActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheReceiverTheCourierAndTheTrack() {
        DeliveryInfoActivity page = open();
        page.onDataLoadSuccess(JSON.parseObject("{\"address\":{\"receiver_name\":\"张三\",\"full_address\":\"上海市徐汇区\",\"hp\":13800000000},"
                + "\"logistic_info\":{\"name\":\"顺丰\",\"phone\":\"95338\",\"logistic_track_no\":\"SF100\"},"
                + "\"trackInfo\":[{\"msg\":\"已签收\",\"time\":\"3\"},{\"msg\":\"派送中\",\"time\":\"2\"},{\"msg\":\"已揽件\",\"time\":\"1\"}]}",
                DeliveryInfoResp.class));

        assertEquals("张三", text(page.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("上海市徐汇区", text(page.getWindow().getDecorView(), R.id.tv_address));
        assertEquals("顺丰", text(page.getWindow().getDecorView(), R.id.tv_company));
        assertEquals("SF100", text(page.getWindow().getDecorView(), R.id.tv_order_content));
        LinearLayout track = (LinearLayout) page.findViewById(R.id.ll_delivery_container);
        assertEquals(3, track.getChildCount());
        assertEquals("已签收", text(track.getChildAt(0), R.id.tv_content));
        assertEquals(View.VISIBLE, track.getChildAt(0).findViewById(R.id.group_start_node).getVisibility());
        assertEquals(View.VISIBLE, track.getChildAt(1).findViewById(R.id.group_middle_node).getVisibility());
        assertEquals(View.VISIBLE, track.getChildAt(2).findViewById(R.id.group_end_node).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.delivery_info_group).getVisibility());
    }

    @Test
    public void showsTheEmptyNoticeBeforeACourierIsSet() {
        DeliveryInfoActivity page = open();
        page.onDataLoadSuccess(JSON.parseObject("{\"address\":{\"receiver_name\":\"张三\"},\"logistic_info\":{},\"trackInfo\":[]}",
                DeliveryInfoResp.class));

        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_group).getVisibility());
        assertEquals(0, ((LinearLayout) page.findViewById(R.id.ll_delivery_container)).getChildCount());
    }
}
