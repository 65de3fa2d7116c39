/*
 * Loads one page of the comment tab of a topic's list and pushes it into a list view. getListData
 * reads the page from the view, merges fixed keys with caller parameters, adds uid and a hash of
 * tag_id, token and uid, logs every parameter, and calls the inherited requestApi with a fresh
 * TopicsContent. Each callback closes progress first. Non-empty pages pass both the comment rows
 * and their id list to the view, and only page 1 falls back to the empty state on an empty, failed
 * or errored response.
 */
package com.selrelor.girls.topic.presenter;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ISellSource;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.HashUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.girls.topic.base.ITopicBaseFragmentView;
import com.selrelor.girls.topic.base.TopicBasePresenter;
import com.selrelor.girls.topic.data.TopicsContent;
import com.selrelor.girls.utils.QUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TopicsPresenter extends TopicBasePresenter {


    /**
     * Declared with the raw interface type, so notifyList accepts commentItems without a generic
     * type check.
     */
    private ITopicBaseFragmentView view;
    private final String host = ServerUrls.koubeiNormalHttpDefaultUrl;

    public TopicsPresenter(ITopicBaseFragmentView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void getListData(Map<String, String> params) {

        if (view != null) {
            String path = "api/v1/TopicCommentList.html";

            Map<String, String> requestParms = new HashMap<>();
            // Final so the anonymous callbacks can compare the requested page with 1 once the
            // response arrives.
            final int page = view.getPage();
            requestParms.put("page", String.valueOf(page));
            requestParms.put("tab", "comment");
            // Caller entries added here replace page or tab if the map carries them; uid and
            // verify_code are written later and cannot be overridden.
            requestParms.putAll(params);

            // A missing tag_id yields null, which is signed as the text "null".
            String tagId = params.get("tag_id");
            String uid = QUtils.getUserId();
            requestParms.put("uid", uid);
            // request signature: hash of tag id + token + uid
            String token = "YOUR_VERIFY_TOKEN";
            String string = tagId + token + uid;
            String verify_code = HashUtils.hash(string);
            requestParms.put("verify_code", verify_code);


            ISellSource iSellSource = null;
            Context context = view.getContext();
            // Only a context implementing ISellSource is used as the request source; otherwise
            // null is passed.
            if (context instanceof ISellSource) {
                iSellSource = (ISellSource) context;
            }

            Set<Map.Entry<String, String>> entries = requestParms.entrySet();

            LogManager.getInstance().logInfo("SslTest","=========================请求说说列表数据==========================");
            for (Map.Entry<String, String> entry : entries
                    ) {
                String key = entry.getKey();
                String value = entry.getValue();
                LogManager.getInstance().logInfo("SslTest","说说列表请求参数  key="+key+"   value="+value);

            }


            requestApi(host, path, requestParms, iSellSource, new TopicsContent(), new NetCallback<TopicsContent>() {
                @Override
                public void callSucc(TopicsContent content) {
                    if (view != null) {
                        view.closeProgress();
                        if (content.commentItems != null && content.commentItems.size() > 0) {
                            view.notifyCount(content.page_count, content.page_number, content.row_count, content.rows_per_page);
                            // Unlike the product tab, the parsed itemIdList is forwarded; the
                            // third argument is true only when page is 1.
                            view.notifyList(content.commentItems, content.itemIdList, page == 1, content.has_more);
                        } else if (page == 1) {
                            view.noData();
                        }
                    }
                }

                @Override
                public void callFail(BaseJsonData baseJsonData) {
                    if (view != null) {
                        view.closeProgress();
                        if (page == 1) {
                            view.noData();
                        }
                    }
                }

                @Override
                public void callError(NetError error) {
                    if (view != null) {
                        view.closeProgress();
                        if (page == 1) {
                            view.noData();
                        }
                    }
                }
            });
        }
    }
}
