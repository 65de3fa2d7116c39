package com.jm.android.selrelor.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.LiveCard;
import com.jm.android.selrelor.home.view.holder.LiveListLoader;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.tools.UrlSchemeRouter;

import java.util.List;

/**
 * The live-list card of the sale screen: loads the lives now on air for its card and lists them, one
 * row a room (its title, opening the room's link). The card's container shows only while there are
 * rooms.
 */
public class ItemView extends LinearLayout implements LiveListLoader.OnCardsLoadedListener {
    private final SelreLorBaseActivity activity;
    private final RelativeLayout container;
    private final Card card;
    private String pageId;

    public ItemView(SelreLorBaseActivity activity, RelativeLayout container, Card card, String pageId) {
        super(activity);
        this.activity = activity;
        this.container = container;
        this.card = card;
        this.pageId = pageId;
        setOrientation(VERTICAL);
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void loadData() {
        LiveListLoader loader = new LiveListLoader(activity, pageId, pageId);
        loader.setListener(this);
        loader.loadLiveCards(card);
    }

    public void refresh() {
        loadData();
    }

    @Override
    public void onCardsLoaded(Card.CARD_TYPE cardType, List<HomeCard> cards) {
        removeAllViews();
        for (HomeCard homeCard : cards) {
            if (!(homeCard instanceof LiveCard) || ((LiveCard) homeCard).getLiveItem() == null) {
                continue;
            }
            final String roomUrl = ((LiveCard) homeCard).getLiveItem().getRoomUrl();
            TextView row = new TextView(activity);
            row.setText(((LiveCard) homeCard).getLiveItem().getTitle());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlSchemeRouter.SchemeEntity target = UrlSchemeRouter.parseUrl(roomUrl);
                    if (target != null) {
                        new UrlSchemeRouter(activity).openWithSource(target, "");
                    }
                }
            });
            addView(row);
        }
        if (container != null) {
            container.setVisibility(getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
