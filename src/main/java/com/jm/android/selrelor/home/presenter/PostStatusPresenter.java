/*
 * Fetches the current status of a batch of posts. The given item IDs are joined into one
 * comma-separated "item_id" parameter and POSTed to /Tiezi/TieziStatus, and the result is handed
 * to the attached view. A PostDynamicDataHandler is registered with setNetResponse and read again
 * in the success callback, so that one instance links the request to the view update. Fail and
 * error both clear the view's list.
 */
package com.jm.android.selrelor.home.presenter;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.home.handler.PostDynamicDataHandler;
import com.jm.android.selrelor.home.host.HomeBeanListView;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostStatusPresenter extends BaseViewPresenter<HomeBeanListView> {

    public PostStatusPresenter(HomeBeanListView view) {
        super(view);

    }

    public void queryPostStatus(final List<String> itemIdlist) {
        StringBuilder stringBuilder = new StringBuilder();
        // Puts a comma before every element except the first, e.g. ["12","34","56"] becomes
        // "12,34,56".
        for(int i = 0; i < itemIdlist.size(); i++){
            if(i > 0){
                stringBuilder.append(",");
            }
            stringBuilder.append(itemIdlist.get(i));
        }
        // An empty list, or a list of only empty strings, yields an empty string; then no request
        // is made and the view is left untouched.
        if(!TextUtils.isEmpty(stringBuilder)) {
            // Created per call and captured by the listener, so concurrent queries each read their
            // own dynamicDataList.
            final PostDynamicDataHandler postDynamicDataHandler = new PostDynamicDataHandler();
            Map<String, String> params = new HashMap<>();
            params.put("item_id", stringBuilder.toString());
            ApiRequest request = new ApiBuilder(ServerUrls.apiDefaultUrl, "/Tiezi/TieziStatus")
                    .setParams(params)
                    .setNetResponse(postDynamicDataHandler)
                    .setMethodType(ApiTool.MethodType.POST)
                    .setParamListener(new ApiRequest.ApiWithParamListener() {

                        @Override
                        public void onSuccess(BaseJsonData response) {
                            // The view may have been detached while the request was in flight,
                            // hence the check in all three callbacks.
                            if (!isNullView()) {
                                getView().showBeanList(postDynamicDataHandler.dynamicDataList);
                            }
                        }

                        @Override
                        public void onFail(BaseJsonData response) {
                            if (!isNullView()) {
                                getView().clearBeanList();
                            }
                        }

                        @Override
                        public void onError(NetError error) {
                            if (!isNullView()) {
                                getView().clearBeanList();
                            }
                        }
                    })
                    .build();

            request.signRequest();
        }
    }

}
