/*
 * One cart group: suits of CartItemsBean rows, with delivery info, store info and button labels.
 * Each row has two separate selections, one for normal mode and one for edit mode, and the group
 * caches counts of selected and selectable pieces for both modes. initGoodsSelectStatus sets the
 * flags from server values, a SharedPreferences file and the edit keys held by CartDataManager,
 * then recounts. selectAll changes flags and recounts. Any other code that changes a row flag must
 * call buildSelectedCount before getSelectedCount or isSelectedAll can be right. All counts sum
 * row quantities; they do not count rows.
 */
package com.jm.android.buyflow.bean.shopcar;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.buyflow.util.CartDataManager;
import com.jm.android.selrelor.baselib.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupsBean extends ShopCarBaseBean {
    public String group_key;
    public String type;
    public String title;
    public String title_type;
    public String right_desc;
    public String link;
    public List<SuitsBean> suits;
    public PostageBean delivery_info;
    public ShoppeInfo shoppe_info;
    public int show_obtain_btn;//中间领取按钮是否显示
    public String obtain_btn_label;//中间领取按钮的文本
    public String best_card;//主卡券标识

    @Override
    public int getItemType() {
        return 2;
    }

    private int selectedCountNormalModel;//非编辑状态下，已经选中的件数
    private int selectedCountEditModel;//编辑状态下，已经选中的件数
    /**
     * The two total fields are computed only in initGoodsSelectStatus; selectAll leaves them as
     * they are.
     */
    private int totalCanSelectCountNormalModel;//非编辑状态，该店全部可以选中的件数
    private int totalCanSelectCountEditModel;//编辑状态下，该店全部可以选中的总件数

    private boolean canCheckNormalModel;//该店是否有可以选中的产品
    private boolean canCheckEditModel;//该店是否有可以选中的产品

    /**
     * Resets the totals and the can-check flags, then sets both selections for each row. With a
     * null context or no suits, the totals stay zero, yet the counts are still rebuilt.
     */
    public void initGoodsSelectStatus(Context context) {
        totalCanSelectCountNormalModel = 0;
        totalCanSelectCountEditModel = 0;
        canCheckNormalModel = false;
        canCheckEditModel = false;
        if (suits != null && !suits.isEmpty() && context != null) {
            String key = "shopcart_choose";
            // The file stores one boolean per item_key, and a missing key means selected.
            SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
            for (SuitsBean suit : suits) {
                if (suit.items != null) {
                    for (CartItemsBean item : suit.items) {
                        if (item.check_type != 0) {
                            canCheckNormalModel = true;
                            totalCanSelectCountNormalModel += item.quantity;
                            // A server "0" forces the row unselected and is then set to null. A
                            // later call on the same object therefore falls through to the stored
                            // preference.
                            if ("0".equals(item.switch_selected)) {
                                //服务器返回过来勾选状态为0
                                item.selectedNormalModel = false;
                                item.switch_selected = null;
                            } else {
                                // getBoolean can throw when the key holds a value of another type;
                                // in that case the row defaults to selected.
                                try {
                                    item.selectedNormalModel = sp.getBoolean(item.item_key, true);
                                } catch (Exception exception) {
                                    item.selectedNormalModel = true;
                                }
                            }
                        } else if (item.getItemType() == 5) {
                            //赠品默认是计入总件数的
                            totalCanSelectCountNormalModel += item.quantity;
                            // These rows count toward the total and stay selected, but they leave
                            // canCheckNormalModel false. A group holding only such rows therefore
                            // reports nothing to check.
                            item.selectedNormalModel = true;
                        } else {
                            // Any other check_type 0 row is neither selected nor counted, so it
                            // does not stop isSelectedAll from being true.
                            item.selectedNormalModel = false;
                        }
                        // In edit mode, type 5 rows can never be selected. Every other row is
                        // counted, even when its check_type is 0 or it is expired.
                        if (item.getItemType() == 5) {
                            item.selectedEditModel = false;
                        } else {
                            canCheckEditModel = true;
                            totalCanSelectCountEditModel += item.quantity;
                            List<String> selectList = CartDataManager.getInstance().getEditSelectedKeys();
                            // When CartDataManager returns null, selectedEditModel keeps its
                            // current value.
                            if (selectList != null) {
                                item.selectedEditModel = selectList.contains(item.item_key);
                            }
                        }
                    }
                }
            }
        }
        // Recounts only after every flag is set, so the counts match the flags.
        buildSelectedCount();
    }

    /**
     * Sums quantity over the selected rows of each mode. Example: a selected row with 2 pieces and
     * an unselected row with 3 pieces give 2.
     */
    public void buildSelectedCount() {
        selectedCountNormalModel = 0;
        selectedCountEditModel = 0;
        if (suits != null) {
            for (SuitsBean suit : suits) {
                if (suit.items != null) {
                    for (CartItemsBean item : suit.items) {
                        if (item.selectedNormalModel) {
                            selectedCountNormalModel += item.quantity;
                        }
                        if (item.selectedEditModel) {
                            selectedCountEditModel += item.quantity;
                        }
                    }
                }
            }
        }
    }

    public int getSelectedCount(boolean normalModel) {
        return normalModel ? selectedCountNormalModel : selectedCountEditModel;
    }

    /**
     * True when at least one row was selectable in that mode at the last initGoodsSelectStatus.
     */
    public boolean getCanSelectStatus(boolean normalModel) {
        return normalModel ? canCheckNormalModel : canCheckEditModel;
    }

    /**
     * Adds quantity × item_buy_price for each row selected in normal mode, using BuyflowUtils for
     * the arithmetic. Example: 2 pieces at "9.90" add 19.8. Selected type 5 rows count toward the
     * sum too.
     */
    public double getSelectedAmountNormalModel() {
        double totalAmount = 0;
        if (suits != null) {
            for (SuitsBean suit : suits) {
                if (suit.items != null) {
                    for (CartItemsBean item : suit.items) {
                        if (item.selectedNormalModel) {
                            totalAmount = BuyflowUtils.add(totalAmount, BuyflowUtils.multiply(item.quantity, StringUtils.toDouble(item.item_buy_price)));
                        }
                    }
                }
            }
        }
        return totalAmount;
    }

    /**
     * Counts the pieces of every row that is not expired, whatever its selection or check_type.
     */
    public int getTotalCountExcludeExpiredGoods() {
        int totalCount = 0;
        if (suits != null && !suits.isEmpty()) {
            for (SuitsBean suit : suits) {
                if (suit.items != null) {
                    for (CartItemsBean item : suit.items) {
                        if (!item.isExpired) {
                            totalCount += item.quantity;
                        }
                    }
                }
            }
        }
        return totalCount;
    }

    /**
     * Collects the item_key of each row whose flag in the chosen mode equals selected, so passing
     * false lists the unselected rows. The list is empty, never null.
     */
    public List<String> getSelectStatusList(boolean selected, boolean normalModel) {
        List<String> itemKeys = new ArrayList<>();
        if (suits != null) {
            for (SuitsBean suit : suits) {
                if (suit.items != null) {
                    for (CartItemsBean item : suit.items) {
                        if (selected == (normalModel ? item.selectedNormalModel : item.selectedEditModel)) {
                            itemKeys.add(item.item_key);
                        }
                    }
                }
            }
        }
        return itemKeys;
    }

    /**
     * When suits is null this does nothing and does not recount.
     */
    public void selectAll(boolean normalModel, boolean select) {
        if (suits != null) {
            for (SuitsBean suit : suits) {
                if (suit.items != null) {
                    for (CartItemsBean item : suit.items) {
                        if (normalModel) {
                            // Rows with check_type 0 are cleared here, except type 5 rows,
                            // which stay selected.
                            item.selectedNormalModel = item.check_type != 0 ? select : item.getItemType() == 5;
                        } else {
                            // Type 5 rows are cleared even when select is true.
                            if (item.getItemType() == 5) {
                                item.selectedEditModel = false;
                            } else {
                                item.selectedEditModel = select;
                            }
                        }
                    }
                }
            }
            // Only the selected counts are rebuilt here; the totals still come from the last
            // initGoodsSelectStatus.
            buildSelectedCount();
        }
    }

    /**
     * Compares the cached counts. Example: total 5 and selected 5 give true. When nothing is
     * selectable, 0 == 0 also gives true.
     */
    public boolean isSelectedAll(boolean normalModel) {
        boolean selectedAll = true;
        if (normalModel) {
            if (totalCanSelectCountNormalModel != selectedCountNormalModel) {
                selectedAll = false;
            }
        } else {
            if (totalCanSelectCountEditModel != selectedCountEditModel) {
                selectedAll = false;
            }
        }
        return selectedAll;
    }

    /**
     * Returns null when suits is null. Otherwise rows come in suit order, then row order.
     */
    public List<CartItemsBean> getAllChildren() {
        List<CartItemsBean> itemBeans = null;
        if (suits != null) {
            itemBeans = new ArrayList<>();
            for (SuitsBean suit : suits) {
                if (suit.items != null) {
                    for (CartItemsBean item : suit.items) {
                        itemBeans.add(item);
                    }
                }
            }
        }
        return itemBeans;
    }

    /**
     * Follows the same null rule as getAllChildren, and a row with a null item_key adds a null
     * entry.
     */
    public List<String> getAllChildrenKeys() {
        List<String> itemKeys = null;
        if (suits != null) {
            itemKeys = new ArrayList<>();
            for (SuitsBean suit : suits) {
                if (suit.items != null) {
                    for (CartItemsBean item : suit.items) {
                        itemKeys.add(item.item_key);
                    }
                }
            }
        }
        return itemKeys;
    }

    public boolean hasCanFavGoods() {
        boolean hasFav = false;
        if (suits != null) {
            // The labelled block lets break found leave both loops at the first matching row.
            found:
            {
                for (SuitsBean suit : suits) {
                    if (suit.items != null) {
                        for (CartItemsBean item : suit.items) {
                            if (item.is_show_add_fav_button == 1) {
                                hasFav = true;
                                break found;
                            }
                        }
                    }
                }
            }
        }
        return hasFav;
    }
}
