/*
 * Builds a fixed-width confirmation dialog from an inflated layout. Callers fill in its title,
 * body and confirm button through chained setters that each return the same dialog. The
 * constructor looks up every child view once and keeps it in a field, so the setters only change
 * text and visibility. Both buttons start out only closing the dialog, until a caller passes its
 * own confirm listener.
 */
package com.jm.android.selrelor.loan.c;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.jm.android.selrelor.loan.AppResources;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ConfirmDialog extends Dialog {
    public ConfirmDialog(Context context) {
        this(context, AppResources.StyleRes.LoanDialog);
    }

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // The layout is inflated without a parent because it becomes the dialog window's root once
        // it is set as the content view.
        @SuppressLint("InflateParams")
        View layout = LayoutInflater.from(context).inflate(AppResources.LayoutRes.loan_confirm_dialog, null);
        setContentView(layout);
        setCanceledOnTouchOutside(true);
        // getWindow can return null, so the width is only forced when a window exists; 300 is in
        // dp and becomes pixels for the current screen density.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = DisplayUtils.dip2px(getContext(), 300);
            dialogWindow.setAttributes(params);
        }
        // These lookups must come after setContentView, or findViewById returns null and the
        // setters below would fail on null fields.
        titleView = (TextView) findViewById(AppResources.IdRes.confirm_dialog_title);
        contentView = (TextView) findViewById(AppResources.IdRes.confirm_dialog_content);
        confirmButton = (TextView) findViewById(AppResources.IdRes.confirm_dialog_confirm);
        cancelButton = (TextView) findViewById(AppResources.IdRes.confirm_dialog_cancel);
        cancelLayout = (LinearLayout) findViewById(AppResources.IdRes.confirm_dialog_cancel_layout);
        confirmLayout = (LinearLayout) findViewById(AppResources.IdRes.confirm_dialog_confirm_layout);
        divider = findViewById(AppResources.IdRes.confirm_dialog_divider);

        // Default handlers: each button reports the click to the instrumentation hooks and closes
        // the dialog.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CrashTracker.onClick(v);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CrashTracker.onClick(v);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @NonNull
    @SuppressWarnings("WeakerAccess")
    public ConfirmDialog setTitle(String title) {
        // A null or empty title hides both the title view and the divider, so no stray divider is
        // left with no title.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @NonNull
    @SuppressWarnings("WeakerAccess")
    public ConfirmDialog setContent(String content) {
        // A null or empty body collapses the content view, so it takes no space in the layout.
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @NonNull
    @SuppressWarnings("WeakerAccess")
    public ConfirmDialog setConfirmButton(String text, View.OnClickListener listener) {
        // A null or empty label falls back to a fixed default text.
        if (TextUtils.isEmpty(text)) {
            text = "确定";
        }
        confirmButton.setText(text);
        // A non-null listener replaces the default one that dismisses, so the dialog then stays
        // open unless that listener dismisses it; null keeps the default.
        if (listener != null) {
            confirmButton.setOnClickListener(listener);
        }
        // Each call shows the confirm area, whatever its visibility was before.
        confirmLayout.setVisibility(View.VISIBLE);
        return this;
    }

    public TextView titleView;
    public TextView contentView;
    private TextView confirmButton;
    private LinearLayout confirmLayout;
    private TextView cancelButton;
    private LinearLayout cancelLayout;
    private View divider;
    /**
     * Holds the same context that was passed to the constructor.
     */
    public Context context;
}
