/*
 * Loads one page of a label's gathered posts from the social host with a signed GET. The request
 * object supplies the fields, and the isLoadMore flag decides whether paging resumes from a score.
 * The CommonRspHandler serves as both the response parser and the parameter listener.
 */
package com.jm.android.selrelor.api;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

import java.util.HashMap;

public class LabelGatherApi {
    public static class LabelGatherRequest {
        public String labelId;
        public String lastScore;
        /**
         * The tab defaults to "hottest" when the caller leaves it unchanged.
         */
        public String gatherTab = "hottest";
        /**
         * -1 means no size is set; loadLabelGather then omits the "size" field.
         */
        public int size = -1;

        public String getSize() {
            return String.valueOf(size);
        }
    }

    public static void loadLabelGather(LabelGatherRequest request, CommonRspHandler h, boolean isLoadMore) {
        HashMap<String, String> params = new HashMap<>(4);
        params.put("label_id", request.labelId);
        params.put("gather_tab", request.gatherTab);
        // The first page sends no "last_score"; later pages pass the score of the last item
        // loaded, taken from lastScore.
        if (isLoadMore) {
            params.put("last_score", request.lastScore);
        }
        // Any size other than -1 is sent as text, so 20 becomes "20".
        if (request.size != -1) {
            params.put("size", request.getSize());
        }
        new ApiBuilder(ServerUrls.socialDefaultUrl, "show/api/show/new_label_gather_list")
                .setParams(params)
                .setNetResponse(h)
                .setMethodType(ApiTool.MethodType.GET)
                .setParamListener(h)
                .build().signRequest();
    }
}
