/*
 * Full-screen comment input screen that other screens open with a comment type and optional
 * prefilled text. It picks one of two EditText views by that type, fills it, and raises the soft
 * keyboard on it. A done, go or send action with non-empty text sets isSend and then hides the
 * keyboard. The keyboard-hidden callback posts an EventBusBean with the typed text, or the hint
 * when the field is empty, and finishes. The event goes out on every keyboard hide, and isSend
 * tells the receiver whether to submit the text or only show it.
 */
package com.jm.component.shortvideo.activities.videolist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.activities.main.recommend.comment.SoftKeyBoardListener;
import com.jm.component.shortvideo.activities.main.recommend.reportreason.ReportController;
import com.jm.component.shortvideo.pojo.EventBusBean;
import com.jm.component.shortvideo.util.ShortVideoUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加视频的评论，评论输入的ActivityDialog
 */
@NBSInstrumented
public class VideoEditInputActivity extends Activity {
    /**
     * Either R.id.comment or R.id.et_comment, chosen in initViews by commentType; every listener
     * below reads whichever view was chosen.
     */
    public EditText inputEditText;
    public RelativeLayout inputLayout;
    public LinearLayout commentLayout;
    /**
     * Prefilled text from the "content" extra; may be null, in which case the field starts empty.
     */
    public String content;
    /**
     * Becomes true only through the editor action with non-empty text, and is set before the
     * keyboard is hidden so the hidden callback can copy it into the posted event; closing the
     * keyboard any other way leaves it false.
     */
    public boolean isSend = false;
    /**
     * 0 selects the comment view and any other value selects et_comment; stays 0 when the intent
     * lacks the extra.
     */
    public int commentType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sv_activity_input);
        Window w = this.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // MATCH_PARENT is the shared ViewGroup.LayoutParams constant, so it applies directly to
        // the window attributes and stretches the window to the full screen.
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        w.setAttributes(lp);
        // Must follow setContentView, because initViews looks up its views with findViewById.
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reads the extras, picks the input view, wires the close button, the keyboard listener and
     * the editor action, then shows the keyboard.
     */
    public void initViews() {
        Intent intent = getIntent();
        // Without an intent, commentType stays 0 and content stays null.
        if (intent != null) {
            commentType = intent.getIntExtra("commentType", 0);
            content = intent.getStringExtra("content");
        }
        inputLayout = (RelativeLayout) findViewById(R.id.input_layout);
        commentLayout = (LinearLayout) findViewById(R.id.ll_et_comment);
        if (commentType == 0) {
            inputEditText = (EditText) findViewById(R.id.comment);
            inputLayout.setVisibility(View.VISIBLE);
        } else {
            inputEditText = (EditText) findViewById(R.id.et_comment);
            inputLayout.setVisibility(View.VISIBLE);
        }
        // Places the cursor after the prefilled text, e.g. "abc" puts it at 3; the length call is
        // skipped for null or empty content, where it is not needed.
        inputEditText.setText(content);
        if (!TextUtils.isEmpty(content)) {
            inputEditText.setSelection(content.length());
        }

        RelativeLayout closeLayout = (RelativeLayout) findViewById(R.id.rl_edit_close);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                // Passing 0 gives no enter animation to the screen below, while this screen leaves
                // with the sv_activity_input_out animation.
                overridePendingTransition(0, R.anim.sv_activity_input_out);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Raises the keyboard at start so the user can type at once; hiding it later is what
        // closes this screen through the listener below.
        ReportController.setKeyboardVisible(VideoEditInputActivity.this, inputEditText, true);
        keyboardListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {}

            @Override
            public void onKeyboardHidden(int height) {
                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.isSend = isSend;
                // For an empty field the hint text is sent with isEmpty true, so the receiver can
                // show it as a placeholder rather than as a comment.
                if (TextUtils.isEmpty(inputEditText.getText().toString())) {
                    eventBusBean.content = inputEditText.getHint().toString();
                    eventBusBean.isEmpty = true;
                } else {
                    eventBusBean.content = inputEditText.getText().toString();
                    eventBusBean.isEmpty = false;
                }
                EventBus.getDefault().post(eventBusBean);
                // Finishes on every keyboard hide, whether it came from a send action, the back
                // key or any other dismissal.
                finish();
            }
        };
        SoftKeyBoardListener.attach(this, keyboardListener);
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // While ShortVideoUtils.isFastClick() is true the action is ignored and false is
                // returned, so repeated send taps do not run the code below twice.
                if (!ShortVideoUtils.isFastClick()) {
                    switch (actionId) {
                        case EditorInfo.IME_ACTION_DONE:
                        case EditorInfo.IME_ACTION_GO:
                        case EditorInfo.IME_ACTION_SEND:
                            // Empty text only shows a toast; the keyboard stays open and the
                            // action is not consumed.
                            if (TextUtils.isEmpty(inputEditText.getText().toString())) {
                                Toast.makeText(VideoEditInputActivity.this, "还没输入评论内容哦", Toast.LENGTH_SHORT).show();
                            } else {
                                // isSend must be set before hiding the keyboard, because hiding it
                                // triggers the callback that posts the event and finishes.
                                isSend = true;
                                ReportController.setKeyboardVisible(VideoEditInputActivity.this, inputEditText, false);
                                handled = true;
                            }
                            break;
                    }
                }
                // True consumes the action so the input method does not apply its own default
                // handling.
                return handled;
            }
        });

    }

    SoftKeyBoardListener.OnSoftKeyBoardChangeListener keyboardListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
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
