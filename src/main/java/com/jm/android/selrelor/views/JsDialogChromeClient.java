/*
 * Answers page JavaScript alert and confirm calls with the app's own dialog. Prompt and
 * before-unload first sync cookies for the page URL, then use the default WebChromeClient
 * handling. Alert and confirm return true, so the WebView waits on the JsResult until a dialog
 * button confirms or cancels it. When the context is a finishing Activity, no dialog is shown and
 * the result is cancelled at once.
 */
package com.jm.android.selrelor.views;

import android.app.Activity;
import android.content.Context;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.jumeisdk.AppConstants;
import com.selrelor.web.WebUtils;

public class JsDialogChromeClient extends WebChromeClient {
    /**
     * Builds the dialogs and is checked for a finishing Activity; a non-Activity context always
     * gets the dialog.
     */
    private Context context;

    public JsDialogChromeClient(Context context) {
        this.context = context;
    }

    /**
     * Only forwards to the default implementation.
     */
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    /**
     * Returning true tells the WebView this client handles the alert, so each path must settle
     * result by confirming or cancelling.
     */
    @Override
    public boolean onJsAlert(final WebView webView, final String url, final String message, final JsResult result) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity != null && !activity.isFinishing()) {
                showAlert(webView, url, message, result);
            } else {
                result.cancel();
            }
        } else {
            showAlert(webView, url, message, result);
        }

        return true;

    }

    /**
     * A single OK button confirms the result; the null arguments give no second button.
     */
    private void showAlert(WebView webView, String url, String message, final JsResult result) {
        new SelreLorDialog(context, AppConstants.tipTitle, message, "确定", new SelreLorDialog.OnClickListener() {
            @Override
            public void onClick() {
                result.confirm();
            }
        }, null, null).show();
    }

    @Override
    public boolean onJsConfirm(final WebView webView, final String url, final String message, final JsResult result) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity != null && !activity.isFinishing()) {
                showConfirm(webView, url, message, result);
            } else {
                result.cancel();
            }
        } else {
            showConfirm(webView, url, message, result);
        }

        return true;

    }

    /**
     * OK confirms and Cancel cancels, so the page's confirm() resolves to true or false.
     */
    private void showConfirm(WebView webView, String url, String message, final JsResult result) {
        new SelreLorDialog(context, AppConstants.tipTitle, message, "确定", new SelreLorDialog.OnClickListener() {
            @Override
            public void onClick() {
                result.confirm();
            }
        }, "取消", new SelreLorDialog.OnClickListener() {
            @Override
            public void onClick() {
                result.cancel();
            }
        }).show();
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Cookies for this URL are synced first; the returned value then comes from the default
        // prompt handling whatever the context.
        WebUtils.synCookies(context, url);
        boolean toReturn;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity != null && !activity.isFinishing()) {
                toReturn = super.onJsPrompt(view, url, message, defaultValue, result);
            } else {
                toReturn = super.onJsPrompt(view, url, message, defaultValue, result);
            }
        } else {
            toReturn = super.onJsPrompt(view, url, message, defaultValue, result);
        }

        return toReturn;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        // Same as the prompt path: sync cookies, then use the default before-unload handling.
        WebUtils.synCookies(context, url);
        boolean toReturn;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity != null && !activity.isFinishing()) {
                toReturn = super.onJsBeforeUnload(view, url, message, result);
            } else {
                toReturn = super.onJsBeforeUnload(view, url, message, result);
            }
        } else {
            toReturn = super.onJsBeforeUnload(view, url, message, result);
        }

        return toReturn;
    }
}
