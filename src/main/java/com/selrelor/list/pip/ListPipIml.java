/*
 * Implements ListPip by forwarding to this module: wishActivity turns a parameter map into an add
 * or delete wish request, and addHistoryWord stores a keyword through SearchWordSpUtil with the
 * application context. Request outcomes are relayed to the PipeCallback, which may be null.
 */
package com.selrelor.list.pip;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.api.WishApis;
import com.selrelor.list.tools.SearchWordSpUtil;
import com.selrelor.protocol.pipe.ListPip;
import com.selrelor.protocol.pipe.core.PipeCallback;

import java.util.Map;

public class ListPipIml implements ListPip {

    @Override
    public void wishActivity(Map<String, String> params, final PipeCallback callback) {
        String activity_id = params.get("activity_id");
        String show_type = params.get("type");
        String action_type = params.get("action_type");
        // A missing or empty action_type becomes "add", so only an explicit other value leads to a
        // delete; absent activity_id or type keys arrive as null.
        if (TextUtils.isEmpty(action_type)) {
            action_type = "add";
        }

        boolean isAdd = TextUtils.equals("add", action_type);

        ApiRequest.ApiWithParamListener listener = new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData response) {
                if (callback!=null) {
                    // Success reports an empty string; the response body is not passed on.
                    callback.parse("");
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (callback!=null) {
                    callback.fail(response);
                }
            }

            @Override
            public void onError(NetError error) {
                if (callback!=null) {
                    // The NetError is dropped and the callback receives null.
                    callback.onError(null);
                }
            }
        };

        if (isAdd) {
            WishApis.addwishactivity(AppContextHolder.getApplicationContext(), activity_id, show_type, listener);
        } else {
            // The delete call takes show_type before activity_id, the reverse of the add call.
            WishApis.delwishactivity(AppContextHolder.getApplicationContext(),  show_type,  activity_id, listener);
        }
    }

    @Override
    public void addHistoryWord(String keyword) {
        SearchWordSpUtil.addKeyword(AppContextHolder.getApplicationContext(), keyword, null);
    }
}
