/*
 * Declares the category screen's view contract: ICategoryView adds progress, empty, network-error
 * and refresh hooks to IListView, with notifyDataChanged receiving the loaded CategoryHandler.
 */
package com.selrelor.list.category.view;

import com.selrelor.list.base.IListView;
import com.selrelor.list.category.CategoryHandler;

public interface ICategoryList {
    interface ICategoryView extends IListView {
        /***
         * 隐藏进度条
         */
        void hideProgress();
        /***
         * 展示处理加载动画
         */
        void showProgress();
        /***
         * 展示空时的界面
         */
        void showEmptyView();
        /***
         * 展示网络错误界面
         */
        void showNetError();

        /***
         * 通知UI刷新
         */
        void notifyDataChanged(CategoryHandler handler);
    }
}
