/*
 * Binds one product card in the tag center list. The constructor looks up the views once and sets
 * the item click, which routes to the product's scheme. bindData redraws everything from a
 * TopicProductItem each time the holder is reused, rebuilding marks and tags as TextViews inside
 * their containers. An optional action icon runs the add-to-cart check before routing to its own
 * scheme, and saStatistics supplies the tracking fields for this card.
 */
package com.selrelor.girls.topic.holder;

import android.app.Activity;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.girls.R;
import com.selrelor.girls.base.GirlsBaseHolder;
import com.selrelor.girls.topic.data.TopicProductItem;
import com.selrelor.girls.view.MLinearLayout;
import com.selrelor.uiwidget.MixTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

public class TopicProductHolder extends GirlsBaseHolder<TopicProductItem> {
    private MixTextView tv_title;
    private TextView tv_price2;
    private CompactImageView iv_img;
    private CompactImageView iv_action;

    private MLinearLayout ll_tags_container;
    private LinearLayout ll_marks_container;

    public TopicProductHolder(ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gb_holder_topic_product, viewGroup, false));
        tv_title = (MixTextView) findView(R.id.tv_title);
        tv_title.setOffsetY(-3);
        ll_marks_container = (LinearLayout) findView(R.id.ll_marks_container);
        ll_tags_container = (MLinearLayout) findView(R.id.ll_tags_container);
        iv_action = (CompactImageView) findView(R.id.iv_action);
        tv_price2 = (TextView) findView(R.id.tv_price2);
        iv_img = (CompactImageView) findView(R.id.iv_img);

        // setFlags replaces all paint flags, so anti-aliasing is passed again together with
        // strike-through.
        tv_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        bindClickListener(itemView, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A click before any data is bound does nothing, though the tracking hooks around
                // it still run.
                if (data != null) {
                    onSAMaterialClick();
                    Router.create(data.scheme).start(TopicProductHolder.this.itemView.getContext());
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void saStatistics(TopicProductItem data, Map<String, String> saParams) {
        saParams.put("material_id", data.item_id);
        saParams.put("material_name", data.title2);
        saParams.put("material_page", "tag_center");
        // getAdapterPosition is zero-based, so the first card reports "0".
        saParams.put("material_order", String.valueOf(getAdapterPosition()));
        saParams.put("card_type", "product_list");
        saParams.put("material_link", data.scheme);
    }

    @Override
    public void bindData(final TopicProductItem data) {
        super.bindData(data);
        // The divider is hidden only for the first row, so no line sits above the top of the list.
        showView(R.id.v_line, getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);
        // The placeholder is set before any icon load, so it shows until the image arrives.
        iv_action.setPlaceholderId(R.drawable.zhanweitu);
        tv_title.mixText(data.title1, data.title3, data.title2);
        showImg(R.id.iv_img, data.img);
        showText(R.id.tv_comment_count, data.comment_count);
        // Both containers are cleared on every bind because holders are recycled. Without this,
        // the previous item's marks would stay on screen and the new ones would be appended after
        // them.
        ll_marks_container.removeAllViews();
        if (data.marks != null && data.marks.size() > 0) {
            for (int i = 0; i < data.marks.size(); i++) {
                String markItem = data.marks.get(i);
                if (!TextUtils.isEmpty(markItem)) {
                    TextView tag = new TextView(ll_marks_container.getContext());
                    tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                    tag.setTextColor(getColor(R.color.gb_999));
                    int leftMargin = ViewUtils.dpToPx(8);
                    // 8dp of right padding on each mark spaces the marks apart without using
                    // margins.
                    tag.setPadding(0, 0, leftMargin, 0);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tag.setText(markItem);
                    ll_marks_container.addView(tag, layoutParams);
                }
            }
        }
        ll_tags_container.removeAllViews();
        if (data.tags != null && data.tags.size() > 0) {
            for (int i = 0; i < data.tags.size(); i++) {
                String tagItem = data.tags.get(i);
                if (!TextUtils.isEmpty(tagItem)) {
                    TextView tag = new TextView(itemView.getContext());
                    tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                    tag.setTextColor(getColor(R.color.gb_024276));
                    tag.setGravity(Gravity.CENTER_VERTICAL);
                    tag.setBackgroundDrawable(getDrawable(R.drawable.gb_corner_bg_3393a6b5_4));
                    int horizontal = ViewUtils.dpToPx(6);
                    int height = ViewUtils.dpToPx(16);
                    int margin = ViewUtils.dpToPx(3);
                    tag.setPadding(horizontal, 0, horizontal, 0);
                    tag.setText(tagItem);
                    // Each tag is a fixed 16dp tall pill with 6dp side padding. The 3dp margins on
                    // both sides add up to 6dp between neighbouring tags.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                    layoutParams.leftMargin = margin;
                    layoutParams.rightMargin = margin;
                    tag.setMaxLines(1);
                    tag.setSingleLine(true);
                    tag.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    ll_tags_container.addView(tag, layoutParams);
                }
            }
        }
        showText(R.id.tv_price1, data.price1).showText(R.id.tv_price2, data.price2);
        // With no icon, the button is hidden and its listener is cleared. Otherwise a recycled
        // holder would keep the previous item's add-to-cart action.
        if (!TextUtils.isEmpty(data.action_icon)) {
            ImageLoader2.getInstance().display(data.action_icon, iv_action);
            iv_action.setVisibility(View.VISIBLE);
            iv_action.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The context is cast to Activity, so the card must sit in an Activity. The
                    // product image iv_img is passed as the view the add-to-cart step starts from,
                    // and routing to action_scheme follows.
                    AddCartManager.getChecker().check((Activity) itemView.getContext()).bindStartView(iv_img);
                    Router.create(data.action_scheme).start(itemView.getContext());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            iv_action.setVisibility(View.GONE);
            iv_action.setOnClickListener(null);
        }
    }
}
