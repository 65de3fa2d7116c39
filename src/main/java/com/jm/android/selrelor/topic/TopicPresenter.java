/*
 * Loads a topic's label page through LabelGatherApi and feeds it to a TopicView. loadTopic starts
 * the request; on a non-null answer onResponse keeps the bean and fills its label share list from
 * the response JSON right away. It then hands the post list to a ThreadPoolManager thread for
 * parsing. That thread sends the filled bean back through handler, tagged with the request's tab
 * key, and handleMessage passes the posts to the view. onDestroy drops queued messages and nulls
 * handler, so a parse that ends later sends nothing.
 */
package com.jm.android.selrelor.topic;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.api.LabelGatherApi;
import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.IconSizeUtils;
import com.jm.android.selrelor.baselib.tools.ThreadPoolManager;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.pojo.TopicBean;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.tiezi.data.Tiezi;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicPresenter extends BasePresenter<TopicView> {
    private TopicBean              topicBean;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.obj instanceof TopicBean) {
                        TopicBean topicBean = (TopicBean) msg.obj;
                        // The key travels with the message, so it is the tab of the loadTopic call
                        // that produced this list.
                        String key = msg.getData().getString("requestKey");
                        getView().showTieziList(topicBean.tiezis,key);
                    }
                    break;
            }
        }
    };

    public TopicPresenter(TopicView view) {
        super(view);
    }

    /**
     * isLoadMore goes both to the API call and to parseTiezis, where false replaces the bean's
     * post list and true appends to it. topicBean is overwritten by every non-null response. The
     * lock covers only starting the request, not the callbacks that run later.
     */
    public synchronized void loadTopic(LabelGatherApi.LabelGatherRequest requestInfo,
                                       final boolean isLoadMore) {
        // Travels with the parsed list so the handler tags it with this call's tab.
        final String key = requestInfo.gatherTab;
        LabelGatherApi.loadLabelGather(requestInfo, new CommonRspHandler<TopicBean>() {
            @Override
            public void onResponse(TopicBean topicBean) {
                LogManager.getInstance().logDebug("TopicPresenter", "onResponse");
                if (topicBean != null) {
                    TopicPresenter.this.topicBean = topicBean;
                    // Share info is parsed before showLabelInfo below, so the label the view gets
                    // already carries its shareInfos; the post list arrives later through handler.
                    parseShareInfo(getDataString(), topicBean);
                    parseTiezis(getDataString(), topicBean, isLoadMore, key);
                    // The view is let go at onDestroy, and a request may answer after it.
                    if (getView() != null) {
                        getView().showLabelInfo(topicBean.labelInfo);
                    }
                }
            }

            // Failures and errors are only logged, so the view gets no list and no label for this
            // request.
            @Override
            public void onFail(BaseJsonData response) {
                LogManager.getInstance().logDebug("TopicPresenter", "onFail:" + response.toString());
            }

            @Override
            public void onError(NetError error) {
                LogManager.getInstance().logDebug("TopicPresenter", "onError" + error.toString());
            }
        }, isLoadMore);
    }

    /**
     * Only the JSONObject constructor can throw here, since every later read uses opt methods, so
     * malformed data leaves labelInfo untouched. Nothing changes when data is empty, labelInfo is
     * null, or share_info is missing or empty. shareInfos is replaced only when the array has at
     * least one entry, and non-object entries are skipped.
     */
    private void parseShareInfo(String data, TopicBean topicBean) {
        try {
            if (!TextUtils.isEmpty(data) && topicBean.labelInfo != null) {
                JSONObject jsonObject = new JSONObject(data);
                JSONObject labelJson = jsonObject.optJSONObject("label_info");
                if (labelJson != null) {
                    JSONArray share = labelJson.optJSONArray("share_info");
                    if (share != null && share.length() > 0) {
                        topicBean.labelInfo.shareInfos = new ArrayList<>();
                        for (int i = 0; i < share.length(); i++) {
                            JSONObject jsonObject1 = share.optJSONObject(i);
                            if (jsonObject1 != null) {
                                ShareInfo shareInfo = new ShareInfo();
                                shareInfo.share_link = jsonObject1.optString("link");
                                shareInfo.share_title = jsonObject1.optString("title");
                                shareInfo.share_text = jsonObject1.optString("text");
                                shareInfo.share_platform = jsonObject1.optString("platform");
                                JSONObject imageUrlSet = jsonObject1.optJSONObject("image_url_set");
                                if (imageUrlSet != null) {
                                    JSONObject url = imageUrlSet.optJSONObject("url");
                                    if (url != null) {
                                        //获取图片尺寸
                                        String imgKey = String.valueOf(IconSizeUtils.findClosestSize(
                                                url,
                                                ViewUtils.getScreenWidth()));
                                        // The value findClosestSize returns for this url object
                                        // and the screen width is turned into a string and used as
                                        // a key into that same object.
                                        shareInfo.share_image_url_set = url.optString(imgKey);
                                    }
                                }
                                topicBean.labelInfo.shareInfos.add(shareInfo);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a pool thread and writes into topicBean.tiezis there. A message goes out only when
     * item_list exists and is an array; an empty array still sends one, so a refresh can hand the
     * view an empty list. If item_list exists but is not an array, a refresh clears the list and
     * the view is not told.
     */
    private void parseTiezis(final String data, final TopicBean topicBean, final boolean isLoadMore,
                             final String key) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.has("item_list")) {
                            if (!isLoadMore) {
                                topicBean.tiezis.clear();
                            }
                            JSONArray jsonArray = jsonObject.optJSONArray("item_list");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Tiezi tiezi = new Tiezi();
                                    tiezi.parse(jsonArray.optJSONObject(i));
                                    topicBean.tiezis.add(tiezi);
                                }
                                // onDestroy sets handler to null, so it is read once into a local
                                // and checked before use. A parse that finishes after destruction
                                // posts nothing.
                                final Handler h = handler;
                                if (h != null) {
                                    Message message = h.obtainMessage();
                                    message.what = 1;
                                    message.obj = topicBean;
                                    message.getData().putString("requestKey", key);
                                    h.sendMessage(message);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending what=1 messages are removed before the field is cleared, so a list already
        // queued does not reach the view after destruction.
        handler.removeMessages(1);
        handler = null;
    }

    public TopicBean getTopicBean() {
        return topicBean;
    }

    /**
     * With labelId "12" and channel "wechat", params becomes
     * "label_id=12|post_type=picture_post|share_channel=wechat". If either value is empty,
     * material_id and params are left out, but the event is still sent with page and name.
     */
    public void logShareClick(String labelId, String channel) {
        final Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(labelId) &&!TextUtils.isEmpty(channel)) {
            params.put("material_id", labelId);
            params.put("params", String.format("label_id=%s|post_type=%s|share_channel=%s", labelId, "picture_post", channel));
        }
        params.put("material_page", "newTopic");
        params.put("material_name", "share");
        AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
    }

}
