/*
 * Shows a help page chosen by the label extra. It sets the title for four known labels, hides the
 * version lines and asks OtherApi for the page, passing helpPage for the response.
 * HelpPageListener turns the outcome into message 222 or 444 on handler and keeps the text to show
 * in m_sMessage. HelpPageUiHandler, created on the main thread, closes the progress dialog and
 * then either loads helpPage.content into the web view as HTML or shows an alert. The stopped
 * flag, kept by onStart, onStop and onDestroy, makes the handler drop results that arrive while
 * the screen is not visible.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jm.android.selrelor.tools.EventTracker;
import com.jm.android.selrelor.usercenter.api.OtherApi;
import com.selrelor.usercenter.component.pojo.HelpPageResp;
import com.jm.android.jumeisdk.ApiConfig2;
import com.jm.android.jumeisdk.NetworkUtils;
import com.selrelor.ui.app.SelreLorProgressDialog;
import com.selrelor.ui.app.SelreLorUIDelegate;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.umeng.analytics.MobclickAgent;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.selrelor.baselib.request.NetError;

@Instrumented
public class SelreLorHlpActivity extends SelreLorBaseActivity {
    private SelreLorProgressDialog progressDialog;
    /**
     * True from onStop until the next onStart; a result arriving in that time is dropped after the
     * dialog closes.
     */
    public boolean stopped;
    public WebView webView;
    private final String TAG = "SelreLorHelpActivity";
    /**
     * Passed to OtherApi.getHelpPage for the response; the listener and the UI handler read its
     * result, message and content.
     */
    HelpPageResp helpPage = new HelpPageResp();
    public Handler handler = new HelpPageUiHandler();
    private TextView versionView;
    private TextView testVersionView;
    private TextView backButton;
    private TextView titleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        new SelreLorUIDelegate(this).onPreCreate();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initPages() {
        progressDialog = new SelreLorProgressDialog(this);
        EventTracker.getInstance().track(ApiConfig2.trackPrefix + "jumeihelpActivity");
        backButton = (TextView) findViewById(R.id.left_bt);
        backButton.setOnClickListener(this);
        titleView =  (TextView) findViewById(R.id.jumeihelpTitle);
        versionView = (TextView) findViewById(R.id.tv_version);
        testVersionView=(TextView) findViewById(R.id.test_version);
        Intent intent = getIntent();
        String label = intent.getStringExtra("label");
        // A missing label becomes empty, so the toLowerCase calls below cannot fail on null.
        if (label == null)
            label = "";
        webView = (WebView) findViewById(R.id.jumeihelpwebView);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        WebView view = webView;
        // Either branch loads empty HTML, clearing the view until the real content arrives.
        if (!(view instanceof WebView)) {
            view.loadDataWithBaseURL(null, "", "text/html", "UTF-8", "");
        } else {
            WebviewInstrumentation.loadDataWithBaseURL(view, null, "", "text/html", "UTF-8", "");
        }
        // Labels match without regard to case, so MOHE_HELP sets the same title as mohe_help; any
        // other label keeps the title from the layout.
        if (label != null && label.toLowerCase().equals("mobile_app_about_us")) {
            titleView.setText("关于示例");
        } else if (label != null
                && label.toLowerCase().equals("mobile_app_user_terms")) {
            titleView.setText("服务条款");
        } else if (label != null
                && label.toLowerCase().equals("mobile_app_questions")) {
            titleView.setText("常见问题");
        } else if (label != null && label.toLowerCase().equals("mohe_help")) {
            titleView.setText("魔盒说明");
        }
        // Both version lines end up hidden in every branch; their texts are filled only for the
        // about-us label.
        if (label != null && label.toLowerCase().equals("mobile_app_about_us")) {
            if(ApiConfig2.isTestBuild){
                testVersionView.setText("当前测试版本为：" + ApiConfig2.testVersionName+ "(来源:"+ ApiConfig2.channel+")");
                testVersionView.setVisibility(View.GONE);
            }else{
                testVersionView.setVisibility(View.GONE);
            }
            versionView.setText(ApiConfig2.versionName+ "(来源:"+ ApiConfig2.channel+")");
            versionView.setVisibility(View.GONE);

        } else{
            testVersionView.setVisibility(View.GONE);
            versionView.setVisibility(View.GONE);
        }

        loadHelpPage(label);


    }

    @Override
    protected void setWindowTheme() {

    }

    @Override
    protected void onClickListener(int v) {
        if (v == R.id.left_bt) {
            finish();
        }
    }

    private void loadHelpPage(String label) {
        // When offline it shows only a tip and still sends the request.
        if (!NetworkUtils.isNetworkConnected(this)) {
            NetworkUtils.showNetworkTip(this, false);
        }
        // This class's showProgressDialog does not show the message it is given.
        showProgressDialog("正在加载，请稍候...");
        OtherApi.getHelpPage(label, helpPage, new HelpPageListener());


    }



    /**
     * Result 1 posts 222, which loads the page's content; any other answer posts 444 with the
     * server's or the network error's message.
     */
    final class HelpPageListener implements ApiRequest.ApiWithParamListener {
        @Override
        public void onSuccess(BaseJsonData data) {
            // Skipped once the activity is finishing, so no UI message is queued for a closing
            // screen; result 1 is the only success value.
            if (!isFinishing()) {
                m_sMessage = helpPage.message;
                handler.sendMessage(handler.obtainMessage(1 == helpPage.result ? 222 : 444));
            }
        }

        @Override
        public void onFail(BaseJsonData data) {
            // Failure and error both post 444; they differ only in where the message comes from.
            m_sMessage = helpPage.message;
            handler.sendMessage(handler.obtainMessage(444));
        }

        @Override
        public void onError(NetError error) {
            m_sMessage = error.getMessage();
            handler.sendMessage(handler.obtainMessage(444));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared on every start, so results are handled again after the screen returns.
        stopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also set here, so a result that arrives during teardown is dropped.
        stopped = true;

    }



    @Override
    public void showProgressDialog(String msg) {
        // Shows this class's own dialog; nothing happens before initPages has created it.
        if(progressDialog != null){
            progressDialog.show();
        }
    }

    @Override
    public void cancelProgressDialog() {
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

	@Override
	public int setLayoutId() {
		return R.layout.jumeihelp;
	}

	@Override
	public int setModelId() {

		return R.id.more;
	}

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /** 222 shows the help page's content in the web view, 444 the error message. */
    final class HelpPageUiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The dialog closes first, even while stopped, so it does not stay up after a late
            // result.
            cancelProgressDialog();
            if (stopped) {
                return;
            }
            if (msg.what == 222) {
                // Looks up the web view again and sets the encoding, then loads the content as
                // HTML with no base URL.
                webView = (WebView) findViewById(R.id.jumeihelpwebView);
                webView.getSettings().setDefaultTextEncodingName("UTF-8");
                webView.loadDataWithBaseURL(null, helpPage.content, "text/html", "UTF-8", "");
            } else if (msg.what == 444) {
                // Shows whichever message the listener stored last: the server's message for a bad
                // result or failure, or the network error's message.
                alertDialog(m_sMessage);
            }
        }
    }
}
