/*
 * Handles taps in the controller's blacklist dialog. Each tap dismisses parent.blacklistDialog.
 * Row 0 reports the user by key. Row 1 adds the user to the chat blacklist or removes them from
 * it, depending on the stored type string.
 */
package com.jm.android.selrelor.social.action;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DialogItemClickListener
  implements AdapterView.OnItemClickListener

 {

  final SocialActionController parent;
  final String key;
  /**
   * Must not be null, because row 1 calls equals on it. Only "2" and "1" lead to an action.
   */
  final String type;


    DialogItemClickListener(SocialActionController paramSocialActionController, String paramString1, String paramString2) {
        parent=paramSocialActionController;
        key=paramString1;
   type=paramString2;
   }
    
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView,int paramInt, long paramLong)
  {
      NBSEventTraceEngine.onItemClickEnter(paramView, paramInt, this);
   parent.blacklistDialog.dismiss();
    switch (paramInt) {
      case 0:
        // Reports the user (no post on this page), as blockShowUser does for a post author.
        parent.blockShowUser("", key);
        break;
      case 1:
        // Type "2" adds to the blacklist and type "1" removes from it. Any other type makes row 1
        // do nothing.
        if (type.equals("2")){
          parent.chatManager.pushAddToBlacklist(key);
          break;
        }
        if (type.equals("1")){
          parent.chatManager.pushRemoveFromBlacklist(key);
        }
        break;
      default:
        break;
    }
        NBSEventTraceEngine.onItemClickExit();
  }
}
