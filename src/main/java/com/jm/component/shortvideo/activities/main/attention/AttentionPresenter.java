/*
 * Loads the followed-content feed one page at a time through ShortVideoApi and passes each page to
 * the AttentionView, and separately fetches recommended users for a logged-in user. The loading
 * flag lets only one feed request run at a time, and lastScore is the paging cursor that each
 * response replaces. A fresh load (next false) resets the cursor and also applies the list style
 * from the response.
 */
package com.jm.component.shortvideo.activities.main.attention;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.api.ShortVideoApi;
import com.jm.component.shortvideo.pojo.ApiAttentionList;
import com.jm.component.shortvideo.pojo.ApiAttentionRecommendList;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public class AttentionPresenter extends UserCenterBasePresenter<AttentionView> {
    /**
     * 是否正在加载中
     */
    boolean loading;

    /**
     * Paging cursor sent with each feed request; an empty string asks for the first page.
     */
    String lastScore = "";

    String lastText = "";

    String firstEmptyNotice = "";

    public void loadAttentionList(boolean next) {
        if (!loading) {
            loading = true;
            // A refresh (next false) discards the cursor so the first page is fetched again; a
            // next-page call keeps the cursor from the last response.
            lastScore=next ? lastScore : "";

            ShortVideoApi.getAttentionList(lastScore, new NetCallback() {
                @Override
                public void callSucc(Object data) {
                    onAttentionLoaded((ApiAttentionList) data);
                }

                public void onAttentionLoaded(final ApiAttentionList attentions) {
                    lastScore = attentions.last_score;
                    firstEmptyNotice = attentions.first_empty_notice;
                    // The list style is applied only for the first page, so later pages cannot
                    // change the layout.
                    if (!next) {
                        getView().showListStyle(attentions.list_style);
                    }
                    // hasNext is true only when has_next is exactly "1"; any other value, null
                    // included, ends paging.
                    getView().showAttentionList(attentions.item_list, attentions.tiezis, TextUtils.equals(attentions.has_next, "1"),
                            attentions.last_score, attentions.first_empty_notice);
                    loading = false;
                }

                @Override
                public void callFail(BaseJsonData data) {
                    onError(new NetError(data.getCode(), data.getMessage()));
                }

                @Override
                public void callError(NetError error) {
                    // On a network error the view gets no items and hasNext false, and the flag is
                    // cleared so a retry can start.
                    getView().showAttentionList(null,null,false,null,"");
                    loading = false;
                }

            });
        }
    }

    public void loadRecommendations() {
        // When the user is not logged in no request is made, and the empty onFail and onError
        // handlers leave the view unchanged on failure.
        if (UserUtil.isLogin(getContext())) {
            ShortVideoApi.getRecAttUserList("",new CommonRspHandler<ApiAttentionRecommendList>(){
                @Override
                public void onFail(BaseJsonData data) {

                }

                @Override
                public void onError(NetError netError) {

                }

                @Override
                public void onResponse(ApiAttentionRecommendList body) {
                    getView().showRecommendUsers(body.recommend_users);
                }
            });
        }
    }
}
