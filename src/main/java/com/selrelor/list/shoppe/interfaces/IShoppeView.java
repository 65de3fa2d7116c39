/*
 * IListView contract for the main listing screen. The view answers getters for a location string,
 * category id, city and selected brands. It receives a page title and category id, the top
 * navigation, and a page for a chosen NavTop.Material. It also receives the data list together
 * with the shop list, a paging flag, a default category and an action code, plus follow state by
 * position, CountersCommon and an empty-category prompt.
 */
package com.selrelor.list.shoppe.interfaces;

import com.selrelor.list.base.IListView;
import com.selrelor.list.shoppe.model.BrandItem;
import com.selrelor.list.shoppe.model.CountersCommon;
import com.selrelor.list.shoppe.model.DataEntity;
import com.selrelor.list.shoppe.model.NavPage;
import com.selrelor.list.shoppe.model.NavTop;
import com.selrelor.list.shoppe.model.ShoppeItem;

import java.util.ArrayList;
import java.util.List;

public interface IShoppeView extends IListView {

    void setPageTitle(String title);

    void setCategoryId(String categoryId);

    String getLatitudeAndLongitude();

    String getCategoryId();

    String getCity();

    ArrayList<BrandItem> getSelectBrandItemList();

    void updateNavTop(NavTop navTop);

    void updateNavPage(NavPage navPage, NavTop.Material material);

    void refreshShoppeData(List<DataEntity> list, List<ShoppeItem.Shoppe> shoppeList, boolean isMore, NavTop.Material defCategoryItem, int action);

    void setFollow(final int position, final boolean isFollow);

    void updateCommon(CountersCommon countersCommon);

    void showEmptyCategoryPrompt();
}
