/*
 * Reports the result of a blog delete request to an optional BlogActionListener as an integer
 * code, then closes the host's progress dialog. The code is 1 on success, -2 on failure and -1 on
 * error. The progress dialog is cancelled only when the controller's activity is a
 * SelreLorBaseActivity, and this is done in every outcome, so a spinner shown before the request
 * never stays on screen.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class DeleteBlogCallback
  extends ApiCallback
{
   final SocialActionController owner;
    final SocialActionController.BlogActionListener callback;
    DeleteBlogCallback(SocialActionController paramSocialActionController, SocialActionController.BlogActionListener paramBlogActionListener)
{
      owner=paramSocialActionController;
       callback=paramBlogActionListener;
   }
    
  @Override
  public void onError(RequestError paramRequestError)
  {
    // The listener is optional; when it is null the progress dialog is still cancelled.
    if (callback != null) {
      // Code -1 marks a request error, unlike the -2 given for a failed response.
      callback.onDeleteBlog(-1);
    }
    if ((owner.activity instanceof SelreLorBaseActivity)) {
      ((SelreLorBaseActivity)owner.activity).cancelProgressDialog();
    }
  }
  
  @Override
  public void onFailed(ApiResponse paramApiResponse)
  {
    // A failed response goes to the base callback first, then to the listener with code -2.
    super.onFailed(paramApiResponse);
    if (callback != null) {
      callback.onDeleteBlog(-2);
    }
    if ((owner.activity instanceof SelreLorBaseActivity)) {
      ((SelreLorBaseActivity)owner.activity).cancelProgressDialog();
    }
  }
  
  @Override
  public void onSuccess(ApiResponse paramApiResponse)
  {
    super.onSuccess(paramApiResponse);
    if (callback != null) {
      // Code 1 marks a successful delete.
      callback.onDeleteBlog(1);
    }
    if ((owner.activity instanceof SelreLorBaseActivity)) {
      ((SelreLorBaseActivity)owner.activity).cancelProgressDialog();
    }
  }
}
