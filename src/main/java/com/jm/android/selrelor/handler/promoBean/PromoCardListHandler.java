/*
 * Holds one page of promo cards as fastjson parses it, with the card rows in promoCardList and the
 * paging counters and server time kept as the raw strings received. PromoCard is Serializable, and
 * two cards count as equal by their card number alone.
 */
package com.jm.android.selrelor.handler.promoBean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class PromoCardListHandler {
    /**
     * The annotation binds the JSON key "rows" to this field; without it fastjson would look for a
     * key named promoCardList and leave the list null.
     */
    @JSONField(name = "rows")
    public List<PromoCard> promoCardList;

    public String rowCount;
    public String rowsPerPage;
    public String pageIndex;
    public String pageNumber;
    public String pageCount;
    public String server_current_time;

    public static class PromoCard implements Serializable {

        public String cardno;
        public String desc;
        public String status;
        public String validity_range;
        public String validity_condition;
        public String amount;
        public String expire_time;
        public String issue_time;
        public String used_order_id;
        public String used_time;
        public String scope_id;
        public String minimal_order_amount;
        public String enable_time;
        public String is_expired;

        @Override
        public String toString() {
            return "现金券号：" + cardno + "，中文介绍：" + desc + "，当前状态：" + status +
                    "，金额：" + amount + "，订单使用金额限制：" + minimal_order_amount +
                    "，过期时间：" + expire_time + "，发放时间1：" + issue_time +
                    "，发放时间2：" + enable_time + "，是否过期：" + is_expired +
                    "，发放时间：" + used_order_id + "，使用时间：" + used_time +
                    "，使用商品类型：" + scope_id;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || !(o instanceof PromoCard))
                return false;
            PromoCard another = (PromoCard)o;
            // Only cardno is compared, so two cards with the same number but a different status or
            // amount are equal, and List.contains or remove will match them.
            return cardno.equals(another.cardno);
        }
    }

    @Override
    public String toString() {
        return "PromoCardListHandler{" + "promoCardList=" + promoCardList + ", rowCount='" + rowCount + '\''
                + ", rowsPerPage='" + rowsPerPage + '\'' + ", pageIndex='" + pageIndex + '\'' + ", pageNumber='"
                + pageNumber + '\'' + ", pageCount='" + pageCount + '\'' + ", server_current_time='"
                + server_current_time + '\'' + '}';
    }
}
