/*
 * Click handler for one entry of the filter list. It records the entry's built-in filter name on
 * the adapter's activity and tells the short-video editor to use that filter. The work is wrapped
 * in NBSEventTraceEngine enter and exit calls.
 */
package com.selrelor.videorelease.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

@NBSInstrumented
class BuiltinFilterClickListener
  implements View.OnClickListener
{
  final NewVideoEditActivity.FilterListAdapter adapter;
  final PLBuiltinFilter filter;
  
  BuiltinFilterClickListener(NewVideoEditActivity.FilterListAdapter adapter, PLBuiltinFilter filter)
  {
    this.adapter = adapter;
    this.filter = filter;
  }
  
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    
    // The name is stored before setBuiltinFilter so that the activity's selection and the editor
    // match.
    this.adapter.activity.mSelectedFilter = this.filter.getName();
    this.adapter.activity.mShortVideoEditor.setBuiltinFilter(this.adapter.activity.mSelectedFilter);
    NBSEventTraceEngine.onClickEventExit();
  }
}
