/*
 * Builds a profile header bar from an inflated layout with back, avatar, VIP badge, nickname,
 * fans, praise, follow, snapshot, more and title views. Callers fill it in through chained setters
 * that each return this; most of them skip a missing view or an empty or null argument instead of
 * clearing the view. Follow state, user data and clicks are handed to the
 * UserInfoBarAttentionButton. The back button finishes the hosting context, which must therefore
 * be an Activity.
 */
package com.jm.android.selrelor.social.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.bumptech.glide.Glide;
import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 个人信息栏
 */
public class UserInfoBar extends FrameLayout {

    private LinearLayout userBarLayout;
    private ImageView backButton;
    private CompactImageView avatarView;
    private CompactImageView vipView;
    private RelativeLayout userInfoLayout;
    private TextView nicknameView;
    private TextView fansView;
    private TextView praiseView;
    private UserInfoBarAttentionButton attentionButton;
    private ImageView snapshotView;
    private ImageView moreView;
    /**
     * Kept for inflating the layout and, in the back-click handler, cast to Activity to finish it.
     */
    Context context;
    private TextView titleView;

    public UserInfoBar(Context context) {
        this(context, null);
    }

    public UserInfoBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run before initListeners, since the listener is attached to backButton, which
     * only exists after inflation.
     */
    public UserInfoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        initListeners();
    }

    private void initViews() {
        // The layout is inflated without attaching so the lookups below can run on it, and it is
        // only added as a child at the end.
        View root = LayoutInflater.from(context).inflate(R.layout.user_info_bar, this, false);
        userBarLayout = (LinearLayout) root.findViewById(R.id.layout_user_bar);
        backButton = (ImageView) root.findViewById(R.id.iv_back);
        avatarView = (CompactImageView) root.findViewById(R.id.iv_avatar);
        vipView = (CompactImageView) root.findViewById(R.id.iv_vip);
        userInfoLayout = (RelativeLayout) root.findViewById(R.id.rl_user_info);
        nicknameView = (TextView) root.findViewById(R.id.tv_nickname);
        fansView = (TextView) root.findViewById(R.id.tv_fans);
        praiseView = (TextView) root.findViewById(R.id.tv_praise);
        attentionButton = (UserInfoBarAttentionButton) root.findViewById(R.id.btn_attention);
        snapshotView = (ImageView) root.findViewById(R.id.iv_snapshot);
        moreView = (ImageView) root.findViewById(R.id.iv_more);
        titleView = (TextView) root.findViewById(R.id.tv_title);
        // The title starts hidden, and setTitle shows it when it sets its text.
        titleView.setVisibility(GONE);
        addView(root);
    }

    private void initListeners() {
        // click back button to end the current activity
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ((Activity) context).finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Empty or null URLs are ignored, so a previously loaded avatar stays shown.
     */
    public UserInfoBar loadAvatar(String url) {
        loadCircleAvatar(avatarView, url);
        return this;
    }

    public UserInfoBar loadVipIcon(String url) {
        loadCircleVipIcon(vipView, url);
        return this;
    }

    public UserInfoBar setNickname(String nickname) {
        // Passing an empty or null nickname keeps the text that is already shown.
        setTextIfNotEmpty(nicknameView, nickname);
        return this;
    }

    public UserInfoBar setFans(String fans) {
        setTextIfNotEmpty(fansView, fans);
        return this;
    }

    public UserInfoBar setPraise(String praise) {
        setTextIfNotEmpty(praiseView, praise);
        return this;
    }

    public UserInfoBar setAttentionStatus(String status) {
        if (attentionButton != null) {
            attentionButton.applyStatus(status);
        }
        return this;
    }

    public String getAttentionStatus() {
        // Returns an empty string when the layout has no attention button.
        String status = "";
        if (attentionButton != null) {
            status = attentionButton.getStatus();
        }
        return status;
    }

    /**
     * Only forwards to the button's handleClick; the resulting state change is decided by the
     * attention button.
     */
    public UserInfoBar refreshAttentionButton() {
        if (attentionButton != null) {
            attentionButton.handleClick();
        }
        return this;
    }

    public UserInfoBar setAttentionInfo(String uid, Object attentionData) {
        if (attentionButton != null) {
            attentionButton.setUser(uid, attentionData);
        }
        return this;
    }

    /**
     * A null listener is ignored, so these setters cannot remove a listener that is already set.
     */
    public UserInfoBar setAvatarClickListener(View.OnClickListener l) {
        setClickListenerIfPresent(avatarView, l);
        return this;
    }

    public UserInfoBar setUserInfoClickListener(View.OnClickListener l) {
        setClickListenerIfPresent(userInfoLayout, l);
        return this;
    }

    public UserInfoBar setNicknameClickListener(View.OnClickListener l) {
        setClickListenerIfPresent(nicknameView, l);
        return this;
    }

    public UserInfoBar setAttentionClickListener(View.OnClickListener l) {
        if (attentionButton != null) {
            attentionButton.setClickListener(l);
        }
        return this;
    }

    public UserInfoBar setMoreClickListener(View.OnClickListener l) {
        setClickListenerIfPresent(moreView, l);
        return this;
    }

    public UserInfoBar setSnapshotClickListener(View.OnClickListener l) {
        setClickListenerIfPresent(snapshotView, l);
        return this;
    }

    public UserInfoBar setAttentionVisibility(int visibility) {
        setVisibilityIfPresent(attentionButton, visibility);
        return this;
    }

    public UserInfoBar setBackVisibility(int visibility) {
        setVisibilityIfPresent(backButton, visibility);
        return this;
    }

    public UserInfoBar setSnapshotVisibility(int visibility) {
        setVisibilityIfPresent(snapshotView, visibility);
        return this;
    }

    public UserInfoBar setMoreVisibility(int visibility) {
        setVisibilityIfPresent(moreView, visibility);
        return this;
    }

    public UserInfoBarAttentionButton getAttentionButton() {
        return attentionButton;
    }

    /**
     * The view is switched to circular rounding before the image is requested, and both steps are
     * skipped for an empty URL.
     */
    private void loadCircleAvatar(CompactImageView imageView, String url) {
        if (imageView != null) {
            if (!TextUtils.isEmpty(url)) {
                imageView.roundAsCircle(true);
                ImageLoader2.getInstance().displayImage(url, imageView, true);
            }
        }
    }

    private void loadCircleVipIcon(CompactImageView imageView, String url) {
        if (imageView != null) {
            if (!TextUtils.isEmpty(url)) {
                imageView.roundAsCircle(true);
                // The VIP icon is loaded with Glide, unlike the avatar, which goes through
                // ImageLoader2.
                Glide.with(getContext()).load(url).into(imageView);
            }
        }
    }

    /**
     * Shared by the text setters: a null view or empty text leaves the current text unchanged.
     */
    private void setTextIfNotEmpty(TextView textView, String text) {
        if (textView != null) {
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            }
        }
    }

    private void setClickListenerIfPresent(View view, View.OnClickListener l) {
        if (view != null) {
            if (l != null) {
                view.setOnClickListener(l);
            }
        }
    }

    /**
     * Unlike the text and listener helpers, any visibility value is passed through, with only a
     * null view skipped.
     */
    private void setVisibilityIfPresent(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 隐藏UserInfoBar底部的线
     */
    public void setBottomLineGone() {
        // Clears the whole background of the bar layout, which is where the bottom line comes
        // from.
        userBarLayout.setBackgroundDrawable(null);
    }

    /**
     * Unlike setNickname, sets the text even when it is empty or null and always makes the title
     * visible.
     */
    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
    }

}
