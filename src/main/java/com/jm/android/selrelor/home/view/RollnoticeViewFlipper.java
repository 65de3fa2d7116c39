/*
 * Builds one child view per roll-notice item of a home card and hands the list to the flipper
 * parent, which cycles through them at an interval taken from the card. Each item is bound in
 * single-line or two-line form according to setSingleLine, so that call has to come before
 * setCard.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.view.holder.RollNoticeViewHolder;

public class RollnoticeViewFlipper extends JMViewFlipper {

    /**
     * Kept from the last setCard; startFlipping reads it to decide whether to flip.
     */
    private RollNoticeViewHolder.RollNoticeData rollNotice;
    private boolean singleLine;

    public RollnoticeViewFlipper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setCard(HomeCard card) {
        // Returns before touching any state when the inflater or the card data is missing.
        if (layoutInflater == null || card == null || card.getCard() == null) {
            return;
        }
        rollNotice = card.getCard().getRollNotice();
        // By this point rollNotice has already been replaced, so a card without items also makes a
        // later startFlipping do nothing.
        if (rollNotice == null || rollNotice.items == null) {
            return;
        }
        setFlipInterval(parseFlipInterval());

        // The shared list is emptied so that repeated setCard calls rebuild it rather than append
        // to it.
        if (!childViews.isEmpty()) {
            childViews.clear();
        }
        for (int i = 0, size = rollNotice.items.size(); i < size; i++) {
            RollNoticeViewHolder.RollNoticeItem rollNoticeInfo = rollNotice.items.get(i);
            // Null entries are skipped, so there may be fewer views than items.
            if (rollNoticeInfo == null) {
                continue;
            }
            View view = layoutInflater.inflate(R.layout.roll_notice_item_layout, null);
            if (singleLine) {
                bindSingleLine(view, rollNoticeInfo);
            } else {
                bindDoubleLine(view, rollNoticeInfo);
            }
            childViews.add(view);
        }
        setViews(childViews);
    }

    private void bindSingleLine(View parentView, RollNoticeViewHolder.RollNoticeItem rollNoticeInfo) {
        parentView.findViewById(R.id.double_text_layout).setVisibility(GONE);

        TextView tv = (TextView) parentView.findViewById(R.id.single_text);
        tv.setVisibility(VISIBLE);
        tv.setText(rollNoticeInfo.title);
        // Colors arrive without a leading sign, so "ff0000" is parsed as "#ff0000". An empty color
        // keeps the layout's default.
        if (!TextUtils.isEmpty(rollNoticeInfo.color)) {
            tv.setTextColor(Color.parseColor("#" + rollNoticeInfo.color));
        }
    }

    private void bindDoubleLine(View parentView, RollNoticeViewHolder.RollNoticeItem rollNoticeInfo) {
        parentView.findViewById(R.id.double_text_layout).setVisibility(VISIBLE);
        parentView.findViewById(R.id.single_text).setVisibility(GONE);

        TextView tv_1 = (TextView) parentView.findViewById(R.id.rn_item_view_1);
        TextView tv_2 = (TextView) parentView.findViewById(R.id.rn_item_view_2);

        tv_1.setText(rollNoticeInfo.title);
        if (!TextUtils.isEmpty(rollNoticeInfo.color)) {
            tv_1.setTextColor(Color.parseColor("#" + rollNoticeInfo.color));
        }

        tv_2.setText(rollNoticeInfo.subTitle);
        if (!TextUtils.isEmpty(rollNoticeInfo.subColor)) {
            tv_2.setTextColor(Color.parseColor("#" + rollNoticeInfo.subColor));
        }
    }

    /**
     * rollTime is in seconds: "3" gives 3000 ms. A missing or non-numeric value falls back to 4000
     * ms.
     */
    private int parseFlipInterval() {
        int time = 4000;
        try {
            time = Integer.parseInt(rollNotice.rollTime) * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    @Override
    public void startFlipping() {
        // With zero or one items there is nothing to cycle, so flipping does not start.
        if (rollNotice != null && rollNotice.items != null && rollNotice.items.size() > 1) {
            super.startFlipping();
        }
    }
}
