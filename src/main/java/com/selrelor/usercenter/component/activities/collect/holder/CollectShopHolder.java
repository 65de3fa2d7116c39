/*
 * Shows one saved store as a list row with its logo, store name, a " | "-joined notice line, and a
 * row of badge tags. Each badge tag is drawn over a drawable background by a span. The adapter
 * framework creates the holder from the @LayoutId layout, and ButterKnife binds the views.
 * onSetListeners looks up mListener, and onSetValues fills the row for each item. Only taps on the
 * whole row are passed on, through onItemEvent, by a listener that holds the item bound at that
 * time.
 */
package com.selrelor.usercenter.component.activities.collect.holder;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.uiwidget.easyadapter.PositionInfo;
import com.selrelor.uiwidget.easyadapter.annotations.LayoutId;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.pojo.CollectShopRsp;
import com.selrelor.usercenter.component.widget.BackgroundDrawableSpan;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@LayoutId(layout = "uc_collect_shop_adapter_item")
public class CollectShopHolder extends ItemViewHolder<CollectShopRsp.ItemEntity> {
    @BindView(R2.id.goods_icon)
    CompactImageView goodsIcon;
    @BindView(R2.id.item_title)
    TextView itemTitle;
    @BindView(R2.id.item_notice)
    TextView itemNotice;
    @BindView(R2.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R2.id.icon_container)
    TextView iconContainer;
    @BindView(R2.id.enter_tip)
    ImageView enterTip;

    public CollectShopHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onSetValues(CollectShopRsp.ItemEntity model, PositionInfo position) {
        ImageLoader2.getInstance().displayImage(model.logo_url, goodsIcon);
        itemTitle.setText(model.store_name);
        // The reset keeps a reused row from showing the previous store's notice. Tags join with "
        // | ", so ["a","b"] gives "a | b".
        itemNotice.setText("");
        if (model.bottom_bar_desc != null && !model.bottom_bar_desc.isEmpty()) {
            for (String tag : model.bottom_bar_desc) {
                if (itemNotice.getText().length() > 0) {
                    itemNotice.append(" | ");
                }
                itemNotice.append(tag);
            }
        }

        // Each non-empty tag is appended and spanned from currentLength to the current end, which
        // covers only the tag text. A space is then appended outside the span to separate badges.
        // Tags "A" and "BC" give "A BC ", with spans [0,1) and [2,4). Empty tags add neither text
        // nor a space. If every tag is empty, the container stays visible with empty text.
        if (model.icon_bar_desc != null && !model.icon_bar_desc.isEmpty()) {
            iconContainer.setVisibility(View.VISIBLE);
            SpannableStringBuilder spanStringBuilder = new SpannableStringBuilder();
            int currentLength = 0;
            for (String tag : model.icon_bar_desc) {
                if (!TextUtils.isEmpty(tag)) {
                    // A new span object is made for each tag so that each range gets its own
                    // instance. It takes the badge drawable, white as a colour, and a 10dp value
                    // converted to pixels.
                    BackgroundDrawableSpan ds = new BackgroundDrawableSpan(getContext().getResources().getDrawable(R.drawable.uc_collect_icon_bg), Color.parseColor("#ffffff"), NetworkUtils2.dip2px(getContext(), 10.0F));
                    spanStringBuilder.append(tag);
                    spanStringBuilder.setSpan(ds, currentLength, spanStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanStringBuilder.append(" ");
                    currentLength = spanStringBuilder.length();
                }
            }
            iconContainer.setText(spanStringBuilder);
        } else {
            // Setting text replaces any badges left from a reused row. INVISIBLE, unlike GONE,
            // keeps the container's space in the layout.
            iconContainer.setText("隐藏");
            iconContainer.setVisibility(View.INVISIBLE);
        }
        // A new listener on each bind makes a tap report the item currently shown.
        rootLayout.setOnClickListener(new OnShopItemClickListener(model));
        if (position != null && position.isFirst()) {
        }

    }

    private OnCollectClickListener mListener;

    /**
     * mListener is looked up by interface type and may be null, and the click handler checks for
     * that before dispatching.
     */
    @Override
    public void onSetListeners() {
        super.onSetListeners();
        mListener = getListener(OnCollectClickListener.class);
    }

    public interface OnCollectClickListener {
        void onItemEvent(CollectShopRsp.ItemEntity item);
    }

    @NBSInstrumented
    public class OnShopItemClickListener implements View.OnClickListener {
        CollectShopRsp.ItemEntity item;

        public OnShopItemClickListener(CollectShopRsp.ItemEntity item) {
            this.item = item;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The instrumentation enter and exit calls wrap the dispatch, and click tracking runs
            // last, even when no listener is set.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (mListener != null) {
                mListener.onItemEvent(item);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
