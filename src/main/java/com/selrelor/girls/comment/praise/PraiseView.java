/*
 * Contract PraisePresenter works against: it supplies the ids and context each request needs and
 * the current praise state that chooses add or remove. It receives the results: new count and
 * state, failure, the position of a deleted row, and the report reasons.
 */
package com.selrelor.girls.comment.praise;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.component.shortvideo.pojo.ReportContent;

public interface PraiseView {

    /**
     * newPraiseNum is the copper string from PraiseContent; isPraised is the state after the
     * toggle.
     */
    void praiseSuccess(String newPraiseNum, boolean isPraised);

    void praiseFailed();

    ImageView getPraiseIV();

    TextView getPraiseTV();

    String getProductId();

    String getShowId();

    String getShowSource();

    String getCommentId();

    String getParentCommentId();

    boolean isPraised();

    Context getContext();

    void deleteItem(int itemPosition);

    void getNetReportType(ReportContent result);
}
