/*
 * Handles the reply to the member-info request for ExitActivity. On success, it chooses between a
 * countdown toward a forwarded live room and the plain finish text. It then copies the reply's
 * profile fields into activity.memberInfo and calls bindViewData. Errors and failures are only
 * logged, so the screen keeps what it showed before.
 */
package com.jm.android.jmav.activity;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.jmav.entity.AnchorInfoRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.widget.countdownview.CountDownTimer2;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class MemberInfoCallback extends ApiCallback {

    final ExitActivity activity;

    MemberInfoCallback(ExitActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(RequestError error) {
        super.onError(error);
        SelrelorLogManager.getInstance().info("getMemberInfo", "onError" + error.getErrorMessage());

    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        SelrelorLogManager.getInstance().info("getMemberInfo", "onFailed" + response.getRequestParams().getDefaultJsonData().getMessage());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        // A null reply skips both the countdown choice and the profile update.
        AnchorInfoRsp rsp = (AnchorInfoRsp) getRsp(response);
        if (rsp != null) {
            // The countdown is used only when startSource is not 2, isEntered is true, a forward
            // URL is present and captionType is not 2. In every other case the finish text is
            // shown instead.
            if (activity.startSource != 2 && activity.isEntered && rsp.forwardLiveInfo != null
                    && !TextUtils.isEmpty(rsp.forwardLiveInfo.forwardUrl) && activity.captionType != 2) {
                try {
                    activity.finishText.setVisibility(View.GONE);
                    activity.countTimerLayout.setVisibility(View.VISIBLE);
                    // Two extra seconds are added to the server's count: count_down_seconds "5"
                    // gives 2000 + 5 * 1000 = 7000. A non-numeric value throws
                    // NumberFormatException, which is caught below.
                    long seconds = 2000 + Long.parseLong(rsp.forwardLiveInfo.count_down_seconds) * 1000;
                    activity.countDownTimer = new CountDownTimer2(activity, seconds, activity.countTimer, rsp.forwardLiveInfo.forwardUrl);
                    activity.countDownTimer.start();
                    activity.tipText.setText(rsp.forwardLiveInfo.count_down_text);
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.finishText.setVisibility(View.VISIBLE);
                    activity.countTimerLayout.setVisibility(View.GONE);
                }
            } else {
                activity.finishText.setVisibility(View.VISIBLE);
                activity.countTimerLayout.setVisibility(View.GONE);
            }
            activity.memberInfo.setNickName(rsp.nickname);
            activity.memberInfo.setAvatar(rsp.avatar);
            activity.memberInfo.setSignature(rsp.signature);
            // user_info may be null; in that case the auth logo, recommend text and VIP logo keep
            // their previous values.
            if(rsp.user_info != null){
                activity.memberInfo.setAuthLogo(rsp.user_info.auth_logo);
                activity.memberInfo.setRecommendDesc(rsp.user_info.recommend_desc_new);
                activity.memberInfo.setVip_logo(rsp.user_info.vip_logo);
            }
            activity.memberInfo.setFansCount(rsp.fans_count);
            activity.memberInfo.setTotalHot(rsp.totalHot);
            activity.memberInfo.setGender(rsp.gender);
            activity.memberInfo.setTotalOnlineCount(rsp.totalOnlineCount);
            activity.memberInfo.setLiveGrade(rsp.liveGrade);
            activity.memberInfo.setLiveGradeIcon(rsp.liveGradeIcon);
            activity.memberInfo.setIsAttention(rsp.is_attention);
            activity.memberInfo.setCity(rsp.city);
            activity.memberInfo.setGag(rsp.not_allow_speak);
            activity.memberInfo.setGagSwitch(rsp.no_speak_switch);
            activity.memberInfo.setUserAge(rsp.user_age);
            activity.memberInfo.setDistance(rsp.distance);
            activity.memberInfo.setIsAdmin(rsp.is_admin);
            activity.memberInfo.setReportSwitch(rsp.not_allow_report);

            // bindViewData is called after every field is set, so the views are bound from the
            // complete memberInfo.
            activity.bindViewData();
        }
    }

}
