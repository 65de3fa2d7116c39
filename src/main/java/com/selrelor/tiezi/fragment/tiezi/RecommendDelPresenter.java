/*
 * Sends a signed POST to the dislike endpoint on the social server, to drop either a recommended
 * post or a recommended user. The outcome goes to a RecommendDelView: a successful response calls
 * delSuccess, and both a failed response and a network error call delFail. Each callback first
 * checks isNullView and skips the view when it reports none.
 */
package com.selrelor.tiezi.fragment.tiezi;

import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.tiezi.data.TieziContent;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

import java.util.HashMap;
import java.util.Map;

public class RecommendDelPresenter extends BasePresenter<RecommendDelView> {

    public RecommendDelPresenter(RecommendDelView view) {
        super(view);
    }

    public void requestDel(boolean delTieziOrUser,String id) {
        Map<String, String> params = new HashMap<>();
        // true sends type 1 with the id as show_id; false sends type 2 with the id as stamp_uid.
        if(delTieziOrUser){
            params.put("type","1");
            params.put("show_id",id);
        }else {
            params.put("type","2");
            params.put("stamp_uid",id);
        }
        String URL_REC_USER_LIST = "/show/api/show/dislike_stamp";
        CommonRspHandler<TieziContent> listener = new CommonRspHandler<TieziContent>() {



            @Override
            public void onResponse(TieziContent apiAttentionRecommendList) {
                if (!isNullView()) {
                    getView().delSuccess();
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (!isNullView()) {
                    getView().delFail();
                }
            }

            @Override
            public void onError(NetError error) {
                if (!isNullView()) {
                    getView().delFail();
                }
            }
        };

        // The same handler is passed as both the response listener and the parameter listener.
        ApiRequest request = new ApiBuilder(ServerUrls.SOCIAL_DEFAULT_URL, URL_REC_USER_LIST).setParams(params).setNetResponse(listener)
                .setMethodType(ApiTool.MethodType.POST).setParamListener(listener).build();
        request.signRequest();
    }
}
