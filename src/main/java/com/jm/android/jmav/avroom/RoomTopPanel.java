/*
 * Drives the top bar of a live room: the host avatar and follow button, the heat text and
 * suggested-host strip, the video quality picker, and a member-info dialog for the peer. The
 * constructor binds views from the activity and wires their listeners. EventBus delivers
 * follow-state changes and red-envelope or red-packet messages. Each message goes to the IM
 * handler for its type, or is queued on the activity while the user's live grade is unknown.
 * Tapping the avatar builds the member dialog and posts a loader, and bindAnchorInfo fills that
 * dialog from an AnchorInfoRsp. The shared followed flag is rendered by updateFollowView both on
 * the top button and in the dialog's attention row.
 */
package com.jm.android.jmav.avroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.core.im.MessageBuilder;
import com.jm.android.jmav.core.im.msg.IMRedEnvelopeMsg;
import com.jm.android.jmav.core.im.msg.IMRedPacketSendMsg;
import com.jm.android.jmav.core.im.msghandler.factory.MsgHandlerFactory;
import com.jm.android.jmav.data.KeyValue2;
import com.jm.android.jmav.dialog.AvBaseDialog;
import com.jm.android.jmav.dialog.MemberInfoDialog;
import com.jm.android.jmav.entity.AnchorInfoRsp;
import com.jm.android.jmav.entity.MemberInfo;
import com.jm.android.jmav.util.ClickGuard;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.jmav.util.JmAvBaseHelper;
import com.jm.android.jmav.views.SuggestHostLayout;
import com.jm.android.jmchat.friendship.FriendshipManager2;
import com.jm.android.jmim.handler.AbsMsgHandler;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.action.SocialActionController;
import com.jm.android.selrelor.social.views.AttentionButton;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.squareup.picasso.Picasso;
import com.stats.agent.PageStatsAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also serves as the click listener for the host avatar and the top follow button, and both clicks
 * are routed through onClick.
 */
@NBSInstrumented
public class RoomTopPanel implements View.OnClickListener {
    /**
     * Allowed default strategy names: refreshQualityOptions preselects a button only when the
     * member's default name is one of these five.
     */
    public static ArrayList<String> qualityStrategyNames = new ArrayList<>();

    public TextView ageText;
    public TextView cityText;
    public ImageView locationIcon;
    public TextView distanceText;
    public TextView gradeText;

    static {
        qualityStrategyNames.add("HighQuality");
        qualityStrategyNames.add("Balance");
        qualityStrategyNames.add("Smooth");
        qualityStrategyNames.add("Audience");
        qualityStrategyNames.add("Connector");
    }

    public AvActivity activity;
    /**
     * Set to true by hidePane and to false by showPane; togglePane reads it to choose the next
     * action.
     */
    public boolean hidden;

    public LinearLayout buttonsLayout;

    public LinearLayout gagLayout;
    public LinearLayout reportLayout;
    public LinearLayout personalLetterLayout;
    public ImageView personalLetterIcon;
    public TextView personalLetterText;
    public LinearLayout attentionBtnLayout;
    public LinearLayout starShopLayout;
    public LinearLayout socialOwnerLayout;
    public ImageView attentionBtnIcon;
    public TextView attentionBtnText;
    public TextView attentionText = null;
    public TextView fansText = null;
    public TextView closeText;
    public ImageView avatarImage;

    public ImageView vipLogoImage;
    public TextView totalRewardText;
    public TextView receiveRedPacketText;
    public TextView sendRedPacketText;
    public View line1;
    public View line2;
    public View line3;
    /**
     * Local follow state for the peer, set from KeyValue2 events. toggleFollow reads it to choose
     * between remove and add, and both follow views are rendered from it.
     */
    public boolean followed = false;

