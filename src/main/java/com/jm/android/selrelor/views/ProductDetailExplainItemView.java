/*
 * Shows one labelled row of a product detail page: a grey title on the left, a right arrow at the
 * far right, and a wrapping flow of rule items between them. showRules fills the flow with one
 * inflated item per rule. Each item's text view carries the rule's label as its tag, and each item
 * carries a holder as its own tag. The showRefundExchange overloads later use those tags: they
 * take a refund label and name plus an exchange label and name from the chosen SKU, and rewrite
 * the text of any item whose stored label matches. showRules must run first, or there are no items
 * to update.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.ProductDetailsRuleEntity;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.selrelor.addcart.data.StockHandler;

import java.util.List;
import java.util.Map;

public class ProductDetailExplainItemView extends FrameLayout {

    private TextView titleView;
    /**
     * applyRefundExchange walks this layout's children, so every item it should update must carry
     * an ExplainItemHolder tag.
     */
    private ProductDetailFlowLayout flowLayout;


    public ProductDetailExplainItemView(Context context) {
        super(context);
        init();
    }

    private FrameLayout container;

    private void init() {
        // Padding is 2dp left, 8.7dp top and bottom and 13.3dp right, and the row is at least
        // 42.3dp tall even with one short item.
        setPadding(DensityUtils.dpToPx(2), DensityUtils.dpToPx((float) 8.7), DensityUtils.dpToPx((float) 13.3), DensityUtils.dpToPx((float) 8.7));
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setMinimumHeight(DensityUtils.dpToPx((float) 42.3));

        // The title, the arrow and the flow all sit in this one vertically centred FrameLayout, so
        // they overlap and are kept apart only by margins and gravity.
        container = new FrameLayout(getContext());
        FrameLayout.LayoutParams fllayt = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fllayt.gravity = Gravity.CENTER_VERTICAL;
        addView(container, fllayt);

        titleView = new TextView(getContext());
        titleView.setId(R.id.tag_premiums); //标签id
        titleView.setSingleLine(true);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, NetworkUtils2.dpToPx(getContext(), 19.3f));
        titleView.setTextSize(13);
        titleView.setTextColor(0xff999999);
        titleView.setBackgroundColor(0xffffffff);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The 10dp left margin plus the 74dp maximum width set in showRules puts the title's right
        // edge at most 84dp in, which is where the flow's left margin begins.
        titleParams.setMargins(NetworkUtils2.dpToPx(getContext(), 10f), 0, 0, 0);
        container.addView(titleView, titleParams);
        TextView tvRightArrow = new TextView(getContext());
        tvRightArrow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.right_link));
        FrameLayout.LayoutParams linkRightParams = new FrameLayout.LayoutParams(
                NetworkUtils2.dpToPx(getContext(), 5.6f), NetworkUtils2.dpToPx(getContext(), 11.6f));
        linkRightParams.gravity = Gravity.RIGHT;
        linkRightParams.setMargins(0, NetworkUtils2.dpToPx(getContext(), 3f), 0, 0);
        container.addView(tvRightArrow, linkRightParams);

        // Inflated with a null parent, so the layout's own root params are dropped and
        // contentParams decides the flow's size and margins.
        flowLayout = (ProductDetailFlowLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_flowlayout, null);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The 22dp right margin keeps the flow clear of the 5.6dp-wide arrow at the right edge.
        contentParams.setMargins(NetworkUtils2.dpToPx(getContext(), 84), 0, NetworkUtils2.dpToPx(getContext(), 22), 0);
        container.addView(flowLayout, contentParams);


    }

    /**
     * Appends items and never clears the flow, so each call adds to what earlier calls added. A
     * null or empty list leaves the row untouched, title included.
     */
    public void showRules(String title, List<ProductDetailsRuleEntity> ruleList) {
        if (ruleList != null && ruleList.size() > 0) {

            titleView.setMaxWidth(DensityUtils.dpToPx(74));
            titleView.setText(title);

            for (int i = 0; i < ruleList.size(); i++) {

                RelativeLayout rlContent = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_flowlayout_right_title, null);
                ExplainItemHolder itemViewHolder = new ExplainItemHolder(rlContent);
                // Rules with an empty name are skipped, so the flow can hold fewer items than the
                // list. The label stored as a tag here is what applyRefundExchange compares
                // against.
                if (!TextUtils.isEmpty(ruleList.get(i).getRuleName())) {
                    itemViewHolder.titleView.setText(ruleList.get(i).getRuleName());
                    itemViewHolder.titleView.setTag(ruleList.get(i).getRuleLabel());
                    rlContent.setTag(itemViewHolder);
                    flowLayout.addView(rlContent);
                }

            }

        }


    }

    /**
     * Passes the SKU's fields straight through. A null label never matches, because an item's
     * label is only compared when it is non-empty, and equals returns false for null.
     */
    public void showRefundExchange(StockHandler.Size currSku, Map<String, ProductDetailsRuleEntity> refundExchangePolicyMap) {
        if (currSku != null && refundExchangePolicyMap != null) {
            applyRefundExchange(currSku.refundLabel, currSku.refundName, currSku.exchangePolicyName, currSku.policyLabel, refundExchangePolicyMap);
        }
    }

    /**
     * A missing refundInfo or exchangeInfo leaves that label empty, and an empty label can never
     * match an item. For example, a SKU with exchangeInfo but no refundInfo updates only the
     * exchange item.
     */
    public void showRefundExchange(SizesBean currSku, Map<String, ProductDetailsRuleEntity> refundExchangePolicyMap) {
        if (currSku != null && refundExchangePolicyMap != null) {
            String refundLabel = "";
            String refundName = "";
            if (currSku.refundInfo != null) {
                refundLabel = currSku.refundInfo.label;
                refundName = currSku.refundInfo.name;
            }
            String policyName = "";
            String policyLabel = "";
            if (currSku.exchangeInfo != null) {
                policyName = currSku.exchangeInfo.name;
                policyLabel = currSku.exchangeInfo.label;
            }
            applyRefundExchange(refundLabel, refundName, policyName, policyLabel, refundExchangePolicyMap);
        }
    }

    // Updates the flow items whose label matches the refund or exchange policy label
    private void applyRefundExchange(String refundLabel, String refundName, String policyName, String policyLabel, Map<String, ProductDetailsRuleEntity> refundExchangePolicyMap) {
        if (flowLayout != null && refundExchangePolicyMap != null) {
            for (int i = 0; i < flowLayout.getChildCount(); i++) {
                View flowItemView = flowLayout.getChildAt(i);
                if (flowItemView.getTag() instanceof ExplainItemHolder) {
                    ExplainItemHolder itemViewHolder = (ExplainItemHolder) flowItemView.getTag();
                    String label = (String) itemViewHolder.titleView.getTag();
                    // The two checks run separately. If the refund and exchange labels are equal,
                    // the item is written twice and the exchange name wins.
                    if (!TextUtils.isEmpty(label) && label.equals(refundLabel)) {
                        setItemText(itemViewHolder, refundName, refundLabel, refundExchangePolicyMap);
                    }
                    if (!TextUtils.isEmpty(label) && label.equals(policyLabel)) {
                        setItemText(itemViewHolder, policyName, policyLabel, refundExchangePolicyMap);
                    }
                }
            }
        }
    }

    /**
     * Picks the text in order: the SKU's name when non-empty, else the rule name stored under the
     * label in the map, else an empty string. A matched item is always overwritten.
     */
    private void setItemText(ExplainItemHolder itemViewHolder, String name, String label, Map<String, ProductDetailsRuleEntity> refundExchangePolicyMap) {
        if (!TextUtils.isEmpty(name)) {
            itemViewHolder.titleView.setText(name);
        } else if (refundExchangePolicyMap != null && refundExchangePolicyMap.containsKey(label) && refundExchangePolicyMap.get(label) != null) {
            itemViewHolder.titleView.setText(refundExchangePolicyMap.get(label).getRuleName());
        } else {
            itemViewHolder.titleView.setText("");
        }
    }

    /**
     * Caches the text view of one inflated item. It is stored as the item's tag, so
     * applyRefundExchange can reach the text view without another lookup.
     */
    private class ExplainItemHolder  {

        public TextView titleView;

        public ExplainItemHolder(View itemView) {
            titleView = (TextView) itemView.findViewById(R.id.tv_title);

        }

    }

}
