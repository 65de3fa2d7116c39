/*
 * Click handler that removes the built-in filter. It clears the activity's selected name and
 * passes null to the editor, between the same NBSEventTraceEngine enter and exit calls the filter
 * entries use.
 */
package com.selrelor.videorelease.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ClearFilterClickListener
  implements View.OnClickListener
{
  final NewVideoEditActivity.FilterListAdapter adapter;
  
  ClearFilterClickListener(NewVideoEditActivity.FilterListAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    
    // A null mSelectedFilter means no built-in filter is chosen.
    this.adapter.activity.mSelectedFilter = null;
    this.adapter.activity.mShortVideoEditor.setBuiltinFilter(null);
    NBSEventTraceEngine.onClickEventExit();
  }
}
