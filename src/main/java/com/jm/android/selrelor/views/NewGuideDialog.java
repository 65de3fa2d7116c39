/*
 * A dialog for new users showing a title built from guideInfo.num, a list of promo cards and three
 * buttons. onCreate sets the dialog_newer_guide layout, binds three views through ButterKnife,
 * fills the list from guideInfo.promocards and wires the buttons to onClick. When the user is
 * logged in, the check button opens guideInfo.check_btn.url directly; otherwise it starts login
 * carrying that url.
 */
package com.jm.android.selrelor.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.NewGuideItemAdapter;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.bean.NewGuideResp;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class NewGuideDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private NewGuideResp guideInfo;
    @BindView(R.id.tv_guide_title)
    TextView tvGuideTitle;
    @BindView(R.id.tv_guide_desc)
    TextView tvGuideDesc;
    @BindView(R.id.lvDiscount)
    ListView lvDiscount;

    protected NewGuideDialog() {
        super(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_newer_guide);
        // Binding must come after setContentView, because for a dialog ButterKnife searches the
        // window's view tree, which holds the layout only from this point.
        ButterKnife.bind(this);
        // Touching outside no longer closes the dialog; it closes through its buttons or back.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tvCheckCash).setOnClickListener(this);
        findViewById(R.id.tvBuyNow).setOnClickListener(this);
        lvDiscount.setAdapter(new NewGuideItemAdapter(activity, guideInfo.promocards));
        lvDiscount.setOverScrollMode(View.OVER_SCROLL_NEVER);
        tvGuideTitle.setText(buildTitleText(guideInfo.num));
    }

    /**
     * For num "50" the text is 恭喜你50元礼包到手 and the span covers indices 3 to 6, coloring "50元"
     * opaque yellow. Ending the span at the length of t1 plus t2 keeps the currency character
     * inside it.
     */
    private SpannableStringBuilder buildTitleText(String num) {
        String t1 = "恭喜你";
        String t2 = num + "元";
        SpannableStringBuilder style = new SpannableStringBuilder(t1 + num + "元礼包到手");
        style.setSpan(new ForegroundColorSpan(0xffffff00), t1.length(), (t1 + t2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tvCheckCash:
                // Close and buy-now only dismiss the dialog. The check button does nothing when
                // guideInfo or its check_btn is null.
                if (guideInfo != null && guideInfo.check_btn != null) {
                    openCheckUrl(guideInfo.check_btn.url);
                }
                break;
            case R.id.tvBuyNow:
                dismiss();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openCheckUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // A logged-in user goes straight to the scheme and the dialog closes. Otherwise the
            // dialog stays open and login starts with request code 11111 and the url stored under
            // scheme_from in the bundle.
            if (SelreLorBaseActivity.isLogin(activity)) {
                URLSchemeEngine.openScheme(activity, url);
                dismiss();
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("requestcode", 11111);
                bundle.putString("scheme_from", url);
                LoginActivity.toLoginActivity(activity, true, 11111, 19, bundle);
            }
        }
    }
}
