/*
 * Contract between MultiPostPresenter and its screen. Getters supply the show, product, scheme and
 * push parameters plus the current user and the author. Notify methods receive the detail,
 * comments, related posts and the author's other posts, and the outcomes of favorite, follow and
 * delete actions.
 */
package com.selrelor.girls.multcomment;

import com.jm.android.selrelor.baselib.mvp.selrelor.BaseView;
import com.selrelor.girls.multcomment.data.CommentContent;
import com.selrelor.girls.multcomment.data.PostContent;
import com.selrelor.girls.multcomment.data.PostDetailContent;
import com.selrelor.girls.multcomment.data.PostNotesContent;
import com.selrelor.girls.multcomment.data.User;
import com.selrelor.uiwidget.FloatTabBar;

import java.util.Map;

public interface MultiPostView extends BaseView {
    void notifyContents(PostDetailContent data);

    void notifyComments(CommentContent data);//获取评论接口

    void notifyFavAdd(boolean success);

    void notifyFavDel(boolean success);

    void notifyFollowDel(boolean success);

    /**
     * Receives the isAttention string from the first attention entry, not a boolean.
     */
    void notifyFollowAdd(String attention);

    void notifyPostList(PostContent data);

    void notifyPostDel(boolean success);

    Map<String, String> getSchemeParams();

    String getProductId();

    String getShowId();

    String getPushParams();

    String getShowSource();

    FloatTabBar getFtbView();

    void notifyHerDaily(PostNotesContent data);

    User getMe();

    User getAuthor();

    int getPage();

    /**
     * Called with true when a related-post request fails or errors.
     */
    void setNotifyMore(boolean notifyMore);

    void showEmpty();
}
