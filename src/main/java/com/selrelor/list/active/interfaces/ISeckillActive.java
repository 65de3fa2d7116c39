/*
 * View contract for a tab module that is told either to show a load failure or to refresh from a
 * SeckillActiveHandler.
 */
package com.selrelor.list.active.interfaces;

import com.selrelor.list.base.IListView;
import com.selrelor.list.handler.SeckillActiveHandler;

/**
 * description：秒杀顶部tab模块，  今日秒杀和明日预告共用
 */

public interface ISeckillActive extends IListView {

    /**
     * Tab type keys for the two shared tabs, plus a page name string.
     */
    String TYPE_TODAY = "today";
    String TYPE_TOMORROW = "tomorrow";
    String PAGE_NAME = "seckill_active";

    void loadFail();

    void refreshData(SeckillActiveHandler seckillActiveHandler);
}
