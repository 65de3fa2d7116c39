/*
 * Sets TopicFragment's topicRv from the topic_rv view under the given source view and nulls it on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.jm.android.selrelor.topic;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.selrelor.uiwidget.LoadMoreRecyclerView;

public class TopicFragment_ViewBinding implements Unbinder {
  private TopicFragment fragment;

  public TopicFragment_ViewBinding(TopicFragment target, View source) {
    this.fragment = target;

    target.topicRv = Utils.findRequiredViewAsType(source, R.id.topic_rv, "field 'topicRv'", LoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    TopicFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.topicRv = null;
  }
}
