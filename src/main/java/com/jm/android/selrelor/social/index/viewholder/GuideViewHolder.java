/*
 * Renders a dismissible guide card on the social index that invites the user to find friends
 * through two buttons, each opening the same find-friends route with a different findtype.
 * onBindView reads per-user flags from the "social_sp_info" preferences to decide whether the card
 * and each button show. Before that it calls computeViewSize, which scales the card and title
 * image heights to the screen width and, on tablets, replaces both buttons' layout params. The
 * close button hides the card and stores CLOSED_TAG in the same preferences.
 */
package com.jm.android.selrelor.social.index.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.viewholder.base.SocialIndexItemBaseHolder;
import com.jm.android.selrelor.social.util.DeviceUtils;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class GuideViewHolder extends SocialIndexItemBaseHolder {
    /**
     * The key embeds the app version, so a dismissal stored under one version is not found under
     * another.
     */
    public final static String CLOSED_TAG = "is_closed_" + ServerUrls.appVersion;
    ImageView mGuideImg;
    ImageView mCloseBtn;
    TextView mFindAddressFriBtn;
    TextView mFindWeiboFriBtn;

    public GuideViewHolder(SocialIndexBaseAdapter adapter) {
        super(adapter, R.layout.social_index_guide_card);
        mGuideImg = itemView.findViewById(R.id.guide_img);
        mCloseBtn = itemView.findViewById(R.id.close_btn);
        mFindAddressFriBtn = itemView.findViewById(R.id.find_address_friend_tv);
        mFindWeiboFriBtn = itemView.findViewById(R.id.find_weibo_friend_tv);

    }

    @Override
    public void onBindView(int position) {
        SharedPreferences sp = mActivity.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        String uid = SocialEntryManager.getInstance().getUserInfo(mActivity).uid;
        // Both flags are keyed by user id and default to false when absent, so a new user, or one
        // who has opened neither find-friends flow, counts as having entered neither.
        boolean enterWeibo = sp.getBoolean("first_enter_friend_weibo_" +
                uid, false);
        boolean enterAddress = sp.getBoolean("first_enter_friend_phone_" +
                uid, false);
        // Sizing runs on every bind, before the visibility check, so the card's height is set even
        // when it ends up hidden; delta is the screen-to-background width ratio.
        float delta = computeViewSize(mActivity);
        // Bound outside the visibility branch so the close button works in either state; it asks
        // the adapter to update, hides this item at once and persists the dismissal with apply(),
        // which writes asynchronously.
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                mAdapter.notifyUpdate();
                itemView.setVisibility(View.GONE);
                mActivity.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean(CLOSED_TAG, true)
                        .apply();

                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The card is hidden while the activity's firstEnterSocial flag is set or once both flows
        // have been entered; with only one entered it stays, and just that button is hidden below.
        if (mActivity.firstEnterSocial || (enterWeibo && enterAddress)) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            mFindAddressFriBtn.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    Bundle extras = new Bundle();
                    extras.putInt("findtype", 1);
                    Router.create("jumeimall://page/find_friends").withExtras(extras).start(mActivity);
                    Statistics.trackClick("click_material", HomeStatisticsParams.buildFindFriendParams("textbook"), mActivity);

                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            mFindWeiboFriBtn.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    Bundle extras = new Bundle();
                    extras.putInt("findtype", 0);
                    Router.create("jumeimall://page/find_friends").withExtras(extras).start(mActivity);
                    Statistics.trackClick("click_material", HomeStatisticsParams.buildFindFriendParams("weibo"), mActivity);

                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Text size is 14 scaled by delta and floored at 12, then tablets get at least 16 and
            // phones at most 14. Example: delta 1.5 gives 21, kept on a tablet and cut to 14 on a
            // phone; delta 0.5 gives 7, raised to 12, which a tablet lifts to 16.
            float size = Math.max(14.0f * delta, 12);
            if (DeviceUtils.isTablet(mActivity)) {
                size = Math.max(16, size);
            } else {
                size = Math.min(14, size);
            }
            mFindAddressFriBtn.setTextSize(size);
            mFindWeiboFriBtn.setTextSize(size);

            // Hiding one button sets the other's weight to 0 so it no longer stretches into the
            // freed space; both hidden cannot occur here, since that case hid the whole card.
            if (enterAddress) {
                mFindAddressFriBtn.setVisibility(View.GONE);
                ((LinearLayout.LayoutParams) mFindWeiboFriBtn.getLayoutParams()).weight = 0f;
            } else {
                mFindAddressFriBtn.setVisibility(View.VISIBLE);
            }
            if (enterWeibo) {
                mFindWeiboFriBtn.setVisibility(View.GONE);
                ((LinearLayout.LayoutParams) mFindAddressFriBtn.getLayoutParams()).weight = 0f;
            } else {
                mFindWeiboFriBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /***
     * 引导卡片  初始化和着屏幕尺寸
     */
    private float computeViewSize(Activity mActivity) {
        float screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        float bgWidth, bgHeight;
        BitmapFactory.Options op = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeResource fill only outWidth and outHeight without
        // allocating pixels, so the drawable's size is read cheaply.
        op.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeResource(mActivity.getResources(), R.drawable.attention_guide_card_bg, op);
        bgWidth = op.outWidth;
        bgHeight = op.outHeight;
        // The card keeps the background's aspect ratio at full screen width. Example: a 1080 px
        // screen and a 720 x 300 background give delta 1.5 and a card height of 450 px.
        float delta = screenWidth / bgWidth;
        if (itemView.getLayoutParams() == null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (delta * bgHeight));
            itemView.setLayoutParams(lp);
        } else {
            itemView.getLayoutParams().height = (int) (delta * bgHeight);
        }


        float guideImgWidth, guideImgHeight;
        BitmapFactory.Options op2 = new BitmapFactory.Options();
        op2.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeResource(mActivity.getResources(), R.drawable.attention_guide_card_title, op2);
        guideImgWidth = op2.outWidth;
        guideImgHeight = op2.outHeight;
        // The title image spans the screen width minus 80 dp. Example: at 3x density, 1080 - 240 =
        // 840 px over a 420 px wide image gives delta2 2.0, so a 100 px tall image becomes 200 px.
        float delta2 = (screenWidth - DisplayUtils.dipToPx(mActivity, 80f)) / guideImgWidth;
        if (mGuideImg.getLayoutParams() == null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (delta2 * guideImgHeight));
            // The 5 dp top margin is set only when params are created here; existing params keep
            // their own margins.
            lp.topMargin = DisplayUtils.dipToPx(mActivity, 5f);
            mGuideImg.setLayoutParams(lp);
        } else {
            mGuideImg.getLayoutParams().height = (int) (delta2 * guideImgHeight);
        }
        if (DeviceUtils.isTablet(mActivity)) {
            // On tablets the two buttons split the width left after 94 dp, each with a 7 dp margin
            // toward the other, and take one sixth of the unscaled background height. Example:
            // 1080 px at 3x leaves 798, so each is 399 px wide.
            int width = (int) ((screenWidth - DisplayUtils.dipToPx(mActivity, 94f)) / 2.0f);
            int height = (int) (bgHeight / 6f);

            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(width, height);
            lp1.rightMargin = DisplayUtils.dipToPx(mActivity, 7f);
            lp1.weight = 1.0f;
            lp1.gravity = Gravity.CENTER;
            mFindAddressFriBtn.setLayoutParams(lp1);

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(width, height);
            lp2.leftMargin = DisplayUtils.dipToPx(mActivity, 7f);
            lp2.weight = 1.0f;
            lp2.gravity = Gravity.CENTER;
            mFindWeiboFriBtn.setLayoutParams(lp2);
            // When the card is shown, onBindView sets the text size again after this returns,
            // lifting it to at least 16 on tablets, so this value does not remain.
            float size = Math.max(14.0f * delta, 12);
            size = Math.min(14, size);
            mFindAddressFriBtn.setTextSize(size);
            mFindWeiboFriBtn.setTextSize(size);
        }
        return delta;
    }

    @Override
    public void onSABrowseEvent() {
        super.onSABrowseEvent();
        // Reports a view of the card with an empty source label, whereas the clicks use "textbook"
        // or "weibo".
        Statistics.trackView("view_material", HomeStatisticsParams.buildFindFriendParams(""), mActivity);
    }
}
