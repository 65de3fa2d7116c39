/*
 * Shop view contract: refresh products from a search handler, or show an empty state.
 */
package com.selrelor.list.shop.view;

import com.selrelor.list.handler.SearchProductHandler;

public interface ProductListView extends BaseShopView {
    void notifyRecyclerView(SearchProductHandler handler, boolean isCleanBeforeAdd);

    void showEmptyView(boolean isLeft, String empty_info);
}
