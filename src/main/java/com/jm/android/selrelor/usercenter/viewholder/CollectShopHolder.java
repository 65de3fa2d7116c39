/*
 * Fills one row of a shop list with the logo, the store name, a notice line joined with
 * separators, and a row of BackgroundDrawableSpan badges, one per non-empty icon string. Each bind
 * attaches a fresh click listener that captures the bound item. That listener forwards to the
 * OnCollectClickListener fetched in onSetListeners, if one was supplied.
 */
package com.jm.android.selrelor.usercenter.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.bean.CollectShopRsp;
import com.jm.android.selrelor.usercenter.view.BackgroundDrawableSpan;
import com.jm.android.jumeisdk.LoginHelper;
import com.squareup.picasso.Picasso;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.selrelor.uiwidget.easyadapter.annotations.LayoutId;
import butterknife.BindView;
import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.uiwidget.easyadapter.PositionInfo;

@LayoutId(value = R.layout.collect_shop_adapter_item)
public class CollectShopHolder extends ItemViewHolder<CollectShopRsp.ItemEntity> {

    @BindView(R.id.root_layout)
    LinearLayout rootLayout;

    @BindView(R.id.enter_tip)
    ImageView enterTip;

    @BindView(R.id.goods_icon)
    ImageView goodsIcon;

    @BindView(R.id.item_title)
    TextView itemTitle;

    @BindView(R.id.item_icon_container)
    TextView iconContainer;

    @BindView(R.id.item_notice)
    TextView itemNotice;

    private OnCollectClickListener mListener;

    public CollectShopHolder(View view) {
        super(view);
    }

    @Override
    public void onSetValues(CollectShopRsp.ItemEntity item, PositionInfo fastAdapter) {
        Picasso.with(getContext()).load(item.logo_url).into(goodsIcon);
        itemTitle.setText(item.store_name);
        // Reset before appending because a recycled row keeps the last item's text; the loop then
        // joins entries with a separator, so [a, b] gives a | b.
        itemNotice.setText("");
        if (item.bottom_bar_desc != null && !item.bottom_bar_desc.isEmpty()) {
            for (String s : item.bottom_bar_desc) {
                if (itemNotice.getText().length() > 0) {
                    itemNotice.append(" | ");
                }
                itemNotice.append(s);
            }
        }
        // Only a null or empty list takes the hidden branch; a list whose strings are all empty
        // leaves the container visible with no text.
        if (item.icon_bar_desc != null && !item.icon_bar_desc.isEmpty()) {
            iconContainer.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            // Start index of the next badge, moved past each trailing space so that space stays
            // outside every span.
            int last = 0;
            for (String s : item.icon_bar_desc) {
                if (!TextUtils.isEmpty(s)) {
                    Drawable background = getContext().getResources().getDrawable(R.drawable.collect_icon_bg);
                    // White text at 10 converted to pixels by dp2px; each badge gets its own span
                    // and drawable.
                    BackgroundDrawableSpan backSpan = new BackgroundDrawableSpan(background, Color.parseColor("#ffffff"), LoginHelper.dp2px(getContext(), 10.0F));
                    spannable.append(s);
                    // Covers just this entry's text; e.g. [A, BC] builds "A BC " with spans over 0
                    // to 1 and 2 to 4, and the exclusive flags keep later appends from widening a
                    // span.
                    spannable.setSpan(backSpan, last, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.append(" ");
                    last = spannable.length();
                }
            }
            iconContainer.setText(spannable);
        } else {
            // INVISIBLE, unlike GONE, keeps the container's space, so rows without badges keep the
            // spacing of rows with them.
            iconContainer.setText("隐藏");
            iconContainer.setVisibility(View.INVISIBLE);
        }
        rootLayout.setOnClickListener(new OnShopItemClickListener(item));
        if (null != fastAdapter && fastAdapter.isFirst()) {

        }
    }

    @Override
    public void onSetListeners() {
        super.onSetListeners();
        mListener = getListener(OnCollectClickListener.class);
    }

    @NBSInstrumented
    public class OnShopItemClickListener implements View.OnClickListener {
        CollectShopRsp.ItemEntity item;

        public OnShopItemClickListener(CollectShopRsp.ItemEntity item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (mListener != null)
                mListener.onItemEvent(item);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    public interface OnCollectClickListener {
        void onItemEvent(CollectShopRsp.ItemEntity item);
    }
}
