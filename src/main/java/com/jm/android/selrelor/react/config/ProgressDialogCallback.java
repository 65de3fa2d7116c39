/*
 * Shows and hides one modal loading dialog for the React Native layer through the IDialogCallback
 * hooks. The dialog is built lazily on the first show from the context given, with a custom
 * indeterminate drawable on its progress bar. It is dropped on hide, so the next show builds a
 * fresh one for whatever context it then gets.
 */
package com.jm.android.selrelor.react.config;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.android.jm.rn.base.config.IDialogCallback;
import com.jm.android.selrelor.R;
import com.selrelor.ui.drawable.SelreLorIndeterminateProgressDrawable;

public class ProgressDialogCallback implements IDialogCallback {

    private Dialog dialog;

    private void buildDialog(Context aContext) {
        // With no context nothing is built, so showLoading then shows nothing.
        if (aContext == null) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(aContext, R.style.DialogStyle);
        }
        View progressView = inflateProgressView(aContext);
        if (progressView != null) {
            dialog.setContentView(progressView);
        }
    }

    @SuppressLint("InflateParams")
    private View inflateProgressView(Context aContext) {
        LayoutInflater layoutInflater = (LayoutInflater) aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View resultView = null;
        // If the inflater service is missing, null is returned and the dialog is left without a
        // content view.
        if (layoutInflater != null) {
            resultView = layoutInflater.inflate(R.layout.jumeicustomprogressdlg, null);
            resultView.setVisibility(View.VISIBLE);
            ProgressBar progressBar = (ProgressBar) resultView.findViewById(R.id.progressBar);
            progressBar.setIndeterminateDrawable(new SelreLorIndeterminateProgressDrawable(aContext.getApplicationContext()));
        }
        return resultView;
    }

    /**
     * 展示dialog
     */
    public void showLoading(Context aContext) {
        if (dialog == null) {
            buildDialog(aContext);
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 展示完成，隐藏dialog
     */
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes the next showLoading rebuild the dialog with its own
            // context instead of reusing one tied to an earlier screen.
            dialog = null;
        }
    }


    @Override
    public void showDialog(Context context) {
        showLoading(context);
    }

    @Override
    public void dismissDialog(Context context) {
        // The context is ignored; the one held dialog, if any, is dismissed.
        hideLoading();
    }
}
