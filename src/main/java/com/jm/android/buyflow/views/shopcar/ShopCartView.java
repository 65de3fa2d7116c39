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

/**
 * View contract for the shopping cart screen, driven by ShopCarPresenter.
 */
public interface ShopCartView {

    void setCount(int count);

    void setLoadingVisible(boolean show);

    void showBlankView();

    void hideLoading();

    void updateTotal();

    void updateRecommend(RecommendProductData recommendProduct, boolean show);

    void updateCartData(ShowShopCarData showShopCarData, boolean shouldResetPosition);

    void showErrorDialog(String msg);

    /**
     * Each button label is paired with the Refreshable run when that button is clicked. onDismiss
     * receives the dialog's dismissal.
     */
    void showConfirmDialog(CharSequence title, CharSequence msg,
                           CharSequence confirm, Refreshable onConfirmButtonClick,
                           CharSequence cancel, Refreshable onCancelButtonClick,
                           DialogInterface.OnDismissListener onDismiss);

    boolean isActive();

    ShopCarPresenter getPresenter();

    Activity getActivity();

    void showPrivilegeNotice(ShowShopCarData.DataBean.PrivilegeNotice privilegeNotice);

    void showReducePrice(ShowShopCarData.DataBean.ReducePrice reducePrice);

    void showNetworkError();

    void showEmpty();

    /**
     * Receives the indexes of items that were removed.
     */
    void onItemsRemoved(List<Integer> index);

    void showContent();

    boolean isRecommendShown();

    void hideRecommend();

    void showAdPosition(EtAdPosition adPosition);

    /**
     * Takes two separate lists of cart items.
     */
    void showMoveResult(List<CartItemsBean> cartItemsBeen, List<CartItemsBean> products);

    void showPrivilegeDetail(ShowShopCarData.DataBean.PrivilegeNotice privilegeNotice);

    void showPromotionRule(ShowShopCarData.DataBean.PromotionRuleGroup promotionRule);

    void showPromotionNotice(ShowShopCarData.DataBean.PromotionRuleGroupNotice promotionNotice);

    void showRecommend();

    void notifyDataChanged();

    void showCartView();
}
