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
        parent.reportUser(key);
        break;
      case 1:
        if (type.equals("2")){
          parent.chatManager.blockUser(key);
          break;
        }
        if (type.equals("1")){
          parent.chatManager.unblockUser(key);
        }
        break;
      default:
        break;
    }
        NBSEventTraceEngine.onItemClickExit();
  }
}
