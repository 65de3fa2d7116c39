/*
 * Drives the host area of a live room screen and the peer member's pop-up card. The constructor
 * looks up the room's views in the activity, wires the quality-strategy picker and registers this
 * object on the EventBus; unregisterEvents must be called to undo that registration. Follow state
 * lives in isLiked, which UserAttention events and refreshMemberInfo write. refreshMemberInfo
 * fetches the peer's anchor info, updates the in-room follow button and, once showMemberInfoDialog
 * has created a dialog, fills that dialog through bindMemberInfo and bindDialogButtons. Red
 * envelope and red packet events are turned into messages for the registered handlers, and the
 * suggest-host strip lists red envelope senders whose taps open a MemberInfoDialog.
 */
package com.jm.android.jmav.livecard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.activity.JavActivity;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.im.msg.IMRedEnvelopeMsg;
import com.jm.android.jmav.core.im.msg.IMRedEnvelopeMsg.RedEnvelopeListEntity;
import com.jm.android.jmav.core.im.msg.IMRedPacketSendMsg;
import com.jm.android.jmav.core.im.MessageBuilder;
import com.jm.android.jmav.core.im.msghandler.factory.MsgHandlerFactory;
import com.jm.android.jmav.dialog.AvBaseDialog;
import com.jm.android.jmav.dialog.MemberInfoDialog;
import com.jm.android.jmav.dialog.FollowConfirmDialog;
import com.jm.android.jmav.entity.AnchorInfoRsp;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.entity.MemberInfo;
import com.jm.android.jmav.model.UserAttention;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.util.BaseTool;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.jmav.util.ClickGuard;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.jmav.views.SuggestHostLayout;
import com.jm.android.jmchat.activity.IMChatActivity;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.jmim.handler.AbsMsgHandler;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.controller.SocialMenuController;
import com.jm.android.selrelor.social.views.AttentionButton;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播间主持人个人卡
 */
@NBSInstrumented
public class LiveMemberCard implements View.OnClickListener {
    /**
     * Source of every view looked up here and of shared room state such as avView,
     * switchCameraDialog and pendingActions; the constructor rejects null.
     */
    public AvActivity activity;

    public ImageView headImage;
    public TextView rewardText;
    public AttentionButton followButton;
    public LinearLayout buttonsLayout;
    public View leftTopPane;
    public RadioGroup qualityGroup;
    public View qualityEntrance;
    public ImageView qualityArrow;
    public TextView qualityText, currentQualityText;
    public TextView attentionText = null;
    public TextView fansText = null;
    /**
     * Written by UserAttention events and by refreshMemberInfo; read by updateFollowState,
     * toggleFollow (which chooses unfollow when true) and the chat entry (which asks to follow
     * first when false).
     */
    public boolean isLiked = false;// true:已经喜欢，false:没有喜欢
    public TextView nameText = null;
    public TextView authText = null;
    public TextView signText;
    /**
     * Null until showMemberInfoDialog runs; each call replaces it with a new dialog, and
     * bindMemberInfo does nothing while it is still null.
     */
    public Dialog memberDialog = null;
    public ImageView avatarImage;
    public ImageView vipLogo;
    public LinearLayout starShopLayout;
    public TextView gradeText;
    public LinearLayout socialOwnerLayout;
    public LinearLayout attentionBtnLayout;
    public ImageView attentionBtnIcon;
    public TextView attentionBtnText;
    public TextView closeButton;
    public TextView receiveRedPacketText;
    public TextView sendRedPacketText;
    public LinearLayout personalLetterLayout;
    public ImageView personalLetterIcon;
    public TextView personalLetterText;
    public View line1, line2, line3;
    public TextView ageText, cityText, distanceText;
    public LinearLayout reportLayout, gagLayout;
    public ImageView locationIcon;
    public SocialMenuController socialController;
    /**
     * refreshMemberInfo posts its request through this handler with a zero delay.
     */
    public Handler handler = null;
    /**
     * Replaced by a new PopupWindow on each showTopPopup call.
     */
    public PopupWindow topPopupWindow = null;
    /**
     * Cleared while refreshQualityStrategy checks the default button in code, so the change
     * listener applies the strategy and label but skips the loading dialog and does not collapse
     * the list.
     */
    public boolean userCheckEnabled = true;
    /**
     * refreshQualityStrategy selects a default button only when the member's default strategy name
     * is one of these entries.
     */
    public static ArrayList<String> qualityStrategyNames = new ArrayList<String>();

    static {
        qualityStrategyNames.add("HighQuality");
        qualityStrategyNames.add("Balance");
        qualityStrategyNames.add("Smooth");
        qualityStrategyNames.add("Audience");
        qualityStrategyNames.add("Connector");
    }

    public SuggestHostLayout suggestHostLayout;

