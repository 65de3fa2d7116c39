/*
 * Paged response of collected shops: page counters plus shop entries with logo, ids, link, store
 * name and two lists of text lines.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

/**
 * 店铺收藏数据结构
 */
public class CollectShopRsp extends BaseRsp {
    public int is_last_page;//是否是最后一页了
    public List<ItemEntity> list;
    public int cur_page;
    public int page_size;
    public int total;
    public int total_page;

    public static class ItemEntity extends BaseRsp {
        public int page_number;
        public String logo_url;
        public String shop_id;
        public String jumeimall_url;
        public List<String> bottom_bar_desc;
        public List<String> icon_bar_desc;
        public String store_name;
        /**
         * shop_id and merchant_id are separate string ids.
         */
        public String merchant_id;
    }
}
