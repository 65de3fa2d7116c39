/*
 * Shows a label's detail screen from a LabelInfoEntity passed under the label extra: picture,
 * blurred background, name, description, counts and a follow button. Tapping the button sends a
 * follow or unfollow request depending on is_attention, where "0" means not followed. The request
 * callbacks post codes 11–14 to mThreadHandler. On success the handler flips is_attention, moves
 * attention_count by one and redraws the button. mIsAttentionLoading drops taps while a request is
 * pending. Leaving through the title-bar back button or system back returns is_attention and
 * attention_count with RESULT_OK.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.component.shortvideo.util.ShortVideoUtils;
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
import android.widget.TextView;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.util.BlurTransformation;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.social.api.SocialRequests2;
import com.jm.android.selrelor.social.bean.SocialLabelDetailRsp;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

@NBSInstrumented
public class SocialLabelDetailActivity extends SelreLorBaseActivity {
    /**
     * These key strings match the literals used with putExtra and getSerializableExtra below.
     */
    public static final String KEY_LABEL_ATTENTION = "is_attention";
    public static final String KEY_LABEL_ATTENTION_COUNT = "attention_count";
    public static final String KEY_LABEL_INFO = "label";
    public NBSTraceUnit _nbs_trace;
    /**
     * The handler switches on the literals 11–14, which must stay equal to these four constants.
     */
    private final int LOAD_ATTENTIONDEL_FAIL = 14;
    private final int LOAD_ATTENTIONDEL_SUCCESS = 13;
    private final int LOAD_ATTENTION_FAIL = 12;
    private final int LOAD_ATTENTION_SUCCESS = 11;
    private boolean mIsAttentionLoading = false;
    private ImageView mIvBackgroundImage;
    private ImageView mIvHeadIcon;
    private SocialLabelDetailRsp.LabelInfoEntity mLabelInfo;
    private LeakSafeHandler mThreadHandler = new LeakSafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs for every result code, whether success or failure.
            SocialLabelDetailActivity.this.cancelProgressDialog();
            switch (msg.what) {
                case 11:
                    // A follow success parses the count, adds one and reformats it. For example,
                    // "12" becomes 13 and is passed to formatCount. If the stored count isn't a
                    // plain integer, or is null, parseInt throws and the count stays as it was,
                    // while the state still changes to followed.
                    SocialLabelDetailActivity.this.mLabelInfo.is_attention = "1";
                    try {
                        int num = Integer.parseInt(SocialLabelDetailActivity.this.mLabelInfo.attention_count) + 1;
                        SocialLabelDetailActivity.this.mLabelInfo.attention_count = ShortVideoUtils.formatCount(num + "", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SocialLabelDetailActivity.this.updateAttention("1");
                    break;
                // Failure codes change no state. They only reach the flag reset below, so the
                // button keeps its old look.
                case 12:
                    break;
                case 13:
                    SocialLabelDetailActivity.this.mLabelInfo.is_attention = "0";
                    try {
                        int num2 = Integer.parseInt(SocialLabelDetailActivity.this.mLabelInfo.attention_count);
                        // The count is only decremented when it is above zero, so "0" stays "0"
                        // after an unfollow.
                        if (num2 > 0) {
                            SocialLabelDetailActivity.this.mLabelInfo.attention_count = ShortVideoUtils.formatCount((num2 - 1) + "", 0);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    SocialLabelDetailActivity.this.updateAttention("0");
                    break;
                case 14:
                    break;
            }
            // Clearing the flag here covers the failure codes, which never reach updateAttention.
            SocialLabelDetailActivity.this.mIsAttentionLoading = false;
            return false;
        }
    });
    private TextView mTvAttention;
    private TextView mTvAttentionNum;
    private ImageView mTvBack;
    private TextView mTvBlogNum;
    private TextView mTvContent;
    private TextView mTvDescribe;
    private TextView mTvName;
    private TextView mTvPraiseNum;

    @Override
    protected void onClickListener(int id) {
        switch (id) {
            case R.id.iv_label_detail_headicon:
                Bundle imgBundle = new Bundle();
                // Passes the label picture as a URL, using the keys SocialImgLookBigActivity
                // reads. If the picture is empty, that page loads nothing.
                imgBundle.putString("img_path", this.mLabelInfo.pic);
                imgBundle.putBoolean("is_url", true);
                Router.create("jumeimall://page/social_img_look_big_activity").withExtras(imgBundle).start(this);
                return;
            case R.id.tv_label_detail_attention:
                // The flag is set before the request goes out. Taps that arrive until the handler
                // clears it are ignored.
                if (!this.mIsAttentionLoading) {
                    this.mIsAttentionLoading = true;
                    // Any value other than "0", including null, counts as followed and leads to an
                    // unfollow request.
                    if (!"0".equals(this.mLabelInfo.is_attention)) {
                        requestAttentionDelLabel();
                        return;
                    } else {
                        requestAttentionLabel();
                        return;
                    }
                } else {
                    return;
                }
            // Returns the same result intent as onBackPressed, so the caller sees the latest
            // follow state however the page is closed.
            case R.id.tv_title_bar_back:
                Intent intent = new Intent();
                intent.putExtra("is_attention", this.mLabelInfo.is_attention);
                intent.putExtra("attention_count", this.mLabelInfo.attention_count);
                setResult(Activity.RESULT_OK, intent);
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("is_attention", this.mLabelInfo.is_attention);
        intent.putExtra("attention_count", this.mLabelInfo.attention_count);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void initPages() {
        initView();
        initData();
        // initData already finishes the activity when no label was passed
        if (this.mLabelInfo == null) {
            return;
        }
        setListener();
        showData();
    }

    @Override
    public int setLayoutId() {
        return R.layout.social_label_detail;
    }

    private void initView() {
        this.mIvBackgroundImage = (ImageView) findViewById(R.id.iv_label_detail_bg);
        this.mTvBack = (ImageView) findViewById(R.id.tv_title_bar_back);
        this.mTvContent = (TextView) findViewById(R.id.tv_title_bar_content);
        this.mIvHeadIcon = (ImageView) findViewById(R.id.iv_label_detail_headicon);
        this.mTvName = (TextView) findViewById(R.id.tv_label_detail_nickname);
        this.mTvDescribe = (TextView) findViewById(R.id.tv_label_detail_sig);
        this.mTvPraiseNum = (TextView) findViewById(R.id.tv_label_detail_focus_count);
        this.mTvBlogNum = (TextView) findViewById(R.id.tv_label_detail_fans_count);
        this.mTvAttentionNum = (TextView) findViewById(R.id.tv_label_detail_praise_count);
        this.mTvAttention = (TextView) findViewById(R.id.tv_label_detail_attention);
        // INVISIBLE hides the edit button but keeps its space in the title bar.
        findViewById(R.id.tv_title_bar_edit).setVisibility(View.INVISIBLE);
    }

    private void initData() {
        Intent intent = getIntent();
        // A null intent ends the page before any label is read.
        if (intent == null) {
            finish();
            return;
        }
        this.mLabelInfo = (SocialLabelDetailRsp.LabelInfoEntity) intent.getSerializableExtra("label");
        if (this.mLabelInfo == null) {
            finish();
        } else {
            // With a valid label, the title bar's text view is hidden.
            this.mTvContent.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        this.mTvBack.setOnClickListener(this);
        this.mTvAttention.setOnClickListener(this);
        this.mTvDescribe.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (SocialLabelDetailActivity.this.mTvDescribe.getLineCount() == 1) {
                    // A one-line description is centred. The listener is
                    // never removed and runs on every layout pass.
                    SocialLabelDetailActivity.this.mTvDescribe.setGravity(Gravity.CENTER);
                }
            }
        });
    }

    private void showData() {
        // With an empty picture neither image is requested, and both views keep their layout
        // defaults. Otherwise the same URL is loaded twice: plain for the head icon, blurred for
        // the background.
        if (!TextUtils.isEmpty(this.mLabelInfo.pic)) {
            Picasso.with(this).load(this.mLabelInfo.pic).into(this.mIvHeadIcon);
            Picasso.with(this).load(this.mLabelInfo.pic).transform(new BlurTransformation(this)).into(this.mIvBackgroundImage);
        }
        this.mTvName.setText(this.mLabelInfo.name);
        this.mTvDescribe.setText(this.mLabelInfo.description);
        // Concatenating with "" turns each field into text. A null field shows as "null".
        this.mTvPraiseNum.setText(this.mLabelInfo.praise_count + "");
        this.mTvBlogNum.setText(this.mLabelInfo.use_count + "");
        this.mTvAttentionNum.setText(this.mLabelInfo.attention_count + "");
        updateAttention(this.mLabelInfo.is_attention);
    }

    /**
     * Sends a follow request. Its callbacks only post messages, so every view and state change
     * happens in mThreadHandler's callback. Success posts 11, and both failure paths post 12.
     */
    private void requestAttentionLabel() {
        // The entity only delegates parse to BaseJsonData and adds no parsing of its own.
        BaseJsonData entity = new BaseJsonData() {
            @Override
            public void parse(JSONObject json) {
                super.parse(json);
            }
        };
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult requestResult) {
                SocialLabelDetailActivity.this.mThreadHandler.sendEmptyMessage(12);
            }

            @Override
            public void onSuccess(RequestResult object) {
                Message msg = new Message();
                msg.what = 11;
                SocialLabelDetailActivity.this.mThreadHandler.sendMessage(msg);
            }

            @Override
            public void onError(JMNewError error) {
                SocialLabelDetailActivity.this.mThreadHandler.sendEmptyMessage(12);
            }
        };
        SocialRequests2.followLabel(this.mLabelInfo.id, entity, listener);
    }

    /**
     * Mirror of requestAttentionLabel for unfollowing. Success posts 13, and both failure paths
     * post 14.
     */
    private void requestAttentionDelLabel() {
        BaseJsonData entity = new BaseJsonData() {
            @Override
            public void parse(JSONObject json) {
                super.parse(json);
            }
        };
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult requestResult) {
                SocialLabelDetailActivity.this.mThreadHandler.sendEmptyMessage(14);
            }

            @Override
            public void onSuccess(RequestResult object) {
                Message msg = new Message();
                msg.what = 13;
                SocialLabelDetailActivity.this.mThreadHandler.sendMessage(msg);
            }

            @Override
            public void onError(JMNewError error) {
                SocialLabelDetailActivity.this.mThreadHandler.sendEmptyMessage(14);
            }
        };
        SocialRequests2.unfollowLabel(this.mLabelInfo.id, entity, listener);
    }

    /**
     * Called once from showData with the initial state and again from the handler after each
     * successful request. Every value except "0" gets the followed text and background. It also
     * refreshes the count from mLabelInfo and clears the loading flag.
     */
    private void updateAttention(String isAttention) {
        if (!"0".equals(isAttention)) {
            this.mTvAttention.setText("已关注");
            this.mTvAttention.setBackgroundResource(R.drawable.label_attention_yes);
        } else {
            this.mTvAttention.setText("+关注");
            this.mTvAttention.setBackgroundResource(R.drawable.label_attention_no);
        }
        this.mTvAttentionNum.setText(this.mLabelInfo.attention_count + "");
        this.mIsAttentionLoading = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate. The lifecycle overrides below only wrap their
        // super calls with instrumentation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
