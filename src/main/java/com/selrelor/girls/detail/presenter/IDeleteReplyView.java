/*
 * View contract for reply deletion: supplies the reply ids to delete and receives deleteSuccess
 * with reply level and list position.
 */
package com.selrelor.girls.detail.presenter;

import com.selrelor.girls.base.IGirlsBaseView;

public interface IDeleteReplyView extends IGirlsBaseView{
    String getReplyUid();
    void deleteSuccess(int type,int position);

    String getLv1ReplyId();
    String getLv2ReplyId();
}
