/*
 * Fills one row of a brand list from a brand entity and routes its two taps outward. onSetValues
 * loads the logo with Picasso and writes the name and the joined notice lines. It also attaches
 * fresh click listeners that capture this item, so a recycled row reports the entity it currently
 * shows. onSetListeners fetches the OnCollectClickListener, which both inner listeners read at
 * click time and skip when it is null.
 */
package com.jm.android.selrelor.usercenter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.bean.CollectBrandRsp;
import com.squareup.picasso.Picasso;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.selrelor.uiwidget.easyadapter.annotations.LayoutId;
import butterknife.BindView;
import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.uiwidget.easyadapter.PositionInfo;

@LayoutId(value = R.layout.collect_brand_adapter_item)
public class CollectBrandHolder extends ItemViewHolder<CollectBrandRsp.ItemEntity> {

    @BindView(R.id.root_layout)
    LinearLayout rootLayout;

    @BindView(R.id.cancel_collect)
    TextView cancelCollect;

    @BindView(R.id.goods_icon)
    ImageView goodsIcon;

    @BindView(R.id.item_title)
    TextView itemTitle;

    @BindView(R.id.item_notice)
    TextView itemNotice;

    private OnCollectClickListener mListener;

    public CollectBrandHolder(View view) {
        super(view);
    }

    @Override
    public void onSetValues(CollectBrandRsp.ItemEntity item, PositionInfo fastAdapter) {
        Picasso.with(getContext()).load(item.logo_url).into(goodsIcon);
        itemTitle.setText(item.chinese_name);
        // The English name, when present, follows in brackets: Chinese name A with English name B
        // shows as A(B).
        if (!TextUtils.isEmpty(item.english_name)) {
            itemTitle.append("(");
            itemTitle.append(item.english_name);
            itemTitle.append(")");
        }
        // Cleared first because the loop below only appends, and a reused row still holds the
        // previous item's notice.
        itemNotice.setText("");
        if (item.bottom_bar_desc != null && !item.bottom_bar_desc.isEmpty()) {
            for (String s : item.bottom_bar_desc) {
                // A separator goes in only once text exists, so [a, b] shows a | b, while a
                // leading empty string adds none, giving just b for [empty, b].
                if (itemNotice.getText().length() > 0) {
                    itemNotice.append(" | ");
                }
                itemNotice.append(s);
            }
        }
        cancelCollect.setOnClickListener(new OnBrandCancelClickListener(item));
        rootLayout.setOnClickListener(new OnBrandItemClickListener(item));

        if (null != fastAdapter && fastAdapter.isFirst()) {

        }
    }

    @Override
    public void onSetListeners() {
        super.onSetListeners();
        mListener = getListener(OnCollectClickListener.class);
    }

    @NBSInstrumented
    public class OnBrandCancelClickListener implements View.OnClickListener {
        CollectBrandRsp.ItemEntity item;

        public OnBrandCancelClickListener(CollectBrandRsp.ItemEntity item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The trace engine calls bracket the delegation, entering before the callback and
            // exiting after it.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (mListener != null)
                mListener.onCancelEvent(item);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    public class OnBrandItemClickListener implements View.OnClickListener {
        CollectBrandRsp.ItemEntity item;

        public OnBrandItemClickListener(CollectBrandRsp.ItemEntity item) {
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

    /**
     * Implemented by whoever hosts the list: cancel taps go to onCancelEvent, taps anywhere on the
     * row go to onItemEvent.
     */
    public interface OnCollectClickListener {
        void onCancelEvent(CollectBrandRsp.ItemEntity item);

        void onItemEvent(CollectBrandRsp.ItemEntity item);
    }
}
