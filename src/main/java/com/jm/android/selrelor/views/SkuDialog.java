/*
 * A SKU picker dialog that inflates its layout in the constructor, so its setters work before it
 * is shown. It fills a grid of sizes through SkuAdapter and labels the confirm button by purpose.
 * Size taps go to the adapter's listener and confirm taps go to a SkuConfirmListener. Only the
 * background and the close button dismiss it.
 */
package com.jm.android.selrelor.views;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.SkuAdapter;
import com.jm.android.selrelor.pojo.SizesBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@NBSInstrumented
public class SkuDialog extends SafeDialog implements View.OnClickListener {


	private TextView titleView;

	private TextView priceView;

	private GridView sizeGrid;

	private SkuAdapter sizeAdapter;

	private LinearLayout.LayoutParams layoutParams;

	private LinearLayout rootLayout;

	private TextView confirmView;
	
	private SkuConfirmListener confirmListener;

	public SkuDialog(Activity context) {
		super(context, R.style.sku_dialog);
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.layout_sku_dialog);
		titleView = (TextView) findViewById(R.id.sku_title);
		priceView = (TextView) findViewById(R.id.sku_price);

		sizeGrid = (GridView) findViewById(R.id.sku_gridview);
		rootLayout = (LinearLayout) findViewById(R.id.layout_sku_dialog);
		// onClick has no case for this id, so taps on it fall to default and do nothing.
		rootLayout.setOnClickListener(this);
		findViewById(R.id.root_view).setOnClickListener(this);
		findViewById(R.id.sku_close).setOnClickListener(this);

		confirmView = (TextView) findViewById(R.id.sku_confirm);
		confirmView.setOnClickListener(this);

		sizeAdapter = new SkuAdapter(getContext());
		sizeGrid.setAdapter(sizeAdapter);

		layoutParams = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();

		// Price starts blank until setPrice is called.
		priceView.setText("");
	}

	

	public void setSizeSelectListener(SkuAdapter.OnLayoutClickListener onLayoutClickListener) {
		if (sizeAdapter != null) {
			sizeAdapter.setOnLayoutClickListener(onLayoutClickListener);
		}
	}

	public void setPrice(String price) {
		priceView.setText(price);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.root_view:
		case R.id.sku_close:
			dismiss();
			break;
		// Confirm does not dismiss the dialog; the listener decides what follows.
		case R.id.sku_confirm:
			if (confirmListener !=null) {
				confirmListener.onConfirmClicked();
			}
			break;
		default:
			break;
		}
		NBSActionInstrumentation.onClickEventExit();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	/**
	 * Each call replaces the adapter's sizes and shows the dialog if it is hidden. Type 1 labels
	 * confirm for adding to the wish list; any other type labels it for buying now.
	 */
	public void showSkus(String title, int type, List<SizesBean> sizesAll) {//type :1心愿单
		titleView.setText(title);
		
		if (sizeAdapter == null) {
			sizeAdapter = new SkuAdapter(getContext());
			sizeGrid.setAdapter(sizeAdapter);
		}
		
		
		sizeAdapter.setSizes(sizesAll);
		if(!isShowing()){
			show();
		}
		if (type == 1) {
			confirmView.setText("加入心愿单");
		}else{
			confirmView.setText("立即购买");
		}
		
	}

	public void setConfirmListener(SkuConfirmListener confirmClickListener) {
		confirmListener= confirmClickListener;
	}

	public interface SkuConfirmListener {
		
		void onConfirmClicked();
	}
}
