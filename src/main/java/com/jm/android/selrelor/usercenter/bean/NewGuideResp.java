/*
 * New-user guide response: a count, a show flag, two buttons each with a name and a url, and a
 * list of promo items with price, condition and type. Every string field defaults to an empty
 * string, so a key missing from the JSON leaves "" rather than null. The button and list fields
 * start null.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

public class NewGuideResp extends BaseRsp {

    @JSONField(name = "num")
    public String num = "";
    @JSONField(name = "is_show")
    public String is_show = "";
    @JSONField(name = "check_btn")
    public BtnInfo check_btn;
    @JSONField(name = "buy_btn")
    public BtnInfo buy_btn;
    @JSONField(name = "promocards")
    public List<PromoItemInfo> promocards;


    /**
     * Prints every field except is_show.
     */
    @Override
    public String toString() {
        return "NewGuideResp{" +
                "num='" + num + '\'' +
                ", check_btn=" + check_btn +
                ", buy_btn=" + buy_btn +
                ", promocards=" + promocards +
                '}';
    }

    /**
     * An inner class, not a static one, so each instance is tied to an enclosing NewGuideResp. The
     * serialVersionUID of 1 keeps the serialized form's id fixed when the class changes.
     */
    public class BtnInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        @JSONField(name = "name")
        public String name = "";
        @JSONField(name = "url")
        public String url = "";

        @Override
        public String toString() {
            return "BtnInfo{" +
                    "name='" + name + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    public class PromoItemInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        @JSONField(name = "price")
        public String price = "";
        @JSONField(name = "condition")
        public String condition = "";
        @JSONField(name = "type")
        public String type = "";

        @Override
        public String toString() {
            return "PromoItemInfo{" +
                    "price='" + price + '\'' +
                    ", condition='" + condition + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }


}
