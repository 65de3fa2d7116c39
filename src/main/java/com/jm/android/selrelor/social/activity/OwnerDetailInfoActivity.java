/*
 * Shows a social user's profile details: follower, following and tag counts, an appearance score,
 * praise and a second score, plus avatar, badges and an authentication row. initPages reads a
 * SocialUserRsp from the launching Intent and clears its uid when the profile belongs to the
 * signed-in user. It then binds every view and attaches click listeners that open list, tag and
 * web screens. Those listeners pass the possibly cleared uid along, so an empty uid means "my own
 * profile" both here and in the screens they start. initPages needs the layout from setLayoutId
 * already inflated, because it uses each findViewById result without a null check. The lifecycle
 * overrides wrap their super calls in NBS tracing hooks.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;

/**
 * 名称：达人资料页（我自己的编辑资料也是用这个）
 */
@NBSInstrumented
public class OwnerDetailInfoActivity extends SelreLorBaseActivity {

    /**
     * Intent extra key under which the caller must put a Serializable SocialUserRsp; initPages
     * casts whatever it finds there to that type.
     */
    public static final String EXTRA_USER_INFO = "user_info";

    public NBSTraceUnit _nbs_trace;

    private TextView mTitleText; // 标题

    /**
     * The profile being shown. Its uid may be overwritten with "" in initPages, and the click
     * listeners read it again at click time, so they see that cleared value.
     */
    private SocialUserRsp mUserInfo;

    private ImageView mHeadPortrait; // 头像
    private ImageView mVipTag;
    private ImageView mWeiboVipTag;
    private TextView mUserName; // 昵称
    private ImageView mSexTag; // 性别标记
    private LinearLayout mLinearAuth; // 认证layout
    private ImageView mSelrelorAuthTag; // 认证图标
    private TextView mRecommendDesc; // 认证描述

    private TextView mTvFans;
    private TextView mTvFocus;
    private TextView mTvLabels;

    private TextView mFansNum; // 粉丝数目
    private View mFansNumLayout;

    private TextView mFocusNum; // 关注数目
    private View mFocusNumLayout;

    private TextView mTagNum; // 标签数目
    private View mTagNumLayout;

    private TextView mAppearanceValue; // 颜值
    private View mAppearanceValueLayout;

    private TextView mPraiseNum; // 赞数

    private TextView mCottonNum; // 毛票数
    private View mCottonNumLayout;

    @Override
    public int setLayoutId() {
        return R.layout.social_owner_detail_activity_layout;
    }

