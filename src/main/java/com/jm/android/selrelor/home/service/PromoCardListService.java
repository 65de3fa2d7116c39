/*
 * Requests the home index promo cards through AccountApis and reports the outcome to an Android
 * Handler as a Message. Success sends what 101 carrying the HomeIndexPromoCardResp, fail sends an
 * empty 102 and error sends an empty 103.
 */
package com.jm.android.selrelor.home.service;

import android.content.Context;
import android.os.Handler;

import com.jm.android.selrelor.api.AccountApis;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.usercenter.bean.HomeIndexPromoCardResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.lang.ref.WeakReference;

public class PromoCardListService{

    public void loadData(final Handler handler, Context context){
        // Held weakly so the pending request does not keep the Handler alive. If it has been
        // collected, the result is dropped without any message.
        final WeakReference<Handler> weakReference = new WeakReference<>(handler);

        AccountApis.requestIndexPromocards(context,new CommonRspHandler<HomeIndexPromoCardResp>(){

            @Override
            public void onResponse(HomeIndexPromoCardResp response) {
                Handler handler1 = weakReference.get();
                if(handler1 != null){
                    handler1.obtainMessage(101, response).
                            sendToTarget();
                }
            }

            @Override
            public void onFail(BaseJsonData response) {

                Handler handler1 = weakReference.get();
                if(handler1 != null){
                    handler1.sendEmptyMessage(102);
                }
            }

            @Override
            public void onError(NetError error) {
                Handler handler1 = weakReference.get();
                if(handler1 != null){
                    handler1.sendEmptyMessage(103);
                }
            }
        });
    }
}
