/*
 * Paged response of collected brands: page counters plus brand entries with names, id, link, logo
 * and description lines.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

/**
 * 品牌收藏数据结构
 */
public class CollectBrandRsp extends BaseRsp {
    public int is_last_page;//是否是最后一页了
    public List<ItemEntity> list;
    public int cur_page;
    public int page_size;
    public int total;
    public int total_page;

    public static class ItemEntity extends BaseRsp {
        public int page_number;
        public String chinese_name;
        public String brand_id;
        public String english_name;
        public String jumeimall_link;
        public String logo_url;
        /**
         * Description lines come as a list of plain strings.
         */
        public List<String> bottom_bar_desc;
    }
}
