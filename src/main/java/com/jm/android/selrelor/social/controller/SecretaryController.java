package com.jm.android.selrelor.social.controller;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.social.activity.SecretaryActivity;
import com.jm.android.selrelor.social.bean.SecretaryGetMessageRsp;
import com.jm.android.selrelor.social.bean.SecretaryMsg;
import com.jm.android.selrelor.social.utils.KeyboardHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

/**
 * Click listener and message store of the secretary chat: back closes the screen, "反馈" opens the
 * feedback page, send puts the typed text at the end of the conversation as the user's message.
 * The code names no server path for the history or for sending, so messageHistory holds only what
 * was sent on this screen and nothing leaves the device.
 */
public class SecretaryController extends BaseSocialController {

    private final SecretaryActivity activity;

    public SecretaryGetMessageRsp messageHistory;

    public SecretaryController(SecretaryActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_title_bar_back) {
            activity.finish();
        } else if (id == R.id.tv_title_bar_naire) {
            Router.create("jumeimall://page/feedback").start(activity);
        } else if (id == R.id.btn_send) {
            sendMessage();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void sendMessage() {
        String text = activity.mInputBox.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (messageHistory == null) {
            messageHistory = new SecretaryGetMessageRsp();
        }
        if (messageHistory.mMessages == null) {
            messageHistory.mMessages = new ArrayList<SecretaryMsg>();
        }
        String uid = HttpCookieManager.getUid(activity);
        messageHistory.mMessages.add(new SecretaryMsg(uid, "", text,
                String.valueOf(System.currentTimeMillis()), SecretaryMsg.TYPE_CLIENT));
        activity.mInputBox.setText("");
        activity.setHistoryMessageData();
    }

    /**
     * Whether the touch falls inside the view's area on screen; false for a null view.
     */
    public boolean isTouchInView(View view, MotionEvent ev) {
        if (view == null) {
            return false;
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    public void hideSoftInput(EditText input, View bottomWrapper) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && input != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            input.clearFocus();
        }
        KeyboardHelper.isKeyboardShown = false;
    }

    public void onResume() {
        activity.mInputBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                KeyboardHelper.isKeyboardShown = hasFocus;
            }
        });
    }

    public void onPause() {
        activity.mInputBox.setOnFocusChangeListener(null);
    }
}
