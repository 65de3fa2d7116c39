/*
 * Declares what a shopping-cart screen must offer its callers. This covers loading and retry
 * states, dialogs, and binding cart, recommendation and ad data. It also covers notices and
 * promotion icons, scrolling, selection and edit-mode state, and pull-refresh control.
 * Implementations also return their ShopCarPresenter and their activities.
 */
package com.jm.android.buyflow.views.shopcar;

import android.app.Activity;
import android.content.DialogInterface;

import com.jm.android.buyflow.bean.shopcar.CartItemsBean;
import com.jm.android.buyflow.bean.shopcar.EtAdPosition;
import com.jm.android.buyflow.bean.shopcar.RecommendProductData;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.buyflow.callback2.Refreshable;
import com.jm.android.buyflow.presenter.cart.ShopCarPresenter;

import java.util.List;

public interface ShopCartView {

    void showLoading();

    void hideLoading();

    /**
     * Reports how long the cart was shown, with the page it leaves for.
     */
    void reportCartDuration(String toPage);

    /**
     * Each of the two buttons gets its own text and Refreshable action, and the dismiss listener
     * is separate from both.
     */
    void showDialogFull(CharSequence title, CharSequence msg,
                        CharSequence leftButtonText, Refreshable leftButtonOnclick,
                        CharSequence rightButtonText, Refreshable rightButtonOnclick,
                        DialogInterface.OnDismissListener dismissListener);

    void showCannotFavDialog(List<CartItemsBean> itemsBeanList, List<CartItemsBean> favItemsBeanList);

    boolean isAllChosen();

    void notifyAdapterChanged();

    void refreshSummary();

    void showGoodsCount(int total);

    void bindCartData(ShowShopCarData cartData, boolean pullUp);

    void updateReducePriceVisibility();

    void showReducePrice(ShowShopCarData.DataBean.ReducePrice reducePrice);

    void showPrivilegeNotice(ShowShopCarData.DataBean.PrivilegeNotice privilegeNotice);

    void showRuleGroupNotice(ShowShopCarData.DataBean.PromotionRuleGroupNotice groupNotice);

    void showPromoActivityIcon(ShowShopCarData.DataBean.PromotionRuleGroup promotionRuleGroup);

    /**
     * Receives the indexes of items to scroll to.
     */
    void scrollToIndexes(List<Integer> indexes);

    void closePrivilegeNotice(ShowShopCarData.DataBean.PrivilegeNotice notice);

    ShopCarPresenter getPresenter();

    Activity getActivity();

    Activity getHostActivity();

    void updateChooseAllState();

    void showSubmittingToast();

    void showRecommend(RecommendProductData data, boolean isNotFromCache);

    void showAdPosition(EtAdPosition adPosition);

    void finishRefresh();

    void setRefreshEnabled(boolean enable);

    boolean isEditMode();

    void resetEditMode();

    void updateVisibleItems();

    void showErrorRetry();

    void hideErrorRetry();
}
