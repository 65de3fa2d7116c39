/*
 * Shows a list of promotion name and text rows that collapses to the first row and expands to all
 * rows through an arrow. setPromoSale hides the whole block for a null or empty list and otherwise
 * fills the rows through initPromoLayout, which reuses item views already in the group and
 * inflates more as needed. With more than one promotion, tapping the arrow toggles isExpanded,
 * shows or hides rows to match, swaps the arrow image and then calls the listener given to
 * setOnClickListener. setPromoSale does not reset isExpanded, so a new list keeps the previous
 * expanded state.
 */
package com.selrelor.addcart.skudialog.counter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelor.addcart.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CounterPromoSaleView extends LinearLayout {

    /**
     * Number of rows shown while collapsed; lists no longer than this get no working arrow.
     */
    private final static int MAX_SINGLE_PROMO_COUNT = 1;

    public boolean isExpanded;

    private LayoutInflater mInflater = null;
    private Context context;

    private ImageView promoArrowView;

    View rootView;

    private RelativeLayout mPromoLayout;
    private LinearLayout mPromoGroupLayout;
    private OnClickListener listener;

    public CounterPromoSaleView(Context context) {
        this(context, null);
    }

    public CounterPromoSaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CounterPromoSaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's children to it, and inflate then
        // returns the root, so rootView is this view itself.
        rootView = mInflater.inflate(R.layout.counter_promo_sale,this);
        setOrientation(VERTICAL);

        mPromoGroupLayout = (LinearLayout)rootView.findViewById(R.id.promo_group_layout);
        promoArrowView = (ImageView) rootView.findViewById(R.id.promo_arrow);
        mPromoLayout = (RelativeLayout)rootView.findViewById(R.id.counter_promo_layout);
    }

    public void setPromoSale(final List<SkuCounterItem.Promotion> promotions) {
        if (promotions != null && promotions.size() > 0) {
            mPromoLayout.setVisibility(VISIBLE);
            if (promotions.size() <= MAX_SINGLE_PROMO_COUNT) {
                // INVISIBLE rather than GONE keeps the arrow's space in the layout.
                promoArrowView.setVisibility(INVISIBLE);
            } else {
                promoArrowView.setVisibility(VISIBLE);
                promoArrowView.setClickable(true);
                // The handler captures the list from this call; a later setPromoSale with several
                // promotions replaces the handler.
                promoArrowView.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        isExpanded = !isExpanded;
                        int itemLength = promotions.size();
                        if (itemLength > MAX_SINGLE_PROMO_COUNT) {
                            // Example: with 4 promotions, the expanded state shows rows 0 to 3 and
                            // the collapsed state shows only row 0; any extra reused rows beyond
                            // the list stay hidden.
                            itemLength = isExpanded ? itemLength : MAX_SINGLE_PROMO_COUNT;
                        }

                        for (int i = 0;i < mPromoGroupLayout.getChildCount(); i++) {
                            mPromoGroupLayout.getChildAt(i).setVisibility(i < itemLength ? VISIBLE : GONE);
                        }
                        promoArrowView.setImageResource(isExpanded ? R.drawable.promo_arrow_up:R.drawable.promo_arrow_down);

                        if (listener != null) {
                            listener.onClick(CounterPromoSaleView.this);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            initPromoLayout(promotions);
        } else {
            mPromoLayout.setVisibility(GONE);
        }

    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        listener = l;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    private void initPromoLayout(List<SkuCounterItem.Promotion> promotions) {
        // Children past the list size are kept but hidden, since itemLength never exceeds
        // promoSize. For example, 2 promotions over 5 existing rows, collapsed, show row 0, hide
        // rows 1 to 4 and fill text only in rows 0 and 1.
        int promoSize = promotions.size();
        int itemLength = promoSize;
        if (itemLength > MAX_SINGLE_PROMO_COUNT) {
            itemLength = isExpanded ? itemLength : MAX_SINGLE_PROMO_COUNT;
        }
        promoArrowView.setImageResource(isExpanded ? R.drawable.promo_arrow_up:R.drawable.promo_arrow_down);
        // reuse existing item views, inflating more when there are more promotions than children
        int maxCount = Math.max(promoSize,mPromoGroupLayout.getChildCount());
        for (int i = 0;i < maxCount; i++) {
            View view;
            if (i < mPromoGroupLayout.getChildCount()) {
                view = mPromoGroupLayout.getChildAt(i);
            } else {
                // The view is inflated with a null parent, so its root's layout attributes are
                // ignored and addView gives it the group's default layout params.
                view = mInflater.inflate(R.layout.sku_counter_promo_sale_item,null);
                mPromoGroupLayout.addView(view);
            }
            view.setVisibility(i < itemLength ? VISIBLE : GONE);
            // Rows beyond the list keep their old text, which stays out of sight because those
            // rows are GONE.
            if (i < promoSize) {
                SkuCounterItem.Promotion entity = promotions.get(i);
                TextView itemNameView = (TextView)view.findViewById(R.id.promo_item_name);
                TextView itemTextView = (TextView)view.findViewById(R.id.promo_item_text);
                itemNameView.setText(entity.promo_name);
                itemTextView.setText(entity.promo_text);
            }
        }
    }

}
