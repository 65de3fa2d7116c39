package com.jm.android.buyflow.presenter.cart;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jm.android.buyflow.bean.shopcar.CartItemsBean;
import com.jm.android.buyflow.bean.shopcar.GroupsBean;
import com.jm.android.buyflow.bean.shopcar.ShopCarBaseBean;
import com.jm.android.buyflow.bean.shopcar.SuitsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The cart's selection request: the unselected keys it sends for each group. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShopCarPresenterTest {

    @Test
    public void selectingTwoItemsOfOneGroupSendsBothChanges() throws Exception {
        CartItemsBean a = item("a", false);
        CartItemsBean b = item("b", false);
        CartItemsBean c = item("c", true);
        GroupsBean group = new GroupsBean();
        group.group_key = "g";
        SuitsBean suit = new SuitsBean();
        suit.items = new ArrayList<>(Arrays.asList(a, b, c));
        group.suits = new ArrayList<>(Arrays.asList(suit));
        a.parent = group;
        b.parent = group;
        c.parent = group;
        Method build = ShopCarPresenter.class.getDeclaredMethod("buildSelectParams", List.class, boolean.class);
        build.setAccessible(true);

        String json = (String) build.invoke(new ShopCarPresenter(null),
                new ArrayList<ShopCarBaseBean>(Arrays.asList(a, b)), true);

        JSONObject unselected = JSON.parseObject(json);
        assertEquals(1, unselected.size());
        assertEquals(0, unselected.getJSONArray("g").size());
    }

    private static CartItemsBean item(String key, boolean selected) {
        CartItemsBean item = new CartItemsBean();
        item.item_key = key;
        item.check_type = 1;
        item.selectedNormalModel = selected;
        return item;
    }
}
