/*
 * Response model for a paged shop list. Page counters and is_last_page sit at the top level, with
 * one ItemEntity per shop holding its ids, store name, logo, bar texts, link and page_number.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class CollectShopRsp extends BaseRsp {
    public int total;
    public int total_page;
    public int page_size;
    public int cur_page;
    public int is_last_page;
    public List<ItemEntity> list;

    public static class ItemEntity extends BaseRsp {
        public String shop_id;
        public String merchant_id;
        public String store_name;
        public String logo_url;
        public List<String> bottom_bar_desc;
        public List<String> icon_bar_desc;
        public String jumeimall_url;
        public int page_number;
    }
}
