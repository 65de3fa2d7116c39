package com.jm.android.buyflow.bean.shopcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jm.android.buyflow.util.CartDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Cart selection of a group: saved choices, the server's unselect flag, edit-mode keys, gifts,
 * select-all and the selected amount.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GroupsBeanTest {

    @After
    public void forgetCartState() {
        CartDataManager.getInstance().clear();
    }

    @Test
    public void shoppingSelectionFollowsSavedChoicesAndTheServer() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("shopcart_choose", Context.MODE_PRIVATE).edit()
                .putBoolean("a", false).putBoolean("b", true).apply();
        CartItemsBean a = item("a", 2, "9.90");
        CartItemsBean b = item("b", 1, "5");
        b.switch_selected = "0";
        CartItemsBean c = item("c", 1, "3");
        GroupsBean group = group(a, b, c);

        group.initGoodsSelectStatus(context);

        assertFalse(a.selectedNormalModel);
        assertFalse(b.selectedNormalModel);
        assertTrue(c.selectedNormalModel);
        assertEquals(1, group.getSelectedCount(true));
        assertFalse(group.isSelectedAll(true));

        group.selectAll(true, true);
        assertEquals(4, group.getSelectedCount(true));
        assertTrue(group.isSelectedAll(true));
        assertEquals(27.8, group.getSelectedAmountNormalModel(), 1e-9);
    }

    @Test
    public void editSelectionComesFromTheKeptKeysAndSkipsGifts() {
        CartItemsBean a = item("a", 1, "1");
        CartItemsBean gift = item("g", 1, "0");
        gift.view = "small";
        gift.check_type = 0;
        GroupsBean group = group(a, gift);
        CartDataManager.getInstance().setEditSelectedKeys(new ArrayList<>(Arrays.asList("a", "g")));

        group.initGoodsSelectStatus(RuntimeEnvironment.getApplication());

        assertTrue(a.selectedEditModel);
        assertFalse(gift.selectedEditModel);
        assertTrue(gift.selectedNormalModel);
        assertTrue(group.isSelectedAll(false));
        assertEquals(Arrays.asList("g"), group.getSelectStatusList(false, false));
    }

    @Test
    public void selectAllInShoppingModeKeepsTheGiftThatCountsInTheTotal() {
        CartItemsBean a = item("a", 1, "1");
        CartItemsBean gift = item("g", 1, "0");
        gift.view = "small";
        gift.check_type = 0;
        GroupsBean group = group(a, gift);
        group.initGoodsSelectStatus(RuntimeEnvironment.getApplication());

        group.selectAll(true, true);

        assertTrue(gift.selectedNormalModel);
        assertEquals(2, group.getSelectedCount(true));
        assertTrue(group.isSelectedAll(true));
    }

    private static CartItemsBean item(String key, int quantity, String price) {
        CartItemsBean item = new CartItemsBean();
        item.item_key = key;
        item.quantity = quantity;
        item.item_buy_price = price;
        item.check_type = 1;
        return item;
    }

    private static GroupsBean group(CartItemsBean... items) {
        SuitsBean suit = new SuitsBean();
        suit.items = new ArrayList<>(Arrays.asList(items));
        GroupsBean group = new GroupsBean();
        group.suits = new ArrayList<>(Arrays.asList(suit));
        return group;
    }
}
