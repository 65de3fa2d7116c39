/*
 * Fetches the recommended-video list for an anchor and passes it to the attached
 * RecommendVideoView. The request is built only if a view is attached, and the result is delivered
 * only if a view is still attached when the response arrives. Failures and errors have empty
 * handlers, so in those cases the view receives nothing and no state changes.
 */
package com.jm.android.selrelor.detail.product.presenter;

import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.detail.product.ProductDetailApi;
import com.jm.android.selrelor.detail.product.bean.DetailRecommendVideoListHandler;
import com.jm.android.selrelor.detail.product.bean.IntentProductDetailParams;
import com.jm.android.selrelor.detail.product.views.RecommendVideoView;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐视频Presenter
 */

public class RecommendVideoPresenter extends BaseViewPresenter<RecommendVideoView> {

    public RecommendVideoPresenter(RecommendVideoView view) {
        super(view);
    }

    public void requestRecommendVideos(String anchor_id, final IntentProductDetailParams mIntentParams) {
        if(getView() != null){
            Map<String, String> params = new HashMap<>();
            params.put("anchor_id", anchor_id);
            // Sell type, label and params come from the detail page's intent parameters, so
            // mIntentParams must be non-null.
            params.put("selltype", mIntentParams.getSellType());
            params.put("selllabel", mIntentParams.getSellLabel());
            params.put("sellparams", mIntentParams.sellParams);
            // Host and path both come from the recommended-video entry of the product detail API
            // enum.
            String host = ProductDetailApi.ProductDetailType.TYPE_RECOMMENDVIDEO_LIST.getHost();
            String path = ProductDetailApi.ProductDetailType.TYPE_RECOMMENDVIDEO_LIST.getPath();
            new NetRequester(host, path).setParams(params).setContext(getContext()).setEntityCallback(new DetailRecommendVideoListHandler(), new NetCallback() {
                @Override
                public void callSucc(Object entity) {
                    handleRecommendVideos((DetailRecommendVideoListHandler)entity);
                }

                @Override
                public void callFail(BaseJsonData response) {
                }

                @Override
                public void callError(NetError error) {
                }

                public void handleRecommendVideos(DetailRecommendVideoListHandler detailRecommendVideoListHandler) {
                    // The view may have been detached while the request was in flight, so
                    // attachment is checked again before use.
                    if (isNullView()) {
                        return;
                    }
                    getView().showRecommendVideos(detailRecommendVideoListHandler);

                }
            }).get();
        }
    }
}
