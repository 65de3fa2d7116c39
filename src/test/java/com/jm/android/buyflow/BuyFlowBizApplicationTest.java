package com.jm.android.buyflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrelor.protocol.pipe.BuyFlowPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The buy-flow delegate registers the buy-flow pipe; through it other modules tell the cart which
 * goods were just added, and those lose their "left unselected" marks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BuyFlowBizApplicationTest {

    @Test
    public void addedGoodsLeaveTheCartsUnselectedMarks() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences choose = context.getSharedPreferences("shopcart_choose", Context.MODE_PRIVATE);
        choose.edit().putBoolean("a", false).putBoolean("b", false)
                .putString("unselect", "{\"g1\":[\"a\",\"b\"],\"g2\":[\"c\"]}").apply();

        new BuyFlowBizApplication().onCreateDelegate();
        BuyFlowPipe pipe = PipeManager.get(BuyFlowPipe.class);
        pipe.goodsAddedToShopcar(context, Arrays.asList("a", "c"));

        assertFalse(choose.contains("a"));
        assertFalse(choose.getBoolean("b", true));
        assertEquals("{\"g1\":[\"b\"]}", pipe.getGroupUnselectGoods(context));
    }
}
