/*
 * Extends HomeCard with a group flag for view grouping and a card type slot that starts as null
 * and is written only through setPreCardType.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.pojo.Card;

public class CardWrapper2 extends HomeCard {
    // 用于view的group的判断
    protected boolean group = false;

    /**
     * Returns false until setGroup(true) is called.
     */
    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    // 用于存放之前的数据对象类型
    private Card.CARD_TYPE preCardType = null;

    public void setPreCardType(Card.CARD_TYPE old) {
        preCardType = old;
    }
}
