/*
 * Loads one page of either the followed list or the all-posts list, choosing by the view's current
 * page, and hands the result to the view. Each list keeps its own last_score cursor. The cursor is
 * sent with the request and replaced by the reply's lastScore on success, so repeated calls page
 * forward. Failures and errors leave the cursor unchanged and call the list's own fail method on
 * the view.
 */
package com.selrelor.tiezi.fragment.feed;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.mvp.selrelor.BasePresenter2;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.tiezi.data.AttentionContent;
import com.selrelor.tiezi.data.TieziContent;

/**
 * feed Presenter
 */

public class FeedPresenter extends BasePresenter2<FeedView> {

    public final String TAG = "FeedPresenter";
    public final String TAG2 = "#SSL";
    /**
     * Both cursors start null and move only on successful replies.
     */
    private String lastScoreTiezi, lastScoreAtten;          //上次最后的 score

    public void requestData() {
        int page = view.getPage();
        // Any page other than ATTENTION, not just TIEZI, loads the all-posts list.
        if (page == FeedView.ATTENTION) {
            requestAttention();
        } else {
            requestTiezi();
        }
    }

    private void requestTiezi() {
        // isValid() is checked before building the request because view.getContext() is used right
        // away.
        if (isValid()) {
            String url = "/show/api/show/all_type_recommend_list";
            NetRequester request = new NetRequester(ServerUrls.socialDefaultUrl, url);
            // The all-posts list is requested with GET.
            request.addParam("last_score", lastScoreTiezi).setContext(view.getContext())
                    .setEntityCallback(new TieziContent(), new NetCallback<TieziContent>() {
                        @Override
                        public void callSucc(TieziContent data) {
                            // Checked again on each reply, so nothing reaches the view if
                            // isValid() has turned false while the request was in flight.
                            if (isValid()) {
                                lastScoreTiezi = data.lastScore;
                                // The flag passed to the view is true exactly when the reply
                                // carried a non-empty lastScore.
                                view.notifyTiezi(data.tiezis, !TextUtils.isEmpty(data.lastScore));
                            }
                        }

                        @Override
                        public void callFail(BaseJsonData response) {
                            if (isValid()) {
                                view.requestTieziFail();
                            }
                        }

                        @Override
                        public void callError(NetError error) {
                            if (isValid()) {
                                view.requestTieziFail();
                            }
                        }
                    }).get();
        }
    }

    private void requestAttention() {
        if (isValid()) {
            String url = "/show/api/show/attention_list";
            NetRequester request = new NetRequester(ServerUrls.socialDefaultUrl, url);
            // Unlike the all-posts list, the followed list is requested with POST, using its own
            // cursor.
            request.addParam("last_score", lastScoreAtten).setContext(view.getContext())
                    .setEntityCallback(new AttentionContent(), new NetCallback<AttentionContent>() {
                        @Override
                        public void callSucc(AttentionContent data) {
                            if (isValid()) {
                                // The cursor is overwritten even with an empty lastScore, and the
                                // view is then told false for the flag.
                                lastScoreAtten = data.lastScore;
                                view.notifyAttention(data.attentions, !TextUtils.isEmpty(data.lastScore));
                            }
                        }

                        @Override
                        public void callFail(BaseJsonData response) {
                            if (isValid()) {
                                view.requestAttentionFail();
                            }
                        }

                        @Override
                        public void callError(NetError error) {
                            if (isValid()) {
                                view.requestAttentionFail();
                            }
                        }
                    }).post();
        }
    }

}
