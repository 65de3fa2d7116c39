/*
 * Fetches the live-streaming state for the anchors of a home card's shop image and stores it where
 * the adapter can read it. requestLiveAnchorList builds page params holding the image's anchor ids
 * and sends the request with a fresh handler as the parser. parse turns the data array into
 * LiveAnchorBean objects with fastjson and indexes them by uid. On success the callback copies the
 * handler's map into the image's liveStateMap and refreshes that adapter position. Failures and
 * errors leave the previous state untouched.
 */
package com.jm.android.selrelor.handler;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.api.LiveApis;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.home.adapter.HomeCardAdapter;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.LiveAnchorBean;
import com.jm.android.selrelor.home.bean.ShoppeImage;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求主播状态的解析Handler
 */

public final class LiveAnchorListHandler extends BaseJsonData {

    /**
     * 直播状态
     */
    public List<LiveAnchorBean> liveAnchorBean;
    /**
     * Keyed by anchor uid and rebuilt from scratch each time a parse finds a data array.
     */
    public Map<String, LiveAnchorBean> liveStateMap = new HashMap<>();

    @Override
    public void parse(JSONObject response) {
        super.parse(response);
        // Without a data array, the list and the map keep whatever an earlier parse left.
        if (null == response) return;

        JSONArray dataJson = response.optJSONArray("data");
        if (dataJson != null)  {
            liveAnchorBean = JSON.parseArray(dataJson.toString(), LiveAnchorBean.class);
            parseLiveState();
        }
    }

    private void parseLiveState() {
        if (liveAnchorBean != null) {
            liveStateMap.clear();

            for (LiveAnchorBean anchor :  liveAnchorBean) {
                // The first entry wins, so a later duplicate uid is ignored. For example, [A(uid
                // 7), B(uid 7)] maps 7 to A.
                if (!liveStateMap.containsKey(anchor.uid)) {
                    liveStateMap.put(anchor.uid, anchor);
                }
            }
        }
    }

    /**
     *  请求主播状态
     */
    public static void requestLiveAnchorList(Context context,  final HomeCardAdapter adapter, HomeCard homeCard, final int shoppePos) {
        // Returns without doing anything when any argument is null; a null card or shoppe image
        // below also ends before a request is sent.
        if (null == context || null == adapter || null == homeCard) return;
            Card card = homeCard.getCard();
            if (card != null) {
                final ShoppeImage image = card.shoppeImage;
                if (image != null) {
                    HashMap<String, String> param = ApiTool.getPageParams(context);
                    param.put("anchor_uids", image.getAllLiveId());
                    final LiveAnchorListHandler handler = new LiveAnchorListHandler();
                    LiveApis.request(param, new ApiListener() {
                        @Override
                        public void onSuccess() {
                            // Runs only after the handler has parsed a successful response. The
                            // image's existing map is cleared and refilled rather than replaced,
                            // so code that holds that map instance sees the new state.
                            Map<String, LiveAnchorBean> liveStateMap = image.liveStateMap;
                            liveStateMap.clear();
                            liveStateMap.putAll(handler.liveStateMap);
                            adapter.notifyItemChanged(shoppePos);
                        }
                        @Override
                        public void onFail() {}

                        @Override
                        public void onError() {}


                    }, LiveApis.LiveType.LIVE_ANCHOR_LIST, handler, false);
                }
            }
    }

}
