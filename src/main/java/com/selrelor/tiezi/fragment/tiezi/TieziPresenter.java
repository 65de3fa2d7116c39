/*
 * Loads a paged post feed into a TieziView and fetches two side lists: topic labels and
 * recommended users. requestTiezi reads the paging values last_score and feed_request_time from
 * the view and posts them. It hands the result, or a failure code, back to the view. After a
 * first-page load succeeds, it chains into requestAttention. queryRecommendList sends its response
 * to either the view or a separate RecommendUserView, depending on the fromsource string it was
 * given. Failures this class detects itself (no context, no network, transport error) reach the
 * view as code -1.
 */
package com.selrelor.tiezi.fragment.tiezi;

import com.jm.android.selrelor.baselib.mvp.selrelor.BasePresenter2;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.selrelor.tiezi.data.ApiAttentionRecommendList;
import com.selrelor.tiezi.data.AttentionHorizontalContent;
import com.selrelor.tiezi.data.TieziContent;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

import java.util.HashMap;
import java.util.Map;

public class TieziPresenter extends BasePresenter2<TieziView> {
    /**
     * TAG and TAG2 are joined into the single log tag "TieziPresenter#SSL" in every log call
     * below.
     */
    public String TAG = "TieziPresenter";
    public String TAG2 = "#SSL";
    /**
     * Receives the "showList" recommended users; it stays null with the no-arg constructor, and
     * those results are then dropped.
     */
    public RecommendUserView mRecommendUserView;

    public TieziPresenter() {
    }

    public TieziPresenter(RecommendUserView recommendUserView) {
        mRecommendUserView = recommendUserView;
    }

    /** 请求帖子数据:*/
    public void requestTiezi(final boolean isLoadMore) {
        LogManager.getInstance().logInfo(TAG+TAG2,String.format("|||==>>  requestTiezi([]):%s \n","请求帖子数据"));
        // Without a usable context no request is made, and the view is told at once with code -1,
        // so its loading state can end.
        if (!checkContext()) {
            view.requestFail(-1);
        } else if (!NetworkUtils3.isAnyNetworkConnected(getView().getContext())){//网络无连接
            ToastUtils.show3(getView().getContext(), "小美提示：请检查您的网络连接～");
            view.requestFail(-1);
        } else{
            LogManager.getInstance().logInfo(TAG+TAG2,String.format("|||==>>  requestTiezi([]):%s \n","正式请求帖子数据"));
            // The two paging values come straight from the view on each call, so the view must
            // update them before a load-more call or the same page is fetched again.
            new NetRequester(ServerUrls.SHOW_API_HOST, "/show/api/show/all_type_recommend_list")
                    .addParam("last_score", view.getLastScore())
                    .addParam("feed_request_time", view.getFeedRequestTime())
                    .setContext(view.getContext())
                    .setEntityCallback(new TieziContent(), new NetCallback<TieziContent>() {
                        @Override
                        public void callSucc(TieziContent data) {
                            LogManager.getInstance().logInfo(TAG+TAG2,String.format("|||==>>  callSucc([data]):%s \n","请求帖子数据成功"));
                            // The callback runs after the request returns, so the view is touched
                            // only while isValid() holds; otherwise the result is discarded.
                            if (isValid()) {
                                view.notifyTieziList(data, data.hasMore);
                                // Only a first-page load chains into the label request, and only
                                // after the feed succeeds, so paging never refetches labels and a
                                // failed feed never requests them.
                                if (!isLoadMore) {
                                    requestAttention();
                                }
                            }
                        }
                        @Override
                        public void callFail(BaseJsonData response) {
                            LogManager.getInstance().logInfo(TAG+TAG2,String.format("|||==>>  callFail([response]):%s \n","请求帖子数据失败"));
                            if (isValid()) {
                                // The server's own error code is passed through here, while a
                                // transport error below maps to -1.
                                view.requestFail(response.getCode());
                            }
                        }
                        @Override
                        public void callError(NetError error) {
                            LogManager.getInstance().logInfo(TAG+TAG2,String.format("|||==>>  callFail([response]):%s \n","请求帖子数据失败"));
                            if (isValid()) {
                                view.requestFail(-1);
                            }
                        }
                    }).post();
        }
    }

