package com.jm.android.selrelor.tools;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.response.HomePageResponse;
import com.jm.android.selrelor.views.TimerGallery;
import com.jm.android.selrelor.widget.Cardlayout;

import java.util.List;
import java.util.Map;

/**
 * Builds the mall header's card views from the card list and keeps the deals of card groups in
 * step with a newer deal answer.
 */
public class CardParser {

    /**
     * Adds one view per card to cardLayout (and to cardViewMap by card id). The ids of the deal
     * cards go to idBuilder, each followed by a comma, for the deal request.
     */
    public static void addCards(Activity activity, List<Card> cards, Cardlayout cardLayout, Map<String, RelativeLayout> cardViewMap,
            List<TimerGallery> galleryList, List<List<ActiveDealsEntity>> dealGroups, String pageValue, StringBuilder idBuilder) {
        for (Card card : cards) {
            if (card == null || TextUtils.isEmpty(card.getId())) {
                continue;
            }
            RelativeLayout view = buildCardView(activity, card);
            cardLayout.addCardView(view, card.getId());
            cardViewMap.put(card.getId(), view);
            if (Card.CARD_TYPE.CALL_DEAL.getTypeText().equals(card.getType())) {
                idBuilder.append(card.getId()).append(',');
            }
        }
    }

    /** Shows the card of a deal page in the header, once per card id; a known card gets its new title. */
    public static void showCard(Activity activity, Card card, Cardlayout cardLayout) {
        if (card == null || TextUtils.isEmpty(card.getId())) {
            return;
        }
        RelativeLayout view = (RelativeLayout) cardLayout.findCardView(card.getId());
        if (view == null) {
            cardLayout.addCardView(buildCardView(activity, card), card.getId());
        } else {
            bindTitle((TextView) view.getChildAt(0), card);
        }
    }

    /** Replaces each deal of the card groups with the same item from the newer answer. */
    public static void updateCardDeals(Activity activity, List<List<ActiveDealsEntity>> dealGroups, HomePageResponse response,
            Map<String, RelativeLayout> cardViewMap, String pageValue) {
        if (dealGroups == null || response == null || response.getActiveDeals() == null) {
            return;
        }
        for (List<ActiveDealsEntity> group : dealGroups) {
            for (int i = 0; group != null && i < group.size(); i++) {
                for (ActiveDealsEntity fresh : response.getActiveDeals()) {
                    if (fresh.item_id != null && fresh.item_id.equalsIgnoreCase(group.get(i).item_id)) {
                        group.set(i, fresh);
                        break;
                    }
                }
            }
        }
    }

    private static RelativeLayout buildCardView(Activity activity, Card card) {
        RelativeLayout view = new RelativeLayout(activity);
        TextView title = new TextView(activity);
        bindTitle(title, card);
        view.addView(title);
        if (!TextUtils.isEmpty(card.getCard_bg_color())) {
            try {
                view.setBackgroundColor(Color.parseColor(card.getCard_bg_color()));
            } catch (IllegalArgumentException e) {
                // a colour the platform cannot read keeps the default background
            }
        }
        return view;
    }

    private static void bindTitle(TextView title, Card card) {
        title.setText(card.getTitle());
        title.setVisibility(card.isHasTitle() && !TextUtils.isEmpty(card.getTitle()) ? TextView.VISIBLE : TextView.GONE);
    }
}
