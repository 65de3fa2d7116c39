/*
 * Response listing items to buy again. buildItems flattens them into one string of
 * "sku_no,item_id,type,1" groups separated by '|'.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * Description:复购数据结构
 */
public class BuyAgainRsp extends BaseRsp {

    public BuyItem[] items;

    public static class BuyItem extends BaseRsp{
        public String sku_no;
        public String product_id;
        public String item_id;
        public String hash_id;
        public String type;

        public String detail_url;
    }

    public String buildItems() {
        StringBuilder item = new StringBuilder();
        // Null or empty items give an empty string.
        if(this.items!=null && this.items.length>0){
            for(BuyItem itemMap: items){
                // Two items give "a,x,t,1|b,y,u,1|" before the trailing bar is dropped; null
                // fields print as null.
                item.append(String.format("%s,%s,%s,1",itemMap.sku_no,itemMap.item_id,itemMap.type)).append('|');
            }
            if(item.length()>0){
                item.deleteCharAt(item.length() - 1);
            }
        }
        return item.toString();
    }
}
