/*
 * Response model for a paged brand list. The totals, page counts and is_last_page sit at the top
 * level, and list holds one ItemEntity per brand with its names, logo, link and page_number.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class CollectBrandRsp extends BaseRsp {
    public int total;
    public int total_page;
    public int page_size;
    public int cur_page;
    public int is_last_page;
    public List<ItemEntity> list;


    public static class ItemEntity extends BaseRsp {
        public String brand_id;
        public String english_name;
        public String chinese_name;
        public String logo_url;
        public List<String> bottom_bar_desc;
        public String jumeimall_link;
        public int page_number;
    }
}
