package com.selrelor.list.search.view;

import com.selrelor.list.model.Option;

import java.util.List;
import java.util.Map;

/**
 * 描述: 搜索结果页简易筛选接口
 */
public interface ISearchFilter {

    /**
     * 描述: 搜索简易筛选数据回传接口
     */
    interface ISearchFilterData {
        /**
         * 排序子项回传
         *
         * @param sortKey 筛选关键字
         */
        void sortDataIn(String sortKey);

        /**
         * 隐藏筛选界面
         */
        void hideView(String from);

        /**
         * 筛选数据回传
         *
         * @param data data
         * @param pos  the pos
         */
        void filterDataIn(List<Option> data, Map<String, List<Option>> map, int pos);

        /**
         * 可点击监听
         *
         * @return the boolean
         */
        boolean canClickListener();
    }
}