    @Override
    public void initPages() {
        // 拿到用户数据
        mUserInfo = (SocialUserRsp) getIntent().getSerializableExtra(EXTRA_USER_INFO);
        // With no extra, every view keeps its layout default and no click listener is attached,
        // including the title-bar back button.
        if (mUserInfo == null) {
            return;
        }

        // 判断是否是自己的资料页（自己的资料页 uid 置空）
        String uid = SocialEntryManager.getInstance().getUserInfo(this).uid;
        // The isEmpty check on uid keeps equals from running on a null signed-in uid. Example:
        // signed-in uid "100" and profile uid "100" gives a cleared uid; signed-in uid empty and
        // profile uid "100" keeps "100".
        if (TextUtils.isEmpty(mUserInfo.uid)
                || (!TextUtils.isEmpty(uid) && uid.equals(mUserInfo.uid))) {
            // Changes the object taken from the Intent in place. From here on, an empty uid is
            // what selects the "我的" labels and what is sent to OwnerListActivity and
            // SocialOwnerLabelsActivity.
            mUserInfo.uid = "";
        }

        mTitleText = (TextView) findViewById(R.id.tv_title_bar_content);
        mTitleText.setText("详细信息");

        mHeadPortrait = (ImageView) findViewById(R.id.head_portrait);
        String path = "";
        // Picks the avatar in order large, normal, small. Example: avatar_large empty and avatar
        // "a.jpg" gives "a.jpg". If both are empty, avatar_small is used even when it is empty
        // too.
        if (TextUtils.isEmpty(mUserInfo.avatar_large)) {
            if (TextUtils.isEmpty(mUserInfo.avatar))
                path = mUserInfo.avatar_small;
            else
                path = mUserInfo.avatar;
        } else
            path = mUserInfo.avatar_large;

        // When all three avatar fields are empty, no load starts and the head view keeps its
        // layout image. Otherwise Picasso resizes the image to a largeImageSize square before
        // CircleTransform crops it round.
        if (!TextUtils.isEmpty(path))
            Picasso.with(this)
                    .load(path)
                    .config(SocialConstants.bitmapConfig)
                    .resize(SocialConstants.largeImageSize,
                            SocialConstants.largeImageSize)
                    .transform(new CircleTransform())
                    .into(mHeadPortrait);

        mVipTag = (ImageView) findViewById(R.id.vip_tag);
        // GONE rather than INVISIBLE, so a missing VIP logo takes no space next to the name.
        if (!TextUtils.isEmpty(mUserInfo.vip_logo)) {
            Picasso.with(this.getApplicationContext()).load(mUserInfo.vip_logo)
                    .into(mVipTag);
            mVipTag.setVisibility(View.VISIBLE);
        } else {
            mVipTag.setVisibility(View.GONE);
        }

        mUserName = (TextView) findViewById(R.id.user_name);
        mUserName.setText(mUserInfo.nickname);

        mWeiboVipTag = (ImageView) findViewById(R.id.weibo_vip_tag);

        mSexTag = (ImageView) findViewById(R.id.sex_tag);
        // Gender code "1" picks the man icon and "2" the woman icon. Any other value, including
        // null, hides the tag; calling equals on the constant avoids a null dereference.
        if ("1".equals(mUserInfo.gender)) {
            mSexTag.setImageResource(R.drawable.tv_fragment_owner_nickname_man);
            mSexTag.setVisibility(View.VISIBLE);
        } else if ("2".equals(mUserInfo.gender)) {
            mSexTag.setImageResource(R.drawable.tv_fragment_owner_nickname_woman);
            mSexTag.setVisibility(View.VISIBLE);
        } else
            mSexTag.setVisibility(View.GONE);

        mLinearAuth = (LinearLayout) findViewById(R.id.linear_ownerdetail_auth);
        mSelrelorAuthTag = (ImageView) findViewById(R.id.selrelor_auth_tag);
        mRecommendDesc = (TextView) findViewById(R.id.recommend_desc);
        // The row is hidden only when both the logo and the description are empty. If just one is
        // present, the row shows and only that part is filled; the other keeps its layout default.
        if (TextUtils.isEmpty(mUserInfo.auth_logo)
                && TextUtils.isEmpty(mUserInfo.recommend_desc)) {
            mLinearAuth.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(mUserInfo.auth_logo)) {
                Picasso.with(this.getApplicationContext())
                        .load(mUserInfo.auth_logo).into(mSelrelorAuthTag);
            }
            if (!TextUtils.isEmpty(mUserInfo.recommend_desc)) {
                mRecommendDesc.setText(mUserInfo.recommend_desc);
            }
            mLinearAuth.setVisibility(View.VISIBLE);
        }

        // 判断文字是使用我的，还是TA的
        mTvFans = (TextView) findViewById(R.id.tv_ownerdetail_fans);
        mTvFocus = (TextView) findViewById(R.id.tv_ownerdetail_focus);
        mTvLabels = (TextView) findViewById(R.id.tv_ownerdetail_label);
        // Relies on the uid cleared above: own profile shows "我的…" and anyone else shows "TA的…".
        if (TextUtils.isEmpty(mUserInfo.uid)) {
            mTvFans.setText("我的粉丝");
            mTvFocus.setText("我的关注");
            mTvLabels.setText("我的标签");
        } else {
            mTvFans.setText("TA的粉丝");
            mTvFocus.setText("TA的关注");
            mTvLabels.setText("TA的标签");
        }


