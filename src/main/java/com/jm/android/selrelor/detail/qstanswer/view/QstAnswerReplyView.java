/*
 * Provides a reply panel: an edit box with a live count out of 200, a publish checkbox, confirm
 * and cancel controls, and a blank overlay. Each text change recounts the trimmed text and enables
 * confirm only for 1 to 200 characters. show makes the panel visible, checks the box, fades in the
 * overlay and opens the keyboard; hide reverses these steps. Cancel or a tap on the overlay hides
 * the panel and calls onCancel. Confirm hides it and hands the trimmed text and checkbox state to
 * onSubmit.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.tools.DensityUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class QstAnswerReplyView extends LinearLayout implements View.OnClickListener {
    Activity       activity;
    private LayoutInflater inflater;
    private EditText       replyEditText;
    private TextView       confirmText;
    private CheckBox       publishCheckBox;
    private TextView       replyCountText;
    View           blankView;

    /**
     * Holds the reply length limit. Counts above it disable confirm and turn the counter red.
     */
    private interface State {
        int    MAX_COUNT     = 200;
    }

    private ReplyListener replyListener;

    public QstAnswerReplyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QstAnswerReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
        setupLayout();
    }

    public QstAnswerReplyView(Context context) {
        this(context, null);
    }

    private void setupLayout() {
        inflater = LayoutInflater.from(activity);
        inflater.inflate(R.layout.qstanswer_reply_view, this);
        setOrientation(LinearLayout.VERTICAL);

        bindViews();
    }

    private void bindViews() {
        replyEditText = (EditText) findViewById(R.id.et_reply_content);
        publishCheckBox = (CheckBox) findViewById(R.id.cb_publish_way);
        replyCountText = (TextView) findViewById(R.id.tv_replycontent_num);
        confirmText = (TextView) findViewById(R.id.tv_confirm);
        blankView = findViewById(R.id.v_blank);

        // setCompoundDrawables uses the drawable's existing bounds, so the 15 dp square bounds
        // must be set before that call.
        Drawable checkedDrawable = activity.getResources().getDrawable(R.drawable.shape_unsupport_refund_cb);
        checkedDrawable.setBounds(0, 0, DensityUtils.dpToPx(15.0F), DensityUtils.dpToPx(15.0F));
        publishCheckBox.setCompoundDrawablePadding(DensityUtils.dpToPx(5.0F));
        publishCheckBox.setCompoundDrawables(checkedDrawable, null, null, null);
        bindListeners();
    }

    private void bindListeners() {
        replyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed text, so leading and trailing spaces are ignored. "  hi "
                // shows 2/200 and enables confirm, while text made only of spaces shows 0/200 and
                // disables it.
                updateReplyCount(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        replyEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the done action and the no-action code hide the keyboard and consume the
                // event. Any other action returns false and gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NONE) {
                    CommonUtils2.hideSoftInput(activity, v);
                    return true;
                }
                return false;
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        confirmText.setOnClickListener(this);
        blankView.setOnClickListener(this);
    }

    private void updateReplyCount(String content) {
        int count = 0;
        if (TextUtils.isEmpty(content)) {
            confirmText.setTextColor(Color.parseColor("#999999"));
            confirmText.setEnabled(false);

            replyCountText.setText(count + "/" + State.MAX_COUNT);
            replyCountText.setTextColor(Color.parseColor("#fe4070"));
        } else {
            count = content.length();
            // At 201 characters or more the counter still shows the count, but confirm is disabled
            // and the counter turns red.
            if (count > 0 && count <= State.MAX_COUNT) {
                confirmText.setTextColor(Color.parseColor("#fe4070"));
                confirmText.setEnabled(true);

                replyCountText.setTextColor(Color.parseColor("#d1d1d1"));
            } else {
                confirmText.setTextColor(Color.parseColor("#999999"));
                confirmText.setEnabled(false);

                replyCountText.setTextColor(Color.parseColor("#fe4070"));
            }
            replyCountText.setText(count + "/" + State.MAX_COUNT);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // Each show resets the publish box to checked, whatever the user chose last time.
        publishCheckBox.setChecked(true);
        // The blank overlay fades in over 500 ms and is made visible when the fade starts.
        blankView.animate().alpha(1).setDuration(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                blankView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Focus is requested before showSoftInput because the keyboard attaches to the focused
        // view.
        replyEditText.setFocusable(true);
        replyEditText.setFocusableInTouchMode(true);
        replyEditText.requestFocus();

        CommonUtils2.showSoftInput(activity, replyEditText);
    }

    public void hide() {
        // The keyboard is hidden before the panel goes GONE. The blank view is set GONE only when
        // its 500 ms fade ends.
        CommonUtils2.hideSoftInput(activity, replyEditText);
        setVisibility(View.GONE);

        blankView.animate().alpha(0).setDuration(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                blankView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public boolean isShowing(){
        return getVisibility()== View.VISIBLE;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Cancel and a tap on the blank overlay take the same path.
        switch (v.getId()) {
            case R.id.tv_cancel:
            case R.id.v_blank:
                cancelReply();
                break;
            case R.id.tv_confirm:
                submitReply();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Hides the panel before notifying, so the listener sees it already gone. The typed text is
     * kept for the next show.
     */
    private void cancelReply() {
        hide();

        if (replyListener != null) {
            replyListener.onCancel();
        }
    }

    private void submitReply() {
        String content = replyEditText.getText().toString().trim();
        // Checked again because confirm's enabled state is set only by updateReplyCount, which
        // first runs on a text change. Empty input shows a toast and keeps the panel open.
        if (TextUtils.isEmpty(content)) {
            JmToast.show("亲，回复的内容不能为空哦！");
        } else {
            hide();
            if (replyListener != null) {
                // Sends the checkbox state and the trimmed text. Clearing the box is left to the
                // caller through clearInput.
                replyListener.onSubmit(publishCheckBox.isChecked(), content);
            }
        }
    }

    /**
     * Setting empty text fires the text watcher, so the counter resets to 0/200 and confirm is
     * disabled.
     */
    public void clearInput() {
        if (replyEditText != null) {
            replyEditText.setText("");
        }
    }

    public void setOnReplyLisenter(ReplyListener onReplyLisenter) {
        this.replyListener = onReplyLisenter;
    }

    public interface ReplyListener {
        void onCancel();

        void onSubmit(boolean publishState, String content);
    }
}
