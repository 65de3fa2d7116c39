/*
 * Serializable gift card option, with int flags, float amounts, a tip and a recharge label and
 * link. It also holds a list of items that cannot use the card.
 */
package com.jm.android.selrelor.paylib.entity.sub;

import com.alibaba.fastjson.annotation.JMIMG;

import java.io.Serializable;
import java.util.List;

public class OptGiftCard implements Serializable {
    public int enable;
    public int checked;
    public float total;
    public float useable;
    public String tip;
    public Recharge recharge;
    /**
     * Stays null when the JSON has no unusable_items key.
     */
    public List<UnusableItem> unusable_items;

    public static class Recharge implements Serializable {
        public String label;
        public String link;
    }

    public static class UnusableItem implements Serializable {
        public String item_short_name;

    	@JMIMG
        public String image;
    }
}
