/*
 * What DeleteReplyPresenter needs from a screen: reply ids, a Context, and a removal callback by
 * level.
 */
package com.selrelor.girls.comment.holder;

import com.selrelor.girls.base.IGirlsBaseView;

public interface IDeleteReplyView extends IGirlsBaseView {

    String getLv1ReplyId();

    String getLv2ReplyId();

    String getReplyUid();

    void deleteSuccess(int level, int position);

}
