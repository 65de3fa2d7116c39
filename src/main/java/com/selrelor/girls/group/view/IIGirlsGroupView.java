/*
 * Callbacks that GirlsGroupPresenter uses to deliver comment pages, filter tags and the count,
 * plus the failure notices.
 */
package com.selrelor.girls.group.view;

import com.selrelor.girls.base.IGirlsBaseView;
import com.selrelor.girls.group.handler.XNQCommentHandler;
import com.selrelor.girls.group.model.StayCount;
import com.selrelor.girls.view.filtertag.FilterTag;

import java.util.List;

public interface IIGirlsGroupView extends IGirlsBaseView {
    /**
     * hasMore is true only when more pages remain and this page held items.
     */
    void refreshCommentList(XNQCommentHandler data,boolean hasMore);
    void loadCommentListFail();
    void refreshFilterTag(boolean isMultipleSelect, List<FilterTag> filterTags);
    void loadFilterTagFail();
    void refreshStayCount(StayCount stayCount);
}
