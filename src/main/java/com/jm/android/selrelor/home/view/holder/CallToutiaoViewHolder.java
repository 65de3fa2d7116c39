/*
 * Binds the headline card: a flipper cycling through grouped news items beside an icon, opening an
 * item's link on tap and sending view and click statistics. setHomeCard2 rebinds only when the
 * card id changes or is empty; otherwise it restarts the flipping that onRecycle stopped. Tracking
 * goes through TrackingRunnable, which copies the card, flipper and currentValue when it is
 * created. onBind posts a view task one second later, which onRecycle cancels through
 * pendingRunnable, and onItemClick posts a click task that reports one item. StatisticsItem
 * carries the per-item values to HomeStatisticsParams.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.CardWrapper;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.home.view.JMViewFlipper;
import com.jm.android.selrelor.home.view.ToutiaoViewFlipper;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.URLSchemeEngine;

import java.util.Map;

public class CallToutiaoViewHolder extends AbstractCardHolder implements JMViewFlipper.OnItemClickListener{

    @BindView(R.id.toutiao_layout)
    LinearLayout itemLayout;
    @BindView(R.id.tt_flipper)
    ToutiaoViewFlipper newsFlipper;
    @BindView(R.id.tt_icon)
    CompactImageView icon;

    private CardWrapper cardBean;
    /**
     * Context read once from the weak reference in the constructor; while it is null,
     * isInvalidCard rejects every card.
     */
    private Context context = null;

    /**
     * The id is read from the HomeCard before the cast. An empty id always rebinds. The same id as
     * the stored card only resumes the flipper, so the flipper content, title and icon stay as
     * first bound. The description field is loaded as the icon URL, with the bundled icon as
     * fallback.
     */
    @Override
    public void setHomeCard2(HomeCard card) {
        super.setHomeCard2(card);
        if (isInvalidCard(card)) {
            return;
        }
        String id = card.getCard().getId();
        if ((TextUtils.isEmpty(id) || cardBean == null || !id.equals(cardBean.getCard().getId()))) {
            cardBean = (CardWrapper) card;
            if (cardBean.getCard().isHasTitle()) {
                bindCard(cardBean);
            }
            newsFlipper.bindCard(cardBean);
            newsFlipper.setOnItemClickListener(this);
            if (!TextUtils.isEmpty(cardBean.description)) {
                ImageLoader2.getInstance().load(cardBean.description, icon, true);
            } else {
                icon.setBackgroundResource(R.drawable.toutiao_icon);
            }
        } else {
            if (newsFlipper != null && !newsFlipper.isFlipping()) {
                newsFlipper.startFlipping();
            }
        }
    }

    private boolean isInvalidCard(HomeCard card) {
        return card == null || context == null || !(card instanceof CardWrapper);
    }

    public static int getLayoutId() {
        return R.layout.toutiao_layout;
    }

    /**
     * Forwards a tap on the row to the flipper's currently shown child, so it is handled as a tap
     * on that child.
     */
    @OnClick(R.id.item_layout)
    public void onClick() {
        View currentView = newsFlipper.getCurrentView();
        currentView.performClick();
    }

    /**
     * Opens the link of the first item in the tapped group. It then posts a click task for the
     * flipper's current item and sends a card click with a one-based position, so current position
     * 2 gives pos={3}. That position is read from the flipper, not from the position argument.
     */
    @Override
    public void onItemClick(int position, View v) {
        URLSchemeEngine.openScheme(context, cardBean.groupedItems.get(position).get(0).linkUrl);

        TrackingRunnable runnableForSABrowse = new TrackingRunnable("click_material", context, newsFlipper, cardBean, currentValue, true);
        itemLayout.post(runnableForSABrowse);

        Statistics.sendEagleEyeEvent("click_card", "home", System.currentTimeMillis(),
                new StringBuilder("cardType=toutiao")
                        .append("&cardId=").append(cardBean.getCard().getId())
                        .append("&").append("pos={").append(newsFlipper.getCurrentPosition() + 1).append("}").toString()
                , "pageflag=" + currentValue);
    }

    /**
     * Binding must run before the listener is set, since binding fills newsFlipper. The context is
     * cached here once from contextRef2.
     */
    public CallToutiaoViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
        newsFlipper.setOnItemClickListener(this);
        this.context = this.contextRef2.get();
    }

    @Override
    public void onInit() {

    }

    /**
     * The task copies cardBean and currentValue as they are when onBind runs, and sends its events
     * after a one-second delay.
     */
    @Override
    public void onBind() {
        super.onBind();
        pendingRunnable = new TrackingRunnable("view_material", context, newsFlipper, cardBean, currentValue, false);
        itemLayout.postDelayed(pendingRunnable, 1000);
    }

    /**
     * Stops flipping while the row is recycled; setHomeCard2 restarts it when the same card is
     * bound again. The pending view task is also cancelled.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();
        if (newsFlipper != null && newsFlipper.isFlipping()) {
            newsFlipper.stopFlipping();
        }
        if (pendingRunnable != null) {
            itemLayout.removeCallbacks(pendingRunnable);
        }
    }

    /**
     * Holds final copies of everything the event needs, so running later on the view's queue does
     * not depend on the holder's fields.
     */
    private static class TrackingRunnable implements Runnable {
        private final String eventName;
        private final Context context;
        private final CardWrapper cardBean;
        private final ToutiaoViewFlipper flipper;
        private final String currentValues;
        private final boolean isClick;

        public TrackingRunnable(String eventName, Context context, ToutiaoViewFlipper flipper, CardWrapper cardBean, String currentValues, boolean isClick) {
            this.eventName = eventName;
            this.context = context;
            this.flipper = flipper;
            this.cardBean = cardBean;
            this.isClick = isClick;
            this.currentValues = currentValues;
        }

        @Override
        public void run() {
            if (cardBean == null || cardBean.getCard() == null) {
                return;
            }
            // A click reports only the current item; a view reports every item
            int startPosition = 0;
            if (isClick) {
                startPosition = flipper.getCurrentPosition();
            }
            // With three groups, a view task sends three events at positions 1, 2 and 3; a click
            // task with current position 1 sends one event at position 2.
            for (int index = startPosition; index < cardBean.groupedItems.size(); index++) {
                StatisticsItem statistics = new StatisticsItem();
                // Only the first entry of buildPostParams(index), in the map's iteration order, is
                // kept as key and value.
                for (Map.Entry<String, String> entry : flipper.buildPostParams(index).entrySet()) {
                    statistics.key = entry.getKey().toString();
                    statistics.value = entry.getValue().toString();
                    break;
                }
                // imageUrl receives the linkUrl of the group's first item and stays null for an
                // empty group.
                if (hasEntries(index)) {
                    statistics.imageUrl = cardBean.groupedItems.get(index).get(0).linkUrl;
                }
                statistics.position = "" + (index + 1);
                statistics.currentValues = currentValues;
                statistics.cardId = cardBean.getCard().getId();
                statistics.typeText = cardBean.getType().getTypeText();
                Map<String, String> params = HomeStatisticsParams.buildToutiaoParams(statistics);
                Statistics.trackSensorsEvent(eventName, params, context);
                if (isClick) {
                    break;
                }
            }
        }

        /**
         * True when the group at index exists and holds at least one item.
         */
        private boolean hasEntries(int index) {
            return cardBean.groupedItems != null && cardBean.groupedItems.size() > index && cardBean.groupedItems.get(index).size() > 0;
        }
    }

    /**
     * Plain value holder passed to HomeStatisticsParams.buildToutiaoParams.
     */
    public static class StatisticsItem {
        public String typeText;
        public String key;
        public String value;
        public String imageUrl;
        /**
         * One-based position, stored as a string.
         */
        public String position;
        public String cardId;
        public String currentValues;
    }
}
