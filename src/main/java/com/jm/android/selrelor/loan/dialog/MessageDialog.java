/*
 * Builds a fixed-width message dialog from a layout with a title, body text and confirm and cancel
 * buttons, set up through setters that return the dialog so calls can be chained. The constructor
 * inflates the layout, sizes the window to 300dp, looks up the views and gives both buttons
 * listeners that only dismiss the dialog. setTitle and setContent hide their views on empty text
 * and show them otherwise. setConfirmButton can replace the confirm button's dismiss listener.
 */
package com.jm.android.selrelor.loan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.jm.android.selrelor.loan.R;

public class MessageDialog extends Dialog {

    public TextView title;
    public TextView content;
    private TextView confirmButton;
    private TextView cancelButton;
    private LinearLayout bodyLayout;
    private LinearLayout buttonLayout;
    private View divider;

    public Context context;

    public MessageDialog(Context context) {
        this(context, R.style.loan_dialog);
    }

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.loan_dialog_message, null);
        setContentView(view);

        // Touching outside the dialog cancels it.
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        // When there is no window, the width change is skipped and the theme's width stays in
        // effect.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DisplayUtils.dip2px(getContext(), 300.0F);
            window.setAttributes(params);
        }

        title = (TextView) findViewById(R.id.message_title);
        content = (TextView) findViewById(R.id.message_content);
        confirmButton = (TextView) findViewById(R.id.message_confirm);
        cancelButton = (TextView) findViewById(R.id.message_cancel);
        bodyLayout = (LinearLayout) findViewById(R.id.message_body);
        buttonLayout = (LinearLayout) findViewById(R.id.message_buttons);
        divider = findViewById(R.id.message_divider);

        // Both buttons start with dismiss-only handlers, so the dialog closes even if no listener
        // is ever supplied.
        confirmButton.setOnClickListener(new DismissClickListener(MessageDialog.this));
        cancelButton.setOnClickListener(new CancelClickListener(MessageDialog.this));
    }

    public MessageDialog setTitle(String text) {
        // Null or empty text hides the title together with its divider. Non-empty text shows both
        // again, so repeated calls can switch between the two states.
        if (TextUtils.isEmpty(text)) {
            title.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            title.setText(text);
            title.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public MessageDialog setContent(String text) {
        if (TextUtils.isEmpty(text)) {
            content.setVisibility(View.GONE);
        } else {
            content.setText(text);
            content.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public MessageDialog setConfirmButton(String text, View.OnClickListener listener)  {
        // Null or empty text falls back to a default label.
        if (TextUtils.isEmpty(text)) {
            text = "确定";
        }
        confirmButton.setText(text);

        // A null listener keeps the current handler. A non-null one replaces the dismiss handler,
        // so the dialog then stays open on confirm unless that listener closes it.
        if (listener != null) {
            confirmButton.setOnClickListener(listener);
        }

        // Setting a confirm button always makes the button row visible.
        buttonLayout.setVisibility(View.VISIBLE);
        return this;
    }
}
