/*
 * View contract for the main search page: a list view that can also refresh its hot-word section
 * and report failure.
 */
package com.selrelor.list.search.view;

import com.selrelor.list.base.IListView;
import com.selrelor.list.model.SearchHotWord;

import java.util.List;

public interface IMainSearchView extends IListView {

    /**
     * 刷新热门搜索
     *
     * @param title   热门搜索
     * @param hotList 热门搜索的关键字list
     */
    void refreshHotList(String title, List<SearchHotWord> hotList);

    void onFail();
}
