/*
 * Shows a 300dp-wide dialog that asks the user to confirm following a user. Confirming calls
 * FriendshipManager.fetchFollowStatus with the stored uid and extra, and the anonymous
 * followListener receives the result. On success the dialog closes, opens the private chat screen
 * with the profile fields gathered through the setters, and sends a click statistic. When the host
 * context is an AvActivity and the uid matches the current peer member, the live panel's follow
 * button is hidden. Otherwise the optional FollowCallback receives the attention value. The fields
 * are read only when the success callback runs, so setters called before then still take effect.
 */
package com.jm.android.jmav.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.util.BaseTool;
import com.jm.android.jmchat.activity.IMChatActivity;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.selrelor.R;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Description: 关注主播的确认对话框
 */
@NBSInstrumented
public class FollowConfirmDialog extends AvBaseDialog implements View.OnClickListener {

    private Context context;
    private FollowCallback followCallback;
    private String uid;
    /**
     * Profile fields start as empty strings, so the chat bundle gets empty values rather than null
     * for any setter never called.
     */
    private String nickname = "", fromWherePage = "",liveGrade = "",liveGradeIcon = "",avatar = "",vipGrade = "";
    /**
     * Opaque value handed unchanged to fetchFollowStatus alongside the uid.
     */
    private Object extra;

    /**
     * Receives the asynchronous follow result; onFailed does nothing, so on failure the dialog
     * stays open and nothing is reported.
     */
    private FriendshipManager.ResultCallback followListener = new FriendshipManager.ResultCallback() {
        @Override
        public void onSuccess(Object obj) {
            // The cast assumes a FollowResponse on success; any other object type would throw
            // ClassCastException here.
            onFollowSuccess((FollowResponse) obj);
        }

        @Override
        public void onFailed(Object o) {
        }

        public void onFollowSuccess(FollowResponse response) {
            dismiss();

            // 关注成功后，跳往私聊页面
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            bundle.putString("nickname", nickname);
            bundle.putString("key_from_where",fromWherePage);
            // Inside a live room the chat opens as an embedded panel half the screen tall, e.g. a
            // 1920px screen gives chat_view_height 960.
            if (context instanceof AvActivity){
                bundle.putBoolean("is_live_chat", true);
                bundle.putInt("chat_view_height", BaseTool.getScreenHeight(context) / 2);
            }
            bundle.putString("live_grade", liveGrade);
            bundle.putString("avatar", avatar);
            bundle.putString("vip", vipGrade);
            IMChatActivity.openChat(context, bundle);

            // 关注按钮点击埋点
            if (response.hots != null && !response.hots.isEmpty() && response.hots.get(0) != null) {
                Statistics.sendEagleEyeEvent("c_event_click_follow", "c_page_follow_check_box", System.currentTimeMillis(), "followed_uid=" + uid + "&result=" + response.hots.get(0).isAttention, "");
                if (context instanceof AvActivity){ //直播间过来的关注操作
                    // Hides the button only when the followed user is the room's current peer; uid
                    // must be non-null here or equals throws.
                    if (uid.equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
                        ((AvActivity) context).livePanel.followButton.setVisibility(View.GONE);
                    }
                }else {
                    // Outside a live room the caller learns the attention value only through this
                    // callback, which may be null.
                    if (followCallback != null){
                        followCallback.onFollowResult(response.hots.get(0).isAttention);
                    }
                }
            }
        }
    };

    /**
     * theme is passed to the base dialog; uid is the user to follow and is also put into the chat
     * bundle.
     */
    public FollowConfirmDialog(Context context, String uid, int theme, FollowCallback followCallback) {
        super(context, theme);
        this.context = context;
        this.uid = uid;
        this.followCallback = followCallback;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setLiveGrade(String liveGrade) {
        this.liveGrade = liveGrade;
    }

    public void setLiveGradeIcon(String liveGradeIcon) {
        this.liveGradeIcon = liveGradeIcon;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setVipGrade(String vipGrade) {
        this.vipGrade = vipGrade;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.dialog_toattention_personal_letter, null);
        setContentView(dialogLayout);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Only the width is overridden, converted from 300dp to pixels; the height keeps the
        // window's existing value.
        params.width = DensityUtils.dpToPx(300.0F);
        dialogWindow.setAttributes(params);

        // The cancel id comes from a different R class than the confirm id; both views must exist
        // in the inflated layout or findViewById returns null and this throws.
        findViewById(com.selrelor.web.R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_attention).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Taps that come too fast are dropped, but the instrumentation exit calls still run so
        // each enter stays paired with an exit.
        if (DialogNetworkUtil.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_attention:
                follow();
                break;
            case com.selrelor.web.R.id.tv_cancel:
                // Cancel sends its own statistic before closing; confirm closes only after a
                // successful follow.
                Statistics.sendEagleEyeEvent("c_event_click_follow_check_cancel", "c_page_follow_check_box", System.currentTimeMillis(), "", "");
                dismiss();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void follow() {
        // Returns at once; the dialog stays open until followListener reports success.
        FriendshipManager.getInstance(context).fetchFollowStatus(uid, extra, followListener);
    }

    public void setFromWherePage(String fromWherePage) {
        this.fromWherePage = fromWherePage;
    }

    @Override
    public void dismiss() {
        // Exceptions from closing, e.g. when the window is no longer attached, are printed and
        // swallowed so the caller never sees them.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the attention value from the first hots entry, only when the dialog is not hosted
     * in an AvActivity.
     */
    public interface FollowCallback {

        void onFollowResult(String result);
    }
}
