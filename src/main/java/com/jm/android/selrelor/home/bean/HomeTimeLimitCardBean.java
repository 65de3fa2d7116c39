/*
 * Models a time-limited discount card built from a Card. The constructor copies the card's id,
 * title and name and parses its JSON content through TimeLimitContent into discount, more-link and
 * shelf settings. Deals, times, index and nextCard are public fields this class never assigns.
 * equals treats two cards as equal when shelf id, card id and deal count match.
 */
package com.jm.android.selrelor.home.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.Card;

import java.util.List;

/**
 * 首页限时折扣卡片
 */
public class HomeTimeLimitCardBean extends HomeCard{
    public boolean isFinished;
    //封装Card结构
    public Card card;
    public List<ActiveDealsEntity> deals;

    public int index;
    public boolean discount;
    public String moreUrl;
    public boolean showMore;
    public int shelfId;
    public long startTime;
    public long duration;
    public long endTime;
    /** Local clock (ms) when startTime/endTime arrived; the countdown counts from it. */
    public long serverTime;
    public String extraText;

    public HomeTimeLimitCardBean nextCard;

    public String cardId = "";
    public String cardTitle =  "";
    public String cardName = "";

    /**
     * With a null card every field keeps its default: empty strings, zero and false.
     */
    public HomeTimeLimitCardBean(Card card){
        if(card != null) {
            parseContent(card.getContent());
            this.cardId = card.getId();
            this.cardTitle = card.getTitle();
            this.cardName = card.name;
        }
    }

    /**
     * Empty content or a null parse result leaves discount, moreUrl, showMore and shelfId
     * untouched.
     */
    private final void parseContent(String content){
        if(!TextUtils.isEmpty(content)){
           TimeLimitContent tl = JSON.parseObject(content, TimeLimitContent.class);
            if(tl != null){
                this.discount = tl.discount;
                this.moreUrl = tl.more_url;
                // Both the flag and a non-empty URL are required; more = true with more_url = ""
                // gives false.
                this.showMore = tl.more && !TextUtils.isEmpty(this.moreUrl);
                this.shelfId = tl.shelf_id;
            }
        }
    }

    public boolean isDealsEmpty(){
        return deals == null || deals.size() == 0 ;
    }

    @Override
    public boolean equals(Object o) {
        boolean equals = false;
        if(o != null && o instanceof  HomeTimeLimitCardBean){
            HomeTimeLimitCardBean bean =  (HomeTimeLimitCardBean)o;
            // Only the deal count is compared, not the deals themselves, and a null list counts as
            // size 0, so null equals an empty list.
            equals =  this.shelfId == bean.shelfId && TextUtils.equals(this.cardId, bean.cardId)
                    && (this.deals == null ? 0 : this.deals.size()) == (bean.deals == null ? 0 : bean.deals.size());
        }
        return equals;
    }

    /**
     * Fields carry no JSONField names, so they match the content keys by their own names, such as
     * more_url and shelf_id.
     */
    private static class TimeLimitContent{
        public boolean more ;
        public String more_url;
        public boolean discount;
        public int shelf_id;

        @Override
        public String toString() {
            return "TimeLimitContent{" +
                    "more=" + more +
                    ", more_url='" + more_url + '\'' +
                    ", discount=" + discount +
                    ", shelf_id=" + shelf_id +
                    '}';
        }
    }

}
