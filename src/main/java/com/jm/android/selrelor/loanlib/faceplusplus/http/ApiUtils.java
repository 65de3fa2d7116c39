/*
 * Sends a JSON body as a POST to a path under the loan server's base URL. The response is parsed
 * into the caller's BaseRsp subclass, and the outcome goes to the given listener.
 */
package com.jm.android.selrelor.loanlib.faceplusplus.http;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;

public class ApiUtils {
    public static void doPostLoan(LoanRequestListener loanRequestListener, String jsonString, String url, Class<? extends BaseRsp> rspClass) {
        ApiRequest request =  new ApiBuilder(ServerUrls.loanDefaultUrl, url)
                .setBody(jsonString)
                .setNetResponse(new FastJsonCommonHandler<>(rspClass, true))
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(loanRequestListener)
                .build();
        // build() only assembles the request, so signRequest must be the final step. The method
        // returns nothing, so results reach the caller only through loanRequestListener.
        request.signRequest();
    }
}
