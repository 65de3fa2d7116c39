/*
 * Connects a FixedAdvViewHolder to its item view: the constructor looks up each required view by
 * id, casts it to the field's type and stores it in the holder, and sends clicks on both slot
 * layouts to the holder's onViewClicked. unbind clears every field and detaches both listeners; it
 * throws if called twice, because the first call nulls target.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class FixedAdvViewHolder_ViewBinding implements Unbinder {
    private FixedAdvViewHolder target;

    /**
     * The two clickable views are kept here so unbind can detach the same listeners the
     * constructor attached.
     */
    private View viewGoodCommodity;
    private View viewProductRecommend;

    public FixedAdvViewHolder_ViewBinding(FixedAdvViewHolder target, View source) {
        this.target = target;

        View view;
        target.tvGoodCommodityTitle = Utils.findRequiredViewAsType(source, R.id.tv_good_commodity_title, "field 'tvGoodCommodityTitle'", TextView.class);
        target.tvGoodCommodityTip = Utils.findRequiredViewAsType(source, R.id.tv_good_commodity_tip, "field 'tvGoodCommodityTip'", TextView.class);
        target.ivGoodCommodity = Utils.findRequiredViewAsType(source, R.id.iv_good_commodity, "field 'ivGoodCommodity'", CompactImageView.class);
        target.ivGoodCommodity1 = Utils.findRequiredViewAsType(source, R.id.iv_good_commodity1, "field 'ivGoodCommodity1'", CompactImageView.class);
        // One lookup serves both the llGoodCommodity field and its click listener;
        // findRequiredView throws if the id is missing, and castView throws if the view is not a
        // RelativeLayout.
        view = Utils.findRequiredView(source, R.id.ll_good_commodity, "field 'llGoodCommodity' and method 'onViewClicked'");
        target.llGoodCommodity = Utils.castView(view, R.id.ll_good_commodity, "field 'llGoodCommodity'", RelativeLayout.class);
        viewGoodCommodity = view;
        // Clicks go through a debouncing listener that drops repeated clicks in quick succession,
        // and the instrumentation enter and exit calls bracket the holder's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.tvProductRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_recommend_title, "field 'tvProductRecommendTitle'", TextView.class);
        target.tvProductRecommendTip = Utils.findRequiredViewAsType(source, R.id.tv_product_recommend_tip, "field 'tvProductRecommendTip'", TextView.class);
        target.ivProductRecommend = Utils.findRequiredViewAsType(source, R.id.iv_product_recommend, "field 'ivProductRecommend'", CompactImageView.class);
        target.ivProductRecommend1 = Utils.findRequiredViewAsType(source, R.id.iv_product_recommend1, "field 'ivProductRecommend1'", CompactImageView.class);
        // contentView is the view the holder posts its exposure and click report tasks to.
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
        // Same pattern as the first slot; both listeners call the one onViewClicked, which tells
        // the slots apart by view id.
        view = Utils.findRequiredView(source, R.id.ll_product_recommend, "field 'llProductRecommend' and method 'onViewClicked'");
        target.llProductRecommend = Utils.castView(view, R.id.ll_product_recommend, "field 'llProductRecommend'", RelativeLayout.class);
        viewProductRecommend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        FixedAdvViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGoodCommodityTitle = null;
        target.tvGoodCommodityTip = null;
        target.ivGoodCommodity = null;
        target.ivGoodCommodity1 = null;
        target.llGoodCommodity = null;
        target.tvProductRecommendTitle = null;
        target.tvProductRecommendTip = null;
        target.ivProductRecommend = null;
        target.ivProductRecommend1 = null;
        target.contentView = null;
        target.llProductRecommend = null;

        // Listeners are removed before the references are dropped, so a later click on the view no
        // longer reaches the released holder.
        viewGoodCommodity.setOnClickListener(null);
        viewGoodCommodity = null;
        viewProductRecommend.setOnClickListener(null);
        viewProductRecommend = null;
    }
}
