/*
 * Shows the page named by the "confirm_url" extra in a custom web view, with a header whose title
 * follows the page title. The class extends Activity directly, so onCreate itself removes the
 * window title, sets the layout, starts the anti-hijack manager and builds the web view inside the
 * container. A chrome client forwards the page title and the load progress to the header and the
 * progress bar. Every resume calls resumeReLoad, onDestroy stops the manager and releases the web
 * view, and the back key or the left button finishes the screen.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelor.h5.container.manager.antihijack.AntiHijackManager;
import com.selrelor.web.IWebViewNotify;
import com.selrelor.web.SelreLorCustomWebView;
import com.selrelor.web.SelrelorWebChromeClient;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
@NBSInstrumented
public class QualityConfirmActivity extends Activity {
	SelreLorCustomWebView webView = null;

	private LinearLayout webViewContainer = null;
	private String confirmUrl;
	private TextView leftButton;
	private TextView titleText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    
	    NBSTraceEngine.startTracing(this.getClass().getName());
	    
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Paired with the stop call in onDestroy.
		AntiHijackManager.getInstance().start();
		setContentView(R.layout.quality_confirm_layout);

		leftButton = (TextView) findViewById(R.id.left_bt);
		titleText = (TextView) findViewById(R.id.mySelreLorTitle);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				QualityConfirmActivity.this.finish();
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// The launching intent must carry extras, since getExtras returns null when none were put.
		confirmUrl = getIntent().getExtras().getString("confirm_url");
		webViewContainer = (LinearLayout) findViewById(R.id.jmwapviewlinearlay);
		webView = new SelreLorCustomWebView(this, null);
		webView.initWebView(this, "QualityConfirmActivity", webViewContainer, new IWebViewNotify() {

			@Override
			public boolean doLoadStart() {
				return false;
			}

			@Override
			public boolean doLoadFinish() {
				// The progress display is hidden 1000 ms after the load finishes, with 500 passed
				// to hideProgress.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						webView.hideProgress(500);
					}
				}, 1000);
				return true;
			}
		});
		webView.setWebChromeClient(new SelrelorWebChromeClient(this) {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Each title the page reports replaces the header text.
				titleText.setText(title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				webView.updateProgress(newProgress);
			}
		});
		// With no url, nothing is loaded and the container stays empty.
		if (confirmUrl != null) {
			if (!((Object) webView instanceof WebView)) {
				webView.loadUrl(confirmUrl);
			} else {
				WebviewInstrumentation.loadUrl((WebView) (Object) webView, confirmUrl);
			}
		}
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	  NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		// The back key is consumed and closes the screen directly, without stepping back through
		// the web view's history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
	  NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
    super.onResume();
    // Runs on every resume, including the first one right after onCreate.
    webView.resumeReLoad(true);
    NBSAppInstrumentation.activityResumeEndIns();
	}
	@Override
	protected void onDestroy() {
	    AntiHijackManager.getInstance().stop();
        if (webView != null) {
          // Releases the web view before super.onDestroy.
          webView.releaseWebViewSafely();
        }
	    super.onDestroy();
	}
	
	@Override
	protected void onRestart() {
	  NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
	  super.onRestart();
	  NBSAppInstrumentation.activityRestartEndIns();
	}
	
	@Override
	protected void onStart() {
	  NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
	  super.onStart();
	  NBSAppInstrumentation.activityStartEndIns();
	}
	
	@Override
	protected void onStop() {
	  NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
	  super.onStop();
	}

}
