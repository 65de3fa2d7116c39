/*
 * Shows a rolling notice card: a header, either an image or coloured title text, beside a
 * RollnoticeViewFlipper that cycles through the notice items. Views are bound in onInit rather
 * than the constructor, so onInit must run before setHomeCard2 or any click. setHomeCard2 reads
 * the card's RollNoticeData and sizes the header for the single-line or two-line style. onBind
 * posts a delayed view-tracking TrackingRunnable and onRecycle stops flipping and removes it; a
 * click on an item opens its URL and posts a click-tracking one.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.home.view.JMViewFlipper;
import com.jm.android.selrelor.home.view.RollnoticeViewFlipper;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.UiUtils;

import java.util.List;
import java.util.Map;

public class RollNoticeViewHolder extends AbstractCardHolder implements JMViewFlipper.OnItemClickListener {

    @BindView(R.id.rn_layout)
    LinearLayout mLayout;
    @BindView(R.id.rn_img)
    CompactImageView mImg;
    @BindView(R.id.rn_title)
    TextView mTitle;
    @BindView(R.id.rn_view_flipper)
    RollnoticeViewFlipper mViewFlipper;
    @BindView(R.id.single_rollnotice_icon)
    ImageView mIcon;
    @BindView(R.id.rn_separator)
    View rn_separator;

    /**
     * Notice data of the last bound card; while it is null, clicks do nothing.
     */
    private RollNoticeData rollNotice;
    private boolean singleLine = false;
    private String cardId;
    private Context context;

    public RollNoticeViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    public static int getLayoutId() {
        return R.layout.roll_notice_layout;
    }

    @Override
    public void onInit() {
        ButterKnife.bind(this, itemView);
        mViewFlipper.setOnItemClickListener(this);
        // Caches the context from contextRef2 for opening schemes and tracking events.
        context = contextRef2.get();
    }

    @Override
    public void setHomeCard2(HomeCard card2) {
        super.setHomeCard2(card2);
        if (homeCard == null || homeCard.getCard() == null) {
            return;
        }
        Card card = homeCard.getCard();
        cardId = card.getId();
        rollNotice = card.getRollNotice();
        if (rollNotice != null) {
            // Style "1" selects the single-line layout; any other value, including the default "",
            // uses the two-line one.
            singleLine = "1".equals(rollNotice.style);
            mViewFlipper.setSingleLine(singleLine);
            mViewFlipper.setCard(this.homeCard);
            mViewFlipper.setOnItemClickListener(this);
            mIcon.setVisibility(singleLine ? View.VISIBLE : View.GONE);
            // Sizes are in dp and the ViewParams setters turn them into pixels: single-line is
            // 78x30 with 6 dp top and bottom and 2 dp right margins, otherwise 75x32 with 12, 12
            // and 10 dp.
            ViewParams viewParams = new ViewParams();
            viewParams.setWidth(singleLine ? 78 : 75);
            viewParams.setHeight(singleLine ? 30 : 32);
            viewParams.setMarginTop(singleLine ? 6 : 12);
            viewParams.setMarginBottom(singleLine ? 6 : 12);
            viewParams.setMarginRight(singleLine ? 2 : 10);
            viewParams.setMarginLeft(0);
            rn_separator.setVisibility(View.VISIBLE);
            // A title image wins over text; only when there is neither is the separator hidden
            // too.
            if (TextUtils.isEmpty(rollNotice.titleImg)) {
                mImg.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(rollNotice.title)) {
                    mTitle.setVisibility(View.VISIBLE);
                    applyLayoutParams(mTitle, viewParams);
                    mTitle.setText(rollNotice.title);
                    if (!TextUtils.isEmpty(rollNotice.titleColor)) {
                        // A "#" is always prepended, so title_color is expected without one, e.g.
                        // "FF0000" becomes "#FF0000".
                        mTitle.setTextColor(Color.parseColor("#" + rollNotice.titleColor));
                    }
                } else {
                    mTitle.setVisibility(View.GONE);
                    rn_separator.setVisibility(View.GONE);
                }
            } else {
                mTitle.setVisibility(View.GONE);
                mImg.setVisibility(View.VISIBLE);
                applyLayoutParams(mImg, viewParams);
                ImageLoader2.getInstance().displayImage(rollNotice.titleImg, mImg, true);
            }
        }
    }

    /**
     * Needs the view's parent to be a LinearLayout; width, height and margins are taken as pixel
     * values already converted by viewParams.
     */
    private void applyLayoutParams(View view, ViewParams viewParams) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = viewParams.width;
        layoutParams.height = viewParams.height;
        layoutParams.setMargins(viewParams.marginLeft, viewParams.marginTop, viewParams.marginRight, viewParams.marginBottom);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onItemClick(int index, View view) {
        if (rollNotice != null) {
            // The URL comes from the clicked index, while the tracking below reads the flipper's
            // current position when it runs.
            URLSchemeEngine.openScheme(context, rollNotice.items.get(index).url);
            TrackingRunnable trackingRunnable = new TrackingRunnable("click_material", context, mViewFlipper, rollNotice, currentValue, cardId, true);
            // Posting runs the tracking after this click handling returns rather than inside it.
            mLayout.post(trackingRunnable);
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        // Captures the current rollNotice, currentValue and cardId; the view event fires 1000 ms
        // later only if the holder is not recycled first.
        pendingRunnable = new TrackingRunnable("view_material", context, mViewFlipper, rollNotice, currentValue, cardId, false);
        mLayout.postDelayed(pendingRunnable, 1000);
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Stopping the flipper and removing the pending view event keep a recycled holder from
        // animating and reporting for a card it no longer shows.
        if (mViewFlipper != null && mViewFlipper.isFlipping()) {
            mViewFlipper.stopFlipping();
        }
        if (pendingRunnable != null) {
            mLayout.removeCallbacks(pendingRunnable);
        }
    }

    /**
     * JSON shape of a card's roll notice, mapped by fastjson through the JSONField names; missing
     * strings stay "" and a missing text list leaves items null.
     */
    public static class RollNoticeData {
        @JSONField(name = "style")
        public String style = "";

        @JSONField(name = "title")
        public String title = "";

        @JSONField(name = "title_img")
        public String titleImg = "";

        @JSONField(name = "title_color")
        public String titleColor = "";

        @JSONField(name = "roll_time")
        public String rollTime = "";

        @JSONField(name = "text")
        public List<RollNoticeItem> items = null;
    }

    /**
     * One rolling line: title and subtitle with their colours, and the URL opened when it is
     * clicked.
     */
    public static class RollNoticeItem {
        @JSONField(name = "color")
        public String color = "";

        @JSONField(name = "title")
        public String title = "";

        @JSONField(name = "url")
        public String url = "";

        @JSONField(name = "sub_color")
        public String subColor = "";

        @JSONField(name = "sub_title")
        public String subTitle = "";
    }

    /**
     * Reports roll notice items to Statistics, one event per item, holding everything it needs so
     * it can run later from a posted callback.
     */
    private static class TrackingRunnable implements Runnable {
        private final Context context;
        private final JMViewFlipper flipper;
        private final RollNoticeData rollNotice;
        private final String currentValues;
        private final boolean isClick;
        private final String eventName;
        private final String id;

        public TrackingRunnable(final String eventName, Context context, JMViewFlipper flipper, RollNoticeData rollNotice, String currentValues, String id, boolean isClick) {
            this.eventName = eventName;
            this.context = context;
            this.flipper = flipper;
            this.rollNotice = rollNotice;
            this.currentValues = currentValues;
            this.isClick = isClick;
            this.id = id;
        }

        @Override
        public void run() {
            // No data or no item list means nothing is reported.
            if (rollNotice == null || rollNotice.items == null) {
                return;
            }
            // a click reports only the current item, a view reports all items
            for (int position = isClick ? flipper.getCurrentPosition() : 0; position < rollNotice.items.size(); position++) {
                StatsParams statsParams = new StatsParams();
                RollNoticeItem rollNoticeInfo = rollNotice.items.get(position);
                if (rollNoticeInfo != null) {
                    statsParams.url = rollNoticeInfo.url;
                    statsParams.currentValues = currentValues;
                    statsParams.id = id;
                    // Title and subtitle are joined with "&", e.g. "Sale" and "Today" give
                    // "Sale&Today".
                    statsParams.title = rollNoticeInfo.title + "&" + rollNoticeInfo.subTitle;
                    Map<String, String> params = HomeStatisticsParams.buildRollNoticeParams(statsParams);
                    Statistics.trackEvent(eventName, params, context);
                }
                // The break limits a click to one event, even when that item is null and nothing
                // was sent; e.g. three items give three view events but one click event.
                if (isClick) {
                    break;
                }
            }
        }

    }

    /**
     * Values handed to HomeStatisticsParams.buildRollNoticeParams for one item.
     */
    public static class StatsParams {
        public String url;
        public String id;
        public String title;
        public String currentValues;
    }


    /**
     * Holds pixel sizes: every setter takes dp and stores UiUtils.dpToPx of it, and a field that
     * is never set stays 0.
     */
    public static class ViewParams {
        public int height;
        public int width;
        public int marginLeft;
        public int marginRight;
        public int marginTop;
        public int marginBottom;

        public void setMarginRight(int margin) {
            this.marginRight = UiUtils.dpToPx((float) margin);
        }

        public void setMarginLeft(int margin) {
            this.marginLeft = UiUtils.dpToPx((float) margin);
        }

        public void setMarginTop(int margin) {
            this.marginTop = UiUtils.dpToPx((float) margin);
        }

        public void setMarginBottom(int margin) {
            this.marginBottom = UiUtils.dpToPx((float) margin);
        }

        public void setWidth(int width) {
            this.width = UiUtils.dpToPx((float) width);
        }

        public void setHeight(int height) {
            this.height = UiUtils.dpToPx((float) height);
        }
    }
}
