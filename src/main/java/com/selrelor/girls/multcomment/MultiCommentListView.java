/*
 * Supplies request parameters to MultiCommentListPresenter and receives its result. notifyComments
 * gets false with null on an empty result or any failure.
 */
package com.selrelor.girls.multcomment;

import com.jm.android.selrelor.baselib.mvp.selrelor.BaseView;
import com.selrelor.girls.multcomment.data.CommentItem;

import java.util.List;

public interface MultiCommentListView extends BaseView {
    void notifyComments(boolean success, List<CommentItem> comments);

    String getCommentId();

    String getProductId();

    String getPushParams();

    String getShowSource();

    String getShowId();

    int getPage();
}
