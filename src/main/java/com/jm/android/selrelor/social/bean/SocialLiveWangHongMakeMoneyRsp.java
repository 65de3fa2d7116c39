/*
 * Response with a commission total, a product count, three page URLs and per-source commission
 * details. CommissionInfo holds two nested blocks, SELRELOR and SINA_WEIBO, with the same three
 * fields but distinct types, so code reading them must handle each one separately.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class SocialLiveWangHongMakeMoneyRsp extends BaseRsp {

    public CommissionInfo commissionInfo;
    public int commission;
    public int productCount;
    public String commissionUrl;
    public String makeSkillUrl;
    public String starShopUrl;


    public static class CommissionInfo {
        public SelreLor SELRELOR;

        public static class SelreLor {
            public String ammount;
            public int orderCount;
            public String commission;
        }

        public SinaWeibo SINA_WEIBO;

        public static class SinaWeibo {
            public String ammount;
            public int orderCount;
            public String commission;
        }
    }


}
