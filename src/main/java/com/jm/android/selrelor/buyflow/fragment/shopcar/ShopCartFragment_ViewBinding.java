/*
 * Binds the cart fragment's view fields to views in its inflated layout by resource id, and clears
 * them again on unbind. The constructor looks up each id in the source view and assigns it to the
 * matching fragment field. ButterKnife's findRequiredViewAsType fails with an exception when a
 * view is missing or has the wrong type, naming the field in the message. unbind may run only
 * once: it forgets the fragment, sets all thirteen fields to null, and throws if it is called
 * again.
 */
package com.jm.android.selrelor.buyflow.fragment.shopcar;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.views.ShopCartRefreshView;
import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.jm.android.selrelor.widget.usercenter.MessageRedView;

public class ShopCartFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment between binding and unbind; null afterwards marks the bindings as
     * cleared.
     */
    private ShopCartFragment target;

    /**
     * Every bound view must exist in the source under its id and have the declared type, or
     * construction fails at that field.
     */
    public ShopCartFragment_ViewBinding(ShopCartFragment target, View source) {
        this.target = target;
        target.shopcarEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'shopcarEdit'", TextView.class);
        target.messageRed = Utils.findRequiredViewAsType(source, R.id.cart_message_red, "field 'messageRed'",
                MessageRedView.class);
        target.allChoose = Utils.findRequiredViewAsType(source, R.id.all_choose, "field 'allChoose'", CheckBox.class);
        target.shopcarAcountPrice = Utils.findRequiredViewAsType(source, R.id.shopcar_acount_price, "field 'shopcarAcountPrice'",
                TextView.class);
        target.totalReducePrice = Utils.findRequiredViewAsType(source, R.id.total_reduce_price,
                "field 'totalReducePrice'", TextView.class);
        target.shopcarAcountLl = Utils.findRequiredViewAsType(source, R.id.shopcar_acount_ll,
                "field 'shopcarAcountLl'", RelativeLayout.class);
        target.goodsListviewActionSubmit = Utils.findRequiredViewAsType(source, R.id.goods_listview_action_submit,
                "field 'goodsListviewActionSubmit'", UnableQuickClickTextView.class);
        target.goodsListviewActionDelete = Utils.findRequiredViewAsType(source, R.id.goods_listview_action_delete,
                "field 'goodsListviewActionDelete'", UnableQuickClickTextView.class);
        target.goToPayRl = Utils.findRequiredViewAsType(source, R.id.go_to_pay_rl, "field 'goToPayRl'", RelativeLayout.class);
        target.goodsRefreshView = Utils.findRequiredViewAsType(source, R.id.goods_listview,
                "field 'goodsRefreshView'", ShopCartRefreshView.class);
        target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'",
                RelativeLayout.class);
        target.goodsToTopIv = Utils.findRequiredViewAsType(source, R.id.goods_totop_iv, "field 'goodsToTopIv'",
                ImageView.class);
        target.layoutErrorRetry = Utils.findRequiredViewAsType(source, R.id.viewstub_error_retry,
                "field 'layoutErrorRetry'", ViewStub.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local first so the field can be cleared before the views are
        // released.
        ShopCartFragment target = this.target;
        if (target == null) {
            // A second unbind finds the target already null and throws rather than clearing it
            // again.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            // The view fields are nulled so the fragment no longer holds views from the destroyed
            // layout.
            target.shopcarEdit = null;
            target.messageRed = null;
            target.allChoose = null;
            target.shopcarAcountPrice = null;
            target.totalReducePrice = null;
            target.shopcarAcountLl = null;
            target.goodsListviewActionSubmit = null;
            target.goodsListviewActionDelete = null;
            target.goToPayRl = null;
            target.goodsRefreshView = null;
            target.layoutMain = null;
            target.goodsToTopIv = null;
            target.layoutErrorRetry = null;
        }
    }
}
