/*
 * Callback for the praise-count request. Errors and failures go only to the base class. A
 * successful response is cast to the praise-count type and, when present, merged into the
 * recommendations by a posted runnable.
 */
package com.jm.android.selrelor.social.activity;

import android.os.Handler;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SocialDetailPraiseCountRsp;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class SocialDetailActivity$58
  extends ApiCallback
{
  final SocialDetailActivity activity;

  SocialDetailActivity$58(SocialDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onError(RequestError error)
  {
    super.onError(error);
  }
  
  @Override
  public void onFailed(ApiResponse response)
  {
    super.onFailed(response);
  }
  
  @Override
  public void onSuccess(ApiResponse response)
  {
    super.onSuccess(response);
    SocialDetailPraiseCountRsp praiseCountRsp = (SocialDetailPraiseCountRsp)getRsp(response);
    if (praiseCountRsp != null) {
      // Handler() binds to the Looper of the thread running onSuccess, so the merge runs in a
      // later message on that thread. A null response posts nothing.
      new Handler().post(new SocialDetailActivity$58$1(this, praiseCountRsp));
    }
  }
}
