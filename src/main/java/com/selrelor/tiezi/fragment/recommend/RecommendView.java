/*
 * Contract the presenter uses to read paging state and deliver results or failures to the
 * recommendation screen.
 */
package com.selrelor.tiezi.fragment.recommend;

import com.jm.android.selrelor.baselib.mvp.selrelor.BaseView;
import com.selrelor.tiezi.data.RecommendUserContent;

public interface RecommendView extends BaseView{

    /**
     * 更新帖子分数
     */
    void notifyScore(String last_score);
    /**
     * 更新帖子的数据
     */
    void notifyRecommendList(RecommendUserContent recommendUserContent);

    /**
     * 页面请求数据失败
     */
    void requestFail();

    String getLastScore();
}
