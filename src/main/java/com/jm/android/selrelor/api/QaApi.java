/*
 * Queries the product Q&A endpoints on the user center host with POST requests. listTabs sends no
 * params, and listQuestions sends category, page and page size. Each passes its typed
 * CommonRspHandler as both error info and param listener through casts, so the handler must
 * implement ApiResponse2 and ApiRequest.ApiWithParamListener.
 */
package com.jm.android.selrelor.api;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.usercenter.bean.QuestionListResp;
import com.jm.android.selrelor.usercenter.bean.QuestionTabResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.http.ApiResponse2;

import java.util.HashMap;
import java.util.Map;

public class QaApi {
    public static void listTabs(CommonRspHandler<QuestionTabResp> handler){
        ApiBuilder builder=new ApiBuilder(AppConfig.USER_CENTER_HOST,"/ProductQa/listTab");
        builder.setMethodType(ApiTool.MethodType.POST)
               .setErrorInfo((ApiResponse2) handler)
               .setParamListener((ApiRequest.ApiWithParamListener) handler)
               .build()
               .start3();
    }

    public static void listQuestions(String categoryId, int page, int pageSize, CommonRspHandler<QuestionListResp> handler){
        Map<String,String> params=new HashMap<>();
        params.put("category",categoryId);
        // Numbers go out as decimal strings; page 2 with pageSize 20 becomes "2" and "20". Nothing
        // checks the range, so zero or negative values are sent unchanged.
        params.put("page",""+page);
        params.put("page_size",""+pageSize);
        ApiBuilder builder=new ApiBuilder(AppConfig.USER_CENTER_HOST,"/ProductQa/list");
        builder.setParams(params)
                .setMethodType(ApiTool.MethodType.POST)
                .setErrorInfo((ApiResponse2) handler)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build()
                .start3();
    }


}
