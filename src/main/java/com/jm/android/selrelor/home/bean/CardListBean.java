/*
 * Fastjson mapping for a "card_list" array whose entries carry only a "type" string; the
 * constructor starts with an empty list.
 */
package com.jm.android.selrelor.home.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class CardListBean {
    @JSONField(name = "card_list")
    public List<CardItem> cardList;

    public CardListBean(){
        cardList = new ArrayList<CardItem>();
    }

    public static class CardItem{
        @JSONField(name = "type")
        public String type;
    }
}
