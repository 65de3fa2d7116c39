/*
 * Drives the controls drawn over a video room. The constructor looks up the activity's views once,
 * and later calls show, hide and restyle them as the room moves between normal, hidden-dashboard
 * and text-input states. Three flags, dashboardHidden, inputActive and badgeVisible, are shared by
 * these paths so that each can restore what the others hid, such as the unread badge. Incoming IM
 * messages fill one reusable popup, and a DelayedTaskRunner schedules its timed follow-ups with
 * codes 1 and 2. Guides and clicks report to the activity's Handler with codes 400 to 403.
 */
package com.jm.android.jmav.avroom;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.core.im.msg.IMCashCouponMsg;
import com.jm.android.jmav.core.im.msg.IMRecommentCommodityMsg;
import com.jm.android.jmav.core.im.msg.IMRedEnvelopeMsg;
import com.jm.android.jmav.core.im.msg.IMRedPacketSendMsg;
import com.jm.android.jmav.dialog.RedPacketAcceptDialog;
import com.jm.android.jmav.util.ClickGuard;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.jmav.util.JmAvBaseHelper;
import com.jm.android.jmav.views.GratuityView;
import com.jm.android.jmav.views.RedHeartAnimationView;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.DelayedTaskRunner;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AvRoomOverlay implements View.OnClickListener {
    /**
     * Built by playAnimation and torn down by releaseAnimation; it stays null until the first
     * playAnimation call.
     */
    com.nineoldandroids.animation.AnimatorSet animatorSet;
    AvActivity activity = null;
    private EditText msgInput = null;
    private Button shareBtn = null;
    private View hideDashboardBtn = null;
    /**
     * True while there are unread items to badge. It is kept apart from the view's visibility
     * because input mode and the hidden dashboard hide the badge without clearing it.
     */
    private boolean badgeVisible = false;
    private boolean dashboardHidden = false;
    private boolean inputActive = false;
    /**
     * Timer for the popup: codes 1 and 2 are posted with delays and handled by
     * MessageHandlerCallback. A code 1 still pending when a new message arrives is counted as one
     * unread item in showMessage.
     */
    DelayedTaskRunner messageScheduler = new DelayedTaskRunner(new MessageHandlerCallback(this));
    /**
     * Running total shown on countIndicator; only clearUnread sets it back to zero.
     */
    private int unreadCount = 0;
    private OnShareClickListener shareListener = null;
    public Handler handler;
    /**
     * True when the local member's user id equals the peer member's. Both registry entries and the
     * local user id must be non-null before construction, or this comparison throws
     * NullPointerException.
     */
    private boolean isSelfAnchor;
    private View animLayout;
    ListView imMsgList;
    private View editSwitcher;
    private View rewardBtn;
    public View rewardGuide;
    private View functionLayout;
    private View avRoot;
    private GratuityView gratuityView;
    private RedHeartAnimationView redHeartView;
    View recommendation;
    public View recommendationGuide;
    ImageView heartImage;
    ImageView starImage;
    private TextView countIndicator;
    View starRecommendView;
    private ViewGroup recommendPopup;
    private PopupViewHolder popupViews;

    /**
     * Must run after the activity's content view is set, since every view field here comes from
     * findViewById on it.
     */
    public AvRoomOverlay(AvActivity ctx, Handler handler) {
        this.activity = ctx;
        this.handler = handler;
        isSelfAnchor = VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId());
        msgInput = (EditText) this.activity.findViewById(R.id.qav_bottombar_msg_input);
        // An alpha of 76 out of 255 (about 30% opacity) is the resting look; dimInputBackground
        // reapplies it and restoreInputBackground makes the background fully opaque.
        this.msgInput.getBackground().setAlpha(76);
        shareBtn = (Button) this.activity.findViewById(R.id.share_btn);
        shareBtn.setOnClickListener(this);
        animLayout = this.activity.findViewById(R.id.anim_layout);
        imMsgList = (ListView) this.activity.findViewById(R.id.im_msg_items);
        hideDashboardBtn = this.activity.findViewById(R.id.hide_dashboard_btn);
        editSwitcher = this.activity.findViewById(R.id.edit_text_switcher);
        editSwitcher.setOnClickListener(this);
        rewardBtn = this.activity.findViewById(R.id.reward_btn);
        rewardGuide = this.activity.findViewById(R.id.reward_btn_guide);
        inputLayout = this.activity.findViewById(R.id.input_layout);
        functionLayout = this.activity.findViewById(R.id.function_layout);
        avRoot = this.activity.findViewById(R.id.av_activity);
        gratuityView = (GratuityView) this.activity.findViewById(R.id.gratuity_item_container);
        redHeartView = (RedHeartAnimationView) this.activity.findViewById(R.id.view_red_heart_anim);
        recommendation = this.activity.findViewById(R.id.recommendation);
        recommendationGuide = this.activity.findViewById(R.id.recommendation_guide);
        // The two animation images are created in code rather than found in the layout, and they
        // stay hidden until attachImageToWindow places them on the decor view.
        heartImage = new ImageView(this.activity);
        starImage = new ImageView(this.activity);
        heartImage.setVisibility(View.GONE);
        starImage.setVisibility(View.GONE);

        countIndicator = (TextView) this.activity.findViewById(R.id.count_indicator);
        starRecommendView = recommendation.findViewById(R.id.star_recommendation);
        starRecommendView.setOnClickListener(this);
        recommendPopup = (ViewGroup) this.activity.findViewById(R.id.recommendate_popup);
        popupViews = new PopupViewHolder();
        bindPopupViews();
        msgInput.clearFocus();
        msgInput.setOnFocusChangeListener(new FocusChangeListener(this, ctx));
        // LayoutListener gets this instance and runs on each global layout of the recommend
        // button.
        starRecommendView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        starRecommendView.setBackgroundResource(com.selrelor.web.R.drawable.icon_xindian_box);
    }

    /**
     * Shown only in input mode; it is declared here but assigned in the constructor like the other
     * views.
     */
    private View inputLayout;

    /**
     * Builds a set that runs the shake of the recommendation view together with the heart and star
     * flights, with AnimatorStateListener attached; each call replaces the previous set.
     */
    final void playAnimation() {
        animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        animatorSet.addListener(new AnimatorStateListener(this));
        // The images must be attached and positioned before createPointAnimator runs, because it
        // reads their current x and y as the flight origin.
        heartImage = attachImageToWindow(heartImage, com.selrelor.web.R.drawable.icon_xindian_anim_love_heart);
        starImage = attachImageToWindow(starImage, com.selrelor.web.R.drawable.icon_xindian_anim_five_star);
        final com.nineoldandroids.animation.ValueAnimator heartAnimator = createPointAnimator(heartImage, false);
        final com.nineoldandroids.animation.ValueAnimator starAnimator = createPointAnimator(starImage, true);
        final com.nineoldandroids.animation.ValueAnimator shakeAnimator = createShakeAnimator(recommendation);
        // This replaces the 200 ms delay set in createPointAnimator, so the heart starts 200 ms in
        // and the star 800 ms in.
        starAnimator.setStartDelay(800);
        animatorSet.play(shakeAnimator).with(heartAnimator).with(starAnimator);
    }

    /**
     * Moves the image onto the window's decor view and places its left edge at the horizontal
     * centre of the recommendation view and its top at that view's top, in window coordinates. For
     * example, a location of (600, 1200) and a width of 100 give x 650 and y 1200.
     */
    private ImageView attachImageToWindow(ImageView v, int res) {
        // Detaching from any earlier parent lets playAnimation run more than once, because addView
        // on a view that still has a parent throws IllegalStateException.
        ViewParent parent = v.getParent();
        if (v != null && parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
        // The platform decor view of a normal activity window extends FrameLayout, which is what
        // this cast relies on.
        ViewGroup rootView = ((FrameLayout) ((Activity) activity).getWindow().getDecorView());
        rootView.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final int[] location = new int[2];
        recommendation.getLocationInWindow(location);
        v.setX(location[0] + recommendation.getMeasuredWidth() / 2);
        v.setY(location[1]);
        v.setImageResource(res);
        return v;
    }

    public void cancelAnimation() {
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    /**
     * Makes a 2000 ms animator whose position math lives in PointFEvaluator and
     * PositionUpdateListener. The start x and y are captured now, so later moves of the target do
     * not shift the origin. The reverse flag is passed through: the star gets true and the heart
     * gets false.
     */
    private com.nineoldandroids.animation.ValueAnimator createPointAnimator(final View target, final boolean reverse) {
        final int startX = (int) (target.getX());
        final int startY = (int) (target.getY());
        com.nineoldandroids.animation.ValueAnimator animator = new com.nineoldandroids.animation.ValueAnimator();
        animator.setDuration(2000L);
        animator.setStartDelay(200L);
        // A single PointF value gives the animator something to evaluate; the evaluator bound to
        // target computes the points.
        animator.setObjectValues(new Object[]{new PointF(0f, 0f)});
        animator.setEvaluator(new PointFEvaluator(this, target));
        animator.addUpdateListener(new PositionUpdateListener(this, reverse, target, startX, startY));
        return animator;
    }

    private com.nineoldandroids.animation.ValueAnimator createShakeAnimator(final View target) {
        // Nine values swing the target to +5, 0, -5 twice and end at 0. Over 1000 ms, each of the
        // eight steps takes 125 ms, and RotationUpdateListener applies the current value to
        // target.
        final com.nineoldandroids.animation.ValueAnimator shakeAnimator = com.nineoldandroids.animation.ValueAnimator.ofFloat(new float[]{0.0f, 5.0f, 0.0f, -5.0f, 0.0f, 5.0f, 0.0f, -5.0f, 0.0f});
        shakeAnimator.setDuration(1000L);
        shakeAnimator.addUpdateListener(new RotationUpdateListener(this, target));
        return shakeAnimator;
    }

    private void bindPopupViews() {
        if (popupViews != null) {
            popupViews.headView = (ImageView) recommendPopup.findViewById(R.id.head);
            popupViews.vipView = (ImageView) recommendPopup.findViewById(R.id.s_vip);
            popupViews.authView = (ImageView) recommendPopup.findViewById(R.id.auth_icon);
            popupViews.nameView = (TextView) recommendPopup.findViewById(R.id.name);
            popupViews.infoView = (TextView) recommendPopup.findViewById(R.id.infomation);
            popupViews.bottomMsgView = (TextView) recommendPopup.findViewById(R.id.bottom_msg);
            popupViews.topLayout = (ViewGroup) recommendPopup.findViewById(R.id.top_layout);
            popupViews.cashCouponLayout = recommendPopup.findViewById(R.id.layout_cash_coupon);
            popupViews.cashDescView = (TextView) recommendPopup.findViewById(R.id.text_cash_desc);
            popupViews.cashTotalView = (TextView) recommendPopup.findViewById(R.id.text_cash_total);
            popupViews.limitView = (TextView) recommendPopup.findViewById(R.id.text_limit);
        }
    }

    /**
     * Shows the reward guide only when its flag is absent from av_preference, where an absent key
     * reads back as the empty default. It then records the flag so later calls do nothing, and
     * sends code 400 to the activity handler 3000 ms later.
     */
    public void showRewardGuideOnce() {
        final String isFirstEncter = getPreference(activity, "is_first_enter_av");
        if (TextUtils.isEmpty(isFirstEncter)) {
            hideRecommendPopup();
            rewardGuide.setVisibility(View.VISIBLE);
            setPreference(activity, "is_first_enter_av", "1");
            handler.sendEmptyMessageDelayed(400, 3000);
        }
    }

    /**
     * Follows the same once-only pattern with its own key, using the host guide mask and code 403.
     */
    public void showHostGuideOnce() {
        final String isFirstCreate = getPreference(activity, "is_first_create_av");
        if (TextUtils.isEmpty(isFirstCreate)) {
            hideRecommendPopup();
            showHostGuide();
            setPreference(activity, "is_first_create_av", "1");
            handler.sendEmptyMessageDelayed(403, 3000);
        }
    }

    /**
     * Registers AnchorLayoutListener on the recommendation view's tree observer, handing it the
     * guide image and that observer, then shows the mask at once; the image is placed in the
     * listener on a later layout pass.
     */
    private void showHostGuide() {
        final ImageView imageView = (ImageView) activity.guideMaskView.findViewById(R.id.iv_host_guide);
        final ViewTreeObserver observer = recommendation.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new AnchorLayoutListener(this, imageView, observer));
        activity.guideMaskView.setVisibility(View.VISIBLE);
    }

    final void restoreInputBackground() {
        msgInput.getBackground().setAlpha(255);
    }

    final void dimInputBackground() {
        msgInput.getBackground().setAlpha(76);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden controls keep their space and the layout does
     * not shift. The badge is hidden without touching badgeVisible, which showOverlay reads to
     * decide whether to bring it back.
     */
    public void hideOverlay() {
        animLayout.setVisibility(View.INVISIBLE);
        imMsgList.setVisibility(View.INVISIBLE);
        shareBtn.setVisibility(View.INVISIBLE);
        functionLayout.setVisibility(View.INVISIBLE);
        editSwitcher.setVisibility(View.INVISIBLE);
        hideRewardButton();
        gratuityView.setVisibility(View.INVISIBLE);
        redHeartView.setVisibility(View.INVISIBLE);
        recommendation.setVisibility(View.INVISIBLE);
        countIndicator.setVisibility(View.INVISIBLE);
        dashboardHidden = true;
        hideDashboardBtn.setBackgroundResource(com.selrelor.web.R.drawable.mode_wakeup);
    }

    public void showOverlay() {
        animLayout.setVisibility(View.VISIBLE);
        imMsgList.setVisibility(View.VISIBLE);
        shareBtn.setVisibility(View.VISIBLE);
        functionLayout.setVisibility(View.VISIBLE);
        editSwitcher.setVisibility(View.VISIBLE);
        // The reward button is checked against the gratuity settings again rather than simply made
        // visible.
        refreshRewardButton();
        gratuityView.setVisibility(View.VISIBLE);
        redHeartView.setVisibility(View.VISIBLE);
        recommendation.setVisibility(View.VISIBLE);
        if (this.badgeVisible) {
            countIndicator.setVisibility(View.VISIBLE);
        }
        dashboardHidden = false;
        hideDashboardBtn.setBackgroundResource(com.selrelor.web.R.drawable.mode_silence);
    }

    /**
     * Widens the message list to MATCH_PARENT at once and forces a layout, then hands the same
     * params and the expand flag to LayoutParamsRunnable 200 ms later on the activity handler. The
     * list's parent must use LinearLayout params, or the cast throws ClassCastException.
     */
    public void expandMsgList(final boolean expand) {
        final LinearLayout.LayoutParams innerParams = (LinearLayout.LayoutParams) imMsgList.getLayoutParams();
        innerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        imMsgList.setLayoutParams(innerParams);
        imMsgList.forceLayout();
        handler.postDelayed(new LayoutParamsRunnable(this, expand, innerParams), 200);
    }

    /**
     * Adds count to the running total. A count of zero or less hides the badge but leaves the
     * total as it is, so the next positive count continues from it. While input mode is active the
     * text still updates, but the view stays hidden until exitInputMode.
     */
    public void updateUnreadCount(final int count) {
        if (count <= 0) {
            countIndicator.setVisibility(View.GONE);
            badgeVisible = false;
            return;
        }
        unreadCount += count;
        if (!this.inputActive) {
            countIndicator.setVisibility(View.VISIBLE);
        }
        badgeVisible = true;
        // Above 99 the badge shows 99+ and is widened to 22 dp; for example, 98 plus 3 gives 101,
        // which prints as 99+. Nothing in this class narrows the width again.
        final boolean needExpand = unreadCount > 99;
        if (needExpand) {
            countIndicator.getLayoutParams().width = JmAvBaseHelper.dp2px(countIndicator.getContext(), 22.0f);
        }
        countIndicator.setText(needExpand ? "99+" : String.valueOf(unreadCount));
    }

    /**
     * Resets both the total and the badge state, so neither showOverlay nor exitInputMode brings
     * the badge back.
     */
    public void clearUnread() {
        unreadCount = 0;
        countIndicator.setVisibility(View.GONE);
        badgeVisible = false;
    }

    /**
     * Shows a commodity without the unread bookkeeping of showMessage: a pending code 1 is dropped
     * rather than counted, and code 2 is scheduled 4500 ms later. A null msg does nothing.
     */
    public void showRecommendCommodity(IMRecommentCommodityMsg msg) {
        if (msg != null) {
            if (messageScheduler.hasMessages(1)) {
                messageScheduler.removeMessages(1);
            }
            hideRecommendPopup();
            bindCommodityPopup(msg);
            messageScheduler.sendEmptyMessageDelayed(2, 4500);
            recommendPopup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes an IM message into the shared popup. Commodity, red packet and cash coupon messages
     * each bind their own look, and a fresh MessageClickListener for this msg replaces the popup's
     * click handler. A null msg does nothing.
     */
    public void showMessage(final IM msg) {
        if (msg != null) {
            hideRecommendPopup();
            // A code 1 that is still pending means the previous popup's timer had not run out; it
            // is cancelled and counted as one unread item.
            if (messageScheduler.hasMessages(1)) {
                messageScheduler.removeMessages(1);
                updateUnreadCount(1);
            }
            // Code 2 from showRecommendCommodity is dropped as well, so only the new message's
            // timer remains.
            if (messageScheduler.hasMessages(2)) {
                messageScheduler.removeMessages(2);
            }
            if (msg instanceof IMRecommentCommodityMsg) {
                IMRecommentCommodityMsg commodityMsg = (IMRecommentCommodityMsg) msg;
                bindCommodityPopup(commodityMsg);
                // Commodity popups schedule code 1 here after 4500 ms, while the red packet and
                // cash coupon binds schedule it themselves after 5000 ms.
                messageScheduler.sendEmptyMessageDelayed(1, 4500);
            } else if (msg instanceof IMRedPacketSendMsg) {
                IMRedPacketSendMsg redPacketSendMsg = (IMRedPacketSendMsg) msg;
                bindRedPacketPopup(redPacketSendMsg);
            } else if (msg instanceof IMCashCouponMsg) {
                IMCashCouponMsg couponMsg = (IMCashCouponMsg) msg;
                showCashCoupon(couponMsg);
            }
            recommendPopup.setVisibility(View.VISIBLE);

            View.OnClickListener onClickListener = new MessageClickListener(this, msg);
            recommendPopup.setOnClickListener(onClickListener);

        }
    }

    /**
     * Switches the popup to the coupon layout: the header and bottom line are hidden, and
     * background resource 0 removes the bubble background, so only the coupon texts show.
     */
    private void showCashCoupon(IMCashCouponMsg msg) {
        popupViews.topLayout.setVisibility(View.GONE);
        popupViews.bottomMsgView.setVisibility(View.GONE);
        recommendPopup.setBackgroundResource(0);
        popupViews.cashCouponLayout.setVisibility(View.VISIBLE);
        popupViews.limitView.setText(msg.useLimitDesc);
        popupViews.cashTotalView.setText(msg.denominationFmt);
        popupViews.cashDescView.setText(msg.denominationDesc);
        messageScheduler.sendEmptyMessageDelayed(1, 5000);
    }

    public void hideRecommendPopup() {
        recommendPopup.setVisibility(View.GONE);
    }

    /**
     * Returns the popup to its default bubble with the optional parts hidden, so decoration from
     * an earlier red packet or coupon does not carry over into the next bind.
     */
    private void resetPopupStyle() {
        recommendPopup.setBackgroundResource(com.selrelor.web.R.drawable.popwin_bg);
        popupViews.bottomMsgView.setVisibility(View.GONE);
        popupViews.topLayout.setBackgroundResource(0);
        popupViews.topLayout.setVisibility(View.VISIBLE);
        popupViews.vipView.setVisibility(View.GONE);
        popupViews.authView.setVisibility(View.GONE);
        popupViews.cashCouponLayout.setVisibility(View.GONE);
    }

    private void bindCommodityPopup(final IMRecommentCommodityMsg msg) {
        resetPopupStyle();
        // #C0000000 is black at alpha 0xC0 (192 of 255). Commodity and red packet popups share
        // these text views, so each bind sets its own colour.
        popupViews.infoView.setTextColor(Color.parseColor("#C0000000"));
        popupViews.nameView.setTextColor(Color.parseColor("#C0000000"));
        if (!TextUtils.isEmpty(msg.image)) {
            com.squareup.picasso.Picasso.with(activity).load(msg.image).into(popupViews.headView);
        }
        popupViews.nameView.setText(msg.name);
        popupViews.infoView.setText(String.format("￥%s", msg.price));
        popupViews.headView.setOnClickListener(null);
    }

    /**
     * Keeps msg in redPacketMsg for showRedEnvelopeDialog and styles the popup in white text on
     * the red header; a null user skips the avatar, the SVIP image and the name.
     */
    private void bindRedPacketPopup(final IMRedPacketSendMsg msg) {
        resetPopupStyle();
        redPacketMsg = msg;
        popupViews.infoView.setTextColor(Color.parseColor("#FFFFFF"));
        popupViews.nameView.setTextColor(Color.parseColor("#FFFFFF"));
        popupViews.topLayout.setBackgroundResource(R.drawable.bubble_view_top_bg_red);
        if (null != msg.user && !TextUtils.isEmpty(msg.user.headImageUrl)) {
            com.squareup.picasso.Picasso.with(activity).load(msg.user.headImageUrl).transform(new CircleTransform()).into(popupViews.headView);
        }
        if (null != msg.user && !TextUtils.isEmpty(msg.user.svip)) {
            popupViews.vipView.setVisibility(View.VISIBLE);
            com.squareup.picasso.Picasso.with(activity).load(msg.user.svip).into(popupViews.vipView);
        }
        if (null != msg.user) {
            popupViews.nameView.setText(msg.user.name);
        }
        popupViews.infoView.setText(msg.des);
        if (!TextUtils.isEmpty(msg.type)) {
            popupViews.bottomMsgView.setText(msg.type);
        }
        popupViews.bottomMsgView.setVisibility(View.VISIBLE);
        // Code 1 is scheduled 5000 ms out for the red packet popup.
        messageScheduler.sendEmptyMessageDelayed(1, 5000);
    }

    public void showGratuity(final IM msg) {
        gratuityView.addGratuity(msg);
    }

    private void hideRewardButton() {
        rewardBtn.setVisibility(View.GONE);
    }

    /**
     * The reward button is visible only when gratuity settings exist and isOpen equals "0" (case
     * ignored); a missing settings object or any other value hides it.
     */
    public void refreshRewardButton() {
        if (null != activity.gratuitySettings && "0".equalsIgnoreCase(activity.gratuitySettings.isOpen)) {
            rewardBtn.setVisibility(View.VISIBLE);
        } else {
            rewardBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the surrounding controls, shows the input row and asks for the keyboard. The badge is
     * hidden without clearing badgeVisible, so exitInputMode can restore it, and inputActive keeps
     * updateUnreadCount from showing it again in the meantime.
     */
    private void enterInputMode() {
        msgInput.requestFocus();
        inputLayout.setVisibility(View.VISIBLE);
        recommendation.setVisibility(View.GONE);
        if (badgeVisible) {
            countIndicator.setVisibility(View.GONE);
        }
        shareBtn.setVisibility(View.GONE);
        editSwitcher.setVisibility(View.INVISIBLE);
        functionLayout.setVisibility(View.GONE);
        hideDashboardBtn.setVisibility(View.GONE);
        hideRewardButton();
        inputActive = true;
        showKeyboard();
    }

    public boolean isInputMode() {
        return inputActive;
    }


    /**
     * Returns at once unless input mode is active. Otherwise it restores the controls that
     * enterInputMode hid, applies the reward rule again, and hides the keyboard last using the
     * input's window token.
     */
    public void exitInputMode() {
        if (isInputMode()) {
            // ClickGuard.hideSystemUi is called only on API 19 (KitKat) and later.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                ClickGuard.hideSystemUi(activity.getWindow().getDecorView());
            }
            msgInput.clearFocus();
            inputLayout.setVisibility(View.GONE);
            shareBtn.setVisibility(View.VISIBLE);
            editSwitcher.setVisibility(View.VISIBLE);
            functionLayout.setVisibility(View.VISIBLE);
            hideDashboardBtn.setVisibility(View.VISIBLE);
            recommendation.setVisibility(View.VISIBLE);
            if (badgeVisible) {
                countIndicator.setVisibility(View.VISIBLE);
            }
            refreshRewardButton();
            inputActive = false;
            toggleSoftKeyboard(activity, msgInput, false);
        }
    }

    public void playRedEnvelopeAnimation(final IMRedEnvelopeMsg msg) {
        redHeartView.showGratuity(msg.redEnvelope_money,
                msg.redEnvelope_animationduration,
                msg.nick_name,
                msg.animation_img_url,
                msg.centerText);
    }

    public void setGratuityTouchListener(View.OnTouchListener listener) {
        gratuityView.setOnTouchListener(listener);
    }

    /**
     * A null activity makes this a no-op. Showing uses SHOW_FORCED, while hiding needs the window
     * token of editText, so the view must be attached for the hide to take effect.
     */
    public static void toggleSoftKeyboard(final Activity activity, final EditText editText, final boolean show) {
        if (activity != null) {
            InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (show) {
                inputMgr.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            } else {
                inputMgr.hideSoftInputFromWindow(editText.getWindowToken(), 0); //hide keyboard
            }
        }
    }

    /**
     * Asks for the keyboard with flags 0, unlike the forced request in toggleSoftKeyboard. It runs
     * after requestFocus in enterInputMode because showSoftInput acts on the view that has focus.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(msgInput, 0);
    }

    private void toggleInputMode() {
        if (inputActive) {
            exitInputMode();
        } else {
            enterInputMode();
        }
    }

    public void toggleOverlay() {
        if (dashboardHidden) {
            showOverlay();
        } else {
            hideOverlay();
        }
    }

    /**
     * Shows the list again only when the dashboard is not hidden, so it does not undo hideOverlay.
     */
    public void ensureMsgListVisible() {
        if (!dashboardHidden) {
            imMsgList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each click first passes the fast-click filter, which drops rapid repeats, and then informs
     * the activity handler. A visible reward or recommendation guide has its delayed 400 or 402
     * message replaced by an immediate one with arg1 set to 1, and a 401 with arg1 1 is always
     * sent. Only after that does it act on the clicked id.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (DialogNetworkUtil.isFastClick()) {
            // The trace exit call must also run on this early return, to match the enter call
            // above.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (rewardGuide.getVisibility() == View.VISIBLE) {
            handler.removeMessages(400);
            Message msg = handler.obtainMessage();
            msg.arg1 = 1;
            msg.what = 400;
            msg.sendToTarget();
        }
        if (recommendationGuide.getVisibility() == View.VISIBLE) {
            handler.removeMessages(402);
            Message msg = handler.obtainMessage();
            msg.arg1 = 1;
            msg.what = 402;
            msg.sendToTarget();
        }
        handler.removeMessages(401);
        Message msg = handler.obtainMessage();
        msg.arg1 = 1;
        msg.what = 401;
        msg.sendToTarget();
        if (v.getId() == R.id.share_btn) {
            if (null != shareListener) {
                shareListener.onShareClick();
            }
        } else if (v.getId() == R.id.edit_text_switcher) {
            toggleInputMode();
        } else if (v.getId() == R.id.star_recommendation) {
            // Opening recommendations cancels the pending popup timer, hides the popup and resets
            // the unread count before notifying the listener.
            if (messageScheduler.hasMessages(1)) {
                messageScheduler.removeMessages(1);
            }
            hideRecommendPopup();
            clearUnread();
            if (null != recommendClickListener) {
                recommendClickListener.onRecommendClick();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private IMRedPacketSendMsg redPacketMsg;
    private OnRecommendClickListener recommendClickListener;

    /**
     * Listeners are removed first, so that end() and cancel() do not call AnimatorStateListener
     * during teardown.
     */
    public void releaseAnimation() {
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.end();
            animatorSet.cancel();
        }
    }

    /**
     * Does nothing unless bindRedPacketPopup has stored a message with a user. The dialog receives
     * the sender details, the room state as a string and the envelope id, and gets
     * DialogStateListener as its callback; acceptPacket is then called with the sender's user id.
     */
    final void showRedEnvelopeDialog() {
        if (redPacketMsg != null && redPacketMsg.user != null) {
            RedPacketAcceptDialog redPacketAcceptDialog = new RedPacketAcceptDialog(activity,
                    redPacketMsg.user.userId,
                    redPacketMsg.user.name,
                    redPacketMsg.user.headImageUrl,
                    redPacketMsg.user.svip,
                    String.valueOf(RoomSession.pendingRoomState),
                    redPacketMsg.redEnvId);
            redPacketAcceptDialog.setCallback(new DialogStateListener(this, redPacketAcceptDialog));
            redPacketAcceptDialog.acceptPacket(redPacketMsg.user.userId);
        }
    }

    public void setRecommendClickListener(OnRecommendClickListener listener) {
        recommendClickListener = listener;
    }

    public void setRewardClickListener(View.OnClickListener listener) {
        rewardBtn.setOnClickListener(listener);
    }

    public void setHideClickListener(View.OnClickListener listener) {
        hideDashboardBtn.setOnClickListener(listener);
    }

    public void setShareClickListener(OnShareClickListener listener) {
        shareListener = listener;
    }

    /**
     * Holds the popup's child views, found once in bindPopupViews and reused by every bind method.
     */
    private static class PopupViewHolder {
        ImageView headView;
        ImageView vipView;
        ImageView authView;
        TextView nameView;
        TextView infoView;
        TextView bottomMsgView;
        ViewGroup topLayout;
        View cashCouponLayout;
        TextView cashDescView;
        TextView cashTotalView;
        TextView limitView;
    }

    public interface OnShareClickListener {
        void onShareClick();
    }

    public interface OnRecommendClickListener {
        void onRecommendClick();
    }

    /**
     * Reads from the private av_preference file. A key that was never written returns the empty
     * string, which the guide methods treat as not yet shown.
     */
    public static String getPreference(Context mContext, String key) {
        SharedPreferences settings = mContext.getSharedPreferences("av_preference", Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }

    /**
     * apply() writes to disk asynchronously, but a read right after it already returns the new
     * value from memory.
     */
    public static void setPreference(Context mContext, String key, String res) {
        SharedPreferences preferences = mContext.getSharedPreferences("av_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit;
        edit = preferences.edit();
        edit.putString(key, res);
        edit.apply();
    }
}
