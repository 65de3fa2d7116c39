/*
 * Handles the owner-profile fetch that loadOwnerInfo starts. A failure posts message 2 and an
 * error posts message 3 to the activity's thread handler. On success, and only while that handler
 * is still valid, it stores the parsed SocialUserRsp, shows or hides the level badge, and then
 * posts message 1 after a 300 ms delay.
 */
package com.jm.android.selrelor.social.action;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.util.GradeUtils;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class OwnerUserInfoListener extends ApiCallback {
    final OwnerActivityPresenter presenter;

    OwnerUserInfoListener(OwnerActivityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailed(ApiResponse response) {
        presenter.ownerActivity.mThreadHandler.sendEmptyMessage(2);
        if (!presenter.ownerActivity.isHandlerValid(presenter.ownerActivity.mThreadHandler)) {
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Once the handler is no longer valid, nothing is stored and no view is touched.
        if (presenter.ownerActivity.isHandlerValid(presenter.ownerActivity.mThreadHandler)) {
            SocialUserRsp rsp = (SocialUserRsp)getRsp(response);
            if (rsp != null) {
                presenter.ownerActivity.mUserInfoHandler = rsp;
                // The badge is hidden in four cases: level info is missing, either text field is
                // empty, the text is not an integer, or GradeUtils returns no drawable (resId 0 or
                // less).
                if(null != rsp && null != rsp.live_level_info){
                    if(TextUtils.isEmpty(rsp.live_level_info.live_level_text)
                            || TextUtils.isEmpty(rsp.live_level_info.live_level_background)){
                        presenter.ownerActivity.mReGrade.setVisibility(View.GONE);
                    }else {
                        try
                        {
                            // live_level_text must parse as an int. For example, "abc" throws
                            // NumberFormatException and lands in the catch, which hides the badge.
                            int resId = GradeUtils.getGradeDrawable(Integer
                                            .parseInt(rsp.live_level_info.live_level_text));
                            if(resId > 0){
                                presenter.ownerActivity.mTvGrade.setText(rsp.live_level_info
                                        .live_level_text);
                                presenter.ownerActivity.mIvGrade.setBackgroundResource(resId);
                                presenter.ownerActivity.mReGrade.setVisibility(View.VISIBLE);
                            }else {
                                presenter.ownerActivity.mReGrade.setVisibility(View.GONE);
                            }

                        }catch (Exception e){
                            presenter.ownerActivity.mReGrade.setVisibility(View.GONE);
                        }
                    }
                }else {
                    presenter.ownerActivity.mReGrade.setVisibility(View.GONE);
                }
                // Posted only after the badge is set up and only for a non-null rsp, so a null
                // parse result sends no message at all.
                presenter.ownerActivity.mThreadHandler.sendEmptyMessageDelayed(1, 300);
            }

        }
    }

    @Override
    public void onError(RequestError error) {
        presenter.ownerActivity.mThreadHandler.sendEmptyMessage(3);
        if (!presenter.ownerActivity.isHandlerValid(presenter.ownerActivity.mThreadHandler)) {
        }
    }
}
