/*
 * Connects ProductPriceView's public view fields to the views of its inflated layout, wires three
 * of them to its onClick, and undoes all of this in unbind. The constructor looks each id up in
 * source, checks its type and writes it into the target. It keeps the three clickable views in
 * private fields so their listeners can be detached later. unbind may run once: it clears target
 * first, nulls every bound field and then removes the three click listeners.
 */
package com.jm.android.selrelor.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ProductPriceView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private ProductPriceView target;

    /**
     * Kept only so unbind can remove the click listeners; all three are null after unbind.
     */
    private View selrelorPriceDetailView;
    private View presellPriceDetailView;
    private View brandSearchLinkView;

    /**
     * Every lookup is required. ButterKnife's findRequiredView throws an IllegalStateException
     * naming the field when the id is absent from source, and the cast throws when the view has
     * another type, so the layout and the fields must match one to one.
     */
    public ProductPriceView_ViewBinding(ProductPriceView target, View source) {
        this.target = target;

        target.ll_selrelor_price = Utils.findRequiredViewAsType(source, R.id.ll_selrelor_price, "field 'll_selrelor_price'", LinearLayout.class);
        target.rl_selrelor_price = Utils.findRequiredViewAsType(source, R.id.rl_selrelor_price, "field 'rl_selrelor_price'", RelativeLayout.class);
        target.presell_txt = Utils.findRequiredViewAsType(source, R.id.presell_txt, "field 'presell_txt'", TextView.class);
        target.presell_price = Utils.findRequiredViewAsType(source, R.id.presell_price, "field 'presell_price'", TextView.class);
        target.selrelor_rmb_txt = Utils.findRequiredViewAsType(source, R.id.selrelor_rmb_txt, "field 'selrelor_rmb_txt'", TextView.class);
        target.txt_selrelor_rmb_price = Utils.findRequiredViewAsType(source, R.id.txt_selrelor_rmb_price, "field 'txt_selrelor_rmb_price'", TextView.class);
        target.txt_selrelor_market_price = Utils.findRequiredViewAsType(source, R.id.txt_selrelor_market_price, "field 'txt_selrelor_market_price'", TextView.class);
        // Clickable views are fetched as a plain View first, so one reference serves both the
        // typed field and the listener registration.
        View view = Utils.findRequiredView(source, R.id.ll_selrelor_price_detail, "field 'll_selrelor_price_detail' and method 'onClick'");
        target.ll_selrelor_price_detail = Utils.castView(view, R.id.ll_selrelor_price_detail, "field 'll_selrelor_price_detail'", LinearLayout.class);
        selrelorPriceDetailView = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable runnable runs on
        // the main thread, so a quick double tap reaches onClick once. The NBS calls here wrap
        // target.onClick, which brackets itself again, so each tap enters and exits twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.tv_selrelor_price_detail = Utils.findRequiredViewAsType(source, R.id.tv_selrelor_price_detail, "field 'tv_selrelor_price_detail'", TextView.class);
        target.iv_flag1 = Utils.findRequiredViewAsType(source, R.id.iv_flag1, "field 'iv_flag1'", ImageView.class);
        target.iv_flag2 = Utils.findRequiredViewAsType(source, R.id.iv_flag2, "field 'iv_flag2'", ImageView.class);
        target.next_line_layout = Utils.findRequiredViewAsType(source, R.id.next_line_layout, "field 'next_line_layout'", RelativeLayout.class);
        target.market_price_next_line = Utils.findRequiredViewAsType(source, R.id.market_price_next_line, "field 'market_price_next_line'", TextView.class);
        // Reuses the local view variable; the previous reference is already saved in
        // selrelorPriceDetailView.
        view = Utils.findRequiredView(source, R.id.ll_presell_price_detail, "field 'll_presell_price_detail' and method 'onClick'");
        target.ll_presell_price_detail = Utils.castView(view, R.id.ll_presell_price_detail, "field 'll_presell_price_detail'", LinearLayout.class);
        presellPriceDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.tv_presell_price_detail = Utils.findRequiredViewAsType(source, R.id.tv_presell_price_detail, "field 'tv_presell_price_detail'", TextView.class);
        target.link_layout = Utils.findRequiredViewAsType(source, R.id.link_layout, "field 'link_layout'", RelativeLayout.class);
        // Third and last clickable view; all three call the same target.onClick, which tells them
        // apart by view id.
        view = Utils.findRequiredView(source, R.id.brand_search_link, "field 'brand_search_link' and method 'onClick'");
        target.brand_search_link = Utils.castView(view, R.id.brand_search_link, "field 'brand_search_link'", LinearLayout.class);
        brandSearchLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.brand_search_name = Utils.findRequiredViewAsType(source, R.id.brand_search_name, "field 'brand_search_name'", TextView.class);
        target.goto_link_img = Utils.findRequiredViewAsType(source, R.id.goto_link_img, "field 'goto_link_img'", TextView.class);
        target.status_bottom_layout = Utils.findRequiredViewAsType(source, R.id.status_bottom_layout, "field 'status_bottom_layout'", FrameLayout.class);
        target.time_layout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'time_layout'", RelativeLayout.class);
        target.txt_baoyou = Utils.findRequiredViewAsType(source, R.id.txt_baoyou, "field 'txt_baoyou'", TextView.class);
        target.time_show_layout = Utils.findRequiredViewAsType(source, R.id.time_show_layout, "field 'time_show_layout'", LinearLayout.class);
        target.time_show = Utils.findRequiredViewAsType(source, R.id.time_show, "field 'time_show'", TextView.class);
        target.buynumber_layout = Utils.findRequiredViewAsType(source, R.id.buynumber_layout, "field 'buynumber_layout'", LinearLayout.class);
        target.buynumber_tx = Utils.findRequiredViewAsType(source, R.id.buynumber_tx, "field 'buynumber_tx'", TextView.class);
        target.price_bottom_layout_up = Utils.findRequiredViewAsType(source, R.id.price_bottom_layout_up, "field 'price_bottom_layout_up'", LinearLayout.class);
        target.price_bottom_desc_up = Utils.findRequiredViewAsType(source, R.id.price_bottom_desc_up, "field 'price_bottom_desc_up'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local before clearing the field, so the method can still reach the
        // view while the binding already counts as cleared.
        ProductPriceView target = this.target;
        if (target == null) {
            // A second call finds target null and throws here, before any field is touched.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ll_selrelor_price = null;
        target.rl_selrelor_price = null;
        target.presell_txt = null;
        target.presell_price = null;
        target.selrelor_rmb_txt = null;
        target.txt_selrelor_rmb_price = null;
        target.txt_selrelor_market_price = null;
        target.ll_selrelor_price_detail = null;
        target.tv_selrelor_price_detail = null;
        target.iv_flag1 = null;
        target.iv_flag2 = null;
        target.next_line_layout = null;
        target.market_price_next_line = null;
        target.ll_presell_price_detail = null;
        target.tv_presell_price_detail = null;
        target.link_layout = null;
        target.brand_search_link = null;
        target.brand_search_name = null;
        target.goto_link_img = null;
        target.status_bottom_layout = null;
        target.time_layout = null;
        target.txt_baoyou = null;
        target.time_show_layout = null;
        target.time_show = null;
        target.buynumber_layout = null;
        target.buynumber_tx = null;
        target.price_bottom_layout_up = null;
        target.price_bottom_desc_up = null;

        // Removing the listeners drops the anonymous classes' reference to target, whose fields
        // are already null by this point.
        selrelorPriceDetailView.setOnClickListener(null);
        selrelorPriceDetailView = null;
        presellPriceDetailView.setOnClickListener(null);
        presellPriceDetailView = null;
        brandSearchLinkView.setOnClickListener(null);
        brandSearchLinkView = null;
    }
}
