/*
 * Handles taps in the controller's delete dialog. Every tap first dismisses parent.deleteDialog.
 * Only the first row (position 0) starts the delete, by calling parent.deleteBlog with the stored
 * key and listener. The listener later receives the result code from the delete request.
 */
package com.jm.android.selrelor.social.action;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DeleteDialogItemClickListener
        implements AdapterView.OnItemClickListener

    {
        final SocialActionController parent;
          final String key;
            final SocialActionController.BlogActionListener callback;
       DeleteDialogItemClickListener(SocialActionController paramSocialActionController, String paramString, SocialActionController.BlogActionListener paramBlogActionListener)
        {
            parent=paramSocialActionController;
            key=paramString;
            callback=paramBlogActionListener;
        }
        
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
      // The trace enter call and the exit call at the end bracket the handler for the
      // instrumentation library.
      NBSEventTraceEngine.onItemClickEnter(paramView, paramInt, this);
      
        parent.deleteDialog.dismiss();
   // Any position other than 0 only closes the dialog.
   if (paramInt == 0) {
      parent.deleteBlog(key, callback);
       }
      NBSEventTraceEngine.onItemClickExit();
  }
}
