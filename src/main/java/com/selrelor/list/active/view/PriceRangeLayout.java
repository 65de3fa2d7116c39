/*
 * Flexbox container that fills itself with price-range options: initData appends the views of
 * items built by getItemView, each holding empty texts and a click listener. The listener runs the
 * click-tracking hooks around its body but calls neither selected() nor unselected(), so a tap
 * leaves every item's style as it was.
 */
package com.selrelor.list.active.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PriceRangeLayout extends FlexboxLayout {
    private Context context;

    public PriceRangeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public PriceRangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Each call appends three more items without clearing, so calling it twice leaves six
     * children.
     */
    public void initData() {
        //假设有3条数据
        for (int i = 0; i < 3; i++) {
            PriceRangeItem priceRangeItem = getItemView();
            addView(priceRangeItem.getView());
        }
    }

    /**
     * Returns the item so that a caller can fill its texts with initData or change its selection;
     * the view is not added here.
     */
    public PriceRangeItem getItemView() {
        PriceRangeItem priceRangeItem = new PriceRangeItem(context);
        priceRangeItem.initData("", "");
        priceRangeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit hook calls bracket the handler body, so any new logic belongs
                // between them.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (priceRangeItem.isSelected()) {
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return priceRangeItem;
    }
}
