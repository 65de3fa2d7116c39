/*
 * Gallery selection listener that waits 100 ms after each selection before redrawing the
 * indicator. The delayed task is posted on the activity's handler, then moved onto the UI thread,
 * where the indicator is redrawn for that position.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PopLargeGalleryActivity$3
  implements AdapterView.OnItemSelectedListener
{
  final PopLargeGalleryActivity activity;
  
  PopLargeGalleryActivity$3(PopLargeGalleryActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
  {
    NBSActionInstrumentation.onItemSelectedEnter(view, position, this);
    // Every selection posts its own task, and none of them is cancelled, so quick scrolling queues
    // several redraws.
    activity.handler.postDelayed(new PopLargeGalleryActivity$3$1(this, position), 100L);
    NBSActionInstrumentation.onItemSelectedExit();
  }
  
  @Override
  public void onNothingSelected(AdapterView<?> parent) {}
}
