/*
 * Defines the calls between the detail presenter and its screen. The notify methods push loaded
 * data and results into the view, while getPage, getReplyContent and the reply id getters let the
 * caller read state the view holds. It also extends IPraiseView.
 */
package com.selrelor.girls.detail;

import com.selrelor.girls.comment.data.ReplyContent;
import com.selrelor.girls.comment.data.ReplyLv1;
import com.selrelor.girls.comment.data.ReplyLv2;
import com.selrelor.girls.detail.data.Detail;
import com.selrelor.girls.detail.view.report.ReportItem;
import com.selrelor.girls.praise.IPraiseView;

import java.util.List;

public interface IGirlsDetailView extends IPraiseView {

    String CURRENT_PAGE_NAME = "girls_details";

    void notifyDetail(Detail detail);

    void notifyReply(ReplyContent replyContent);

    /**
     * The count arrives as a string and may be "0" or empty.
     */
    void notifyReplyCount(String count);

    int getPage();

    void noData();

    void toastMessage(String message);

    /**
     * isFirstPage true means the list replaces what is shown; false means append. hasMore tells
     * the view whether to allow loading further pages.
     */
    void notifyReplyList(boolean isFirstPage, List<ReplyLv1> replys, boolean hasMore);

    void notifyScrollTo(int position);

    void saveReportList(List<ReportItem> reports);

    void deleteSuccess();

    String getReplyContent();

    void pubSuccess();

    void replySuccess(ReplyLv2 replyLv2, int position);

    void pubComplate();

    String getReplyUid();

    String getParentReplyId();

    String getReplyId();
}
