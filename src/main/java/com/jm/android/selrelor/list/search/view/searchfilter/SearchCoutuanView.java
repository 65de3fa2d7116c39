/*
 * Group-buy info strip with up to three parts: a rule text, a tips text and a clickable gift row,
 * each shown only when its string is non-empty. bindTexts fills in the parts and shows the strip
 * if any part was set; show and hide report a fixed height or 0 to the HeightListener.
 */
package com.jm.android.selrelor.list.search.view.searchfilter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.view.baseview.JMLinerLayout;
import com.jm.android.selrelor.list.view.baseview.JMTextView;
import com.jm.android.selrelor.tools.DialogUtils;

public class SearchCoutuanView extends JMLinerLayout {
    private JMTextView groupBuyRule;

    private JMTextView groupBuyTips;

    private JMLinerLayout groupBuyGift;

    private int giftHeight = 0;
    private HeightListener listener;

    public SearchCoutuanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        DialogUtils.inflate(this, R.layout.search_coutuan_view);

        groupBuyRule = (JMTextView) DialogUtils.findView(this, R.id.groupbuy_rule);
        groupBuyTips = (JMTextView) DialogUtils.findView(this, R.id.groupbuy_tips);
        groupBuyGift = (JMLinerLayout) DialogUtils.findView(this, R.id.groupbuy_gift);

        // Everything starts hidden until bindTexts supplies content; no listener is set yet, so
        // nothing is reported.
        groupBuyRule.hide();
        groupBuyTips.hide();
        groupBuyGift.hide();

        hide();
    }

    public SearchCoutuanView(Context context) {
        this(context, null);
    }

    public SearchCoutuanView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public void setListener(HeightListener listener) {
        this.listener = listener;
    }

    public void bindTexts(String rule, String tips, String gift) {
        // Empty parts are skipped, not hidden, so a part shown by an earlier call stays visible;
        // if all three strings are empty, the strip's visibility is left unchanged.
        boolean shown = false;
        if (!TextUtils.isEmpty(rule)) {
            groupBuyRule.setContent(rule);
            groupBuyRule.show();

            shown = true;
        }

        if (!TextUtils.isEmpty(tips)) {
            groupBuyTips.setContent(tips);
            groupBuyTips.show();

            shown = true;
        }

        if (!TextUtils.isEmpty(gift)) {
            // The gift string goes only to the click listener; it is not displayed as text.
            groupBuyGift.setOnClickListener(new GiftClickListener(this, gift));

            groupBuyGift.show();
            shown = true;
        }

        if (shown) {
            show();
        }
    }

    @Override
    public void hide() {
        super.hide();

        giftHeight = 0;
        if (listener != null) {
            listener.onHeightChanged(giftHeight);
        }
    }

    @Override
    public void show() {
        super.show();

        // The reported height is a fixed 30dp however many parts are visible.
        giftHeight = DialogUtils.dp2px(30.0F);
        if (listener != null) {
            listener.onHeightChanged(giftHeight);
        }
    }
}
