/*
 * Shows one user's profile and lets the viewer follow or unfollow that user. The profile arrives
 * as a serialized SocialUserRsp in the launching intent, and the page displays the avatar, a
 * blurred copy of it as the background, the nickname, the signature and three counts. initPages
 * runs its steps in a fixed order: find views, read the intent, attach listeners, then fill the
 * views. A follow tap calls FriendshipManager, whose callback posts a message code to
 * mThreadHandler; the handler then updates the user object, the button and the fans count. Leaving
 * the page returns the current is_attention string to the caller.
 */
package com.jm.android.selrelor.social.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.util.BlurTransformation;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.squareup.picasso.Picasso;

@NBSInstrumented
public class OwnerSigDetailActivity extends SelreLorBaseActivity{
    /**
     * initData reads the literal "user" rather than this constant; the two have the same value.
     */
    public static final String KEY_USER_INFO = "user";
    public static final String KEY_USER_IS_MINE = "is_mine";
    public static final String KEY_USER_ATTENTION = "is_attention";

    /**
     * Message codes posted by the follow and unfollow callbacks and dispatched in mThreadHandler.
     */
    private final int LOAD_ATTENTION_SUCCESS = 1;
    private final int LOAD_ATTENTION_FAIL = 2;
    private final int LOAD_CANCEL_ATTENTION_SUCCESS = 3;
    private final int LOAD_CANCEL_ATTENTION_FAIL = 4;

    /**
     * Blocks overlapping follow requests. A tap sets it, and either a failure message or
     * updateAttention clears it.
     */
    private boolean mIsAttentionLoading = false;
    /**
     * When true the follow button is hidden, so a user cannot follow their own profile.
     */
    private boolean mIsMine;

    private ImageView mIvBackgroundImage;

    private ImageView mTvBack;
    private TextView mTvContent;

    private ImageView mIvHeadIcon;
    private boolean mIsHeadLoaded = false;
    private boolean mIsHeadBgLoaded = false;
    private TextView mTvNickName;
    private TextView mTvSignature;

    private TextView mTvFocusNum;
    private TextView mTvFansNum;
    private TextView mTvPraiseNum;

    private LinearLayout mLinearFocus;
    private LinearLayout mLinearFans;
    private LinearLayout mLinearPraise;

    private TextView mTvAttention;

    /**
     * Changed in place by follow results (is_attention, fans_count), so the result sent back on
     * exit reflects the latest state.
     */
    private SocialUserRsp mUserInfo;

