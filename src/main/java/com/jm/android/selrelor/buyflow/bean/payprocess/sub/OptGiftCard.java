/*
 * Serializable holder for the gift-card payment option. It carries the selected and usable
 * amounts, 0/1 flags for availability and default choice, a label-and-link recharge pair, and the
 * cards that cannot be used for this purchase.
 */
package com.jm.android.selrelor.buyflow.bean.payprocess.sub;

import com.alibaba.fastjson.annotation.JMIMG;

import java.io.Serializable;
import java.util.List;

public class OptGiftCard implements Serializable {

    /**
     * 已选中 的礼品卡 余额 /已使用余额
     */
    public float total;

    /**
     * 可用于此次购买的礼品卡 余额
     */
    public float useable;

    /**
     * 0，不可用；1，可用
     */
    public int enable;

    /**
     * 0，默认未优选；1，默认优选
     */
    public int checked;

    public String tip;

    /**
     * 穿透充值信息
     */
    public Recharge recharge;

    /**
     * 不可用礼品卡
     */
    public List<UnusableItem> unusable_items;

    /**
     * 穿透充值信息
     */
    public static class Recharge implements Serializable {

        public String label;

        public String link;
    }

    /**
     * One gift card that cannot be used here. Its image field carries the JMIMG annotation from
     * the fastjson package.
     */
    public static class UnusableItem implements Serializable {

        /**
         * 礼品卡名称
         */
        public String item_short_name;

        /**
         * 礼品卡图片
         */
        @JMIMG
        public String image;
    }
}
