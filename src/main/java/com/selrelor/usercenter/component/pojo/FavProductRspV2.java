/*
 * One page of the wish list, holding product groups plus paging flags and a search-button flag.
 */
package com.selrelor.usercenter.component.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 获取心愿单列表的返回数据
 */
public class FavProductRspV2 {

    /**
     * Page state is held as ints: is_last_page is a flag and cur_page is the returned page number.
     */
    @JSONField(name = "is_last_page")
    public int isLastPage;
    @JSONField(name = "cur_page")
    public int curPage;
    @JSONField(name = "show_search_btn")
    public int showSearchBtn = 0;  //是否展示搜索按钮，默认0为不展示，1为展示
    @JSONField(name = "list")
    public List<FavProductItemGroupV2> list;

    @JSONField(name = "favorite_id")
    public String favoriteId;
    @JSONField(name = "subscribe_time")
    public String subscribeTime;
}