    public View leftTopPane = null;
    public TextView nameText = null;
    public TextView authText = null;
    public TextView signText;
    public AttentionButton followButton;
    public ImageView hostHeadImage;
    public ImageView genderIcon;
    public SocialActionController memberHelper;
    public MemberActionCallback memberActionCallback;
    /**
     * Null until the avatar is first tapped. bindAnchorInfo does nothing while it is null, because
     * the dialog's view fields are bound only in showMemberInfoDialog.
     */
    public Dialog memberDialog = null;
    public Handler handler = null;
    public PopupWindow popupWindow = null;
    public RadioGroup qualityGroup;
    /**
     * Read by QualityCheckListener, where true means the check came from the user.
     * refreshQualityOptions lowers it only around its own check() call.
     */
    public boolean userQualityChange = true;
    public View qualitySettingEntrance;
    public TextView qualitySettingText;
    public ImageView qualitySettingIcon;
    public TextView currentQualityText;
    public SuggestHostLayout suggestHostLayout;

    /**
     * Registers with EventBus first, so every panel needs a matching unregisterEvents call. Every
     * view looked up here must exist in the activity's layout, and every child of the quality
     * group must be a RadioButton, or the cast fails.
     */
    public RoomTopPanel(AvActivity activity, Handler handler) {
        EventBus.getDefault().register(this);
        this.activity = activity;
        this.handler = handler;

        if (this.activity == null) {
            throw new IllegalArgumentException("需要传入context");
        }

        hostHeadImage = (ImageView) this.activity.findViewById(R.id.host_head);
        hostHeadImage.setOnClickListener(this);

        totalRewardText = (TextView) this.activity.findViewById(R.id.total_reward);

        followButton = (AttentionButton) this.activity.findViewById(R.id.btn_follow);
        followButton.setOnClickListener(this);

        // The left pane is shown by showPane and hidden only by hidePane(true).
        leftTopPane = this.activity.findViewById(R.id.left_top_pane);

        //--Quality settings
        qualityGroup = (RadioGroup) this.activity.findViewById(R.id.quality_strategy_setting_layout);
        qualitySettingEntrance = this.activity
                .findViewById(R.id.quality_strategy_setting_entrance);
        qualitySettingIcon = (ImageView) this.activity
                .findViewById(R.id.quality_strategy_setting_icon);
        qualitySettingText = (TextView) this.activity
                .findViewById(R.id.quality_strategy_setting_text);
        currentQualityText = (TextView) this.activity
                .findViewById(R.id.tv_current_quality);

        for (int i = 0; i < qualityGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) qualityGroup.getChildAt(i);
            radioButton.setOnCheckedChangeListener(new QualityCheckListener(this));
        }

        // Entrance clicks go to ToggleArrowClickListener, and QualityCheckListener triggers the
        // same listener with performClick after a user change.
        qualitySettingEntrance.setOnClickListener(new ToggleArrowClickListener(this));
        //--End of quality settings

