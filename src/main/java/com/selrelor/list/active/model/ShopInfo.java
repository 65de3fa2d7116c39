/*
 * Shop header data with a list of rating entries. Every string field defaults to empty except
 * store_id, which starts as null.
 */
package com.selrelor.list.active.model;

import java.util.ArrayList;
import java.util.List;

public class ShopInfo {
    public String shop_name = "";
    public String shop_url = "";
    public String shop_logo = "";
    public String shop_url_text = "";
    public String button_text = "";
    public String proprietary = "";
    public String authorization = "";
    public List<ShopDes> shop_des = new ArrayList<>();
    public String shop_des_text = "";
    public String store_id;

    /**
     * One rating line of the shop; its colour string defaults to "#FFFFFF", white in hex.
     */
    public static class ShopDes {
        public String des_text = "";
        public String des_rating = "";
        public String des_percent = "";
        public String des_percent_text = "";
        public String des_color = "#FFFFFF";
    }
}
