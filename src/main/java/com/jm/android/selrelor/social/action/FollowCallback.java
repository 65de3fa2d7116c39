/*
 * Applies the result of a follow request made through FriendshipManager2. On success the
 * FollowResponse's is_attention value is written into the target, which may be a SocialPost or a
 * SocialOwnerBlog. The same value is then passed to the optional listener. A failure is passed on
 * to the listener as it is.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmchat.friendship.FriendshipManager2;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;

class FollowCallback
        implements FriendshipManager2.Callback2
{    final SocialActionController parent;
      /**
       * Held as Object because two unrelated types are accepted; a target of any other type is
       * left unchanged.
       */
      final Object           target;
         final SocialActionController.BlogActionListener callback;
    
    
    FollowCallback(SocialActionController parent, SocialActionController.BlogActionListener callback, Object target)
{
      this.parent=parent;
      this.callback=callback;
     this.target=target;
   }
    
  @Override
  public void onFailed(Object paramObject)
  {
   if (callback != null) {
      callback.onFailed(paramObject);
    }
  }
  
  @Override
  public void onSuccess(Object paramObject)
  {
    // The success payload must be a FollowResponse, or this cast throws ClassCastException.
    applyFollowResult((FollowResponse)paramObject);
  }
  
  public void applyFollowResult(FollowResponse paramFollowResponse)
  {
    if ((target instanceof SocialPostsRsp.SocialPost)) {
      ((SocialPostsRsp.SocialPost)target).is_attention = paramFollowResponse.is_attention;
    } else if ((target instanceof SocialOwnerBlog)) {
      ((SocialOwnerBlog)target).is_attention = paramFollowResponse.is_attention;
    }
    // The listener is told even when the target matched neither type.
    if (callback != null) {
      callback.onAttentionStatusChange(paramFollowResponse.is_attention);
    }
  }
}
