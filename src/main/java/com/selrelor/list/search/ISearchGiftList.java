/*
 * Defines the view and presenter contracts for searching gift products: the presenter loads a
 * gift's product list and confirms a chosen product and sku, and the view shows progress, empty
 * state and results through GiftListHandler and GiftConfirmHandler.
 */
package com.selrelor.list.search;

import com.selrelor.list.base.IListView;
import com.selrelor.list.search.handler.GiftConfirmHandler;
import com.selrelor.list.search.handler.GiftListHandler;

/**
 *
 *  搜索的礼物列表 MVP定义接口
 */
public interface ISearchGiftList {

    interface ISearchGiftListView extends IListView {

        void toast(String msg);

        void toast(int resId);

        void showProgress();

        void cancelProgress();

        void confirmProductSelect();

        void productSelected(GiftConfirmHandler handler);

        void updateProductList(GiftListHandler handler);

        void showEmpty(boolean empty);

        void requestProductList();

    }

    interface ISearchGiftListPresenter {

        void giftListRequest(String giftId);

        void giftConfirmRequest(String productId, String sku);
    }

}
