/*
 * Offers to block a user right after a successful request, but only for one kind of action. On
 * success, when the owning controller's actionType is "5" and its activity is an OwnerActivity
 * whose isBlacked field is "2", it shows a NetWeakDialog whose positive button is handled by a
 * ReportDismissClickListener. Failure and error are passed to the base callback unchanged.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.dialog.NetWeakDialog;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class BlacklistCheckCallback
  extends ApiCallback
{    final SocialActionController owner;
    
    
    BlacklistCheckCallback(SocialActionController owner)
{
    this.owner=owner;
    }
    
  @Override
  public void onFailed(ApiResponse paramApiResponse)
  {
    super.onFailed(paramApiResponse);
  }
  
  @Override
  public void onError(RequestError paramRequestError)
  {
    super.onError(paramRequestError);
  }
  
  @Override
  public void onSuccess(ApiResponse paramApiResponse)
  {
    super.onSuccess(paramApiResponse);
   // Every condition must hold, or nothing is shown: actionType "5", an OwnerActivity host and
   // isBlacked "2".
   if ("5".equals(owner.actionType)) {
      boolean bool = owner.activity instanceof OwnerActivity;
      if (bool) {
          String reportId = owner.targetId;
       if ("2".equals(((OwnerActivity)owner.activity).isBlacked))
       {
           final NetWeakDialog paramApiResponseLocal = new NetWeakDialog(owner.activity);
        // The listener gets this callback, the dialog and the target id so it can act on the
        // chosen user; the negative button is set with null text and a null listener.
        paramApiResponseLocal.setContentText("您已经举报该用户,是否选择拉黑?").setPositiveButton("拉黑", new ReportDismissClickListener(this, paramApiResponseLocal, reportId)).setNegativeButton(null, null);
          paramApiResponseLocal.show();
       }
      }
    }
  }
}
