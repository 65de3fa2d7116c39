/*
 * Callbacks through which the comment-example presenter delivers a loaded CommentExampleHandler or
 * reports a failed load.
 */
package com.selrelor.girls.publish.view;

import com.selrelor.girls.base.IGirlsBaseView;
import com.selrelor.girls.publish.handler.CommentExampleHandler;

public interface ICommentExampleView extends IGirlsBaseView {

    public void refreshCommentExampleData(CommentExampleHandler handler);

    public void handlerFail();

}
