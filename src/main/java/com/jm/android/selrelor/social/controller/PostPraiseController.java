/*
 * Toggles the like state of social posts. praise sends a praise request and follow sends a cancel
 * request. Each disables the tapped view until its request ends, re-enables it on every outcome,
 * and on success calls updatePraiseView. updatePraiseView sets is_praise on the post, moves the
 * count by one, may show a points toast, and redraws the views only when they still belong to that
 * post.
 */
package com.jm.android.selrelor.social.controller;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.api.SocialRequests2;
import com.jm.android.selrelor.social.bean.CommonIndexRsp;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;
import com.jm.android.selrelor.social.bean.SocialPraiseHandler;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.toast.PraiseToast;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

public class PostPraiseController {
    private SelreLorBaseActivity context;
    public CommonIndexRsp.TabsEntity tab;

    public PostPraiseController(SelreLorBaseActivity context, CommonIndexRsp.TabsEntity tab) {
        this.context = context;
        this.tab = tab;
    }

    public void praise(final SocialPostsRsp.SocialPost tempt, final TextView tvBg, final TextView tbNum, final View v) {
        if (tempt == null) {
            return;
        }

        // Disabled so repeated taps cannot send another request while this one is pending.
        v.setEnabled(false);
        SocialRequests2.praiseShow(tempt.id, new FastJsonCommonHandler(SocialPraiseHandler.class),
                new RspRequestListener() {
                    @Override
                    public void onSuccess(RequestResult data) {
                        super.onSuccess(data);
                        v.setEnabled(true);
                        SocialPraiseHandler rsp = (SocialPraiseHandler) getRsp(data);
                        if (rsp != null) {
                            // The points from the response go to updatePraiseView, which toasts
                            // them only when they are positive.
                            updatePraiseView(tempt, rsp.copper, "1", tvBg, tbNum);
                        }
                    }

                    @Override
                    public void onError(JMNewError error) {
                        super.onError(error);
                        v.setEnabled(true);
                    }

                    @Override
                    public void onFailed(RequestResult data) {
                        super.onFailed(data);
                        v.setEnabled(true);
                    }
                });
    }

    /**
     * Sends the cancel-praise request; on success the post is marked "0" with zero points, so no
     * toast appears.
     */
    public void follow(final SocialPostsRsp.SocialPost tempt, final TextView tvBg, final TextView tbNum, final View v) {
        if (tempt == null) {
            return;
        }

        v.setEnabled(false);
        SocialRequests2.cancelShowPraise(tempt.id, FollowResponse.class,
                new RspRequestListener() {

                    @Override
                    public void onSuccess(RequestResult data) {
                        super.onSuccess(data);
                        v.setEnabled(true);
                        updatePraiseView(tempt, 0, "0", tvBg, tbNum);
                    }

                    @Override
                    public void onError(JMNewError error) {
                        super.onError(error);
                        v.setEnabled(true);
                    }

                    @Override
                    public void onFailed(RequestResult data) {
                        super.onFailed(data);
                        v.setEnabled(true);
                    }
                });
    }


    public void updatePraiseView(SocialPostsRsp.SocialPost tempt, int point,
                                 String praiseStatus, TextView tbNum, TextView tvBg) {
        tempt.is_praise = praiseStatus;

        int num = 0;
        String temp = "";
        try {
            // A count that does not parse is kept as text and stored unchanged; "12" becomes 13
            // after a praise and 11 after a cancel.
            num = Integer.parseInt(tempt.praise_count);
        } catch (Exception e) {
            temp = tempt.praise_count;
        }
        if (praiseStatus.equals("1")) {
            num += 1;
            // A points toast appears only for a praise that earned points.
            if (point > 0) {
                PraiseToast.showPraiseToast(context,
                        SocialEntryManager.getInstance().getCommonConfig().document.copper, point + "");
            }
        } else {
            num -= 1;
        }
        if (TextUtils.isEmpty(temp)) {
            temp = num + "";
        }
        tempt.praise_count = temp;
        // The number view's tag must equal the post id, so views now showing a different post are
        // left alone while the post data still updates.
        if (tbNum != null && tvBg != null && tempt.id.equals(tbNum.getTag())) {
            // A count of zero is shown as blank text.
            tbNum.setText("0".equals(tempt.praise_count) ? "" : tempt.praise_count);
            // The icon follows the new status: liked for "1", unliked otherwise.
            if (praiseStatus.equals("1")) {
                tvBg.setBackgroundResource(R.drawable.social_liked_icon);
                tbNum.setTextColor(Color.parseColor(""));
            } else {
                tvBg.setBackgroundResource(R.drawable.social_like_icon);
                tbNum.setTextColor(Color.parseColor(""));
            }
        }
    }

}
