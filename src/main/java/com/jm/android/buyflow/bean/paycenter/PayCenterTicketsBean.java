/*
 * Response body for the pay-center ticket list. It extends BaseRsp with usable and disabled lists
 * of PayCenterTicketBean, their counts kept as strings, a notice, and a nested block that
 * describes products a ticket cannot cover.
 */
package com.jm.android.buyflow.bean.paycenter;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayCenterTicketsBean extends BaseRsp {
    @JSONField(name = "disable_cards")
    public ArrayList<PayCenterTicketBean> disableCards;
    /**
     * The count strings are separate fields, and nothing here ties them to the sizes of the lists.
     */
    @JSONField(name = "disable_num")
    public String disableNum;
    @JSONField(name = "forbidden_products")
    public ForbiddenProducts forbiddenProducts;
    public String notice;
    @JSONField(name = "useable_cards")
    public ArrayList<PayCenterTicketBean> useableCards;
    @JSONField(name = "useable_num")
    public String useableNum;
    public String useable_condition_desc;

    /**
     * ForbiddenProducts carries a title and point plus an ItemView, which holds a footer, title
     * and list of Items (image, short name, attribute text). Each level is Serializable so the
     * tree can be serialized with its parent.
     */
    public static class ForbiddenProducts implements Serializable {
        @JSONField(name = "item_view")
        public ItemView itemView;
        public String point;
        public String title;

        public static class ItemView implements Serializable {
            public String footer;
            public List<Items> items;
            public String title;

            public static class Items implements Serializable {
                @JSONField(name = "attr_desc")
                public String attrDesc;
                public String image;
                @JSONField(name = "item_short_name")
                public String itemShortName;
            }
        }
    }
}
