/*
 * Extends the base response with a list of Card entries, a title, a subtitle and two public flags.
 * The constructor starts it as not empty, with more expected and with no cards.
 */
package com.jm.android.selrelor.coupon;

import com.jm.android.selrelor.pojo.Card;

import java.util.List;

/**
 * 接口响应数据实体
 * 本类用于card数据及基础信息
 *
 * @see BaseResult
 */
public class CardListResult extends BaseResult {
    public boolean hasMore;
    private List<Card> cards;
    private String title;
    private String subtitle;
    public boolean empty;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Card> getCards() {
        return cards;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }

    public CardListResult() {
        // hasMore starts true and empty starts false; both stay that way until a caller assigns
        // the public fields directly.
        hasMore = true;
        title = null;
        subtitle = null;
        this.cards = null;
        empty = false;
    }
}
