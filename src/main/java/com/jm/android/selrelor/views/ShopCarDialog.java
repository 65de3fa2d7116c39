/*
 * Shows a direct-mail notice popup sized to 60% by 40% of the screen. Its title, up to two message
 * lines and an optional detail link come from values read through SharedPrefsManager initialised
 * with "showDirectPayInfo". setDialogListener should be called before show(), since it supplies
 * the statistics prefix and the button callbacks. The detail link opens ImgURLActivity, and the
 * other two buttons dismiss the dialog and notify the listener.
 */
package com.jm.android.selrelor.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.ToolsBase;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class ShopCarDialog extends Dialog implements View.OnClickListener {

	private ShopCarDialogListener listener;

	private TextView titleView, shipView, taxesView, detailView, knowView, noTipView;

	private String url;

	/**
	 * Used only as the prefix of statistics event names; the visible title comes from stored
	 * preferences.
	 */
	private String title;
	
	public ShopCarDialog(Context context) {
		super(context, R.style.check_shopcar_dialog);
		
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = ToolsBase.getDisplayMetrics(getContext());
		// For a 1080x1920 display this gives 648 by 768 pixels.
		lp.width = (int) (d.widthPixels * 0.6); // 宽度设置为屏幕的0.6
		lp.height = (int) (d.heightPixels * 0.4); // 高度设置为屏幕的0.4
		dialogWindow.setAttributes(lp);
	}

	public void setDialogListener(ShopCarDialogListener iShopCarDialogOnClick, String title) {
		this.listener = iShopCarDialogOnClick;
		this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopcar_dialog);
		setCanceledOnTouchOutside(false);
		titleView = (TextView) findViewById(R.id.tv_title);
		shipView = (TextView) findViewById(R.id.tv_ship);
		taxesView = (TextView) findViewById(R.id.tv_taxes);
		detailView = (TextView) findViewById(R.id.tv_detail);
		knowView = (TextView) findViewById(R.id.tv_know);
		noTipView = (TextView) findViewById(R.id.tv_notip);

		SharedPrefsManager preferenceUtil = SharedPrefsManager.getInstance(getContext());
		preferenceUtil.init(getContext(), "showDirectPayInfo");
		// An empty stored URL hides the detail link.
		url = preferenceUtil.getString("url", "");
		titleView.setText(preferenceUtil.getString("title", ""));
		if (!TextUtils.isEmpty(url)) {
			detailView.setVisibility(View.VISIBLE);
		} else {
			detailView.setVisibility(View.GONE);
			LinearLayout lin_all = (LinearLayout) findViewById(R.id.lin_all);
			// The cast needs lin_all's parent to be a FrameLayout. Subtracting 21dp assumes a
			// fixed height, closing the gap left by the hidden link.
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lin_all.getLayoutParams();
			layoutParams.height -= DensityUtils.dpToPx(21);
			lin_all.setLayoutParams(layoutParams);
		}
		// Only message0 and message1 are shown, in the ship and taxes views. Later indices are
		// read but not displayed.
		int length = preferenceUtil.getInt("length", 0);
		if (length > 0) {
			for (int i = 0; i < length; i++) {
				String message = preferenceUtil.getString("message" + i, "");
				if (i == 0) {
					shipView.setText(message);
				} else if (i == 1) {
					taxesView.setText(message);
				}
			}
		}
		detailView.setOnClickListener(this);
		knowView.setOnClickListener(this);
		noTipView.setOnClickListener(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.tv_detail:
			// The detail link leaves this dialog open while the page is launched.
			Intent imgUrlIntent = new Intent(getContext(), ImgURLActivity.class);
			imgUrlIntent.putExtra(ImgURLActivity.urlExtraKey, url);
			getContext().startActivity(imgUrlIntent);
			break;
		case R.id.tv_know:
			// The dialog dismisses even without a listener, but the statistics event is logged
			// only when a listener is set.
			dismiss();
			if (listener != null) {
				Statistics.onEvent(getContext(), "直邮弹窗", title + "我知道了点击量");
				listener.onKnowClicked();
			}
			break;
		case R.id.tv_notip:
			dismiss();
			if (listener != null) {
				Statistics.onEvent(getContext(), "直邮弹窗", title + "不再提醒点击量");
				listener.onNoTipClicked();
			}
			break;
		}
		NBSActionInstrumentation.onClickEventExit();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void show() {
		super.show();
		// Logs one impression event on every show, using the title passed to setDialogListener as
		// prefix.
		Statistics.onEvent(getContext(), "直邮弹窗", title + "直邮弹窗");
	}

	public interface ShopCarDialogListener {
		public void onKnowClicked();

		public void onNoTipClicked();
	}

}
