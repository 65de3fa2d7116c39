/*
 * Cart group row (view type 1) that holds suits of CartItemsBean plus the counters and totals
 * computed from them. updateSelectInNormalModel resets the normal-mode counters and sets each
 * item's check from its arguments or from the shopcart_choose preferences. It then recomputes the
 * totals and writes every flag back. updateSelectInEditModel does the same for edit mode, using
 * CartChoiceStore as the store. isChecked compares counters, so it is meaningful only after the
 * matching update call has run.
 */
package com.jm.android.selrelor.buyflow.bean.shopcar;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.selrelor.buyflow.util.CartChoiceStore;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.selrelor.tools.NumberParser;

import java.util.ArrayList;
import java.util.List;

public class GroupsBean extends ShopCarItem {
    public int sync;
    public String title;
    public String type;
    public String link;
    public String desc;
    public String group_key;
    public DeliveryInfoBean delivery_info;
    public List<SuitsBean> suits;

    /**
     * Sum of quantity times item_buy_price over counted items, checked or not. It is set by
     * calculateTotalPriceAndAmount.
     */
    public double totalSelectAmount;
    public boolean canCheckInNormal;
    public int totalItemCountInEditModel;//编辑模式下商品数量
    public int currentItemCountInEditModel;//编辑模式下选择数量
    public int totalItemCountInNormalModel;//普通模式下商品数量
    public int currentItemCountInNormalModel;//普通模式下选择数量
    /**
     * Filled by calculateTotalPriceAndAmount with the quantity of every counted item, checked or
     * not. getItemCount returns it for groups other than upcoming.
     */
    public int totalSelectCount;//选择的商品数量
    public double currentSelectedAmount;//普通模式下选择的商品金额
    public int currentSelectedCount;//普通模式下选择的商品数量

    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Collects item_key of every item unchecked in normal mode, including items with check_type 0.
     * A null suits list gives an empty list, not null.
     */
    public List<String> getUnSelectListInNormalModel() {
        List<String> add_keys = new ArrayList<>();
        if (suits != null) {
            for (SuitsBean item : suits) {
                if (item.items != null && !item.items.isEmpty()) {
                    for (CartItemsBean child : item.items) {
                        if (!child.isCheckedInNormalModel) {
                            add_keys.add(child.item_key);
                        }
                    }
                }
            }
        }
        return add_keys;
    }

    /**
     * Opened on the first updateSelectInNormalModel call that has a non-null context, then reused.
     */
    private SharedPreferences preferences;

    /**
     * Zeroes one mode's counters before a recount. The normal branch also clears the totals that
     * calculateTotalPriceAndAmount sets again afterwards.
     */
    private void clearData(boolean isNormal) {
        if (isNormal) {
            totalItemCountInNormalModel = 0;
            currentItemCountInNormalModel = 0;
            totalSelectAmount = 0;
            totalSelectCount = 0;
        } else {
            totalItemCountInEditModel = 0;
            currentItemCountInEditModel = 0;
        }
    }