        mFansNumLayout = findViewById(R.id.fans_num_layout);
        // Opens the follower list with owner_which "fans", an empty owner_sex, and the current
        // uid, which is empty for the user's own profile. It uses request code 2005.
        mFansNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The NBS enter and exit calls bracket the click work. Sensors then records the
                // click after the exit call; every listener here uses the same order.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(
                        getApplicationContext(),
                        OwnerListActivity.class);
                intent.putExtra(
                        "owner_which",
                        "fans");
                intent.putExtra("owner_sex", "");
                intent.putExtra("owner_uid", mUserInfo.uid);
                startActivityForResult(intent,
                        2005);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mFansNum = (TextView) findViewById(R.id.fans_num);
        mFansNum.setText(mUserInfo.fans_count);

        mFocusNumLayout = findViewById(R.id.focus_num_layout);
        // Same as the follower tile, but with owner_which "attention" and request code 2004.
        mFocusNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(
                        getApplicationContext(),
                        OwnerListActivity.class);
                intent.putExtra(
                        "owner_which",
                        "attention");
                intent.putExtra("owner_sex", "");
                intent.putExtra("owner_uid", mUserInfo.uid);
                startActivityForResult(intent,
                        2004);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mFocusNum = (TextView) findViewById(R.id.focus_num);
        mFocusNum.setText(mUserInfo.attention_count);

        mTagNumLayout = findViewById(R.id.tag_num_layout);
        // The tag screen is started without a request code and gets the uid under the key "uid"
        // rather than "owner_uid".
        mTagNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent labelIntent = new Intent(
                        OwnerDetailInfoActivity.this
                                .getApplicationContext(),
                        SocialOwnerLabelsActivity.class);
                labelIntent.putExtra(
                        "uid", mUserInfo.uid);
                startActivity(labelIntent);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTagNum = (TextView) findViewById(R.id.tag_num);
        mTagNum.setText(mUserInfo.label_count);

        mAppearanceValueLayout = findViewById(R.id.appearance_value_layout);
        // Opens SocialJsActivity on the score_explaintion_url read from the common config at click
        // time, with title type 1 and the cookie flag on.
        mAppearanceValueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent TestIntent = new Intent(
                        getApplicationContext(),
                        SocialJsActivity.class);
                TestIntent.putExtra(
                        "key_web_url", SocialEntryManager.getInstance().getCommonConfig().score_explaintion_url);
                TestIntent.putExtra(
                        "key_web_title_type", 1);
                TestIntent.putExtra(
                        "key_web_cookie",
                        true);
                startActivity(TestIntent);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mAppearanceValue = (TextView) findViewById(R.id.appearance_value);
        mAppearanceValue.setText(mUserInfo.gold);

        mPraiseNum = (TextView) findViewById(R.id.praise_num);
        mPraiseNum.setText(mUserInfo.praise_count);

        mCottonNumLayout = findViewById(R.id.cotton_num_layout);
        // Builds exactly the same intent as the appearance tile, so both tiles lead to the same
        // explanation page.
        mCottonNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent TestIntent = new Intent(
                        getApplicationContext(),
                        SocialJsActivity.class);
                TestIntent.putExtra(
                        "key_web_url", SocialEntryManager.getInstance().getCommonConfig().score_explaintion_url);
                TestIntent.putExtra(
                        "key_web_title_type", 1);
                TestIntent.putExtra(
                        "key_web_cookie",
                        true);
                startActivity(TestIntent);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mCottonNum = (TextView) findViewById(R.id.cotton_num);
        mCottonNum.setText(mUserInfo.copper);

        // The title-bar back button only finishes this activity; no result is set.
        findViewById(R.id.tv_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Tracing starts before super.onCreate, so the base class's setup falls inside the trace, and
     * the end marker is set once it returns.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Logs the key code to NBS, then leaves the key handling entirely to the base class, including
     * its return value.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The restart, resume and start hooks report begin before and end after their super call,
     * keeping each phase inside one measured span.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported to the state monitor before super.onStop, and no end marker
        // follows, unlike the other lifecycle hooks.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
