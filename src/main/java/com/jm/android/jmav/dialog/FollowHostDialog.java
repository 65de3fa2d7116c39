/*
 * Prompt dialog that asks the viewer to follow the room's host, with the host's avatar, VIP badge
 * and tip text filled in by bindMember. Tapping follow dismisses the dialog at once. If the
 * context is an AvActivity and a member is bound, it also asks FriendshipManager for the follow
 * status, and the result drives AvActivity.sendAttentionMsg and a refresh of the live panel's
 * member info. Taps on the outer follow_layout dismiss, while the content area swallows its own
 * taps.
 */
package com.jm.android.jmav.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.entity.LiveJoinRsp;
import com.jm.android.jmav.entity.MemberInfo;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;

public class FollowHostDialog extends AvBaseDialog{

    Context context;
    private ImageView avatarImage;
    private ImageView vipImage;
    private TextView contentText;
    /**
     * Stays null until bindMember gets a non-null member; while it is null, the follow button only
     * dismisses.
     */
    private MemberInfo memberInfo = null;

    public FollowHostDialog(Context context){
        super(context,R.style.host_exit_dialog);
        initView(context);
    }


    private void initView(Context context){

        this.context = context;

        Window dialogWindow = this.getWindow();
        // Skipped when the dialog has no window; the animation style covers the window's show and
        // hide transitions.
        if(dialogWindow != null)
            dialogWindow.setWindowAnimations(R.style.anim_share_dialog);

        setContentView(R.layout.follow_host_dialog);

        avatarImage = (ImageView) findViewById(R.id.iv_host_head);
        vipImage = (ImageView) findViewById(R.id.iv_host_vip);
        contentText = (TextView) findViewById(R.id.tv_follow_content);

        View mFollowView = findViewById(R.id.tv_follow);
        mFollowView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);

                // Both conditions are needed: the callbacks call AvActivity methods and use the
                // member's user id.
                if(FollowHostDialog.this.context instanceof AvActivity && memberInfo != null){

                    final AvActivity avActivity = (AvActivity) FollowHostDialog.this.context;

                    FriendshipManager.getInstance(avActivity).fetchFollowStatus(memberInfo.getUserId(), memberInfo, new FriendshipManager.ResultCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            handleResponse((FollowResponse) response);
                        }

                        @Override
                        public void onFailed(Object response) {
                            // On failure no attention message is sent, but the host card is still
                            // refreshed.
                            avActivity.livePanel.refreshMemberInfo();
                        }

                        public void handleResponse(FollowResponse responses){
                            // With no hots list, an empty one, or a null first entry, the
                            // attention message is sent with an empty string; otherwise the first
                            // entry's hot value is used.
                            if (responses.hots == null || responses.hots.isEmpty() || responses.hots.get(0) == null) {
                                avActivity.sendAttentionMsg("", memberInfo);
                            } else {
                                avActivity.sendAttentionMsg(responses.hots.get(0).hot, memberInfo);
                            }
                            avActivity.livePanel.refreshMemberInfo();
                        }
                    });

                }
                // Runs right after the request is started, not after its result, so the callbacks
                // fire after the dialog has closed and rely on avActivity rather than on this
                // dialog.
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });

        View contentView = findViewById(R.id.follow_content);
        // 拦截内容区域的点击，避免触发外层的关闭
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The outer layout acts as a tap-outside area that closes the dialog.
        findViewById(R.id.follow_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * Call after construction and before showing: it stores the member for the follow request and
     * loads the images and the tip text.
     */
    public void bindMember(MemberInfo member, LiveJoinRsp liveJoinRsp){

        memberInfo = member;

        if(memberInfo != null) {
            // Each image loads only when its URL is non-empty, cropped by CircleTransform;
            // otherwise the view keeps whatever the layout set.
            if (!TextUtils.isEmpty(memberInfo.getAvatar())) {
                Picasso.with(context)
                        .load(memberInfo.getAvatar())
                        .transform(new CircleTransform())
                        .into(avatarImage);
            }

            if (!TextUtils.isEmpty(memberInfo.getVip_logo())) {
                Picasso.with(context)
                        .load(memberInfo.getVip_logo())
                        .transform(new CircleTransform())
                        .into(vipImage);
            }
        }

        String content  = "喜欢我,关注一下吧";
        // Any guide_attention_info replaces the default tip with watch_time_attention_tip, even
        // when that field is empty or null.
        if (liveJoinRsp != null && liveJoinRsp.guide_attention_info != null){
            content = liveJoinRsp.guide_attention_info.watch_time_attention_tip;
        }
        contentText.setText(content);

    }


}
