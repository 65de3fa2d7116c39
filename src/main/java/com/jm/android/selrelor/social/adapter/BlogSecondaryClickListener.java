/*
 * Forwards a click on the secondary part of a blog item to the adapter's blogClickListener. It
 * passes code 2 and the group and child positions fixed when the listener was created.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BlogSecondaryClickListener
        implements View.OnClickListener

{

final    SocialLabelAdapter adapter;
  final   int groupPosition;
  final   int childPosition;

  BlogSecondaryClickListener(SocialLabelAdapter paramSocialLabelAdapter,int paramInt1, int paramInt2){
      adapter=paramSocialLabelAdapter;
      groupPosition=paramInt1;
          childPosition=paramInt2;
          }

    @Override
    public void onClick(View v)
  {

      NBSEventTraceEngine.onClickEventEnter(v, this);
   // With no listener set, the click only produces the trace calls.
   if (adapter.blogClickListener != null){
      adapter.blogClickListener.onBlogClick(2, this.groupPosition, this.childPosition);
       }
      NBSEventTraceEngine.onClickEventExit();
  }
}
