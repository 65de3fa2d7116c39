/*
 * Fetches one page of recommended user groups from the social server and hands the outcome to a
 * RecommendView. Each request posts the view's uid and its last score as max. On success the
 * returned max is stored through notifyScore before the list is delivered, so the next load-more
 * continues from it. Both failure callbacks end in requestFail, and view calls happen only while
 * isValid() is true.
 */
package com.selrelor.tiezi.fragment.recommend;

import com.jm.android.selrelor.baselib.mvp.selrelor.BasePresenter2;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.tiezi.data.RecommendUserContent;

public class RecommendPresenter extends BasePresenter2<RecommendView> {
    public String TAG = "RecommendPresenter";
    public String TAG2 = "#SSL";

    public void requestRecommend(){
        LogManager.getInstance().logDebug(TAG+TAG2,String.format("|||==>>  requestTiezi([]):%s \n", "请求帖子数据"));
        LogManager.getInstance().logDebug(TAG+TAG2,String.format("|||==>>  requestTiezi([]):%s \n","正式请求帖子数据"));
             String url = "/show/api/user/rec_att_more_user_list";
        // The request is sent by post() and answered later through the callback. Each callback
        // checks isValid() before touching the view, so a result arriving when that check fails is
        // only logged.
        new NetRequester(ServerUrls.socialDefaultUrl,url)
                .addParam("uid",view.getUID())
                .addParam("max",view.getLastScore())
                .setContext(view.getContext())
                .setEntityCallback(new RecommendUserContent(), new NetCallback<RecommendUserContent>() {
                    @Override
                    public void callSucc(RecommendUserContent data) {
                        LogManager.getInstance().logDebug(TAG+TAG2,String.format("|||==>>  callSucc([data]):%s \n","请求帖子数据成功"));
                        if(isValid()){
                            // Stores the cursor first; notifyRecommendList then replaces or
                            // appends rows based on state the fragment already holds.
                            getView().notifyScore(data.max);
                            view.notifyRecommendList(data);
                        }
                    }

                    @Override
                    public void callFail(BaseJsonData response) {
                        LogManager.getInstance().logDebug(TAG + TAG2, String.format("|||==>>  callFail([response]):%s \n", "请求帖子数据失败"));
                        if(isValid()){
                            view.requestFail();
                        }
                    }

                    @Override
                    public void callError(NetError error) {
                        // Network errors take the same path as server-reported failures.
                        LogManager.getInstance().logDebug(TAG + TAG2, String.format("|||==>>  callFail([response]):%s \n", "请求帖子数据失败"));
                        if(isValid()){
                            view.requestFail();
                        }
                    }
                }).post();
    }
}
