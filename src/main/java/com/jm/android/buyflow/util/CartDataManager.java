package com.jm.android.buyflow.util;

import android.content.Context;

import com.jm.android.buyflow.bean.shopcar.GroupsBean;
import com.jm.android.buyflow.bean.shopcar.RecommendProductData;
import com.jm.android.buyflow.bean.shopcar.ShopCarBaseBean;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import java.util.List;

/**
 * Cart state shared by the cart screen's presenter, adapter and holders: the groups of the last
 * selection request, the rows it selected and whether it was a select-all, the edit-mode
 * selection, the cached "you may like" data and the group whose quantity is being changed. The
 * unselected items of a promotion group are also kept where BuyFlowPipe reads them
 * ("shopcart_choose" / "unselect").
 */
public class CartDataManager {
    private static final String SP_CART_CHOOSE = "shopcart_choose";
    private static final String SP_KEY_UNSELECT = "unselect";
    private static final CartDataManager INSTANCE = new CartDataManager();

    private List<GroupsBean> groups;
    private List<ShopCarBaseBean> selectItems;
    private boolean checked;
    private List<String> editSelectedKeys;
    private RecommendProductData recommend;
    private GroupsBean currentGroup;

    public static CartDataManager getInstance() {
        return INSTANCE;
    }

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupsBean> groups) {
        this.groups = groups;
    }

    public List<ShopCarBaseBean> getSelectItems() {
        return selectItems;
    }

    public void setSelectItems(List<ShopCarBaseBean> selectItems) {
        this.selectItems = selectItems;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<String> getEditSelectedKeys() {
        return editSelectedKeys;
    }

    public void setEditSelectedKeys(List<String> keys) {
        this.editSelectedKeys = keys;
    }

    public RecommendProductData getCachedRecommend() {
        return recommend;
    }

    public void cacheRecommend(RecommendProductData data) {
        this.recommend = data;
    }

    public void setCurrentGroup(GroupsBean group) {
        this.currentGroup = group;
    }

    /**
     * The JSON map of promotion group key to its unselected item keys; null removes it.
     */
    public void setUnSelect(String unSelectJson) {
        android.content.SharedPreferences.Editor editor = AppContextHolder.getApplicationContext()
                .getSharedPreferences(SP_CART_CHOOSE, Context.MODE_PRIVATE).edit();
        if (unSelectJson == null) {
            editor.remove(SP_KEY_UNSELECT);
        } else {
            editor.putString(SP_KEY_UNSELECT, unSelectJson);
        }
        editor.apply();
    }

    public String getUnSelect() {
        return AppContextHolder.getApplicationContext()
                .getSharedPreferences(SP_CART_CHOOSE, Context.MODE_PRIVATE).getString(SP_KEY_UNSELECT, null);
    }

    /**
     * Forgets the cached cart state when the cart screen goes away.
     */
    public void clear() {
        groups = null;
        selectItems = null;
        checked = false;
        editSelectedKeys = null;
        recommend = null;
        currentGroup = null;
    }
}
