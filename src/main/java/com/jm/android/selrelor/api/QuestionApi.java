/*
 * Loads product Q&A data from the H2 user-center host. One call fetches the tab list, and the
 * other fetches one page of questions in a tab. Both send signed POST requests, and the typed
 * CommonRspHandler serves as both the parser and the parameter listener.
 */
package com.jm.android.selrelor.api;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.usercenter.bean.QuestionListResp;
import com.jm.android.selrelor.usercenter.bean.QuestionTabResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.ServerUrls;

import java.util.HashMap;
import java.util.Map;

public class QuestionApi {

    /**
     * This request carries no parameters.
     */
    public static void listTabs(CommonRspHandler<QuestionTabResp> handler) {
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/ProductQa/listTab").setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(handler)
                .setParamListener(handler)
                .build();
        apiRequest.signRequest();
    }

    public static void listQuestions(String tabId, int page, int pageSize, CommonRspHandler<QuestionListResp> handler) {
        Map<String, String> params = new HashMap<>();
        params.put("category", tabId);
        // The numbers go as text, so page 2 with a page size of 20 sends page="2" and
        // page_size="20".
        params.put("page", "" + page);
        params.put("page_size", "" + pageSize);
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/ProductQa/list").setParams(params)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(handler)
                .setParamListener(handler)
                .build();
        apiRequest.signRequest();
    }
}
