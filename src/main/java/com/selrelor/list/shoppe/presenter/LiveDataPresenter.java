package com.selrelor.list.shoppe.presenter;

import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.selrelor.list.base.ListPresenter;
import com.selrelor.list.shoppe.interfaces.ILiveDataView;
import com.selrelor.list.shoppe.model.LiveData;
import com.selrelor.list.shoppe.model.ShoppeItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Asks, for each live shoppe of the list, whether its anchor is live now (the anchor's live-room
 * info, by live_uid) and hands each answer to the view.
 */
public class LiveDataPresenter extends ListPresenter<ILiveDataView> {

    public LiveDataPresenter(ILiveDataView view) {
        super(view);
    }

    /**
     * The list is read at once; the caller may clear it afterwards.
     */
    public void requestLiveData(List<ShoppeItem.Shoppe> shoppes) {
        for (ShoppeItem.Shoppe shoppe : new ArrayList<>(shoppes)) {
            requestLive(shoppe.live_uid);
        }
    }

    private void requestLive(String uid) {
        final LiveHandler handler = new LiveHandler();
        HashMap<String, String> params = new HashMap<>();
        params.put("anchor_uid", uid);
        new ApiBuilder(ServerUrls.apiDefaultUrl, "/Product/Live").setMethodType(ApiTool.MethodType.GET)
                .setNetResponse(handler)
                .setParams(params)
                .setParamListener(new ApiRequest.ApiWithParamListener() {
                    @Override
                    public void onSuccess(BaseJsonData response) {
                        if (!isNullView() && handler.live != null) {
                            getView().refreshLiveData(Collections.singletonList(handler.live));
                        }
                    }

                    @Override
                    public void onFail(BaseJsonData response) {
                        if (!isNullView()) {
                            getView().liveDataError();
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (!isNullView()) {
                            getView().liveDataError();
                        }
                    }
                })
                .build()
                .signRequest();
    }

    /**
     * The anchor's live state from the response's "data".
     */
    static class LiveHandler extends BaseJsonData {
        LiveData live;

        @Override
        public void parse(JSONObject jsonObject) {
            super.parse(jsonObject);
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                live = new LiveData();
                live.parse(data);
            }
        }
    }
}
