/*
 * View contract for the feed: it reports and switches the current page, receives the post lists
 * for each page and is told when a request fails.
 */
package com.selrelor.tiezi.fragment.feed;

import com.jm.android.selrelor.baselib.mvp.selrelor.BaseView;
import com.selrelor.tiezi.data.Tiezi;

import java.util.List;

/**
 * feed view
 */

public interface FeedView extends BaseView {

    String TAG = "FeedView";
    String TAG2 = "#SSL";

    /**
     * Page ids returned by getPage(); the presenter and the fragment each compare against one of
     * them.
     */
    int ATTENTION = 0;      //关注 0
    int TIEZI = 1;          //帖子 1

    int getPage();

    void switchPage(int page);

    void notifyTiezi(List<Tiezi> tiezis, boolean b);

    void notifyAttention(List<Tiezi> attentions, boolean b);

    void requestTieziFail();

    void requestAttentionFail();

}
