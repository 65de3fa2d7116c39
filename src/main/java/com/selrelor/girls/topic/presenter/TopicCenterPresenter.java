/*
 * Fetches the header information for one topic tag and hands it to an ITopicCenterView.
 * getBaseInfo builds a request with tag_id, uid and a hash of topic, token and uid, uses the
 * view's context as the request source when it implements ISellSource, and calls the inherited
 * requestApi with a fresh TopicCenterContent. On success the parsed content goes to notifyInfo.
 * Both failure paths show the empty state, and all three callbacks close progress first.
 */
package com.selrelor.girls.topic.presenter;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ISellSource;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.HashUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.girls.topic.ITopicCenterView;
import com.selrelor.girls.topic.base.TopicBasePresenter;
import com.selrelor.girls.topic.data.TopicCenterContent;
import com.selrelor.girls.utils.QUtils;

import java.util.HashMap;
import java.util.Map;

public class TopicCenterPresenter extends TopicBasePresenter {


    private ITopicCenterView view;
    private String host = ServerUrls.koubeiNormalHttpDefaultUrl;

    public TopicCenterPresenter(ITopicCenterView view) {
        super(view);
        this.view = view;
    }

    public void getBaseInfo(String topic) {
        if (view != null) {
            String path = "api/v1/TopicTagList.html";

            Map<String, String> requestParms = new HashMap<>();

            String uid = QUtils.getUserId();
            // A null topic is stored as a null map value and appears as the text "null" in the
            // signed string below.
            requestParms.put("tag_id", topic);
            requestParms.put("uid", QUtils.getUserId());
            // request signature: hash of topic + token + uid
            String token = "YOUR_VERIFY_TOKEN";
            String string = topic + token + uid;
            String verify_code = HashUtils.hash(string);
            requestParms.put("verify_code", verify_code);


            ISellSource iSellSource = null;
            Context context = view.getContext();
            // Falls back to a null source when the context is not an ISellSource.
            if (context instanceof ISellSource) {
                iSellSource = (ISellSource) context;
            }

            requestApi(host, path, requestParms, iSellSource, new TopicCenterContent(), new NetCallback<TopicCenterContent>() {
                @Override
                public void callSucc(TopicCenterContent topicCenterContent) {
                    if (view != null) {
                        view.closeProgress();
                        // The content is passed on as received, with no emptiness check; with no
                        // paging here, any failure or error always shows the empty state.
                        view.notifyInfo(topicCenterContent);
                    }
                }

                @Override
                public void callFail(BaseJsonData baseJsonData) {
                    if (view != null) {
                        view.closeProgress();
                        view.noData();
                    }
                }

                @Override
                public void callError(NetError error) {
                    if (view != null) {
                        view.closeProgress();
                        view.noData();
                    }
                }
            });
        }
    }


}