    /** 请求关注数据:*/
    public void requestAttention() {
        LogManager.getInstance().logInfo(TAG+TAG2,String.format("|||==>>  requestTiezi([]):%s \n","请求关注数据"));
        // Unlike requestTiezi, a missing context or network reports nothing to the view; the
        // no-network case shows only the toast.
        if (!checkContext()) {
            return;
        } else if (!NetworkUtils3.isAnyNetworkConnected(getView().getContext())){//网络无连接
            ToastUtils.show3(getView().getContext(), "小美提示：请检查您的网络连接～");
        } else{
            LogManager.getInstance().logInfo(TAG+TAG2,String.format("|||==>>  requestTiezi([]):%s \n","正式请求关注数据"));
            new NetRequester(ServerUrls.SHOW_API_HOST, "/show/api/show/topic_label_list")
                    .setContext(view.getContext())
                    .setEntityCallback(new AttentionHorizontalContent(), new NetCallback<AttentionHorizontalContent>() {
                        @Override
                        public void callSucc(AttentionHorizontalContent data) {
                            LogManager.getInstance().logInfo(TAG+TAG2,String.format("|||==>>  callSucc([data]):%s \n","请求关注数据成功"));
                            if (isValid()) {
                                view.setAttentionData(data);
                            }
                        }
                        @Override
                        public void callFail(BaseJsonData response) {
                            LogManager.getInstance().logInfo(TAG+TAG2,String.format("|||==>>  callFail([response]):%s \n","请求关注数据失败"));
                            // Label failures are only logged; the view gets no callback.
                            if (!isValid()) {

                            }
                        }
                        @Override
                        public void callError(NetError error) {
                            LogManager.getInstance().logInfo(TAG+TAG2,String.format("|||==>>  callFail([response]):%s \n","请求关注数据失败"));
                            if (!isValid()) {

                            }
                        }
                    }).post();
        }
    }


    /**
     * fromsource must not be null, since onResponse calls equals on it. Only "attentionList" and
     * "showList" lead anywhere; any other value makes the response do nothing, as do failures and
     * errors.
     */
    public void queryRecommendList(final String fromsource) {
        Map<String, String> param = new HashMap<>();
        // Every query asks for 30 users; the size is sent as a string parameter.
        param.put("size", "30");
        param.put("fromsource", fromsource);
        String URL_REC_USER_LIST = "/show/api/user/rec_att_user_list";
        CommonRspHandler<ApiAttentionRecommendList> listener = new CommonRspHandler<ApiAttentionRecommendList>() {
            @Override
            public void onResponse(ApiAttentionRecommendList apiAttentionRecommendList) {
                if (fromsource.equals("attentionList")) {
                    if (isValid()) {
                        view.onGetAttentionRecommendList(apiAttentionRecommendList.recommend_users,fromsource);
                    }
                } else if (fromsource.equals("showList")) {
                    // This branch checks mRecommendUserView for null instead of isValid(), so it
                    // can fire after the view has gone.
                    if (mRecommendUserView != null) {
                        mRecommendUserView.refreshRecommendUser(apiAttentionRecommendList);
                    }
                }
            }
            @Override
            public void onFail(BaseJsonData response) {
            }

            @Override
            public void onError(NetError error) {
            }
        };
        // The same handler serves as both the response listener and the parameter listener of the
        // POST request.
        ApiRequest request = new ApiBuilder(ServerUrls.SHOW_API_HOST, URL_REC_USER_LIST)
                .setParams(param)
                .setNetResponse(listener)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(listener)
                .build();
        request.signRequest();
    }

}
