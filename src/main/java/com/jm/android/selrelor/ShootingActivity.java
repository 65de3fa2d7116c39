/*
 * Shows a goods picture page in a WebView. initPages sets the title, back button and add-to-cart
 * hook, hides the bottom bar, shows a progress dialog, and loads the URL from the intent's
 * "pictureUrl" extra with zoom and wide-viewport settings. A missing or empty URL opens an error
 * dialog instead. The back key and onDestroy pause and resume the process-wide WebView timers and
 * set isExit.
 */
package com.jm.android.selrelor;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.GATracker;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

import unnamed.ErrorDialogListener;
import unnamed.ShootingChromeClient;
import unnamed.ShootingHandler;

public class ShootingActivity extends SelreLorBaseActivity {

	private RelativeLayout bottonNav;
	private TextView backTextView;
	private TextView addShopcar;

	private WebView goodsDetail;

	private ProgressDialog loadingBar;

	private boolean isExit;

	/**
	 * Built with this activity when the instance is constructed; it is not used inside this class.
	 */
	private Handler handler = new ShootingHandler(this);

	@Override
	public void initPages() {	
		GATracker.getInstance().trackPageView(Constant.gaDefoult+"detail-picture");
		backTextView = ((TextView) findViewById(R.id.back));
		backTextView.setOnClickListener(this);

		goodsDetail = (WebView) findViewById(R.id.detail_web_view);
		bottonNav=(RelativeLayout)findViewById(R.id.bottonnav);
		
		TextView title=(TextView) this.findViewById(R.id.item_name);
		title.setText("实拍");
		
		showProgressDialog();
		bottonNav.setVisibility(View.GONE);

		backTextView.setOnClickListener(this);
		addShopcar = (TextView)findViewById(R.id.add_shop);
		addtoshopcart(R.id.add_shop, this);
		String pictureUrl=this.getIntent().getStringExtra("pictureUrl");
		SelreLorLogMng.getInstance().e("tag",pictureUrl+"-实拍--");
		// Both null and "" fall to the error dialog, and in that case the WebView is left without
		// settings or a chrome client.
		if (pictureUrl!=null && !"".equals(pictureUrl)) {
		goodsDetail.loadUrl(pictureUrl);
		// An initial scale of 50 means the page opens at half size, while the wide viewport and
		// overview mode let it fit the screen width.
		goodsDetail.setInitialScale(50);
		goodsDetail.getSettings().setUseWideViewPort(true);
		goodsDetail.getSettings().setJavaScriptEnabled(true);
		goodsDetail.getSettings().setPluginsEnabled(true);
		goodsDetail.getSettings().setSupportZoom(true);
		goodsDetail.getSettings().setBuiltInZoomControls(true);
		// Built-in zoom is enabled just above so pinch zoom works, and this call then hides the
		// on-screen zoom buttons.
		setZoomControlGone(goodsDetail);
		goodsDetail.getSettings().setLoadWithOverviewMode(true);
		goodsDetail.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		goodsDetail.setWebChromeClient(new ShootingChromeClient(this));
		}else{alertCustomeDialog(this, "小美提示", "请求失败", "确定", new ErrorDialogListener(this), null, null);}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(goodsDetail != null) {
				// pauseTimers stops JavaScript timers for every WebView in the process, so
				// onDestroy calls resumeTimers to let other WebViews run again; loading
				// about:blank stops the current page.
				goodsDetail.pauseTimers();
				goodsDetail.loadUrl("about:blank");
			}
			isExit = true;
			if(loadingBar != null && loadingBar.isShowing()){
				loadingBar.dismiss();
			}
			finish();
		}
		// The key event still reaches the base class, including the back key after finish has been
		// called.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public int setLayoutId() {
		return R.layout.shooting_goods;
	}

	@Override
	protected void onClickListener(int viewId) {
		switch (viewId) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public int setModelId() {
		return 2131230787;
	}

	@Override
	protected void onDestroy() {
		isExit = true;
		// Undoes the pauseTimers from the back key; it also runs when the activity closes some
		// other way.
		if (goodsDetail != null)
			goodsDetail.resumeTimers();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	// Replaces the WebView's zoom controller by one whose controls are hidden
	public void setZoomControlGone(View view) {
		Field field;

		try {
			// Reaches the private zoom controller field of WebView through reflection and swaps in
			// a new controller whose zoom controls are set to GONE.
			field = WebView.class.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			try {
				field.set(view, mZoomButtonsController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			// On platforms without this field the exception is printed and the default zoom
			// controls stay in place.
			e.printStackTrace();
		}
	}
}
