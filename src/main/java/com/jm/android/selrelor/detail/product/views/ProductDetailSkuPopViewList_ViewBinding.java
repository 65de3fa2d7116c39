/*
 * Connects the popup's fields and click handler to views in its inflated layout, and undoes the
 * connection in unbind. The constructor looks each view up by id and casts it where a typed field
 * needs that. It keeps the five clickable views in its own fields. Each of those gets a debouncing
 * listener that forwards the click to target.onClick. unbind nulls the target's fields, removes
 * the listeners, and throws if it is called a second time.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.views.FlowLayout;

public class ProductDetailSkuPopViewList_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value is how unbind detects that the
     * bindings were already cleared.
     */
    private ProductDetailSkuPopViewList target;

    /**
     * Kept only so unbind can remove their listeners; tv_addcart and tv_directbuy have no field on
     * the target and are referenced only here.
     */
    private View topLayoutView;
    private View closeBtnView;
    private View confirmBtnView;
    private View addCartView;
    private View directBuyView;

    public ProductDetailSkuPopViewList_ViewBinding(final ProductDetailSkuPopViewList target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the description string is
        // used in that error message.
        view = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout' and method 'onClick'");
        target.topLayout = view;
        topLayoutView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the re-enable it
        // posted after the previous click has run, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.productSkuPrice = Utils.findRequiredViewAsType(source, R.id.product_sku_price, "field 'productSkuPrice'", TextView.class);
        target.productSkuName = Utils.findRequiredViewAsType(source, R.id.product_sku_name, "field 'productSkuName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.product_sku_close_btn, "field 'productSkuCloseBtn' and method 'onClick'");
        // The raw view is found first and then cast, so the same object can be both the typed
        // field and the stored listener owner.
        target.productSkuCloseBtn = Utils.castView(view, R.id.product_sku_close_btn, "field 'productSkuCloseBtn'", TextView.class);
        closeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.productSkuChoiceFlowlayout = Utils.findRequiredViewAsType(source, R.id.product_sku_choice_flowlayout, "field 'productSkuChoiceFlowlayout'", FlowLayout.class);
        view = Utils.findRequiredView(source, R.id.product_sku_confirm_btn, "field 'productSkuConfirmBtn' and method 'onClick'");
        target.productSkuConfirmBtn = Utils.castView(view, R.id.product_sku_confirm_btn, "field 'productSkuConfirmBtn'", TextView.class);
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.productSkuPic = Utils.findRequiredViewAsType(source, R.id.product_sku_pic, "field 'productSkuPic'", CompactImageView.class);
        target.guideAndChoiceSkuLayout = Utils.findRequiredViewAsType(source, R.id.guide_and_choice_sku_layout, "field 'guideAndChoiceSkuLayout'", RelativeLayout.class);
        target.llAddcartDirectpay = Utils.findRequiredViewAsType(source, R.id.ll_addcart_directpay, "field 'llAddcartDirectpay'", LinearLayout.class);
        // This view binds only the method and no field, which is why its description mentions only
        // 'onClick'.
        view = Utils.findRequiredView(source, R.id.tv_addcart, "method 'onClick'");
        addCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_directbuy, "method 'onClick'");
        directBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the field be nulled before the cleanup runs, so a second unbind hits
        // the null check and throws.
        ProductDetailSkuPopViewList target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topLayout = null;
        target.productSkuPrice = null;
        target.productSkuName = null;
        target.productSkuCloseBtn = null;
        target.productSkuChoiceFlowlayout = null;
        target.productSkuConfirmBtn = null;
        target.productSkuPic = null;
        target.guideAndChoiceSkuLayout = null;
        target.llAddcartDirectpay = null;

        // Removing the listeners stops these views from calling back into the popup after
        // unbinding.
        topLayoutView.setOnClickListener(null);
        topLayoutView = null;
        closeBtnView.setOnClickListener(null);
        closeBtnView = null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
        addCartView.setOnClickListener(null);
        addCartView = null;
        directBuyView.setOnClickListener(null);
        directBuyView = null;
    }
}
