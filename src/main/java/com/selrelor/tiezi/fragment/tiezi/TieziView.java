package com.selrelor.tiezi.fragment.tiezi;

import com.jm.android.selrelor.baselib.mvp.selrelor.BaseView;
import com.selrelor.tiezi.data.AttentionHorizontalContent;
import com.selrelor.tiezi.data.AttentionRecommend;
import com.selrelor.tiezi.data.TieziContent;

import java.util.List;

/**
 * 帖子频道UI
 */
public interface TieziView extends BaseView {
    /** 刷新*/
    void onRefresh();
    /** 获取请求参数 feed_request_time*/
    String getFeedRequestTime();
    /** 获取请求参数 last_score*/
    String getLastScore();
    /** 通知更新帖子列表*/
    void notifyTieziList(TieziContent data, boolean hasMore);
    /** 请求帖子数据失败*/
    void requestFail(int code);
    /** 设置关注数据*/
    void setAttentionData(AttentionHorizontalContent data);

    /**获取推荐用户列表*/
    void onGetAttentionRecommendList(List<AttentionRecommend> recommendUsers,String fromsource);
}
