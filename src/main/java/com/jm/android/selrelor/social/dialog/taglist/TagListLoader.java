/*
 * Fetches one page of tags per loadTags call with a GET request and passes each page to the owning
 * TagListDialog. Paging uses a cursor: last_score from one response is sent as last_score on the
 * next request. The dialog is only updated while it is showing. An empty page counts as a failure,
 * and a failure or error clears the dialog's list only before any cursor has been stored, meaning
 * on the first page.
 */
package com.jm.android.selrelor.social.dialog.taglist;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.social.bean.TagContainer;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.Map;

public class TagListLoader {
    private TagListDialog dialog;
    private int pageSize = 10;
    private String lastScore;

    public TagListLoader(TagListDialog view) {
        this.dialog = view;
    }

    public void loadTags() {
        String host = ServerUrls.socialDefaultUrl;
        String path = "/show/api/show/label_list";

        Map<String, String> params = new HashMap<>();
        if (pageSize > 0) {
            params.put("size", pageSize + "");
        }
        // A cursor that is empty or the literal text "null" is treated as absent, so the first
        // page is requested.
        if (!TextUtils.isEmpty(lastScore) && !"null".equals(lastScore)) {
            params.put("last_score", lastScore);
        }

        new NetRequester(host, path).setContext(dialog.getContext()).setParams(params).setEntityCallback(new TagContainer(), new NetCallback() {
            @Override
            public void callSucc(Object o) {
                handleData((TagContainer) o);
            }

            public void handleData(TagContainer data) {
                if (!data.items.isEmpty()) {
                    if (dialog.isShowing()) {
                        // The cursor only advances while the dialog is showing, so a page that
                        // arrives after dismissal does not move it.
                        lastScore = data.last_score;
                        dialog.setTags(data.items, data.has_next);
                    }
                } else {
                    callFail(null);
                }
            }

            @Override
            public void callFail(BaseJsonData response) {
                if ((TextUtils.isEmpty(lastScore) || "null".equals(lastScore)) && dialog.isShowing()) {
                    dialog.clearTags();
                }

            }

            @Override
            public void callError(NetError error) {
                if ((TextUtils.isEmpty(lastScore) || "null".equals(lastScore)) && dialog.isShowing()) {
                    dialog.clearTags();
                }
            }
        }).get();
    }
}
