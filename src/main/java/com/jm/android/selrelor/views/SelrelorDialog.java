/*
 * Wraps an Android dialog built from a fixed layout with a title, a message area, an optional
 * custom view and OK and cancel buttons. The constructor inflates and wires everything: the title
 * defaults to the app name, both button callbacks default to a shared DismissClickListener, and
 * the click and cancel listeners are built with this wrapper. Setters fill in the title, the
 * custom view and the positive button before show, which displays the dialog only when the message
 * area or the custom view is visible.
 */
package com.jm.android.selrelor.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.SelrelorLogManager;

public class SelrelorDialog {
    //提示控件
    TextView okButton,
            cancelButton;
    private View okButtonLayout, cancelButtonLayout;
    private TextView titleView, topImage;
    private RelativeLayout messageLayout;
    private RelativeLayout customViewLayout;
    private Context context;

    ButtonCallback positiveCallback,
            negativeCallback;
    Dialog dialog;
    private View contentView;

    View.OnClickListener rootClickListener;


    /**
     * Shared callback used whenever no other button callback is given; it is built with this
     * dialog.
     */
    private ButtonCallback defaultCallback = new DismissClickListener(this);



    public SelrelorDialog(Context context) {
        this(context, R.anim.default_scale_anim);
    }

    public SelrelorDialog(Context context, int animResId) {
        this.context = context;
        // The inflated content goes into a SafeDialog with the selectorDialog style; its entry
        // animation is started here at construction, not in show.
        this.dialog = new SafeDialog(context, R.style.selectorDialog);

        contentView = LayoutInflater.from(this.context).inflate(R.layout.selrelor_dialog_layout, null);
        okButton = (TextView) contentView.findViewById(R.id.okButton);
        cancelButton = (TextView) contentView.findViewById(R.id.cancelButton);
        okButtonLayout = contentView.findViewById(R.id.okButton_layout);
        cancelButtonLayout = contentView.findViewById(R.id.cancelButton_layout);
        topImage = (TextView) contentView.findViewById(R.id.top_img);
        titleView = (TextView) contentView.findViewById(R.id.title);
        messageLayout = (RelativeLayout) contentView.findViewById(R.id.message_layout);
        customViewLayout = (RelativeLayout) contentView.findViewById(R.id.view_layout);

        dialog.setContentView(contentView);
        contentView.startAnimation(AnimationUtils.loadAnimation(this.context,
                animResId));

        positiveCallback = defaultCallback;
        negativeCallback = defaultCallback;

        ((TextView) contentView.findViewById(R.id.title))
                .setText(AppConstants.appName);

        // Button clicks, root-view clicks and dialog cancellation are routed through listener
        // objects built with this wrapper.
        okButton.setOnClickListener(new AdapterItemClickListener(this));
        cancelButton.setOnClickListener(new ViewClickForwarder(this));

        rootClickListener = new ConfirmCancelClickListener(this);
        contentView.setOnClickListener(rootClickListener);
        dialog.setOnCancelListener(new DialogCancelListener(this));
    }



    public void setTitle(String title, boolean isShow) {
        titleView.setText(title);
        // isShow only toggles the top image; the title text is set either way.
        if (isShow) {
            topImage.setVisibility(View.VISIBLE);
        } else {
            topImage.setVisibility(View.GONE);
        }
    }


    public void setCustomView(View view) {
        // A null view is logged and ignored; otherwise each call adds another centered view, so
        // repeated calls stack views in the layout.
        if (view == null) {
            SelrelorLogManager.getInstance().error("SelreLorDialog", "setView == null!");
            return;
        } else {
            customViewLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams  layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            customViewLayout.addView(view,layoutParams);
        }
    }


    public void setPositiveButton(String title, ButtonCallback callback) {
        // A null callback falls back to the default, and a null title is logged and replaced with
        // "确定"; the OK area is made visible either way.
        if (callback == null) {
            callback = defaultCallback;
        }
        if (title == null) {
            SelrelorLogManager.getInstance().error("SelreLorDialog", "144 at setPositiveButton:title=null!");
            okButton.setText("确定");
        } else
            okButton.setText(title);
        okButtonLayout.setVisibility(View.VISIBLE);
        positiveCallback = callback;
    }

    public void show() {

        // Nothing is shown unless the message area or the custom view area is visible; the refusal
        // is only logged.
        if (messageLayout.getVisibility() != View.VISIBLE&&customViewLayout.getVisibility()!=View.VISIBLE) {
            SelrelorLogManager.getInstance().error("SelreLorDialog",
                    "提示信息或者View为空，不展示提示信息！");
            return;
        } else {
            dialog.show();
            // shown records that show actually displayed the dialog.
            shown = true;
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private boolean shown = false;

    /**
     * Callback for button presses, taking no arguments.
     */
    public static interface ButtonCallback {
        public void onClick();
    }
}
