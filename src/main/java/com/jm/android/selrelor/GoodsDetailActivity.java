/*
 * Shows one product's detail page in a WebView, loading the URL passed in the launching Intent
 * under the "detailUrl" extra. initPages binds the views, hides the bottom navigation and shows a
 * progress dialog. It then either loads the page or, when no URL was passed, shows an alert whose
 * confirm button closes the screen. The WebChromeClient closes the progress dialog once loading
 * reaches 100. The back key pauses WebView timers and blanks the page before finishing, and
 * onDestroy resumes the timers.
 */
package com.jm.android.selrelor;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.GATracker;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

/**
 * 显示商品详情的页面
 */
public class GoodsDetailActivity extends SelreLorBaseActivity{
	private WebView goodsDetail;	//显示商品详情的WebView
	private TextView backTextView;  //返回项目列表页面
	private TextView addShopcar;
	private RelativeLayout bottonNav; //底部的导航
	private ProgressDialog loadingBar;
	
	private boolean isExit;
	
	
	/**
	 * Every case of this Handler is empty, so any message sent to it causes no change.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case Constant.SUCCESS:
				
				break;
			case Constant.FAIL:
				
				break;
				
			default:
				
				break;
			}
		};
	};

	@Override
	public void initPages() {
		GATracker.getInstance().trackPageView(Constant.gaDefoult + "detail-detail");

		backTextView = (TextView)findViewById(R.id.RL_GoodBuy_backList);
		backTextView.setOnClickListener(this);
		goodsDetail = (WebView)findViewById(R.id.GoodsDetail);

        bottonNav = (RelativeLayout)findViewById(R.id.rl_mainLayout);
        showProgressDialog();
        // The bottom navigation is hidden for this screen and nothing in this class makes it
        // visible again.
        bottonNav.setVisibility(View.GONE);

        backTextView.setOnClickListener(this);
        addtoshopcart(R.id.addShopcar, this);
		String detailUrl = getIntent().getStringExtra("detailUrl");
		SelreLorLogMng.getInstance().e("tag",detailUrl+"---");
		// A missing extra and an empty string take the same path: the alert is shown, and finish
		// runs only after the user confirms it.
		if (detailUrl == null || "".equals(detailUrl)) {
			SelreLorLogMng.getInstance().e("tag",detailUrl+"---");
			alertCustomeDialog(GoodsDetailActivity.this, "小美提示", "请求失败", "确定", new SelreLorDialog.OnClickListener() {
                @Override
                public void onClick() {
					finish();
                }
            }, null, null);
		}else{
			// 加载商品详情的URL
			goodsDetail.loadUrl(detailUrl);
			// 50 makes the page first render at 50 percent, before the wide-viewport and
			// overview-mode settings below shape the layout.
			goodsDetail.setInitialScale(50);
			goodsDetail.getSettings().setUseWideViewPort(true);
			goodsDetail.getSettings().setJavaScriptEnabled(true);
			goodsDetail.getSettings().setPluginsEnabled(true);
			goodsDetail.getSettings().setSupportZoom(true);
			goodsDetail.getSettings().setBuiltInZoomControls(true);

			// Built-in zoom stays enabled for pinch gestures, while the helper below hides the
			// on-screen zoom buttons.
			setZoomControlGone(goodsDetail);

			// Sets whether the given WebView should load pages in overview mode, that is, zoomed out to the maximum level
			goodsDetail.getSettings().setLoadWithOverviewMode(true);

			//Sets the WebView's rendering algorithm for layout to a single column
			goodsDetail.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			goodsDetail.setWebChromeClient(new WebChromeClient(){
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// Only the final progress report of 100 closes the dialog; a page that never
					// reaches 100 leaves it open.
					if (newProgress == 100) {
						cancelProgressDialog();
					}
				}
			});
		}

	}

	@Override
	protected void onClickListener(int resId) {
		switch (resId) {
			case R.id.RL_GoodBuy_backList:
				finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		isExit=true;
		// pauseTimers in onKeyDown pauses JavaScript timers for every WebView in the process, not
		// just this one, so they are resumed here before the activity goes away.
		if (goodsDetail != null)
			goodsDetail.resumeTimers();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if(goodsDetail != null) {
				goodsDetail.pauseTimers();
				// Loading a blank page stops the product page's content and scripts from running
				// on after the screen closes.
				goodsDetail.loadUrl("about:blank");
			}
			
			isExit=true;

			if (loadingBar != null)
				if (loadingBar.isShowing())
					loadingBar.dismiss();
			finish();
		}
		// The event still reaches the superclass after finish has been requested, and keys other
		// than back go straight there.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(GoodsDetailActivity.this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(GoodsDetailActivity.this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public int setLayoutId() {
		return R.layout.goodsdetail;
	}

	@Override
	public int setModelId() {
		return R.id.GoodsDetailModel;

	}

	/**
	 * 屏蔽WEBVIEW放大按钮
	 * @param webView
	 */
	public void setZoomControlGone(View webView) {
		Field mZoomControls;
		try {
			// Replaces the private WebView field that holds the zoom buttons controller with one
			// whose zoom controls are GONE, so zooming still works but its buttons never appear.
			mZoomControls = WebView.class.getDeclaredField("mZoomButtonsController");
			mZoomControls.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(webView);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			try {
				mZoomControls.set(webView, mZoomButtonsController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			// Any failure, including a WebView with no field of that name, is only printed, and
			// the default zoom buttons then stay as they are.
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	
}
