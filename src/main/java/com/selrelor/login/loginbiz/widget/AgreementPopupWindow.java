/*
 * Shows a centered popup that loads a URL into a WebView and closes when its confirm button is
 * tapped. The constructor stores the context and URL and builds and sizes the whole window from
 * the screen dimensions right away. The page itself is not requested until show is called; show
 * also attaches a default WebViewClient and then places the window. The only click listener is the
 * confirm button's, and onClick wraps dismissWindow in analytics enter, exit and track calls.
 */
package com.selrelor.login.loginbiz.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.selrelor.login.loginbiz.R;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
@NBSInstrumented
public class AgreementPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private WebView wvAgreement;
    private String agreementUrl;

    public AgreementPopupWindow(Context context, String agreementUrl) {
        this.context = context;
        this.agreementUrl = agreementUrl;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_agreement, null);

        wvAgreement = (WebView) view.findViewById(R.id.wv_agreement);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        // Popup height is 65% of the screen height, truncated to int; for example, a 2000 px
        // screen gives 1300 px.
        int height = (int) (CommonUtils2.getScreenHeight(context) * 0.65);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) wvAgreement.getLayoutParams();
        // The WebView gets the popup height minus 61 dp, which leaves the rest of the layout that
        // room; at density 3 that is 1300 - 183 = 1117 px. The cast requires the WebView's parent
        // in the layout to be a LinearLayout, or a ClassCastException is thrown here.
        layoutParams.height = height - ScreenUtils.dpToPx(61.0F);
        wvAgreement.setLayoutParams(layoutParams);
        setContentView(view);

        // Width is the screen width minus 60 dp; because show centers the window, that is 30 dp on
        // each side.
        int width = CommonUtils2.getScreenWidth(context) - ViewUtils.dpToPx(60.0F);
        setWidth(width);
        setHeight(height);
        // With focus and outside touches both off, touches outside the window do not dismiss it,
        // so the confirm button or dismissWindow closes it.
        setFocusable(false);
        setOutsideTouchable(false);
        update();
        // Color 0 is fully transparent, so only the inflated layout's own backgrounds are visible.
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
    }

    /**
     * Each call reloads agreementUrl from scratch. parent only supplies the window token for
     * showAtLocation, and the offsets of 0 keep the window exactly centered.
     */
    public void show(View parent) {
        if (!(wvAgreement instanceof WebView)) {
            wvAgreement.loadUrl(agreementUrl);
        } else {
            WebviewInstrumentation.loadUrl(wvAgreement, agreementUrl);
        }
        SensorsDataAutoTrackHelper.loadUrl2(wvAgreement, agreementUrl);
        // A default WebViewClient keeps link navigation inside this WebView instead of handing the
        // URL to another app.
        WebViewClient client = new WebViewClient();
        if (!(wvAgreement instanceof WebView)) {
            wvAgreement.setWebViewClient(client);
        } else {
            NBSWebLoadInstrument.setWebViewClient(wvAgreement, client);
        }
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only btnConfirm registers this listener, so any click that reaches here closes the
        // popup.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        dismissWindow();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void dismissWindow() {
        dismiss();
    }
}
