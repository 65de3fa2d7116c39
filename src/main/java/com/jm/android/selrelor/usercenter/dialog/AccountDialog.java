/*
 * Builds a confirmation dialog with a message, a tappable page-text link and a confirm button. The
 * Builder collects the two strings, the page URL and two optional callbacks, and nothing is
 * applied until create(). create() inflates the layout, wires both clicks, sizes the window and
 * returns the dialog without showing it, so the caller must call show(). Each click dismisses the
 * dialog before notifying its callback: the confirm button passes BUTTON_POSITIVE and the link
 * passes the stored page URL.
 */
package com.jm.android.selrelor.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.selrelor.usercenter.lib.captcha.gt.DimenTool;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AccountDialog extends Dialog {

    /**
     * Receives the value given to setPageUrl, which is null if the builder never set one.
     */
    public interface AccountDialogListener {
        void onServiceClicked(String url);

    }

    public AccountDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor may set an overlay window type, and only when overlay windows are
     * permitted. The one-argument constructor keeps the default window type.
     */
    public AccountDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Settings.canDrawOverlays exists only from API 23, so the version check short-circuits
        // before it on older releases. From API 23 on, the overlay type is set only when the user
        // has granted the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            // From API 26, app overlay windows must use TYPE_APPLICATION_OVERLAY, so
            // TYPE_SYSTEM_ALERT is used only on older releases.
            getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
    }

    /**
     * Every setter stores its value and returns this for chaining. All values are optional: a text
     * that was never set reaches setText as null and leaves that view empty.
     */
    public static class Builder {
        private Context mContext;
        private String content;
        private String pageText;
        private String pageUrl;
        private DialogInterface.OnClickListener clickListener;
        private AccountDialogListener serviceClickListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setPageText(String pageText) {
            this.pageText = pageText;
            return this;
        }

        public Builder setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setOnClickListener(DialogInterface.OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public Builder setServiceClickListener(AccountDialogListener listener) {
            this.serviceClickListener = listener;
            return this;
        }

        public AccountDialog create() {
            // Inflating with a null parent means the root's XML layout params are not applied, so
            // the dialog supplies MATCH_PARENT by WRAP_CONTENT when adding the view.
            View mLayout = LayoutInflater.from(mContext).inflate(R.layout.lg_dialog_account, null);

            final TextView mTvContent = (TextView) mLayout.findViewById(R.id.text);
            final TextView mTvPageText = (TextView) mLayout.findViewById(R.id.page_text);
            final Button mBtnConfirm = (Button) mLayout.findViewById(R.id.confirm);


            // The two-argument constructor is the one that may switch the window to an overlay
            // type.
            final AccountDialog dialog = new AccountDialog(mContext, R.style.uc_account_dialog);

            dialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            mTvContent.setText(content);
            mTvPageText.setText(pageText);


            // The dialog is dismissed first, so the callback runs against an already dismissed
            // dialog. Without a listener, the button only closes the dialog.
            mBtnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dialog.dismiss();
                    if (clickListener != null) clickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Tapping the link closes the dialog, then hands pageUrl to the service listener if
            // one was set.
            mTvPageText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dialog.dismiss();
                    if (serviceClickListener != null) serviceClickListener.onServiceClicked(pageUrl);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            dialog.setContentView(mLayout);

            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The window width is 88% of DimenTool.getWidthPx, truncated by the int cast. For
            // example, 1080 px gives (int) 950.4 = 950 px.
            lp.width = (int) (DimenTool.getWidthPx(mContext) * 0.88);
            dialogWindow.setAttributes(lp);

            // Taps outside the window do not close it. Whether the back key cancels is left at the
            // Dialog default.
            dialog.setCanceledOnTouchOutside(false);

            return dialog;
        }
    }
}