    //计算当前价格
    public void calculateTotalPriceAndAmount() {
        currentSelectedCount = 0;
        currentSelectedAmount = 0d;
        totalSelectCount = 0;
        totalSelectAmount = 0d;
        if (suits != null && !suits.isEmpty()) {
            for (SuitsBean suitsBean : suits) {
                if (suitsBean.items != null && !suitsBean.items.isEmpty()) {
                    for (CartItemsBean item : suitsBean.items) {
                        // An item counts when check_type is nonzero or view is exactly "small"
                        // (case-sensitive, unlike getItemType). Example: quantity 2 at
                        // item_buy_price "9.90" adds 2 to the counts and 2 × 9.90 to the amounts,
                        // and to the current ones only if the item is checked in normal mode.
                        if (item.check_type != 0 || "small".equals(item.view)) {
                            totalSelectCount += item.quantity;
                            totalSelectAmount = BuyflowUtils.add(totalSelectAmount, BuyflowUtils.multiply(item.quantity, NumberParser.parse(item.item_buy_price)));
                            if (item.isCheckedInNormalModel) {
                                currentSelectedCount += item.quantity;
                                currentSelectedAmount = BuyflowUtils.add(currentSelectedAmount, BuyflowUtils.multiply(item.quantity, NumberParser.parse(item.item_buy_price)));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * With zero counted items both counters are 0, so an empty or fully expired group reads as
     * checked.
     */
    public boolean isChecked(boolean isNormal) {
        if (isNormal)
            return currentItemCountInNormalModel == totalItemCountInNormalModel;
        else
            return currentItemCountInEditModel == totalItemCountInEditModel;
    }

    public void updateSelectInEditModel(boolean isSelectAll, boolean isChecked) {
        if (suits != null && !suits.isEmpty()) {
            CartChoiceStore store = CartChoiceStore.getInstance();
            clearData(false);
            for (SuitsBean suitsBean : suits) {
                if (suitsBean.items != null && !suitsBean.items.isEmpty()) {
                    for (CartItemsBean item : suitsBean.items) {
                        // Edit mode counts every item, expired or with check_type 0 included. Each
                        // item's new state is then passed to store.put.
                        if (isSelectAll)
                            item.isCheckedInEditModel = isChecked;
                        else
                            item.isCheckedInEditModel = store.isChecked(item.item_key);
                        totalItemCountInEditModel++;
                        if (item.isCheckedInEditModel) {
                            currentItemCountInEditModel++;
                        }
                        store.put(item.item_key, item.isCheckedInEditModel);
                    }
                }
            }
        }

    }

    public void updateSelectInNormalModel(boolean isSelectAll, boolean isChecked, Context context) {
        // With a null context nothing runs, not even the reset, so the old counts remain.
        if (suits != null && !suits.isEmpty() && context != null) {
            if (preferences == null) {
                preferences = context.getSharedPreferences("shopcart_choose", Context.MODE_PRIVATE);
            }
            clearData(true);
            for (SuitsBean suitsBean : suits) {
                if (suitsBean.items != null && !suitsBean.items.isEmpty()) {
                    for (CartItemsBean item : suitsBean.items) {
                        // Expired items and items with check_type 0 keep their current flag and
                        // are left out of the normal-mode counts.
                        if (!item.isExpired) {
                            if (item.check_type != 0) {
                                totalItemCountInNormalModel++;
                                if (isSelectAll)
                                    item.isCheckedInNormalModel = isChecked;
                                else
                                    try {
                                        // A key never stored defaults to checked. Any exception
                                        // while reading, such as a non-boolean value under the
                                        // key, also falls back to checked.
                                        item.isCheckedInNormalModel = preferences.contains(item.item_key) ? preferences.getBoolean(item.item_key, true) : true;
                                    } catch (Exception e) {
                                        item.isCheckedInNormalModel = true;
                                    }
                                if (item.isCheckedInNormalModel) {
                                    currentItemCountInNormalModel++;
                                }
                            }
                        }
                    }
                }
            }
            // Totals are recomputed from the new flags before every flag is written back.
            calculateTotalPriceAndAmount();
            restoreSelectedData(context);


        }
    }


    public int getItemCount() {
        int count = 0;
        // For the upcoming group the count is the plain sum of all quantities. Other groups return
        // totalSelectCount, which is current only after calculateTotalPriceAndAmount.
        if ("upcoming".equals(group_key)) {
            if (suits != null && !suits.isEmpty()) {
                for (SuitsBean suitsBean : suits) {
                    if (suitsBean.items != null && !suitsBean.items.isEmpty()) {
                        for (CartItemsBean item : suitsBean.items) {
                            count += item.quantity;
                        }
                    }
                }
            }
        } else {
            count = totalSelectCount;
        }
        return count;
    }


    /**
     * Returns null when suits is null but an empty list when suits is empty.
     */
    public List<CartItemsBean> getAllChilds() {
        if (suits == null) {
            return null;
        }
        List<CartItemsBean> list = new ArrayList<>();
        for (SuitsBean suit : suits) {
            if (suit.items != null && !suit.items.isEmpty()) {
                for (CartItemsBean childEntity : suit.items) {
                    list.add(childEntity);
                }
            }
        }
        return list;
    }

    public List<String> getAllChildsKeys() {
        if (suits == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (SuitsBean suit : suits) {
            if (suit.items != null && !suit.items.isEmpty()) {
                for (CartItemsBean childBean : suit.items) {
                    list.add(childBean.item_key);
                }
            }
        }
        return list;
    }

    /**
     * Stores every item's normal-mode flag under its item_key, including expired and check_type 0
     * items. apply updates the preferences in memory at once and writes to disk in the background.
     */
    private void restoreSelectedData(Context context) {
        if (suits != null) {
            SharedPreferences preferences = context.getSharedPreferences("shopcart_choose", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            for (SuitsBean suitsBean : suits) {
                if (suitsBean.items != null && !suitsBean.items.isEmpty()) {
                    for (CartItemsBean item : suitsBean.items) {
                        editor.putBoolean(item.item_key, item.isCheckedInNormalModel);
                    }
                }
            }
            editor.apply();
        }
    }
}
