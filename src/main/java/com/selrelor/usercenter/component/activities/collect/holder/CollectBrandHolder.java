/*
 * Shows one saved brand as a list row with its logo, a title, and a notice line built from tag
 * strings. Taps on the row and on the cancel view are passed to a host listener. The adapter
 * framework builds the holder from the layout named in @LayoutId, and ButterKnife fills the views.
 * onSetListeners looks up mListener, and onSetValues fills the views for each bound item. Each
 * bind attaches new click listeners that hold that item. Those listeners read mListener only when
 * clicked, and when it is null a click only runs the tracking calls.
 */
package com.selrelor.usercenter.component.activities.collect.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.uiwidget.easyadapter.PositionInfo;
import com.selrelor.uiwidget.easyadapter.annotations.LayoutId;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.pojo.CollectBrandRsp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@LayoutId(layout = "uc_collect_brand_adapter_item")
public class CollectBrandHolder extends ItemViewHolder<CollectBrandRsp.ItemEntity> {
    @BindView(R2.id.cancel_collect)
    TextView cancelCollect;
    @BindView(R2.id.goods_icon)
    CompactImageView goodsIcon;
    @BindView(R2.id.item_title)
    TextView itemTitle;
    @BindView(R2.id.item_notice)
    TextView itemNotice;
    @BindView(R2.id.root_layout)
    LinearLayout rootLayout;

    public CollectBrandHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The title is chinese_name, followed by the English name in brackets only when english_name
     * is non-empty, so "X" and "Y" give "X(Y)", while "X" and "" give "X".
     */
    @Override
    public void onSetValues(CollectBrandRsp.ItemEntity model, PositionInfo position) {
        ImageLoader2.getInstance().displayImage(model.logo_url, goodsIcon);
        itemTitle.setText(model.chinese_name);
        if (!TextUtils.isEmpty(model.english_name)) {
            itemTitle.append("(");
            itemTitle.append(model.english_name);
            itemTitle.append(")");

        }
        // Clearing first matters because holders are reused. Otherwise a row would keep the
        // previous item's notice, and the length check below would start with a separator. Tags
        // ["a","b"] become "a | b", and a null or empty list leaves the line blank.
        itemNotice.setText("");
        if (model.bottom_bar_desc != null && !model.bottom_bar_desc.isEmpty()) {
            for (String tag : model.bottom_bar_desc) {
                if (itemNotice.getText().length() > 0) {
                    itemNotice.append(" | ");
                }
                itemNotice.append(tag);
            }
        }
        // Fresh listeners on every bind make a click report the item currently shown, not one from
        // an earlier bind of this reused holder.
        cancelCollect.setOnClickListener(new OnBrandCancelClickListener(model));
        rootLayout.setOnClickListener(new OnBrandItemClickListener(model));
        if (position != null && position.isFirst()) {
        }

    }

    private OnCollectClickListener mListener;

    /**
     * mListener is looked up by interface type through getListener and may be null, which the
     * click handlers check before dispatching.
     */
    @Override
    public void onSetListeners() {
        super.onSetListeners();
        mListener = getListener(OnCollectClickListener.class);
    }

    /**
     * onItemEvent is called for taps on the row, and onCancelEvent for taps on the cancel view,
     * each with the item bound at that time.
     */
    public interface OnCollectClickListener {
        void onItemEvent(CollectBrandRsp.ItemEntity item);

        void onCancelEvent(CollectBrandRsp.ItemEntity item);
    }

    @NBSInstrumented
    public class OnBrandItemClickListener implements View.OnClickListener {
        CollectBrandRsp.ItemEntity item;

        public OnBrandItemClickListener(CollectBrandRsp.ItemEntity item) {
            this.item = item;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The instrumentation enter and exit calls wrap the dispatch to mListener, and the
            // click tracking call runs afterwards, whether or not a listener is set.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (mListener != null) {
                mListener.onItemEvent(item);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @NBSInstrumented
    public class OnBrandCancelClickListener implements View.OnClickListener {
        CollectBrandRsp.ItemEntity item;

        public OnBrandCancelClickListener(CollectBrandRsp.ItemEntity item) {
            this.item = item;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (mListener != null) {
                mListener.onCancelEvent(item);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