        //--Suggest hosts
        suggestHostLayout = (SuggestHostLayout) this.activity.findViewById(R.id.suggest_host_view_root);
        suggestHostLayout.initViews();
        //--End of suggest hosts
    }

    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the quality picker only to members who hold both permission bits 262144L and 4L, and
     * preselects the button whose strategy matches the member's default. The debug-only
     * current-quality label also needs bit 4L.
     */
    public void refreshQualityOptions() {
        if (AppConfig.debugEnabled && VideoMemberRegistry.selfMemberInfo.hasJavPermission(4L)) {
            currentQualityText.setVisibility(View.VISIBLE);
        } else {
            currentQualityText.setVisibility(View.GONE);
        }

        if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(262144L) && VideoMemberRegistry.selfMemberInfo.hasJavPermission(4L)) {
            qualitySettingEntrance.setVisibility(View.VISIBLE);

            // Preselection runs only with a non-empty strategy map and a default name from
            // qualityStrategyNames; otherwise the buttons keep their current check and visibility.
            if (VideoMemberRegistry.selfMemberInfo.getAvailableQualityStrategies() != null && VideoMemberRegistry.selfMemberInfo
                    .getAvailableQualityStrategies().size() != 0 && qualityStrategyNames
                    .contains(VideoMemberRegistry.selfMemberInfo.getDefaultQualityStrategyName())) {
                // clearCheck fires unchecked events, which QualityCheckListener ignores, so
                // nothing is applied until a matching button is checked below.
                qualityGroup.clearCheck();
                for (int k = 0; k < qualityGroup.getChildCount(); k++) {
                    RadioButton radioButton = (RadioButton) qualityGroup.getChildAt(k);
                    // Each button's tag is the key into the member's strategy map, and the map
                    // value is a strategy name. For example, if a tag maps to "Balance" and the
                    // default is "Balance", that button gets checked.
                    Object value = VideoMemberRegistry.selfMemberInfo.getAvailableQualityStrategies()
                            .get(radioButton.getTag().toString());
                    // A tag missing from the map hides its button in release builds; debug builds
                    // leave the button's visibility unchanged.
                    if (value == null) {
                        if (!AppConfig.debugEnabled) {
                            radioButton.setVisibility(View.GONE);
                        }
                    } else {
                        if (VideoMemberRegistry.selfMemberInfo.getDefaultQualityStrategyName().equals(value)) {
                            // Lowering the flag makes QualityCheckListener apply the strategy and
                            // the label without showing the switch dialog or clicking the
                            // entrance; the flag is raised again right after.
                            userQualityChange = false;
                            qualityGroup.check(radioButton.getId());
                            userQualityChange = true;
                        }
                        radioButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            // A checked button's label must have at least two characters. The short label
            // is the first two, e.g. "ABCD" shows "AB".
            RadioButton button = (RadioButton) activity.findViewById(qualityGroup.getCheckedRadioButtonId());
            // With nothing checked the group reports -1, findViewById finds no view, and the short
            // label keeps its old text.
            if (button != null) {
                String qualityText = button.getText().subSequence(0, 2).toString();
                qualitySettingText.setText(qualityText);
            }
        } else {
            // The entrance is set INVISIBLE so it keeps its layout space, while the group is
            // removed with GONE.
            qualitySettingEntrance.setVisibility(View.INVISIBLE);
            qualityGroup.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEventMainThread(KeyValue2 keyValue2) {
        // Events for any other user are ignored. A value of "0", in any case, means not followed;
        // any other value, null included, means followed.
        if (keyValue2.key.equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
            followed = !"0".equalsIgnoreCase(keyValue2.value);
            // Passing a null image is fine here because followButton carries the btn_follow id, so
            // only the text view is touched.
            updateFollowView(null, followButton);
        }
    }

    @Subscribe
    public void onEventMainThread(IMRedEnvelopeMsg msg) {
        // Handling needs the user's live grade. When the grade is empty, the activity reloads base
        // info and the message is queued as a RedEnvelopeListener on pendingActions instead of
        // being sent now.
        if (TextUtils.isEmpty(VideoMemberRegistry.selfMemberInfo.getLiveGrade())) {
            activity.loadUserBaseInfo();
            activity.pendingActions.add(new RedEnvelopeListener(this, msg));
        } else {
            sendRedEnvelopeMsg(msg);
        }
    }

    @Subscribe
    public void onEventMainThread(IMRedPacketSendMsg msg) {
        // Uses the same deferral as the red-envelope event, with the message queued as a
        // RedPacketSendListener.
        if (TextUtils.isEmpty(VideoMemberRegistry.selfMemberInfo.getLiveGrade())) {
            activity.loadUserBaseInfo();
            activity.pendingActions.add(new RedPacketSendListener(this, msg));
        } else {
            sendRedPacketMsg(msg);
        }
    }

    void sendRedPacketMsg(IMRedPacketSendMsg msg) {
        // The type string both tags the message and selects its handler, so the two must match.
        // With no registered handler the message is dropped silently; otherwise the handler gets
        // the header with the activity as context.
        MessageBuilder imMessage = new MessageBuilder("REDPACKETDELIVERNEW");
        imMessage.attachBody(msg);
        AbsMsgHandler messageHandler = MsgHandlerFactory.getMsgHandler("REDPACKETDELIVERNEW");
        if (messageHandler != null) {
            messageHandler.handleMsg(imMessage.getHeader(), activity);
        }
    }

    void sendRedEnvelopeMsg(IMRedEnvelopeMsg msg) {
        // Follows the same pattern as sendRedPacketMsg, using the envelope type.
        MessageBuilder imMessage = new MessageBuilder("REDENVELOPENEW");
        imMessage.attachBody(msg);
        AbsMsgHandler messageHandler = MsgHandlerFactory.getMsgHandler("REDENVELOPENEW");
        if (messageHandler != null) {
            messageHandler.handleMsg(imMessage.getHeader(), activity);
        }
    }

    /**
     * Switches between showPane and hidePane(true) based on hidden, so toggling always hides the
     * left pane as well.
     */
    public void togglePane() {
        if (hidden) {
            showPane();
        } else {
            hidePane(true);
        }
    }

    /**
     * Centers a popup horizontally over the anchor view and places it below the anchor's top edge
     * by two thirds of the popup's own height. Nothing happens once the activity is finishing, and
     * each call replaces the popupWindow field.
     */
    public void showTopPopup(View view) {
        if (activity != null && !activity.isFinishing()) {
            // 用于PopupWindow的View，PopupWindow赖以存在的根View
            LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // 获取PopupWindow的布局
            View contentView = mLayoutInflater.inflate(R.layout.top_popupwindow, null);
            ClickGuard.hideSystemUi(contentView);

            // 创建一个PopupWindow
            // 1.PopupWindow的布局View对象2.宽度3.高度4.是否聚焦
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            // 使其聚焦
            popupWindow.setFocusable(true);
            // 设置允许在外点击消失
            popupWindow.setOutsideTouchable(true);
            // 设置透明背景
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // 测量PopupWindow布局的宽高
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Measuring with UNSPECIFIED gives the content's natural size, which must be known
            // before showing because the coordinates depend on it.
            int popUpWindowWidth = contentView.getMeasuredWidth();
            int popUpWindowHeight = contentView.getMeasuredHeight();

            // 根据参照View在屏幕上的位置计算显示坐标
            int[] location = new int[2];
            view.getLocationOnScreen(location);

            // For example, with the anchor at x=100, width 80 and a popup width of 200: 100 + 40 -
            // 100 = 40, which lines up the popup's center with the anchor's center. Integer
            // division drops odd halves.
            int screenWidth = location[0] + view.getWidth()/2 - popUpWindowWidth/2;
            // For example, with the anchor top at y=300 and a popup height of 90: 300 + 90*2/3 =
            // 360. Multiplying before dividing keeps precision for small heights.
            int screenHeight = location[1] + popUpWindowHeight*2/3;

            // 设置popupwindow显示的位置，参数依次是参照View，gravity，x坐标，y坐标
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, screenWidth, screenHeight);
        }
    }

    /**
     * Dismisses the popup passed in, which need not be the field, and only while the activity is
     * alive and that popup is showing, so repeated calls do nothing.
     */
    public void dismissPopup(PopupWindow popupWindow) {
        if (activity != null && !activity.isFinishing() && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * With self true the left pane is also removed with GONE; with false it is left as it is. In
     * both cases the reward text and suggest strip become INVISIBLE and hidden is set.
     */
    public void hidePane(boolean self) {
        if (self) {
            leftTopPane.setVisibility(View.GONE);
        }
        applyPaneVisibility(View.INVISIBLE);
        hidden = true;
    }

    public void showPane() {
        leftTopPane.setVisibility(View.VISIBLE);
        applyPaneVisibility(View.VISIBLE);
        hidden = false;
    }

    /**
     * Only VISIBLE together with permission bit 0x100000L shows the reward text and suggest strip.
     * Any other value, or a missing permission, makes both INVISIBLE so they keep their space;
     * GONE is never applied.
     */
    public void applyPaneVisibility(int visibility) {
        if (visibility == View.VISIBLE && VideoMemberRegistry.selfMemberInfo.hasJavPermission(0x100000L)) {
            totalRewardText.setVisibility(View.VISIBLE);
            suggestHostLayout.setVisibility(View.VISIBLE);
        } else {
            suggestHostLayout.setVisibility(View.INVISIBLE);
            totalRewardText.setVisibility(View.INVISIBLE);
        }
    }

    public void setHeatText(String heat) {
        // A null or empty heat value keeps the previous text.
        if (!TextUtils.isEmpty(heat)) {
            totalRewardText.setText("热度" + heat);
        }
    }

    public boolean isFollowed() {
        return followed;
    }

    /**
     * Builds a new dialog on each tap and rebinds every dialog view field to the new layout, so
     * earlier dialogs lose their field references. refreshData only posts the loader, so all
     * fields bound here must be set before that post.
     */
    private void showMemberInfoDialog() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        memberDialog = new AvBaseDialog(activity, R.style.dialog);
        View contentView = inflater.inflate(R.layout.show_member_info_dialog, null);
        memberDialog.setContentView(contentView);
        signText = (TextView) contentView.findViewById(R.id.tv_member_sign);
        attentionText = (TextView) contentView.findViewById(R.id.tv_attention);
        fansText = (TextView) contentView.findViewById(R.id.tv_fans_num);
        nameText = (TextView) contentView.findViewById(R.id.tv_member_name);
        authText = (TextView) contentView.findViewById(R.id.tv_member_auth);
        ageText = (TextView) contentView.findViewById(R.id.textview_member_age);
        cityText = (TextView) contentView.findViewById(R.id.textview_member_city);
        distanceText = (TextView) contentView.findViewById(R.id.textview_member_distance);
        locationIcon = (ImageView) contentView.findViewById(R.id.imageview_member_location);
        reportLayout = (LinearLayout) contentView.findViewById(R.id.linearlayout_member_report);
        gagLayout = (LinearLayout) contentView.findViewById(R.id.linearlayout_member_gag);

        // The helper is created once and kept across later dialogs.
        if (memberHelper == null) {
            memberHelper = new SocialActionController(activity);
        }
        reportLayout.setOnClickListener(new DismissReportClickListener(this));

        genderIcon = (ImageView) contentView.findViewById(R.id.iv_sex);
        gradeText = (TextView) contentView.findViewById(R.id.iv_grade);

        buttonsLayout = (LinearLayout) contentView.findViewById(R.id.ll_btns);
        starShopLayout = (LinearLayout) contentView.findViewById(R.id.ll_star_shop);
        socialOwnerLayout = (LinearLayout) contentView.findViewById(R.id.ll_social_owner);

        attentionBtnLayout = (LinearLayout) contentView.findViewById(R.id.ll_attention_btn);
        attentionBtnIcon = (ImageView) contentView.findViewById(R.id.iv_attention_btn);
        attentionBtnText = (TextView) contentView.findViewById(R.id.tv_attention_btn);
        closeText = (TextView) contentView.findViewById(com.selrelor.girls.R.id.iv_close);
        closeText.setOnClickListener(new DismissClickListener(this));
        avatarImage = (ImageView) contentView.findViewById(R.id.iv_member_img);

        vipLogoImage = (ImageView) contentView.findViewById(R.id.social_vip_logo);
        receiveRedPacketText = (TextView) contentView.findViewById(R.id.iv_receive_red_packet);
        sendRedPacketText = (TextView) contentView.findViewById(R.id.tv_send_red_packet);
        personalLetterLayout = (LinearLayout) contentView.findViewById(R.id.ll_personal_letter);
        personalLetterIcon = (ImageView) contentView.findViewById(R.id.iv_personal_letter);
        personalLetterText = (TextView) contentView.findViewById(R.id.tv_personal_letter);

        line1 = contentView.findViewById(R.id.view_line1);
        line2 = contentView.findViewById(R.id.view_line2);
        line3 = contentView.findViewById(R.id.view_line3);

        refreshData();

        PageStatsAgent.recordEvent(activity, "cm_click_share_live_viewer");
        Window win = memberDialog.getWindow();
        // The dialog is sized to 288dp and shown only when it has a window.
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = JmAvBaseHelper.dpToPx(activity, 288.0F);
            win.setAttributes(params);
            memberDialog.show();
        }

        // The page label depends on whether the viewer is the peer: viewing oneself logs the
        // anchor page, and anyone else logs the audience page. Both events carry the pending room
        // state and the peer's id.
        if (TextUtils.equals(VideoMemberRegistry.selfMemberInfo.getUserId(),VideoMemberRegistry.peerMemberInfo.getUserId())){
            StatUtils.sendTimedEvent2("c_event_live_click_user","c_page_anchor_live",System.currentTimeMillis(),"room_id="+RoomSession.pendingRoomState+"&uid="+VideoMemberRegistry.peerMemberInfo.getUserId(),"");
        } else{
            StatUtils.sendTimedEvent2("c_event_live_click_user","c_page_audience_live",System.currentTimeMillis(),"room_id="+RoomSession.pendingRoomState+"&uid="+VideoMemberRegistry.peerMemberInfo.getUserId(),"");
        }


    }

    /**
     * Sets up the dialog's action row. Viewing oneself hides the whole row. Otherwise the
     * star-shop entry and its divider follow whether the peer has a star shop, and private
     * messaging is greyed and made unclickable under the conditions below.
     */
    private void updateMemberActions() {
        if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
            buttonsLayout.setVisibility(View.GONE);
        } else {
            buttonsLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(VideoMemberRegistry.peerMemberInfo.getAnchorStarShop())) {
                starShopLayout.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
            } else {
                starShopLayout.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);

            }
            // Applies to holders of permission bit 0x4L, or when selfMemberInfo is the same object
            // as otherMemberInfo; this second test compares references, not user ids.
            if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(0x4L) || VideoMemberRegistry.selfMemberInfo == VideoMemberRegistry.otherMemberInfo) {
                personalLetterIcon.setImageResource(com.selrelor.web.R.drawable.icon_personal_letter_gray);
                personalLetterText.setTextColor(activity.getResources().getColor(R.color.gray));
                personalLetterLayout.setOnClickListener(null);
            } else {
                personalLetterIcon.setImageResource(com.selrelor.web.R.drawable.icon_personal_letter);
                personalLetterText.setTextColor(Color.parseColor("#333333"));
                personalLetterLayout.setOnClickListener(new UserCardClickListener(this));
            }
        }
        // These four listeners are attached even when the row is hidden.
        starShopLayout.setOnClickListener(new StarStoreClickListener(this));
        avatarImage.setOnClickListener(new OwnerClickListener(this));
        attentionBtnLayout.setOnClickListener(new FollowClickListener(this));
        socialOwnerLayout.setOnClickListener(new FollowClickListener2(this));
    }

    /**
     * Fast repeated clicks are dropped before dispatch. The early return still calls
     * onClickEventExit, so every enter has its exit.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (DialogNetworkUtil.isFastClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        switch (v.getId()) {
            case R.id.host_head:
                showMemberInfoDialog();
                break;
            case R.id.btn_follow:
                // The follow button does nothing when the viewer is the peer.
                if (!VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
                    toggleFollow();
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Chooses remote remove or add from the current followed flag. The flag itself is not changed
     * here, so a second call before it changes repeats the same request.
     */
    final void toggleFollow() {
        SelrelorLogManager.getInstance().info("toggleFollow", "toggleFollow");
        if (followed) {
            FriendshipManager2.getInstance(activity).removeFollowRemote(VideoMemberRegistry.peerMemberInfo.getUserId(),
                    VideoMemberRegistry.peerMemberInfo, new FollowStatCallback(this));
        } else {
            FriendshipManager2.getInstance(activity).addFollowRemote(VideoMemberRegistry.peerMemberInfo.getUserId(),
                    VideoMemberRegistry.peerMemberInfo, new FollowResponseCallback(this));
        }
    }

    /**
     * Posts a MemberInfoLoader with zero delay, so the load runs when the handler next processes
     * its queue rather than inside this call.
     */
    public void refreshData() {
        SelrelorLogManager.getInstance().info("refreshData", "refreshData");
        handler.postDelayed(new MemberInfoLoader(this), 0);
    }

    /**
     * Renders followed either into the top button, when tv has the btn_follow id and iv is unused,
     * or into the dialog's icon and label, where iv must not be null.
     */
    final void updateFollowView(ImageView iv, TextView tv) {
        if (followed) {
            showFollowedState(iv, tv);
        } else {
            showUnfollowedState(iv, tv);
        }
    }

    /**
     * Fills the member dialog from an AnchorInfoRsp and returns at once while no dialog has been
     * built, since the view fields would still be null.
     */
    void bindAnchorInfo(AnchorInfoRsp rsp) {
        if (memberDialog == null) {
            return;
        }
        updateMemberActions();
        // An empty value or "0" hides the gender icon, "1" and "2" each pick an icon, and any
        // other value leaves the icon as it was.
        if (TextUtils.isEmpty(rsp.gender)) {
            genderIcon.setVisibility(View.GONE);
        } else {
            if ("0".equals(rsp.gender)) {
                genderIcon.setVisibility(View.GONE);
            } else if ("1".equals(rsp.gender)) {
                genderIcon.setVisibility(View.VISIBLE);
                genderIcon.setImageResource(com.selrelor.web.R.drawable.boy);
            } else if ("2".equals(rsp.gender)) {
                genderIcon.setVisibility(View.VISIBLE);
                genderIcon.setImageResource(com.selrelor.web.R.drawable.girl);
            }
        }

        if (TextUtils.isEmpty(rsp.liveGrade)) {
            gradeText.setVisibility(View.GONE);
        } else {
            gradeText.setVisibility(View.VISIBLE);
            gradeText.setText(rsp.liveGrade);
            // An empty icon URL clears the grade background; otherwise the image is loaded through
            // BackgroundImageTarget.
            if (TextUtils.isEmpty(rsp.liveGradeIcon)) {
                gradeText.setBackgroundDrawable(null);
            } else {
                Picasso.with(activity).load(rsp.liveGradeIcon).into(new BackgroundImageTarget(this));
            }
        }

        // Counts and red-envelope figures are set as given, without an empty check.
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

        // The city text and location icon show and hide together.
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

        // Viewing oneself hides both report and gag. For others, the report entry is hidden only
        // when not_allow_report is exactly "0", and gag stays hidden in both cases.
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

        // The description follows a fixed priority: server recommend text in the auth line, then
        // the server signature, then the signature stored locally under "sigtext" in
        // "social_sp_info", and otherwise both lines are hidden. For example, empty recommend text
        // with signature "hi" shows "hi" in the sign line.
        String recommendDesc = null;
        if (rsp.user_info != null) {
            recommendDesc = rsp.user_info.recommend_desc_new;
        }
        String signature = rsp.signature;
        String localSignature = activity.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE).getString("sigtext", "");
        if (!TextUtils.isEmpty(recommendDesc)) {
            authText.setVisibility(View.VISIBLE);
            signText.setVisibility(View.GONE);
            authText.setText(recommendDesc);
        } else if (!TextUtils.isEmpty(signature)) {
            authText.setVisibility(View.GONE);
            signText.setVisibility(View.VISIBLE);
            signText.setText(signature);
        } else if (!TextUtils.isEmpty(localSignature)) {
            authText.setVisibility(View.GONE);
            signText.setVisibility(View.VISIBLE);
            signText.setText(localSignature);
        } else {
            authText.setVisibility(View.GONE);
            signText.setVisibility(View.GONE);
        }
        updateFollowView(attentionBtnIcon, attentionBtnText);
        String avatarUrl = rsp.avatar;
        // URLs of one character or fewer are skipped, which leaves the avatar view unchanged.
        if (!TextUtils.isEmpty(avatarUrl) && avatarUrl.length() > 1) {
            Picasso.with(activity).load(avatarUrl).transform(new CircleTransform()).into(avatarImage);
        }
        // An empty nickname keeps whatever name the view already shows.
        if (!TextUtils.isEmpty(rsp.nickname)) {
            nameText.setText(rsp.nickname);
        }

        if (rsp.user_info != null) {
            if (TextUtils.isEmpty(rsp.user_info.vip_logo)) {
                vipLogoImage.setVisibility(View.GONE);
            } else {
                vipLogoImage.setVisibility(View.VISIBLE);
                Picasso.with(activity).load(rsp.user_info.vip_logo).into(vipLogoImage);
            }
        } else {
            vipLogoImage.setVisibility(View.GONE);
        }

        // Private chat is closed only when the entry is currently visible and privateChat equals
        // "CLOSE_PRIVATE_CHAT"; the entry and line2 are then hidden together.
        if (personalLetterLayout.getVisibility() == View.VISIBLE && !TextUtils
                .isEmpty(rsp.privateChat) && rsp.privateChat.equals("CLOSE_PRIVATE_CHAT")) {
            personalLetterLayout.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }
    }

    /**
     * For the top button, followed means the button is hidden; for the dialog pair it shows the
     * followed icon, the followed label and grey text.
     */
    private void showFollowedState(ImageView iv, TextView tv) {
        if (tv.getId() == R.id.btn_follow) {
            tv.setVisibility(View.GONE);
        } else {
            iv.setImageResource(com.selrelor.web.R.drawable.is_attention);
            tv.setText("已关注");
            tv.setTextColor(Color.parseColor("#d1d1d1"));
        }
    }

    /**
     * The unfollowed state shows the top button except when viewing oneself; the dialog pair gets
     * the not-followed icon, the follow label and dark text.
     */
    private void showUnfollowedState(ImageView iv, TextView tv) {
        if (tv.getId() == R.id.btn_follow) {
            if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
            }
        } else {
            iv.setImageResource(com.selrelor.web.R.drawable.is_not_attention);
            tv.setText("关注");
            tv.setTextColor(Color.parseColor("#333333"));
        }
    }

    public void clearSuggestHosts() {
        suggestHostLayout.reset();
    }

    /**
     * Null or empty rows leave the current hosts untouched, without a reset. Otherwise rows are
     * bound in order up to the number of host slots; for example, 3 slots and 5 rows binds rows 0
     * to 2.
     */
    public void showSuggestHosts(List<IMRedEnvelopeMsg.RedEnvelopeListEntity> rows) {
        if (rows == null || rows.isEmpty()) {
            return;
        }
        suggestHostLayout.reset();
        for (int slot = 0; slot < suggestHostLayout.getHostCount() && slot < rows.size(); slot++) {
            suggestHostLayout.bindEntity(rows.get(slot), new RedEnvelopeClickListener(this));
        }
    }

    final void showReportDialog(String userId) {
        // A bound method reference on a null callback would throw when it is created, so null is
        // passed instead when no callback is set.
        new MemberInfoDialog(activity, userId, memberActionCallback == null ? null : memberActionCallback::onMemberAction).show();
    }

    public void setMemberActionCallback(final MemberActionCallback memberActionCallback) {
        this.memberActionCallback = memberActionCallback;
    }

    /**
     * Handed to MemberInfoDialog by showReportDialog, and receives an action name together with
     * the member it concerns.
     */
    public interface MemberActionCallback {
        void onMemberAction(String action, MemberInfo memberInfo);
    }
}
