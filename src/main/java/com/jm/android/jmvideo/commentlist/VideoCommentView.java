/*
 * Contract the comment presenter uses to read and store the paging cursor and to deliver each page
 * together with its has-more flag.
 */
package com.jm.android.jmvideo.commentlist;

import com.jm.android.selrelor.baselib.mvp.selrelor.BaseView;

import java.util.List;

public interface VideoCommentView extends BaseView {

  void showComments(List<VideoComment> items, boolean hasMore);
  void setLastScore(String lastScore);
  String getLastScore();

}
