/*
 * Shows a reply input box as a dialog anchored to the bottom of the screen. When the dialog is
 * first shown, onCreate inflates the layout, makes the window full-width with a dimmed background,
 * applies the hint passed to the constructor and wires the publish button to onClick. A publish
 * click checks the text from getContent: blank or whitespace-only input shows a toast, and
 * anything else calls the OnPubListener registered through setPubListener. The listener can then
 * read the text with getContent, because the dialog neither dismisses itself nor clears the input.
 */
package com.selrelor.girls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrelor.girls.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 回复留言输入框
 */
@NBSInstrumented
public class ReplyInputDialog extends Dialog implements View.OnClickListener {
    /**
     * Assigned only in onCreate, so getContent must not be called before the dialog has been
     * created.
     */
    private EditText et_input;

    private OnPubListener pubListener;
    private String hintText;
    /**
     * Kept so that a repeated click on publish cancels the previous toast before showing a new
     * one, instead of queueing several toasts.
     */
    private Toast toast;
    private TextView tv_pub;

    public ReplyInputDialog(Context context,String hintText) {
        this(context, R.style.ThemeDialogReply);
        // Stored after the themed constructor returns; onCreate runs later, when the dialog is
        // shown, and only then applies the hint.
        this.hintText = hintText;
    }

    public ReplyInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gb_dialog_reply);

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.add_dialog_anim);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.dimAmount = 0.5f;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
        }

        et_input = (EditText) findViewById(R.id.et_input);
        et_input.setHint(hintText);
        tv_pub = (TextView) findViewById(R.id.tv_pub);
        tv_pub.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == tv_pub) {
            // getContent returns "" rather than null, and trim() makes input such as "   " count
            // as empty.
            if (getContent() == null || TextUtils.isEmpty(getContent().trim())) {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(getContext(), "内容不能为空", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                // With no listener registered, a valid publish click does nothing.
                if (pubListener != null) {
                    pubListener.onPub();
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public String getContent() {
        Editable editable = et_input.getText();
        return editable != null ? editable.toString() : "";
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ReplyInputDialog setPubListener(OnPubListener pubListener) {
        this.pubListener = pubListener;
        return this;
    }

    public interface OnPubListener {
        void onPub();
    }
}
