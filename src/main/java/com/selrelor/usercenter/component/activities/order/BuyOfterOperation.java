/*
 * Loads the frequently-bought entry data from the order API, stores each non-null response as the
 * operation's value and passes it to notifyData. The requesting flag is set before the call and
 * cleared on every outcome: response, failure or network error.
 */
package com.selrelor.usercenter.component.activities.order;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.api.NewOrderApis;
import com.selrelor.usercenter.component.pojo.BuyOftenAccessRsp;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

/**
 * 常购入口数据操作类
 */
public final class BuyOfterOperation extends BaseOrderOperation<BuyOftenAccessRsp> {


    @Override
    public boolean isNull() {
        // True until a non-null response has been stored; a failed request leaves any earlier
        // value in place.
        return getT() == null;
    }

    @Override
    public void performRequest() {
        setRequesting(true);
        CommonRspHandler<BuyOftenAccessRsp> handler = new CommonRspHandler<BuyOftenAccessRsp>() {
            @Override
            public void onResponse(BuyOftenAccessRsp buyOftenAccessRsp) {
                setRequesting(false);
                if (buyOftenAccessRsp == null) {
                    return;
                }
                setT(buyOftenAccessRsp);
                notifyData(buyOftenAccessRsp);
            }

            @Override
            public void onFail(BaseJsonData baseJsonData) {
                setRequesting(false);
            }

            @Override
            public void onError(NetError netError) {
                setRequesting(false);
            }
        };

        NewOrderApis.getBuyOfenAccess(handler);
    }
}
