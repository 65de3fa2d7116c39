/*
 * Declares the contract a shopping cart screen fulfils, as a set of calls that push cart data,
 * recommendations, notices and dialogs into the screen and switch it between loading, empty, error
 * and content states. Callers reach the screen's presenter and its ShopCarActivity through it, and
 * can query selection state from it.
 */
package com.jm.android.buyflow.views.shopcar;

import android.content.DialogInterface;

import com.jm.android.selrelor.buyflow.activity.shopcar.ShopCarActivity;
import com.jm.android.buyflow.bean.shopcar.CartItemsBean;
import com.jm.android.buyflow.bean.shopcar.EtAdPosition;
import com.jm.android.buyflow.bean.shopcar.RecommendProductData;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.buyflow.listener.ButtonClickListener;
import com.jm.android.buyflow.shopcar.callbacks.ShopCarPresenter;

import java.util.List;

public interface ShopCarView {
    void showItemCount(int count);

    void showEtAdPosition(EtAdPosition etAdPosition);

    void showRecommendProducts(RecommendProductData recommendProductData, boolean isLoadMore);

    void showPrivilegeNotice(ShowShopCarData.DataBean.PrivilegeNotice privilegeNotice);

    void showReducePrice(ShowShopCarData.DataBean.ReducePrice reducePrice);

    /**
     * Receives the full cart response. How autoSelectNew changes selection is left to each
     * implementation.
     */
    void showShopCarData(ShowShopCarData showShopCarData, boolean autoSelectNew);

    /**
     * Each button has its own listener, and the dismiss listener is separate from both.
     */
    void showConfirmDialog(CharSequence title,
                           CharSequence message,
                           CharSequence positiveButtonText,
                           ButtonClickListener positiveButtonClickListener,
                           CharSequence negativeButtonText,
                           ButtonClickListener negativeButtonClickListener,
                           DialogInterface.OnDismissListener dismissListener);

    void showSelectedItems(List<Integer> selected);

    /**
     * Removed and updated cart items come as two separate lists in one call.
     */
    void refreshCartItems(List<CartItemsBean> removeCarts, List<CartItemsBean> upCartItems);

    void setAllChecked(boolean isAllSelect);

    /**
     * Reads back the select-all state that setAllChecked writes.
     */
    boolean isAllChecked();

    void dismissDialog();

    void hidePrivilegeNotice(ShowShopCarData.DataBean.PrivilegeNotice privilegeNotice);

    void showToast(String result);

    void showLoading();

    void hideLoading();

    ShopCarPresenter getPresenter();

    /**
     * Returns the concrete ShopCarActivity type.
     */
    ShopCarActivity getActivity2();

    void showEmptyView();

    void hideEmptyView();

    void notifyDataChanged();

    boolean hasSelectedItems();

    void onRefreshComplete();

    void showNetworkError();

    void showContent();

    void resetSelection();
}
