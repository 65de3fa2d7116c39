package com.selrelor.usercenter.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, one text field, a tip under it and cancel / confirm buttons. Confirm
 * hands over to the listener, which reads getInput() and dismisses the dialog itself.
 */
public class InputDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private final TextView titleView;
    private final EditText inputView;
    private final TextView tipsView;
    private OnConfirmListener onConfirmListener;

    public InputDialog(Context context) {
        super(context);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        inputView = new EditText(context);
        inputView.setSingleLine(true);
        root.addView(inputView);
        tipsView = new TextView(context);
        tipsView.setTextSize(12);
        root.addView(tipsView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttons.addView(cancel);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            }
        });
        buttons.addView(confirm);
        root.addView(buttons);
        setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setHint(CharSequence hint) {
        inputView.setHint(hint);
    }

    public void setTips(CharSequence tips) {
        tipsView.setText(tips);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /** The text as typed, possibly empty. */
    public String getInput() {
        return inputView.getText().toString();
    }
}
