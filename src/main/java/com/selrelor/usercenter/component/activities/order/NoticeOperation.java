/*
 * Loads the order notice from the user-center API, stores a non-null result as the operation's
 * value and passes it to notifyData. Failures are routed to onError, which ignores them, so a
 * failed load leaves the current value unchanged.
 */
package com.selrelor.usercenter.component.activities.order;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.OrderNotice;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

/**
 * 订单公告操作类
 * <br>
 */
public final class NoticeOperation extends BaseOrderOperation<OrderNotice> {


    @Override
    public boolean isNull() {
        // True until a non-null notice has been stored.
        return getT() == null;
    }

    @Override
    public void performRequest() {
        CommonRspHandler<OrderNotice> handler = new CommonRspHandler<OrderNotice>() {
            @Override
            public void onResponse(OrderNotice orderNotice) {
                if (orderNotice == null) {
                    return;
                }
                setT(orderNotice);
                notifyData(orderNotice);
            }

            @Override
            public void onFail(BaseJsonData baseJsonData) {
                onError(null);
            }

            @Override
            public void onError(NetError netError) {

            }
        };
        UCApis.getOrderNotice(handler);
    }

}
