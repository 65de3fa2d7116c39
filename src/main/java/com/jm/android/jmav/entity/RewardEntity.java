/*
 * Ranking response: a title, tips and a TopsEntity holding totals, paging state and a ranked list
 * of ListEntity rows.
 */
package com.jm.android.jmav.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class RewardEntity extends BaseRsp {

    public String title;
    public String tips;
    public TopsEntity tops;

    public static class TopsEntity {
        public int totalRecord;
        public String uid;
        public String nickName;
        public String gender;
        public String haveNext;
        public String totalMoney;
        public String avatar;
        /**
         * JSONField alternateNames lets fastjson fill totalHot from a key named either totalHot or
         * totalSale, so one class reads both response shapes.
         */
        @JSONField(alternateNames =  {"totalHot", "totalSale"})
        public String totalHot;
        public String isSelf;
        public String  shareCount;
        public String  followCount;
        public List<ListEntity> list;

        public static class ListEntity {

            /**
             * Likewise fills hot from a key named either hot or buy.
             */
            @JSONField(alternateNames =  {"hot", "buy"})
            public String  hot;
            public String nickName;
            public String vipLevel;
            public String avatar;
            public String gender;
            public String no;
            public String uid;
        }
    }
}