    /**
     * The friendship callbacks only post codes here; the handler does all the view and state
     * changes.
     */
    private LeakSafeHandler mThreadHandler = new LeakSafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The progress dialog is dismissed first for every outcome, success or failure.
            cancelProgressDialog();
            switch(msg.what){
                case LOAD_ATTENTION_SUCCESS:
                    // Attention is stored as the string "1" or "0". Clicks and showData only test
                    // for "0", so any other value counts as followed.
                    mUserInfo.is_attention = "1";
                    updateAttention(true, true);
                    break;
                case LOAD_ATTENTION_FAIL:
                case LOAD_CANCEL_ATTENTION_FAIL:
                    // After a failure nothing changes except this flag, so the user can tap again.
                    // The success paths clear it through updateAttention.
                    mIsAttentionLoading = false;
                    break;
                case LOAD_CANCEL_ATTENTION_SUCCESS:
                    mUserInfo.is_attention = "0";
                    updateAttention(false, true);
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onClickListener(int id) {
        switch (id) {
            case R.id.tv_title_bar_back:
                // Does the same as onBackPressed, so both exits report the same attention value.
                Intent intent1 = new Intent();
                intent1.putExtra(KEY_USER_ATTENTION, mUserInfo.is_attention);
                setResult(Activity.RESULT_OK, intent1);
                finish();
                break;
            case R.id.iv_owner_detail_headicon:
                Bundle bundle = new Bundle();
                // The large-image page gets the same URL that getAvatarUrl chose for the head
                // icon, flagged as a remote URL.
                bundle.putString("img_path", getAvatarUrl());
                bundle.putBoolean("is_url", true);
                Router.create("jumeimall://page/social_img_look_big_activity").withExtras(bundle).start(this);
                break;
            case R.id.tv_owner_detail_attention:
                if(!mIsAttentionLoading){
                    mIsAttentionLoading = true;
                    // "0" sends a follow request. Any other value, including null
                    // (equalsIgnoreCase returns false), sends an unfollow request.
                    if("0".equalsIgnoreCase(mUserInfo.is_attention)) {
                        requestOwnAttention(mUserInfo.uid);
                    } else {
                        requestOwnCancelAttention(mUserInfo.uid);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent1 = new Intent();
        intent1.putExtra(KEY_USER_ATTENTION, mUserInfo.is_attention);
        setResult(Activity.RESULT_OK, intent1);
        finish();
    }

    @Override
    public void initPages() {
        // The order matters. initData toggles views found by initView, and showData needs the
        // mUserInfo that initData sets.
        initView();
        initData();
        setListener();
        showData();
    }

    @Override
    public int setLayoutId() {
        return R.layout.social_owner_sig_detail;
    }

    private void initView(){
        mIvBackgroundImage = (ImageView) findViewById(R.id.iv_owner_detail_bg);

        mTvBack = (ImageView) findViewById(R.id.tv_title_bar_back);
        mTvContent = (TextView) findViewById(R.id.tv_title_bar_content);

        mIvHeadIcon = (ImageView) findViewById(R.id.iv_owner_detail_headicon);

        mTvNickName = (TextView) findViewById(R.id.tv_owner_detail_nickname);
        mTvSignature = (TextView) findViewById(R.id.tv_owner_detail_sig);

        mTvFocusNum = (TextView) findViewById(R.id.tv_owner_detail_focus_count);
        mTvFansNum = (TextView) findViewById(R.id.tv_owner_detail_fans_count);
        mTvPraiseNum = (TextView) findViewById(R.id.tv_owner_detail_praise_count);

        mTvAttention = (TextView) findViewById(R.id.tv_owner_detail_attention);

        mLinearFocus = (LinearLayout) findViewById(R.id.linear_owner_detail_focus);
        mLinearFans = (LinearLayout) findViewById(R.id.linear_owner_detail_fans);
        mLinearPraise = (LinearLayout) findViewById(R.id.linear_owner_detail_praise);
    }

    private void initData(){
        Intent intent = getIntent();
        // finish() only schedules the close; initPages still goes on to setListener and showData,
        // and showData's null check covers that case.
        if(intent == null){
            finish();
            return;
        }
        mUserInfo = (SocialUserRsp) intent.getSerializableExtra("user");
        if(mUserInfo == null){
            finish();
            return;
        }

        mIsMine = intent.getBooleanExtra(KEY_USER_IS_MINE, false);
        if(mIsMine){
            mTvAttention.setVisibility(View.GONE);
        } else {
            mTvAttention.setVisibility(View.VISIBLE);
        }

        // The title-bar text is hidden, leaving only the back button.
        mTvContent.setVisibility(View.GONE);
    }

    private void setListener(){
        mTvBack.setOnClickListener(this);
        mIvHeadIcon.setOnClickListener(this);
        mTvAttention.setOnClickListener(this);

        // Center the signature once it is laid out on a single line
        mTvSignature.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // This runs on every layout pass. A signature that fits on one line is
                        // centered; a wrapped one keeps the layout's gravity. Once centered, it is
                        // never reset.
                        if (mTvSignature.getLineCount() == 1) {
                            mTvSignature.setGravity(Gravity.CENTER);
                        }
                    }
                });
    }

    /**
     * The avatar shown on this page, also the one the head icon opens large: the first non-empty
     * one in this order: avatar_large, then avatar, then avatar_small.
     */
    private String getAvatarUrl() {
        // Example: if avatar_large is "" and avatar is "a.jpg", the result is "a.jpg". If all
        // three are empty, avatar_small is returned as it is.
        if (TextUtils.isEmpty(mUserInfo.avatar_large)) {
            if (TextUtils.isEmpty(mUserInfo.avatar)) {
                return mUserInfo.avatar_small;
            } else {
                return mUserInfo.avatar;
            }
        } else {
            return mUserInfo.avatar_large;
        }
    }

    private void showData(){
        if(mUserInfo != null) {
            // If all three avatars are empty, neither image is loaded.
            String imageUrl = getAvatarUrl();
            // The same URL is loaded twice: a square head icon at largeImageSize, and a blurred
            // square background at maxImageSize.
            if(!TextUtils.isEmpty(imageUrl)) {
                Picasso.with(this).load(imageUrl).config(SocialConstants.bitmapConfig)
                        .resize(SocialConstants.largeImageSize, SocialConstants.largeImageSize)
                        .into(mIvHeadIcon);
                Picasso.with(this).load(imageUrl).config(SocialConstants.bitmapConfig)
                        .resize(SocialConstants.maxImageSize, SocialConstants.maxImageSize)
                        .transform(new BlurTransformation(this)).into(mIvBackgroundImage);
            }
            mTvNickName.setText(mUserInfo.nickname);
            if(TextUtils.isEmpty(mUserInfo.signature)){
                // An empty or null signature shows a fixed placeholder text.
                mTvSignature.setText("这个人很懒，什么都没有留下~");
            } else {
                mTvSignature.setText(mUserInfo.signature);
            }
            // The counts are strings and are shown as received, with no formatting.
            mTvFocusNum.setText(mUserInfo.attention_count);
            mTvFansNum.setText(mUserInfo.fans_count);
            mTvPraiseNum.setText(mUserInfo.praise_count);
            // Sets only the initial button state. With isUpdate false the fans count is left
            // alone.
            updateAttention("0".equalsIgnoreCase(mUserInfo.is_attention) ? false : true, false);
        }
    }

    private void requestOwnAttention(String userId){
        // The empty second argument and mUserInfo are passed through to FriendshipManager. The
        // result comes back only as a message code.
        FriendshipManager.getInstance(this).followUser(userId, "", mUserInfo,
                new FriendshipManager.ResultCallback<FollowResponse>() {
                    @Override
                    public void onSuccess(FollowResponse followResponse) {
                        mThreadHandler.sendEmptyMessage(LOAD_ATTENTION_SUCCESS);
                    }

                    @Override
                    public void onFailed(Object object) {
                        mThreadHandler.sendEmptyMessage(LOAD_ATTENTION_FAIL);
                    }
                });
    }

    private void requestOwnCancelAttention(String userId){
        // Mirrors requestOwnAttention, with a separate pair of codes for unfollow.
        FriendshipManager.getInstance(this).unfollowUser(userId, "", mUserInfo,
                new FriendshipManager.ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        mThreadHandler.sendEmptyMessage(LOAD_CANCEL_ATTENTION_SUCCESS);
                    }

                    @Override
                    public void onFailed(Object object) {
                        mThreadHandler.sendEmptyMessage(LOAD_CANCEL_ATTENTION_FAIL);
                    }
                });
    }

    /**
     * Sets the button text and background for the given state. When isUpdate is true it also moves
     * the displayed fans count by one.
     */
    private void updateAttention(boolean attention, boolean isUpdate){
        int fansCount = -1;
        try{
            // If fans_count cannot be parsed (for example "abc" or null), fansCount stays -1 and
            // the count is not changed.
            fansCount = Integer.parseInt(mUserInfo.fans_count);
        } catch(Exception e){
            e.printStackTrace();
        }
        if(attention){
            mTvAttention.setText("已关注");
            mTvAttention.setBackgroundResource(R.drawable.label_attention_yes);
            // Following adds one when the count parsed: "12" becomes "13", and "0" becomes "1".
            if(fansCount >= 0 && isUpdate){
                fansCount ++;
                mUserInfo.fans_count = fansCount + "";
                mTvFansNum.setText(mUserInfo.fans_count);
            }
        } else {
            mTvAttention.setText("+关注");
            mTvAttention.setBackgroundResource(R.drawable.label_attention_no);
            // Unfollowing requires a count above zero, so "0" stays "0" instead of going to "-1".
            if(fansCount > 0 && isUpdate){
                fansCount --;
                mUserInfo.fans_count = fansCount + "";
                mTvFansNum.setText(mUserInfo.fans_count);
            }
        }
        // Cleared at the end of both branches, so a successful request unblocks further taps.
        mIsAttentionLoading = false;
    }

    /**
     * Trace unit for the performance-monitoring library; the shown code never reads it.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class's setup, which includes
        // initPages if it is called there, falls inside the trace.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then uses the normal key handling, so back still reaches
        // onBackPressed.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override wraps the super call in begin and end instrumentation calls and
        // adds nothing else.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Start and stop events tell the monitor that this activity entered or left the
        // foreground.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
