/*
 * Shows a price-detail popup 92% of the screen wide, with a title, a bold content line, an
 * optional list of detail lines, and close and confirm buttons. Views are looked up in onCreate,
 * so the setDetail* setters work only once the dialog has been created, for example after show().
 * Both buttons notify an optional listener and then dismiss the dialog.
 */
package com.jm.android.selrelor.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class ProductPriceDetailDialog extends Dialog implements View.OnClickListener {

	/**
	 * Host activity, used to build extra detail rows and to read colours and screen density.
	 */
	private Activity activity;

	private TextView titleView;

	private TextView descView;

	private LinearLayout infoLayout;

	private LinearLayout infoLayout2;

	private ScrollView scrollView;

	private TextView infoView;

	private TextView confirmView;

	private ProductPriceView.DialogClickListener clickListener;// 用户自定义的点击事件

	public ProductPriceDetailDialog(Activity context) {
		super(context, R.style.check_shopcar_dialog);
		activity = context;
	}

	/** 设置标题（图标下方的第一行灰色文字） **/
	public void setDetailTitle(String titleDesc) {
		// A null or empty title is ignored, so the layout keeps its current text.
		if (titleDesc != null && !TextUtils.isEmpty(titleDesc)) {
			titleView.setText(titleDesc);
		}
	}

	/** 设置内容（图标下方的第二行粗体显示文字） **/
	public void setDetailContent(String desc) {
		if (desc != null && !TextUtils.isEmpty(desc)) {
			descView.setText(desc);
		}
	}

	/** 设置详情（虚线下方的TEXT） **/
	public void setDetailInfo(String[] info) {
		// The first entry fills the existing infoView, and each later entry becomes a new TextView
		// appended to infoLayout2. Earlier rows are not cleared, so a second call adds more rows.
		// For {"a","b","c"}, "a" goes into infoView and two rows are added.
		if (info != null && info.length > 0) {
			infoLayout.setVisibility(View.VISIBLE);
			infoView.setText(info[0]);
			for (int i = 1; i < info.length; i++) {
				TextView tvDetailInfo = new TextView(activity);
				tvDetailInfo.setTextColor(activity.getResources().getColor(
						R.color.selrelor_gray_6));
				// The one-argument setTextSize takes scaled pixels.
				tvDetailInfo.setTextSize(10);
				tvDetailInfo.setText(info[i]);
				LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				sendParams.setMargins(0, DisplayUtils.dpToPx(activity, 5.3f), 0, 0);
				tvDetailInfo.setLayoutParams(sendParams);
				infoLayout2.addView(tvDetailInfo);
			}
		} else {// 如果没有任何数据，就隐藏底下的虚线一部分
			// With no details, the fixed 188dp starting height gives way to wrap_content, so the
			// dialog shrinks to fit its title and buttons.
			infoLayout.setVisibility(View.GONE);
			applyHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_product_price_detail);

		// The dialog starts at a fixed 188dp height, and only setDetailInfo with no data switches
		// it to wrap_content.
		applyHeight(DisplayUtils.dpToPx(activity, 188));
		setCanceledOnTouchOutside(true);
		this.findViewById(R.id.iv_close).setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_detail_title);
		descView = (TextView) findViewById(R.id.tv_detail_content);
		infoLayout = (LinearLayout) findViewById(R.id.ll_detail_info);
		infoLayout2 = (LinearLayout) findViewById(R.id.ll_detail_info2);
		scrollView = (ScrollView) findViewById(R.id.sv_container);
		infoView = (TextView) findViewById(R.id.tv_detail_info1);
		confirmView = (TextView) findViewById(R.id.tv_confirm);
		confirmView.setOnClickListener(this);
	}

	/**
	 * Width is always 92% of the display width and height is whatever the caller passes. A
	 * 1080px-wide screen gives 993px, since 993.6 is truncated. It needs the dialog's window, so
	 * it is called from onCreate onward.
	 */
	private void applyHeight(int height) {
		Window window = getWindow();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		int wid = (int) (displayMetrics.widthPixels * 0.92f);
		window.setLayout(wid, height);
	}

	public void setOnDialogClickListener(ProductPriceView.DialogClickListener onDialogClickListener) {
		clickListener = onDialogClickListener;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// For both buttons the listener is told first and then the dialog dismisses. Clicks on
		// other ids do nothing.
		switch (v.getId()) {
		case R.id.iv_close:
			if (this.clickListener != null) {
				this.clickListener.onCancel();
			}
			dismiss();
			break;
		case R.id.tv_confirm:
			if (this.clickListener != null) {
				this.clickListener.onConfirm();
			}
			dismiss();
			break;
		}
		NBSActionInstrumentation.onClickEventExit();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
