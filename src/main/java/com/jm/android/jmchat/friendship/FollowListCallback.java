/*
 * Handles a batch query of follow states for a list of uids. On success it reads the parsed
 * FollowResponse items and indexes them by uid. It then has the manager update follow states for
 * the requested uids and passes the map to the callback. A missing, unexpected or empty payload,
 * like an error or a failed response, goes to the callback's onFailed.
 */
package com.jm.android.jmchat.friendship;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

import java.util.HashMap;
import java.util.List;

class FollowListCallback extends ApiCallback {

    final FriendshipManager2 manager;
    final FriendshipManager2.Callback2 callback;
    /**
     * The uids sent with the request; passed to updateFollowStates together with the map of states
     * the server returned.
     */
    final List uids;

    FollowListCallback(FriendshipManager2 manager2, FriendshipManager2.Callback2 callback,
            List uids) {
        this.manager = manager2;
        this.callback = callback;
        this.uids = uids;
    }

    @Override
    public void onError(RequestError error) {
        super.onError(error);
        if (null != callback) {
            callback.onFailed(error);
        }
    }

    @Override
    public void onFailed(ApiResponse apiResponse) {
        super.onFailed(apiResponse);
        if (null != callback) {
            callback.onFailed(apiResponse);
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        // Only a FastJsonCommonHandler parse result carries the item list; any other type falls
        // through to onFailed below.
        if (response.getRequestParams().getDefaultJsonData() instanceof FastJsonCommonHandler) {
            FastJsonCommonHandler rsp0 = (FastJsonCommonHandler) response.getRequestParams()
                    .getDefaultJsonData();
            if (null != rsp0.getDatas()) {
                List list = rsp0.getDatas();
                if (list.size() > 0) {
                    HashMap<String, FollowResponse> map = new HashMap<String, FollowResponse>();
                    for (Object it : list) {
                        FollowResponse rs = (FollowResponse) it;
                        // Keyed by rs.uid, so items sharing a uid collapse: two items for uid "5"
                        // leave only the later one in the map.
                        map.put(rs.uid, rs);
                    }
                    manager.updateFollowStates(uids, map);
                    if (null != callback) {
                        callback.onSuccess(map);
                    }
                    // Returning here keeps a successful reply from also reaching the onFailed call
                    // at the end.
                    return;
                }
            }
        }
        if (null != callback) {
            callback.onFailed(response);
        }
    }

}
