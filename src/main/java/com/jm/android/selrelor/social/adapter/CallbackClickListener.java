/*
 * Forwards a view click to the adapter's callbackListener, if one is set, with no arguments.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CallbackClickListener
  implements View.OnClickListener

{final SocialLabelAdapter adapter;
CallbackClickListener(SocialLabelAdapter paramSocialLabelAdapter){
    adapter=paramSocialLabelAdapter;
}
  @Override
  public void onClick(View paramView)
  {
      NBSEventTraceEngine.onClickEventEnter(paramView, this);
   // Read at click time, so a listener set after binding is still used.
   if (adapter.callbackListener != null){
      adapter.callbackListener.onCallback();
       }
      NBSEventTraceEngine.onClickEventExit();
  }
}
