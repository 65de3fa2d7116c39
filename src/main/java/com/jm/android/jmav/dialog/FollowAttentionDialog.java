/*
 * Shows a fixed-width prompt asking the user to follow another user, with a cancel button and a
 * confirm button. Cancel logs a click event and dismisses. Confirm sends a remote follow request
 * for uid through FriendshipManager2, and FollowChatCallback handles the result. That callback
 * reads this dialog's profile fields to open a chat, so the setters must run before the user can
 * tap confirm.
 */
package com.jm.android.jmav.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jm.android.jmchat.friendship.FriendshipManager2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.util.SocialUtils;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.BaseToolsHelper2;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FollowAttentionDialog extends AvBaseDialog implements View.OnClickListener {
    Context context;
    /**
     * Profile fields default to an empty string, so the chat bundle gets "" rather than null when
     * a setter is never called.
     */
    String nickname = "";
    String fromWhere = "";
    String liveGrade = "";
    String uid;
    private String tag = "";
    String avatar = "";
    String vip = "";
    FollowListener followListener;
    /**
     * Passed unchanged to the follow request, and null if setAttentionSource is never called.
     */
    private Object attentionSource;


    public FollowAttentionDialog(Context context, String uid, int theme, FollowListener followListener) {
        super(context, theme);
        this.context = context;
        this.uid = uid;
        this.followListener = followListener;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setLiveGrade(String liveGrade) {
        this.liveGrade = liveGrade;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setAttentionSource(Object attentionSource){
        this.attentionSource=attentionSource;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the layout's root size attributes are dropped and the
        // width is instead set on the window below.
        View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_toattention_personal_letter, null);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Converts 300 dp to pixels, for example 600 px at a density of 2. Only the width changes,
        // and the height keeps the window default.
        lp.width = BaseToolsHelper2.dip2px(300.0F);
        dialogWindow.setAttributes(lp);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_attention).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // On a rapid repeat tap the handler still calls the exit hook before returning, so each
        // enter call is matched by an exit call.
        if (SocialUtils.isRapidRepeat()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        switch (v.getId()) {
            case R.id.tv_cancel:
                StatUtils.sendTimedEvent2("c_event_click_follow_check_cancel", "c_page_follow_check_box", System.currentTimeMillis(), "", "");
                this.dismiss();
                break;
            case R.id.tv_attention:
                followUser();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Created once per dialog and bound to this instance, so every follow request reports back to
     * the same dialog.
     */
    private FriendshipManager2.Callback2 followCallback = new FollowChatCallback(this);

    public void followUser() {
        // The dialog is not dismissed here. It closes only when the request succeeds, and on
        // failure it stays open so the user can try again.
        FriendshipManager2.getInstance(context).addFollowRemote(uid, attentionSource, followCallback);
    }

    public void setFromWhere(String from_where) {
        fromWhere = from_where;
    }

    @Override
    public void dismiss() {
        // Any exception from the base dismiss is printed and swallowed, so callers such as the
        // follow callback continue to the next step.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives the isAttention string from the first hots entry, and only when the dialog's
     * context is not an AvActivity.
     */
    public interface FollowListener {
        void onFollowCallBack(String isAttention);
    }
}
