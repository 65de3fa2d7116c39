/*
 * Acts as a back button: it hides the soft keyboard, then hands off to the activity's normal back
 * handling, inside the click instrumentation enter and exit pair.
 */
package com.jm.android.jmav.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ReleaseLiveActivity$3
   implements View.OnClickListener
{
  final ReleaseLiveActivity activity;

  ReleaseLiveActivity$3(ReleaseLiveActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    CrashTracker.onClick(view);
    // peekDecorView returns null before the window's view exists; in that case there is no window
    // token, so hiding the keyboard is skipped.
    View decorView = activity.getWindow().peekDecorView();
    if (decorView != null)
    {
      InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService("input_method");
      inputMethodManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
    }
    activity.onBackPressed();
    NBSActionInstrumentation.onClickEventExit();
  }
}
