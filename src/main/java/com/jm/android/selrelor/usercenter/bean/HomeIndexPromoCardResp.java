/*
 * Promo card page response: a page title, a list of cards that starts empty rather than null, and
 * a footer bar with text and url.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.ArrayList;
import java.util.List;

public class HomeIndexPromoCardResp extends BaseRsp {

    public String pageTitle;
    public List<PromoCard> promocards = new ArrayList<>();
    public FootBar footBar;

    public static final class PromoCard extends BaseRsp {
        /**
         * Starts at -1, which no zero-based list index can equal, when the JSON gives no position.
         */
        public int position = -1;

        public String link;
        public String value;
        public String source;

        public String card_no;
        public String expire_time;
        public String scope_name;
        public String rule;
    }

    public static final class FootBar extends BaseRsp {
        public String text;
        public String url;
    }
}
