/*
 * Lets the user type and publish a question about an item, with an option to post anonymously.
 * initPages builds the views, creates the presenter and hands it the launch intent; the presenter
 * then fills in the item picture and text through onReply and drives the progress dialog through
 * onAsk and onShare. Each text change recounts the trimmed input and enables publishing only for 5
 * to 100 characters. Publishing disables the button and calls the presenter, whose outcome arrives
 * in onQuestionUpdated on success or onRefresh on failure. On success the question is either
 * broadcast to the list screen or handed to the presenter to open the answer list, and this screen
 * finishes.
 */
package com.jm.android.selrelor.detail.qstanswer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.detail.qstanswer.bean.QuestionItem;
import com.jm.android.selrelor.detail.qstanswer.broadcast.BroadcastHelper;
import com.jm.android.selrelor.detail.qstanswer.presenter.QstAskPresenter;
import com.jm.android.selrelor.detail.qstanswer.view.QuestionDetailListener;
import com.jm.android.selrelor.tools.DensityUtils;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class QAnswerQustActivity extends SelreLorBaseActivity implements View.OnClickListener, QuestionDetailListener {
    private EditText contentEdit;
    private CheckBox anonymousCheck;
    private TextView replyCountText;
    private CompactImageView productPic;
    private TextView productDescText;
    private TextView publishButton;
    private QstAskPresenter presenter;
    /**
     * Set to this in initViews and used for resources and the soft-keyboard helpers.
     */
    Activity activity;

    @Override
    public int setLayoutId() {
        return R.layout.activity_qstanswer_qust;
    }

    @Override
    public void initPages() {
        initViews();
        initPresenter();
    }

    private void initViews() {
        activity = this;
        // The presenter is created here, before initPresenter passes it the intent, so any
        // callback it makes finds the views already bound.
        presenter = new QstAskPresenter(this);
        contentEdit = findViewById(R.id.et_reply_content);
        anonymousCheck = findViewById(R.id.cb_publish_way);
        replyCountText = findViewById(R.id.tv_replycontent_num);
        productDescText = findViewById(R.id.tv_product_desc);
        publishButton = findViewById(R.id.tv_publish_qust);
        productPic = findViewById(R.id.civ_product_pic);
        // setCompoundDrawables draws with the drawable's own bounds, so the 15 dp square bounds
        // must be set before it is attached.
        Drawable drawable = activity.getResources().getDrawable(R.drawable.shape_unsupport_refund_cb);
        drawable.setBounds(0, 0, DensityUtils.dpToPx(15.0F), DensityUtils.dpToPx(15.0F));
        anonymousCheck.setCompoundDrawablePadding(DensityUtils.dpToPx(5.0F));
        anonymousCheck.setCompoundDrawables(drawable, null, null, null);
        // This listener only records tracking events; the CheckBox toggles itself, and its state
        // is read when publishing.
        anonymousCheck.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The input takes focus and the keyboard opens as soon as the page is built.
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        CommonUtils2.showSoftInput(activity, contentEdit);
        bindListeners();
    }

    private void initPresenter() {
        presenter.onCreate(getIntent());
    }

    private void bindListeners() {
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count uses trimmed text, so leading and trailing spaces are not counted.
                updateReplyCount(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        contentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done or no action hides the keyboard and consumes the event; any other action
                // falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NONE) {
                    CommonUtils2.hideSoftInput(activity, v);
                    return true;
                }
                return false;
            }
        });

        findViewById(R.id.v_back).setOnClickListener(this);
        publishButton.setOnClickListener(this);
        findViewById(R.id.iv_my_qstanswer).setOnClickListener(this);
    }

    // Publishing is allowed for 5 to 100 characters
    private void updateReplyCount(String replyContent) {
        // Example: "abcd" gives 4, so the button is disabled and the counter turns red as "4/100";
        // five characters enable it with "5/100"; 101 disable it again in red. Empty input shows
        // "0/100" and disables the button but leaves the counter colour as it was.
        int replyContentNum = 0;
        if (TextUtils.isEmpty(replyContent)) {
            publishButton.setBackgroundResource(R.drawable.shape_qstanswer_publishdisable);
            publishButton.setTextColor(Color.parseColor("#d1d1d1"));
            publishButton.setEnabled(false);
            replyCountText.setText(replyContentNum + "/100");
        } else {
            replyContentNum = replyContent.length();
            if (replyContentNum >= 5 && replyContentNum <= 100) {
                publishButton.setBackgroundResource(R.drawable.shape_qstanswer_publishable);
                publishButton.setTextColor(Color.parseColor("#ffffff"));
                publishButton.setEnabled(true);
                replyCountText.setTextColor(Color.parseColor("#d1d1d1"));
            } else {
                publishButton.setBackgroundResource(R.drawable.shape_qstanswer_publishdisable);
                publishButton.setTextColor(Color.parseColor(("#d1d1d1")));
                publishButton.setEnabled(false);
                replyCountText.setTextColor(Color.parseColor("#fe4070"));
            }
            replyCountText.setText(replyContentNum + "/100");
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.v_back:
                closeWithDelay();
                break;
            case R.id.tv_publish_qust:
                // The anonymous flag and the trimmed text are read at click time, not cached while
                // typing.
                boolean isAnnonmous = anonymousCheck.isChecked();
                String content = contentEdit.getText().toString().trim();
                submitQuestion(isAnnonmous, content);
                break;
            case R.id.iv_my_qstanswer:
                Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/questions-answers")).start(this);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void submitQuestion(boolean isAnnonmous, String content) {
        if (TextUtils.isEmpty(content)) {
            JmToast.show("亲，问题不能为空额！");
        } else {
            // The button stays disabled until the presenter reports back through onQuestionUpdated
            // or onRefresh, so a second tap cannot submit twice.
            publishButton.setEnabled(false);
            presenter.submitQuestion(isAnnonmous, content);
        }
    }

    // Hide the keyboard before closing the page
    private void closeWithDelay() {
        CommonUtils2.hideSoftInput(activity, contentEdit);
        // finish is posted 100 ms later on the edit text's queue instead of called at once, so the
        // hide request is handled before the page closes.
        contentEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 100);
    }

    @Override
    public void toastMessage(String message) {
        // Null or empty messages are dropped, so no blank toast appears.
        if (!TextUtils.isEmpty(message))
            JmToast.show(message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onQuestionUpdated(boolean isFirstPublished, String fromType, QuestionItem qustData) {
        // From type "2000" broadcasts to the list screen, with "2002" for a first publish and
        // "2003" otherwise; any other type makes the presenter open the answer list.
        if ("2000".equals(fromType)) {
            Intent intent = new Intent("act_update_qalist");
            if (isFirstPublished) {
                intent.putExtra("from_type", "2002");
            } else {
                intent.putExtra("from_type", "2003");
            }
            intent.putExtra("published_quest", qustData);
            BroadcastHelper.getInstance().sendBroadcast(this, intent);
        } else {
            presenter.openAnswerList(isFirstPublished, qustData.qstJsonData);
        }
        // Re-enabled before finishing, and finish runs on both branches.
        publishButton.setEnabled(true);
        finish();
    }

    @Override
    public void onRefresh() {
        // Failure keeps the page open and lets the user retry.
        publishButton.setEnabled(true);
        toastMessage("发布失败~");
    }

    @Override
    public void onReply(String url, String desc) {
        // An empty url leaves the current picture, while an empty description clears the text.
        if (!TextUtils.isEmpty(url))
            ImageLoader2.getInstance().displayImage(url, productPic);
        if (!TextUtils.isEmpty(desc))
            productDescText.setText(desc);
        else productDescText.setText("");
    }

    @Override
    public void onAsk() {
        // onAsk shows the progress dialog and onShare closes it, so the presenter controls both.
        showProgressDialog();
    }

    @Override
    public void onShare() {
        cancelProgressDialog();
    }
    /**
     * The lifecycle overrides below only wrap the super calls with tracing hooks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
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
