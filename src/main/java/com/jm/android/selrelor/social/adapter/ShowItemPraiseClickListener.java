/*
 * Forwards a like or unlike on one item in a grouped list to the adapter's praise listener. The
 * listener receives the group and child positions plus that child's thumbs tag and count entries
 * from the view holder. The item's praising flag is set before forwarding and blocks further
 * clicks while it is true. This class never clears the flag.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.jm.android.selrelor.social.bean.SocialLabelListRsp;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.social.common.SocialUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShowItemPraiseClickListener
  implements View.OnClickListener

 {
    final SocialLabelAdapter adapter;
    final SocialLabelListRsp.ShowItem item;
    final int groupPosition;
    final int childPosition;
    final SocialLabelAdapter.ViewHolder data;
    
    ShowItemPraiseClickListener(SocialLabelAdapter paramSocialLabelAdapter, SocialLabelListRsp.ShowItem paramShowItem, int paramInt1, int paramInt2, SocialLabelAdapter.ViewHolder paramViewHolder)
{
    adapter=paramSocialLabelAdapter;
    item=paramShowItem;
        groupPosition=paramInt1;
        childPosition=paramInt2;
        data=paramViewHolder;
    }
    
  @Override
  public void onClick(View paramView)
  {
      NBSEventTraceEngine.onClickEventEnter(paramView, this);
   if (adapter.praiseListener == null) {
       NBSEventTraceEngine.onClickEventExit();
       return;
   }
    if (item == null) {
        NBSEventTraceEngine.onClickEventExit();
        return;
    }
    // Blocks liking one's own item. equals is called on the current uid, so that uid must be
    // non-null.
    String uid = SocialConfigManager.getInstance().getSocialUser(adapter.activity).uid;
    if (uid.equals(item.user_id)) {
      adapter.showToast(SocialUtils.cannotLikeSelfMessage, 0);
        NBSEventTraceEngine.onClickEventExit();
      return;
    }
    if (item.praising) {
        NBSEventTraceEngine.onClickEventExit();
      return;
    }
    // Set before dispatch, so a second tap during the request returns at the check above.
    this.item.praising = true;
    // An is_praise of 1 routes to praiseDel; any other value, such as 0, routes to praise.
    if (item.is_praise == 1) {
      // childPosition indexes both holder arrays, so it must be within their length.
      adapter.praiseListener.praiseDel(this.groupPosition, this.childPosition, data.blogThumbsTags[this.childPosition], data.blogThumbsNums[this.childPosition]);
    } else {
      adapter.praiseListener.praise(this.groupPosition, this.childPosition,data.blogThumbsTags[this.childPosition], data.blogThumbsNums[this.childPosition]);
    }
      NBSEventTraceEngine.onClickEventExit();
  }
}
