/*
 * Loads pages of tags for a TagListDialog, using the last_score from each response as the cursor
 * for the next request. reset() clears the cursor so that the following loadTags() requests the
 * first page, and the search text is read from the dialog on every call. Results are applied only
 * while the dialog is showing. An empty page or a failed request clears the list only when no
 * cursor is held, so a failure while paging keeps the tags already shown.
 */
package com.jm.android.selrelor.social.dialog.taglist;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.social.bean.TagContainer;
import com.jm.android.jumeisdk.SdkConstants;
import com.jm.android.jumeisdk.newrequest.ResponseError;

import java.util.HashMap;
import java.util.Map;

public class TagListPresenter {

    private TagListDialog view;
    /**
     * Sent as the size parameter; a value of 0 or less leaves the parameter out.
     */
    private int pageSize = 10;
    /**
     * Paging cursor; null, empty and the literal text "null" all mean the first page.
     */
    private String lastScore;

    public TagListPresenter(@NonNull TagListDialog view) {
        this.view = view;
    }

    public void reset(){
        lastScore = "";
    }

    public void loadTags(){
        String url = SdkConstants.SHOW_HOST;
        String path = "/show/api/show/label_list";
        Map<String, String> params = new HashMap<>();
        if (this.pageSize > 0) {
            params.put("size", "" + this.pageSize);
        }
        // The text "null" counts as no cursor, matching the checks in the failure callbacks.
        if(!TextUtils.isEmpty(lastScore) && !"null".equals(lastScore)){
            params.put("last_score", lastScore);
        }
        String search = view.getSearchText();
        if(!TextUtils.isEmpty(search) && !"null".equals(search)){
            params.put("name_like", search);
        }

        new NetRequester(url, path)
                .withContext(this.view.getContext())
                .withParams(params)
                .withEntity(new TagContainer(), new NetCallback<TagContainer>() {
                    @Override
                    public void callSucc(@NonNull TagContainer data) {
                        // An empty page goes through callFail(null), so it clears the list only on
                        // a first-page load and leaves lastScore unchanged.
                        if(data.items.isEmpty()){
                            callFail(null);
                        }else if(view.isShowing()) {
                            // The cursor advances only while the dialog is showing, so a response
                            // that arrives after the dialog closes does not move paging forward.
                            lastScore = data.last_score;
                            view.showTags(data.items, data.has_next);
                        }
                    }

                    @Override
                    public void callFail(ResponseError error) {
                        // Clearing only when there is no cursor means that a failed third page,
                        // for example, leaves pages one and two visible.
                        if((TextUtils.isEmpty(lastScore) || "null".equals(lastScore))
                                && view.isShowing()){
                            view.clearTags();
                        }
                    }

                    @Override
                    public void callError(NetError error) {
                        if((TextUtils.isEmpty(lastScore) || "null".equals(lastScore))
                                && view.isShowing()){
                            view.clearTags();
                        }
                    }
                })
                .get();
    }
}
