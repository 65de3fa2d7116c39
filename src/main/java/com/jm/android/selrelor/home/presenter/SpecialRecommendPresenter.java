/*
 * Requests the top navigation data of a special channel through SpecialNavHandler, keyed by type,
 * and passes the parsed SpecialNavBean to the SpecialNavView while that view is still attached.
 */
package com.jm.android.selrelor.home.presenter;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.home.bean.SpecialNavBean;
import com.jm.android.selrelor.home.handler.SpecialNavHandler;
import com.jm.android.selrelor.home.listener.SpecialNavView;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.base.ListPresenter;

import java.util.HashMap;
import java.util.Map;

public class SpecialRecommendPresenter extends ListPresenter<SpecialNavView> {

    private boolean isFirstLoad = true;

    private Map<String, String> requestParams = new HashMap<>();

    public SpecialRecommendPresenter(SpecialNavView specialRecommendView) {
        super(specialRecommendView);
    }

    /**
     * 加载特殊频道Topnav对象数据
     *
     * @param type 类型
     */
    public void loadNavTop(final String type) {
        final SpecialNavHandler navTopHandler = new SpecialNavHandler();
        // The same requestParams map instance goes with every call. navTop is read in onSuccess
        // from the same handler instance that made the request.
        navTopHandler.request(requestParams, type, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData response) {
                // Responses can arrive after the view is detached, so the success path checks
                // isNullView before reading or showing anything.
                if (!isNullView()) {
                    SpecialNavBean navTop = navTopHandler.navTop;
                    if (navTop == null) {
                        onNavTopFailed();
                    }
                    getView().setSpecialNav(navTop);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                onNavTopFailed();
            }

            @Override
            public void onError(NetError error) {
                onNavTopFailed();
            }
        });
    }

    //加载出错
    private void onNavTopFailed() {
        if (!isNullView()) {
        }
    }
}
