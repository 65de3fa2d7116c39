/*
 * Builds a small message dialog with a title, content text and up to two buttons, inflated from a
 * layout and sized to 300 dp wide. The constructor finds each view and gives both buttons a
 * default listener that only dismisses. The chained setters then fill in text, toggle visibility
 * and can replace those listeners. Each setter returns the dialog, so calls can be chained before
 * the dialog is shown.
 */
package com.jm.android.jmav.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.BaseToolsHelper2;

public class NetWeakDialog extends AvBaseDialog {
    public Context context;
    public TextView titleView;
    public TextView contentView;
    public TextView positiveButton;
    public TextView negativeButton;
    public LinearLayout negativeLayout;
    public LinearLayout positiveLayout;
    public View dividerLine;

    public NetWeakDialog(Context context) {
        // The translucent dialog style is the default theme.
        this(context, R.style.dialog_translucent);
    }

    public NetWeakDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_host_netweak, null));
        // A tap outside the dialog cancels it.
        this.setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams attrsLayoutParams = window.getAttributes();
        // Only the width is changed: 300 dp is turned into device pixels by dip2px, and the other
        // window attributes keep their values.
        attrsLayoutParams.width = BaseToolsHelper2.dip2px(300.0f);
        window.setAttributes(attrsLayoutParams);

        // The title and content ids come from a different R class than the other views.
        titleView = (TextView) findViewById(com.selrelor.web.R.id.title);
        contentView = (TextView) findViewById(com.selrelor.web.R.id.content);
        positiveButton = (TextView) findViewById(R.id.positive_btn);
        negativeButton = (TextView) findViewById(R.id.negative_btn);
        negativeLayout = (LinearLayout) findViewById(R.id.linearlayout_negative);
        positiveLayout = (LinearLayout) findViewById(R.id.linearlayout_positive);
        dividerLine = findViewById(R.id.view_line);

        // These defaults make both buttons dismiss the dialog even if no setter is ever called.
        positiveButton.setOnClickListener(new PositiveDismissListener(this));
        negativeButton.setOnClickListener(new NegativeDismissListener(this));
    }

    public NetWeakDialog setTitleText(String title) {
        // A null or empty title hides the divider line as well, so the divider is shown and hidden
        // together with the title.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public NetWeakDialog setContentText(String content) {
        // Null or empty content hides the content view instead of showing blank text.
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public NetWeakDialog setPositiveButton(String text, View.OnClickListener listener) {
        // Null or empty text falls back to a fixed default label. A null listener keeps the
        // current one, while a supplied listener replaces the dismissing default and so must
        // dismiss the dialog itself if that is wanted. Every call makes the positive layout
        // visible.
        if (TextUtils.isEmpty(text)) {
            text = "确定";
        }
        positiveButton.setText(text);
        if (listener != null) {
            positiveButton.setOnClickListener(listener);
        }
        positiveLayout.setVisibility(View.VISIBLE);
        return this;
    }

    public NetWeakDialog setNegativeButton(String text, View.OnClickListener listener) {
        // Follows the same rules as setPositiveButton on the negative side: a default label for
        // empty text, the current listener kept on null, and the negative layout made visible.
        if (TextUtils.isEmpty(text)) {
            text = "取消";
        }
        negativeButton.setText(text);
        if (listener != null) {
            negativeButton.setOnClickListener(listener);
        }
        negativeLayout.setVisibility(View.VISIBLE);
        return this;
    }
}
