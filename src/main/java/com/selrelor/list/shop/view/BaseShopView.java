/*
 * Extends the list view contract with one extra callback, requestError, for shop screens.
 */
package com.selrelor.list.shop.view;

import com.selrelor.list.base.IListView;

public interface BaseShopView extends IListView {

    void requestError();
}