    /**
     * The activity must already contain the host pane, quality picker and suggest-host views,
     * because each lookup result is used without a null check.
     */
    public LiveMemberCard(AvActivity activity, Handler handler) {
        // Pairs with unregisterEvents; while registered, the bus keeps this card and its activity
        // reachable and delivers the @Subscribe events below.
        EventBus.getDefault().register(this);
        this.activity = activity;
        this.handler = handler;
        // A null activity ends construction with IllegalArgumentException before any view lookup.
        if (this.activity == null) {
            throw new IllegalArgumentException("需要传入context");
        }

        headImage = (ImageView) this.activity.findViewById(R.id.host_head);
        headImage.setOnClickListener(this);
        rewardText = (TextView) this.activity.findViewById(R.id.total_reward);
        followButton = (AttentionButton) this.activity.findViewById(R.id.btn_follow);
        followButton.setOnClickListener(this);
        leftTopPane = this.activity.findViewById(R.id.left_top_pane);

        qualityGroup = (RadioGroup) this.activity.findViewById(R.id.quality_strategy_setting_layout);
        qualityEntrance = this.activity.findViewById(R.id.quality_strategy_setting_entrance);
        qualityArrow = (ImageView) this.activity.findViewById(R.id.quality_strategy_setting_icon);
        qualityText = (TextView) this.activity.findViewById(R.id.quality_strategy_setting_text);
        currentQualityText = (TextView) this.activity.findViewById(R.id.tv_current_quality);

        // Every child of the quality group is cast to RadioButton, so the layout may contain only
        // radio buttons; each button's tag holds the strategy key passed to applyStrategy.
        for (int i = 0; i < qualityGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) qualityGroup.getChildAt(i);
            radioButton.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The group also reports unchecks; only the newly checked button applies its
                    // strategy, while both cases are tracked below.
                    if (isChecked) {
                        // The label is the first two characters of the button text, so every
                        // button's text needs at least two characters or subSequence throws.
                        String quality = buttonView.getText().subSequence(0, 2).toString();
                        // The tag goes through String.valueOf, so a button without a tag passes
                        // the string "null".
                        activity.avView.applyStrategy(String.valueOf(buttonView.getTag()), true);
                        qualityText.setText(quality);
                        // A tap by the user shows the loading dialog; programmatic checks from
                        // refreshQualityStrategy come here with the flag cleared and skip it.
                        if (userCheckEnabled) {
                            activity.switchCameraDialog.setLoadingText("正在切换清晰度至" + quality);
                            activity.switchCameraDialog.show();
                            // Running the entrance's click handler collapses the list, which is
                            // open while the user picks, and turns the arrow back.
                            qualityEntrance.performClick();
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });
        }
        qualityEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Animation rotateAnimation;
                // Toggles the list and turns the arrow 0 to 180 degrees when opening and 180 to 0
                // when closing, each over 300 ms around the arrow's centre.
                if (qualityGroup.getVisibility() == View.VISIBLE) {
                    qualityGroup.setVisibility(View.GONE);
                    rotateAnimation = new RotateAnimation(180.f, 0.f, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                } else {
                    qualityGroup.setVisibility(View.VISIBLE);
                    rotateAnimation = new RotateAnimation(0.f, 180.f, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                }
                rotateAnimation.setDuration(300);
                // Keeps the arrow at its end angle after the animation; without it the arrow would
                // snap back to its layout rotation.
                rotateAnimation.setFillAfter(true);
                qualityArrow.startAnimation(rotateAnimation);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Used by setRewardVisibility, clearSuggestHosts and showRedEnvelopes.
        suggestHostLayout = (SuggestHostLayout) activity.findViewById(R.id.suggest_host_view_root);
        suggestHostLayout.initViews();
    }

    /**
     * Must be called when the owner is torn down, matching the register call in the constructor.
     */
    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the self member's permissions and strategies to decide whether the picker is shown and
     * which option is checked; it can run again after the member info changes.
     */
    public void refreshQualityStrategy() {
        // The current-quality label appears only in debug builds and only with permission bit 4.
        if (ServerUrls.debugMode && VideoMemberRegistry.selfMemberInfo.hasJavPermission(4L)) {
            currentQualityText.setVisibility(View.VISIBLE);
        } else {
            currentQualityText.setVisibility(View.GONE);
        }
        // The entrance needs both permission bits 262144 and 4; with either missing the else
        // branch hides the entrance and the list.
        if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(262144L)
                && VideoMemberRegistry.selfMemberInfo.hasJavPermission(4L)) {
            qualityEntrance.setVisibility(View.VISIBLE);

            // The buttons are rebuilt only when the member has a non-empty strategy collection and
            // a recognised default name; otherwise the previous check state and visibilities stay
            // as they were.
            if (VideoMemberRegistry.selfMemberInfo.getAvailableQualityStrategies() != null
                    && VideoMemberRegistry.selfMemberInfo.getAvailableQualityStrategies().size() != 0 &&
                    qualityStrategyNames.contains(VideoMemberRegistry.selfMemberInfo.getDefaultQualityStrategyName())) {

                // Clearing first leaves no button checked when no available strategy matches the
                // default name.
                qualityGroup.clearCheck();
                for (int i = 0; i < qualityGroup.getChildCount(); i++) {
                    RadioButton radioButton = (RadioButton) qualityGroup.getChildAt(i);
                    // Each button's tag is the lookup key; the value found is compared with the
                    // default name. Example: a button tagged "b" whose entry holds "Balance" is
                    // checked when the default name is "Balance".
                    Object qualityName = VideoMemberRegistry.selfMemberInfo.getAvailableQualityStrategies().get(radioButton.getTag().toString());

                    // A strategy absent for this member hides its button in release builds; in
                    // debug builds the button keeps its current visibility.
                    if (qualityName == null) {
                        if (!ServerUrls.debugMode) {
                            radioButton.setVisibility(View.GONE);
                        }
                    } else {
                        if (VideoMemberRegistry.selfMemberInfo.getDefaultQualityStrategyName().equals(qualityName)) {
                            // The flag is restored right after check, so only this programmatic
                            // check runs the listener in silent mode.
                            userCheckEnabled = false;
                            qualityGroup.check(radioButton.getId());
                            userCheckEnabled = true;
                        }
                        radioButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            // With a button checked, the label shows the first two characters of its text, the
            // same rule the change listener uses.
            RadioButton checked = (RadioButton) activity.findViewById(qualityGroup.getCheckedRadioButtonId());
            // With nothing checked the id is -1, the lookup returns null and the label keeps its
            // earlier text.
            if (checked != null) {
                qualityText.setText(checked.getText().subSequence(0, 2).toString());
            }
        } else {
            // INVISIBLE keeps the entrance's layout space, and the list is hidden too so an open
            // list does not stay on screen.
            qualityEntrance.setVisibility(View.INVISIBLE);
            qualityGroup.setVisibility(View.GONE);
        }
    }

    /**
     * onEvent for when user attention changed
     */
    @Subscribe
    public void onEventMainThread(UserAttention event) {
        if (event.uid.equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
            // Any value other than "0", ignoring case, counts as followed, so a null isAttention
            // also yields true.
            isLiked = !("0".equalsIgnoreCase(event.isAttention));
            // The icon argument is null because the in-room button branch of showFollowed and
            // showUnfollowed never touches the icon.
            updateFollowState(null, followButton);
        }
    }

    /**
     * 发送红包
     */
    @Subscribe
    public void onEventMainThread(final IMRedEnvelopeMsg event) {
        if (TextUtils.isEmpty(VideoMemberRegistry.selfMemberInfo.getLiveGrade())) {
            activity.loadUserBaseInfo();

            activity.pendingActions.add(new AvActivity.LiveReadyCallback() {
                @Override
                public void onReady() {
                    sendRedEnvelopeMsg(event);
                }

                @Override
                public void onCancel() {
                    sendRedEnvelopeMsg(event);
                }
            });

        } else {
            sendRedEnvelopeMsg(event);
        }
    }

    @Subscribe
    public void onEventMainThread(final IMRedPacketSendMsg event) {
        if (TextUtils.isEmpty(VideoMemberRegistry.selfMemberInfo.getLiveGrade())) {
            activity.loadUserBaseInfo();
            activity.pendingActions.add(new AvActivity.LiveReadyCallback() {
                @Override
                public void onReady() {
                    sendRedPacketMsg(event);
                }

                @Override
                public void onCancel() {
                    sendRedPacketMsg(event);
                }
            });
        } else {
            sendRedPacketMsg(event);
        }
    }


    /**
     * Wraps the event as the body of a "REDPACKETDELIVERNEW" message and passes its header to the
     * handler registered under the same key. The builder and the factory lookup must use identical
     * keys. If no handler is registered, the message is dropped without notice.
     */
    private void sendRedPacketMsg(IMRedPacketSendMsg imRedPacketSendMsg) {
        MessageBuilder absMsgBuilder = new MessageBuilder("REDPACKETDELIVERNEW");
        absMsgBuilder.attachBody(imRedPacketSendMsg);
        AbsMsgHandler msgHandler = MsgHandlerFactory.getMsgHandler("REDPACKETDELIVERNEW");
        if (msgHandler != null) {
            msgHandler.handleMsg(absMsgBuilder.getHeader(), activity);
        }
    }

    /**
     * Same path as sendRedPacketMsg under the "REDENVELOPENEW" key.
     */
    private void sendRedEnvelopeMsg(IMRedEnvelopeMsg event) {
        MessageBuilder redPacketAbsMsgBuilder = new MessageBuilder("REDENVELOPENEW");
        redPacketAbsMsgBuilder.attachBody(event);
        AbsMsgHandler msgHandler = MsgHandlerFactory.getMsgHandler("REDENVELOPENEW");
        if (msgHandler != null) {
            msgHandler.handleMsg(redPacketAbsMsgBuilder.getHeader(), activity);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A fast repeat click returns early but still runs the exit and tracking calls, so every
        // onClickEventEnter is matched by an exit.
        if (DialogNetworkUtil.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {
            case R.id.host_head://left-top round head image
            {
                showMemberInfoDialog();
            }
            break;
            case R.id.btn_follow: {
                // In one's own room (self id equals peer id) the follow button does nothing; this
                // needs a non-null self user id.
                if (!VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
                    toggleFollow();
                }
                break;
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * hostHidden decides the direction; hiding from here also hides the head pane.
     */
    public void toggleHostVisibility() {
        if (hostHidden) {
            showHost();
        } else {
            hideHost(true);
        }
    }

    /**
     * Does nothing once the activity is finishing, because the popup's window needs a live
     * activity.
     */
    public void showTopPopup(View view) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.top_popupwindow, null);
        ClickGuard.hideSystemUi(popupView);
        // The focusable window, the outside-touch flag and the non-null transparent background
        // together let a tap outside dismiss the popup.
        topPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        topPopupWindow.setFocusable(true);
        topPopupWindow.setOutsideTouchable(true);
        topPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The popup is not laid out yet, so it is measured with unspecified specs to get its real
        // size for positioning.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);// 计算popupview真实宽高
        final int popViewWidth = popupView.getMeasuredWidth();
        final int popViewHeight = popupView.getMeasuredHeight();
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // Centres the popup horizontally on the anchor and places its top two thirds of its own
        // height below the anchor's top. Example: anchor at x=100 with width 80 and a popup 120 by
        // 60 gives x = 100 + 40 - 60 = 80 and y = anchor top + 40.
        topPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - popViewWidth / 2, location[1] + popViewHeight * 2 / 3);
    }

    /**
     * Skips a null popup, a popup that is not showing, or a finishing activity, so repeated calls
     * are harmless.
     */
    public void dismissTopPopup(PopupWindow popupWindow) {
        if (activity == null || activity.isFinishing() || popupWindow == null || !popupWindow.isShowing()) {
            return;
        }
        popupWindow.dismiss();
    }

    /**
     * With hideHead false the pane stays visible but hostHidden still becomes true, so the next
     * toggle calls showHost.
     */
    public void hideHost(boolean hideHead) {
        if (hideHead) {
            leftTopPane.setVisibility(View.GONE);
        }
        setRewardVisibility(View.INVISIBLE);
        hostHidden = true;
    }

    /**
     * Written only by hideHost and showHost; read by toggleHostVisibility.
     */
    public boolean hostHidden = false;

    public void showHost() {
        leftTopPane.setVisibility(View.VISIBLE);
        setRewardVisibility(View.VISIBLE);
        hostHidden = false;
    }

    /**
     * Both views become visible only when VISIBLE is requested and the self member has permission
     * bit 1048576. Any other request, GONE included, makes both INVISIBLE.
     */
    public void setRewardVisibility(int visibility) {
        if (visibility == View.VISIBLE && VideoMemberRegistry.selfMemberInfo.hasJavPermission(1048576L)) {
            rewardText.setVisibility(View.VISIBLE);
            suggestHostLayout.setVisibility(View.VISIBLE);
        } else {
            suggestHostLayout.setVisibility(View.INVISIBLE);
            rewardText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null or empty value keeps the previous text; otherwise the label is the heat prefix
     * followed by the value as given.
     */
    public void setGratuity(String salary) {
        if (!TextUtils.isEmpty(salary)) {
            rewardText.setText("热度" + salary);
        }
    }

    /**
     * isLiked selects removeFollowRelation or fetchFollowStatus. Every callback ends in
     * refreshMemberInfo, which reads the state back from the server and resets isLiked and both
     * follow views, so nothing is changed optimistically here.
     */
    private void toggleFollow() {
        LogManager.getInstance().logInfo("toggleFollow", "toggleFollow");
        if (isLiked) {
            FriendshipManager.getInstance(activity).removeFollowRelation(VideoMemberRegistry.peerMemberInfo.getUserId(), VideoMemberRegistry.peerMemberInfo, new FriendshipManager.ResultCallback<Void>() {
                @Override
                public void onFailed(Object failedData) {
                    refreshMemberInfo();
                }

                @Override
                public void onSuccess(Void aVoid) {
                    // An unfollow is tracked with result=0.
                    Statistics.sendEagleEyeEvent("c_event_click_follow", "c_page_user_card", System.currentTimeMillis(), "followed_uid=" + VideoMemberRegistry.peerMemberInfo.getUserId() + "&result=0", "");
                    refreshMemberInfo();
                }
            });
        } else {
            FriendshipManager.getInstance(activity).fetchFollowStatus(VideoMemberRegistry.peerMemberInfo.getUserId(), VideoMemberRegistry.peerMemberInfo, new FriendshipManager.ResultCallback<FollowResponse>() {
                @Override
                public void onSuccess(FollowResponse followResponse) {
                    // The first entry supplies both the tracked result and the count passed to
                    // the listener.
                    if (followResponse.hots != null && !followResponse.hots.isEmpty() && followResponse.hots.get(0) != null) {
                        Statistics.sendEagleEyeEvent("c_event_click_follow", "c_page_user_card", System.currentTimeMillis(), "followed_uid=" + VideoMemberRegistry.peerMemberInfo.getUserId() + "&result=" + followResponse.hots.get(0).isAttention, "");
                    }
                    // The listener gets the first entry's hot value, or an empty string when the
                    // list is null, empty or starts with null; it is skipped when no listener is
                    // set.
                    if (followListener != null) {
                        if (followResponse.hots != null && !followResponse.hots.isEmpty() && followResponse.hots.get(0) != null) {
                            followListener.onFollowChanged(followResponse.hots.get(0).hot, VideoMemberRegistry.peerMemberInfo);
                        } else {
                            followListener.onFollowChanged("", VideoMemberRegistry.peerMemberInfo);
                        }
                    }

                    refreshMemberInfo();
                }

                @Override
                public void onFailed(Object failedData) {
                    refreshMemberInfo();
                }
            });
        }
    }

    /**
     * Reflects the last value written by an event or a refresh, not a live server check.
     */
    public boolean isLiked() {
        return isLiked;
    }

    /**
     * Builds a fresh dialog on each call and points all the card's view fields at its new views,
     * so later bindMemberInfo calls write into the newest dialog.
     */
    private void showMemberInfoDialog() {
        LayoutInflater factory = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        memberDialog = new AvBaseDialog(activity, R.style.dialog);
        View v = factory.inflate(R.layout.show_member_info_dialog, null);
        memberDialog.setContentView(v);
        signText = (TextView) v.findViewById(R.id.tv_member_sign);
        attentionText = (TextView) v.findViewById(R.id.tv_attention);
        fansText = (TextView) v.findViewById(R.id.tv_fans_num);
        nameText = (TextView) v.findViewById(R.id.tv_member_name);
        authText = (TextView) v.findViewById(R.id.tv_member_auth);
        ageText = (TextView) v.findViewById(R.id.textview_member_age);
        cityText = (TextView) v.findViewById(R.id.textview_member_city);
        distanceText = (TextView) v.findViewById(R.id.textview_member_distance);
        locationIcon = (ImageView) v.findViewById(R.id.imageview_member_location);
        reportLayout = (LinearLayout) v.findViewById(R.id.linearlayout_member_report);
        gagLayout = (LinearLayout) v.findViewById(R.id.linearlayout_member_gag);
        // The controller is created once and reused by every later dialog.
        if (socialController == null) {
            socialController = new SocialMenuController(activity);
        }

        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The dialog closes before reporting, and the report uses the room index and the
                // peer's user id.
                if (memberDialog != null) {
                    memberDialog.dismiss();
                }
                socialController.reportRoomUser(String.valueOf(JavRoom.roomIndex), VideoMemberRegistry.peerMemberInfo.getUserId());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        sexIcon = (ImageView) v.findViewById(com.selrelor.list.R.id.iv_sex);
        gradeText = (TextView) v.findViewById(R.id.iv_grade);
        buttonsLayout = (LinearLayout) v.findViewById(R.id.ll_btns);
        starShopLayout = (LinearLayout) v.findViewById(R.id.ll_star_shop);

        socialOwnerLayout = (LinearLayout) v.findViewById(R.id.ll_social_owner);
        attentionBtnLayout = (LinearLayout) v.findViewById(R.id.ll_attention_btn);
        attentionBtnIcon = (ImageView) v.findViewById(R.id.iv_attention_btn);
        attentionBtnText = (TextView) v.findViewById(R.id.tv_attention_btn);
        closeButton = (TextView) v.findViewById(com.selrelor.girls.R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (memberDialog != null) {
                    memberDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        avatarImage = (ImageView) v.findViewById(R.id.iv_member_img);
        vipLogo = (ImageView) v.findViewById(R.id.social_vip_logo);

        receiveRedPacketText = (TextView) v.findViewById(R.id.iv_receive_red_packet);
        sendRedPacketText = (TextView) v.findViewById(R.id.tv_send_red_packet);
        personalLetterLayout = (LinearLayout) v.findViewById(R.id.ll_personal_letter);
        personalLetterIcon = (ImageView) v.findViewById(R.id.iv_personal_letter);
        personalLetterText = (TextView) v.findViewById(R.id.tv_personal_letter);
        line1 = v.findViewById(R.id.view_line1);
        line2 = v.findViewById(R.id.view_line2);
        line3 = v.findViewById(R.id.view_line3);
        // Runs after every view lookup because bindMemberInfo writes into these fields. The
        // request is posted, so the data arrives after the dialog is shown.
        refreshMemberInfo();
        MobclickAgent.onEvent(activity, "cm_click_share_live_viewer");
        // The width is fixed at 288 dp. If the window is null the dialog is not shown, but the
        // tracking event below is still sent.
        Window dialogWindow = memberDialog.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = BaseTool.dip2px(activity, 288);
            dialogWindow.setAttributes(lp);
            memberDialog.show();
        }

        // The page name depends on whether the viewer is the host (self id equals peer id).
        if (TextUtils.equals(VideoMemberRegistry.selfMemberInfo.getUserId(), VideoMemberRegistry.peerMemberInfo.getUserId())) {
            Statistics.sendEagleEyeEvent("c_event_live_click_user", "c_page_anchor_live", System.currentTimeMillis(), "room_id=" + JavRoom.roomIndex + "&uid=" + VideoMemberRegistry.peerMemberInfo.getUserId(),
                    "");
        } else {
            Statistics.sendEagleEyeEvent("c_event_live_click_user", "c_page_audience_live", System.currentTimeMillis(), "room_id=" + JavRoom.roomIndex + "&uid=" + VideoMemberRegistry.peerMemberInfo.getUserId(),
                    "");
        }
    }

    /**
     * Set in showMemberInfoDialog and written by bindMemberInfo from the response's gender.
     */
    public ImageView sexIcon;

    /**
     * Called from bindMemberInfo on each refresh. Listeners set here replace earlier ones on the
     * same views.
     */
    private void bindDialogButtons() {
        // On one's own card the whole button row is hidden.
        if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
            buttonsLayout.setVisibility(View.GONE);
        } else {
            buttonsLayout.setVisibility(View.VISIBLE);
            // The star shop entry and its divider line3 appear only when the peer has a non-empty
            // star shop link.
            if (TextUtils.isEmpty(VideoMemberRegistry.peerMemberInfo.getAnchorStarShop())) {
                starShopLayout.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
            } else {
                starShopLayout.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);
            }

            // The chat entry is greyed out and loses its listener when the self member has
            // permission bit 4, or when selfMemberInfo is the very same object as otherMemberInfo
            // (a reference comparison).
            if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(4L) || (VideoMemberRegistry.selfMemberInfo == VideoMemberRegistry.otherMemberInfo)) {
                personalLetterIcon.setImageResource(com.selrelor.web.R.drawable.icon_personal_letter_gray);
                personalLetterText.setTextColor(activity.getResources().getColor(R.color.gray));
                // Clearing the listener matters because an earlier refresh may have set one on
                // this view.
                personalLetterLayout.setOnClickListener(null);
            } else {
                personalLetterIcon.setImageResource(com.selrelor.web.R.drawable.icon_personal_letter);
                personalLetterText.setTextColor(Color.parseColor("#333333"));
                // 聊天入口点击事件
                personalLetterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (DialogNetworkUtil.isFastClick()) {
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        Statistics.sendEagleEyeEvent("c_event_click_message_button", "c_page_user_card", System.currentTimeMillis(), "", "");
                        if (memberDialog != null) {
                            memberDialog.dismiss();
                        }
                        // A peer who is not followed gets a follow confirmation dialog instead of
                        // the chat.
                        if (!isLiked) {
                            FollowConfirmDialog mPersonalLetterAttentionDialog = new FollowConfirmDialog(activity, VideoMemberRegistry.peerMemberInfo.getUserId(),
                                    R.style.dialog, null);
                            mPersonalLetterAttentionDialog.setNickname(VideoMemberRegistry.peerMemberInfo.getNickName());
                            mPersonalLetterAttentionDialog.setLiveGrade(VideoMemberRegistry.peerMemberInfo.getLiveGrade());
                            mPersonalLetterAttentionDialog.setLiveGradeIcon(VideoMemberRegistry.peerMemberInfo.getLiveGradeIcon());
                            mPersonalLetterAttentionDialog.setVipGrade(null);
                            mPersonalLetterAttentionDialog.setAvatar(VideoMemberRegistry.peerMemberInfo.getAvatar());
                            mPersonalLetterAttentionDialog.setExtra(VideoMemberRegistry.peerMemberInfo);
                            mPersonalLetterAttentionDialog.show();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("uid", VideoMemberRegistry.peerMemberInfo.getUserId());
                            bundle.putString("nickname", VideoMemberRegistry.peerMemberInfo.getNickName());
                            bundle.putBoolean("is_live_chat", true);
                            bundle.putString("avatar", VideoMemberRegistry.peerMemberInfo.getAvatar());
                            bundle.putString("live_grade", VideoMemberRegistry.peerMemberInfo.getLiveGrade());
                            // The chat view takes half the screen height, so a 1920 px screen
                            // gives 960.
                            bundle.putInt("chat_view_height", BaseTool.getScreenHeight(activity) / 2);
                            IMChatActivity.openChat(activity, bundle);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
        starShopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                MobclickAgent.onEvent(activity, "cm_click_live_head_starstore");
                // The id sent with the click event comes from the part of the star shop link after
                // "label=", processed by the SocialUtils helpers.
                String starStoreValue = SocialUtils.cutBefore(SocialUtils.extractFirstGroup("label=(.*)", VideoMemberRegistry.peerMemberInfo.getAnchorStarShop()), "&");
                Statistics.sendEagleEyeEvent(SocialConstants.starStoreClickEvent, "c_page_user_card", System.currentTimeMillis(), "starstore_id=" + starStoreValue + "&uid=" + VideoMemberRegistry.peerMemberInfo.getUserId()
                        + "&activity_id=" + JavRoom.pageDesc, "");
                // The navigation runs only in onConfirm after the permission check, while the
                // dialog closes right away.
                activity.checkPermissionAndShow(true, new JavActivity.Callback2() {
                    @Override
                    public void onConfirm() {
                        Router.create(VideoMemberRegistry.peerMemberInfo.getAnchorStarShop()).start(activity);
                    }
                });
                if (memberDialog != null) {
                    memberDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        avatarImage.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Tapping the avatar on one's own card does nothing and leaves the dialog open.
                if (!VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
                    activity.checkPermissionAndShow(true, new JavActivity.Callback2() {
                        @Override
                        public void onConfirm() {
                            Intent mIntent = new Intent("com.jmvideo.intent.action.goOwnerActivity");
                            mIntent.putExtra("uid", VideoMemberRegistry.peerMemberInfo.getUserId());
                            activity.startActivity(mIntent);
                        }
                    });
                    if (memberDialog != null) {
                        memberDialog.dismiss();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        attentionBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same follow toggle as the in-room button, without the self check made in
                // onClick.
                toggleFollow();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        socialOwnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Unlike the avatar, this entry opens the owner page even on one's own card.
                activity.checkPermissionAndShow(true, new JavActivity.Callback2() {
                    @Override
                    public void onConfirm() {
                        Intent mIntent = new Intent("com.jmvideo.intent.action.goOwnerActivity");
                        mIntent.putExtra("uid", VideoMemberRegistry.peerMemberInfo.getUserId());
                        activity.startActivity(mIntent);
                    }
                });
                if (memberDialog != null) {
                    memberDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Posts with zero delay, so the request starts after the handler's current work. Errors and
     * failures are only logged and leave every view as it was. The request uses the peer's id and
     * the room index.
     */
    public void refreshMemberInfo() {
        LogManager.getInstance().logInfo("refreshData", "refreshData");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SocialLiveApi.getAnchorInfo(new RspRequestListener() {
                    @Override
                    public void onError(JMNewError jmNewError) {
                        LogManager.getInstance().logInfo("getMemberInfo", "onError" + jmNewError.getJMErrorMessage());
                    }

                    @Override
                    public void onFailed(RequestResult data) {
                        super.onFailed(data);
                        LogManager.getInstance().logInfo("getMemberInfo", "onFailed" + data.getRequestParams().getDefaultJsonData().getMessage());
                    }

                    @Override
                    public void onSuccess(RequestResult data) {
                        super.onSuccess(data);
                        AnchorInfoRsp mInfoRsp = (AnchorInfoRsp) getRsp(data);
                        if (mInfoRsp != null) {
                            // Any value other than "0", null included, counts as followed. The
                            // value is also stored on the peer info and given to the in-room
                            // button before the dialog is bound.
                            isLiked = !("0".equals(mInfoRsp.is_attention));
                            VideoMemberRegistry.peerMemberInfo.setIsAttention(mInfoRsp.is_attention);
                            followButton.applyStatus(mInfoRsp.is_attention);
                            updateFollowState(null, followButton);
                            bindMemberInfo(mInfoRsp);
                            LogManager.getInstance().logInfo("dlx_url", "onSuccess:follow_count=" + mInfoRsp.follow_count
                                    + ",fans_count=" + mInfoRsp.fans_count
                                    + ", isAttention=" + mInfoRsp.is_attention
                                    + ",isliked=" + isLiked);
                        }
                    }

                }, String.valueOf(VideoMemberRegistry.peerMemberInfo.getUserId()), String.valueOf(JavRoom.roomIndex));
            }
        }, 0);
    }

    /**
     * Dispatches on isLiked. The icon may be null only for the in-room button, whose branch
     * ignores it.
     */
    private void updateFollowState(ImageView icon, TextView text) {
        if (isLiked) {
            showFollowed(icon, text);
        } else {
            showUnfollowed(icon, text);
        }
    }

    /**
     * Does nothing until a dialog has been created. After that it writes into the most recently
     * created dialog's views, whether or not that dialog is still showing.
     */
    private void bindMemberInfo(AnchorInfoRsp rsp) {
        {
            if (memberDialog != null) {
                // The button row is rebuilt first because the chat-entry check at the end reads
                // its visibility.
                bindDialogButtons();
                // Empty or "0" hides the gender icon, "1" and "2" choose the boy and girl images,
                // and any other value leaves the icon as it was.
                if (TextUtils.isEmpty(rsp.gender)) {
                    sexIcon.setVisibility(View.GONE);
                } else if ("0".equals(rsp.gender)) {
                    sexIcon.setVisibility(View.GONE);
                } else if ("1".equals(rsp.gender)) {
                    sexIcon.setVisibility(View.VISIBLE);
                    sexIcon.setImageResource(com.selrelor.web.R.drawable.boy);
                } else if ("2".equals(rsp.gender)) {
                    sexIcon.setVisibility(View.VISIBLE);
                    sexIcon.setImageResource(com.selrelor.web.R.drawable.girl);
                }
                if (TextUtils.isEmpty(rsp.liveGrade)) {
                    gradeText.setVisibility(View.GONE);
                } else {
                    gradeText.setVisibility(View.VISIBLE);

                    gradeText.setText(rsp.liveGrade);
                    // Without an icon URL the grade background is cleared. With one, the loaded
                    // bitmap becomes the background, and a failed load keeps the previous
                    // background.
                    if (TextUtils.isEmpty(rsp.liveGradeIcon)) {
                        gradeText.setBackgroundDrawable(null);
                    } else {
                        Picasso.with(activity)
                                .load(rsp.liveGradeIcon)
                                .into(new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        gradeText.setBackgroundDrawable(new BitmapDrawable(bitmap));
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable drawable) {
                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable drawable) {
                                    }
                                });
                    }
                }
                // The counts and red packet totals are shown as the strings received.
                attentionText.setText(rsp.follow_count);
                fansText.setText(rsp.fans_count);
                receiveRedPacketText.setText(rsp.receiveRedEnvelope);
                sendRedPacketText.setText(rsp.sendRedEnvelope);

                if (!TextUtils.isEmpty(rsp.user_age)) {
                    ageText.setText(rsp.user_age);
                    ageText.setVisibility(View.VISIBLE);
                } else {
                    ageText.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(rsp.city)) {
                    cityText.setText(rsp.city);
                    cityText.setVisibility(View.VISIBLE);
                    locationIcon.setVisibility(View.VISIBLE);
                } else {
                    cityText.setVisibility(View.GONE);
                    locationIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(rsp.distance)) {
                    distanceText.setText(rsp.distance);
                    distanceText.setVisibility(View.VISIBLE);
                } else {
                    distanceText.setVisibility(View.GONE);
                }


                // Report and gag are hidden on one's own card. For others, gag is always hidden
                // and report is hidden only when not_allow_report equals "0".
                if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
                    reportLayout.setVisibility(View.GONE);
                    gagLayout.setVisibility(View.GONE);
                } else {
                    if ("0".equals(rsp.not_allow_report)) {
                        reportLayout.setVisibility(View.GONE);
                    } else {
                        reportLayout.setVisibility(View.VISIBLE);
                    }
                    gagLayout.setVisibility(View.GONE);
                }
                // Signature priority: user_info.recommend_desc_new goes in the auth text, then the
                // response signature, then the locally stored "sigtext" from "social_sp_info";
                // with none of them both views are hidden.
                String autograph = null;
                if (rsp.user_info != null) {
                    autograph = rsp.user_info.recommend_desc_new;
                }
                String recommend_desc = rsp.signature;
                SharedPreferences preferences = activity.getSharedPreferences(
                        "social_sp_info",
                        Context.MODE_PRIVATE);
                String sigText = preferences.getString("sigtext", "");
                if (!TextUtils.isEmpty(autograph)) {
                    authText.setVisibility(View.VISIBLE);
                    signText.setVisibility(View.GONE);
                    authText.setText(autograph);
                } else if (!TextUtils.isEmpty(recommend_desc)) {
                    authText.setVisibility(View.GONE);
                    signText.setVisibility(View.VISIBLE);
                    signText.setText(recommend_desc);
                } else if (!TextUtils.isEmpty(sigText)) {
                    authText.setVisibility(View.GONE);
                    signText.setVisibility(View.VISIBLE);
                    signText.setText(sigText);
                } else {
                    authText.setVisibility(View.GONE);
                    signText.setVisibility(View.GONE);
                }

                // Updates the card's follow entry, which has an icon, from the isLiked value set
                // just before this call.
                updateFollowState(attentionBtnIcon, attentionBtnText);
                String url = rsp.avatar;
                // The avatar loads only for a URL longer than one character and is drawn through
                // CircleTransform. Otherwise the previous image stays.
                if (!TextUtils.isEmpty(url) && url.length() > 1) {
                    Picasso.with(activity).
                            load(url).
                            transform(new CircleTransform()).
                            into(avatarImage);
                }
                // An empty nickname keeps the previous name text.
                if (!TextUtils.isEmpty(rsp.nickname)) {
                    nameText.setText(rsp.nickname);
                }

                // The VIP logo is shown only when user_info exists and carries a non-empty logo
                // URL.
                if (rsp.user_info != null) {
                    if (!TextUtils.isEmpty(rsp.user_info.vip_logo)) {
                        vipLogo.setVisibility(View.VISIBLE);
                        Picasso.with(activity).load(rsp.user_info.vip_logo).into(vipLogo);
                    } else {
                        vipLogo.setVisibility(View.GONE);
                    }
                } else {
                    vipLogo.setVisibility(View.GONE);
                }
                // The chat entry and divider line2 are hidden only when the entry is visible and
                // privateChat equals "CLOSE_PRIVATE_CHAT". Nothing in this class shows them again,
                // so they stay hidden for this dialog.
                if (personalLetterLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(rsp.privateChat)
                        && rsp.privateChat.equals("CLOSE_PRIVATE_CHAT")) {
                    personalLetterLayout.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * The view id separates the in-room follow button, which is hidden once followed, from the
     * card entry, which shows the followed icon and grey text.
     */
    private void showFollowed(ImageView icon, TextView text) {
        if (text.getId() == R.id.btn_follow) {// follow button in the live room
            text.setVisibility(View.GONE);
        } else {// follow entry in the member card
            icon.setImageResource(com.selrelor.web.R.drawable.is_attention);
            text.setText("已关注");
            text.setTextColor(Color.parseColor("#d1d1d1"));
        }
    }

    /**
     * In the room, the follow button reappears unless the viewer is the host. On the card, the
     * entry shows the not-followed icon and dark text.
     */
    private void showUnfollowed(ImageView icon, TextView text) {
        if (text.getId() == R.id.btn_follow) {// follow button in the live room
            if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
            }
        } else {// follow entry in the member card
            icon.setImageResource(com.selrelor.web.R.drawable.is_not_attention);
            text.setText("关注");
            text.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Empties the suggest-host strip, which showRedEnvelopes also does before binding.
     */
    public void clearSuggestHosts() {
        suggestHostLayout.reset();
    }

    /**
     * A null or empty list leaves the current suggestions untouched. Otherwise the strip is reset
     * and its slots are filled in order. Example: 3 slots and 5 entries bind the first 3; 3 slots
     * and 2 entries bind slots 0 and 1 and leave slot 2 reset.
     */
    public void showRedEnvelopes(List<RedEnvelopeListEntity> redEnvelopeListEntities) {
        if (null == redEnvelopeListEntities || redEnvelopeListEntities.isEmpty()) {
            return;
        }
        suggestHostLayout.reset();
        for (int i = 0; i < suggestHostLayout.getHostCount(); i++) {
            if (i < redEnvelopeListEntities.size()) {
                final RedEnvelopeListEntity entity = redEnvelopeListEntities.get(i);
                suggestHostLayout.bindEntity(entity, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The click reads the entry from the clicked view's tag rather than the
                        // captured one, and ignores views whose tag is missing or of another type.
                        if (null != v.getTag()) {
                            if (v.getTag() instanceof RedEnvelopeListEntity) {
                                RedEnvelopeListEntity entity = (RedEnvelopeListEntity) v.getTag();
                                showUserDialog(entity.user_id);
                            }
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Passes followListener along, so follow changes made in that dialog reach the same listener,
     * which may be null.
     */
    private void showUserDialog(String userId) {
        MemberInfoDialog mMemberInfoDialog = new MemberInfoDialog(activity, userId, followListener);
        mMemberInfoDialog.show();
    }

    /**
     * attentionNum is the hot value of the first follow-status entry, or an empty string when
     * there is none.
     */
    public interface FollowListener {
        void onFollowChanged(String attentionNum, MemberInfo memberInfo);
    }

    /**
     * Null until setFollowListener is called; toggleFollow checks for null before use.
     */
    public FollowListener followListener;

    public void setFollowListener(FollowListener listener) {
        followListener = listener;
    }

}
