/*
 * Applies the result of an unfollow request made through FriendshipManager2. On success it writes
 * "0" into the is_attention field of the target, which may be a SocialPost or a SocialOwnerBlog.
 * It then tells the optional listener that the status is now "0". A failure is passed on to the
 * listener as it is.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmchat.friendship.FriendshipManager2;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;

class UnfollowCallback
        implements FriendshipManager2.Callback2
{
    final SocialActionController parent;
     final  Object target;
    final     SocialActionController.BlogActionListener callback;
    
    UnfollowCallback(SocialActionController paramSocialActionController, SocialActionController.BlogActionListener paramBlogActionListener, Object paramObject)
{
      parent=paramSocialActionController;
        callback=paramBlogActionListener;
        target=paramObject;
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
    // The success payload is cast to Void, which succeeds only when it is null.
    applyUnfollowResult((Void)paramObject);
  }
  
  public void applyUnfollowResult(Void paramVoid)
  {
    // Any other target type is left unchanged; the listener is still told "0".
    if ((target instanceof SocialPostsRsp.SocialPost)) {
      ((SocialPostsRsp.SocialPost)target).is_attention = "0";
    } else if ((target instanceof SocialOwnerBlog)) {
      ((SocialOwnerBlog)target).is_attention = "0";
    }
    if (callback != null) {
      callback.onAttentionStatusChange("0");
    }
  }
}
