package com.jm.android.test;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

/**
 * ButterKnife's binding of LivePreviewTestActivity's list (the $$ViewBinder beside it is the same
 * binding for ButterKnife 7, which the build does not use).
 */
public class LivePreviewTestActivity_ViewBinding implements Unbinder {
  private LivePreviewTestActivity target;

  @UiThread
  public LivePreviewTestActivity_ViewBinding(LivePreviewTestActivity target, View source) {
    this.target = target;

    target.mLiveListView = Utils.findRequiredViewAsType(source, R.id.live_listview, "field 'mLiveListView'", ListView.class);
  }

  @Override
  public void unbind() {
    LivePreviewTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveListView = null;
  }
}
