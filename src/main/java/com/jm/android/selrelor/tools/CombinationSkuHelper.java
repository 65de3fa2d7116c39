/*
 * Builds and shows a bottom dialog where the user picks a SKU for each product of a combination
 * deal, then hands the picks to the hosting activity. The entry method fills the dialog from a
 * CombinationSkuInfoHandler, attaches a CombinationAdapter whose pair callback updates the price
 * label, and sizes the list with setListViewHeight. The confirm button checks every adapter entry
 * for a chosen price, builds a CombinationEntity from the first two entries, and routes it either
 * to the wish list or to the shopping cart depending on requestType.
 */
package com.jm.android.selrelor.tools;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.CombinationAdapter;
import com.jm.android.selrelor.callback.DealSelectListener;
import com.jm.android.selrelor.callback.PairListener;
import com.jm.android.selrelor.handler.CombinationSkuInfoHandler;
import com.jm.android.selrelor.pojo.CombinationEntity;
import com.jm.android.selrelor.statistics.EagleEyeEvent;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.views.SafeDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CombinationSkuHelper {

	/**
	 * Static and shared by every dialog this class opens; it is only consulted on the wish-list
	 * path and stays set until some caller replaces it.
	 */
	public static DealSelectListener listener = null;

	// Sizes the list to its content, capped at two fifths of the screen height
	public static void setListViewHeight(Activity context,ListView listview, CombinationAdapter adapter) {  
		// With no adapter the list keeps whatever height its layout already gives it.
		if(adapter==null){
			return;
		}
		int totalHeight = 0;  
	       for (int i = 0; i < adapter.getCount(); i++) {  
	            View listItem = adapter.getView(i, null, listview);
	            if(listItem!=null){
		            listItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT)); 
		            // MeasureSpec value 0 is UNSPECIFIED, so each row reports its natural height
		            // rather than one bounded by the list.
		            listItem.measure(0, 0);  
		            totalHeight += listItem.getMeasuredHeight();  
	            }
	        }  
	  
		 ViewGroup.LayoutParams params = listview.getLayoutParams(); 
		 // One divider sits between each pair of rows; for example 3 rows of 100px, divider 2px
		 // and 10px padding top and bottom give 300 + 2*2 + 20 = 324. Math.max keeps an empty
		 // adapter from producing a negative divider term.
		 params.height = totalHeight+listview.getDividerHeight()*Math.max(0, adapter.getCount()-1)+listview.getPaddingTop()+listview.getPaddingBottom();
		 DisplayMetrics dm = new DisplayMetrics();
		 context.getWindowManager().getDefaultDisplay().getMetrics(dm);
         int screenWidth = dm.widthPixels;
         int screenHeight= dm.heightPixels;
         // Integer division runs before the multiply, so a 1920px screen gives 1920/5 = 384, then
         // 768 as the cap.
         if(params.height>screenHeight/5*2){
        	 params.height=screenHeight/5*2;
         }
		 
	        listview.setLayoutParams(params);  
	}
	
	
	public static void showCombinationSkuDialog(final SelreLorBaseActivity context,final CombinationSkuInfoHandler combinationSkuInfoHandler
			                                     , final String Page
			                                     , String requestType,String eagle){
		// requestType is forwarded as given, fromInfo as "", and no deal
		// options are passed.
		showCombinationSkuDialogWithOptions(context,combinationSkuInfoHandler,Page, requestType, "", eagle);
	}
	/**
	 * Any non-empty first dealOptions value replaces the combined-price text; other dealOptions
	 * entries are ignored.
	 */
	public static void showCombinationSkuDialogWithOptions(final SelreLorBaseActivity context,final CombinationSkuInfoHandler combinationSkuInfoHandler
			                                     , final String Page
			                                     , final String requestType
			                                     , final String fromInfo
			                                     ,String eagle, String... dealOptions		                                   
			                                     ){
		
		// Returning here shows nothing and records no popup statistic.
		if(combinationSkuInfoHandler == null || combinationSkuInfoHandler.combinationProductList == null){
			return ;
		}
		Statistics.trackEvent(context, Page, "组合商品SKU弹框弹出次数");
		Statistics.reportEvent(context, Page, "组合商品SKU弹框弹出次数");
		
		final Dialog combinationSkuDialog = new SafeDialog(context, R.style.pop_sku_dialog);

		combinationSkuDialog.setContentView(R.layout.combination_sku_layout);		
		
		ListView productsListwView = (ListView) combinationSkuDialog.findViewById(R.id.products_listview);
		final TextView conbinationPriceTv = (TextView) combinationSkuDialog.findViewById(R.id.conbination_price);
		LinearLayout conbination_all_price_layout=(LinearLayout) combinationSkuDialog.findViewById(R.id.conbination_all_price_layout);
		final TextView conbination_all_price=(TextView) combinationSkuDialog.findViewById(R.id.conbination_all_price);
		TextView conbination_buy_tips=(TextView) combinationSkuDialog.findViewById(R.id.conbination_buy_tips);
		conbinationPriceTv.setText(combinationSkuInfoHandler.combination_price_text);
		
		conbination_buy_tips.setText(combinationSkuInfoHandler.combination_return_text);

		TextView addToShopcarBt = (TextView) combinationSkuDialog.findViewById(R.id.add_to_shopcar);
		TextView closeSkuTv = (TextView) combinationSkuDialog.findViewById(R.id.dialog_sku_colse);
		// Only the exact string "wish" relabels the confirm button and, on confirm, sends the
		// result to the wish list instead of the cart.
		if(requestType!=null&&requestType.equals("wish")){
			TextView add_to_shopcar=((TextView) combinationSkuDialog.findViewById(R.id.add_to_shopcar));
			add_to_shopcar.setText("加入心愿单");
		}
		
		if (dealOptions != null && dealOptions.length > 0 && !TextUtils.isEmpty(dealOptions[0])) {
			conbination_all_price.setText("组合价: "+dealOptions[0]);
		}
		
		// Each time the adapter reports a pairing, the price label is rebuilt from the handler's
		// base text plus the formatted price, so the label always shows the latest pairing rather
		// than accumulating.
		final CombinationAdapter combinationSkuAdapter = new CombinationAdapter(context,requestType,combinationSkuInfoHandler.combinationProductList,
				new PairListener() {

					@Override
					public void onPair(String price, String sku) {
					   conbinationPriceTv.setText(combinationSkuInfoHandler.combination_price_text+" "+SelreLorBaseActivity.formatPriceWithY(price));
					}
				
		},combinationSkuInfoHandler.sellForm.isPreSell());
		productsListwView.setAdapter(combinationSkuAdapter);
		// Runs after setAdapter so the height reflects the rows this adapter will display.
		setListViewHeight(context, productsListwView, combinationSkuAdapter);
		
		addToShopcarBt.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				boolean canAddToShopCar = true;
				// With fewer than two entries nothing is validated or added; the dialog simply
				// closes below.
				if(combinationSkuAdapter != null && combinationSkuAdapter.combinationList != null
					&& combinationSkuAdapter.combinationList.size() >= 2){
					Statistics.trackEvent(context, Page, "组合商品SKU弹框点击立即购买事件");
					Statistics.reportEvent(context, Page, "组合商品SKU弹框点击立即购买事件");
					// The loop does not stop at the first gap, so one toast is shown for each
					// entry that still lacks a price; a null entry blocks adding without any
					// toast.
					for(int i = 0; i < combinationSkuAdapter.combinationList.size(); i++){
						CombinationSkuInfoHandler.CombinationItem combinationSkuOption = combinationSkuAdapter.combinationList.get(i);
						if(combinationSkuOption != null){
							if(TextUtils.isEmpty(combinationSkuOption.salePrice)){
								canAddToShopCar = false;
								ToastUtils.makeToast(context, "请选择型号", Toast.LENGTH_SHORT).show();
							}
						}else{
							canAddToShopCar = false;
						}
					}
					if(canAddToShopCar){
						CombinationEntity combinationEntity = new CombinationEntity();
						combinationEntity.combinationId = combinationSkuInfoHandler.item_id;
						combinationEntity.combinationType = combinationSkuInfoHandler.type;
						
						// Only the first two entries are copied into the entity; each entry's
						// salePrice is what goes into the selected-SKU field.
						combinationEntity.product1ItemId = combinationSkuAdapter.combinationList.get(0).itemId;
						combinationEntity.product1SelectedSku = combinationSkuAdapter.combinationList.get(0).salePrice;
						combinationEntity.product2ItemId = combinationSkuAdapter.combinationList.get(1).itemId;
						combinationEntity.product2SelectedSku = combinationSkuAdapter.combinationList.get(1).salePrice;
						combinationEntity.eyeEvent = new EagleEyeEvent();
						combinationEntity.eyeEvent.eagleEventPage = context.eagleEyeCrrentPage;
						combinationEntity.eyeEvent.eagleEventPageAttri = context.eagleEyeCrrentPageAttri;
						// 预售相关属性
						combinationEntity.isPreSell = combinationSkuInfoHandler.sellForm.isPreSell();
						combinationEntity.setting_account_forms = combinationSkuInfoHandler.setting_account_forms;
						// On the wish path the static listener, when set, is notified before the
						// activity adds the entity; otherwise the cart receives it with quantity 1
						// along with fromInfo and eagle.
						if(requestType!=null&&requestType.equals("wish")){
							if(CombinationSkuHelper.listener != null){
								CombinationSkuHelper.listener.onDealSelected(combinationEntity);
							}
							context.addCombinationToWish(combinationEntity);
						}else{
							context.combinationAddToShopcar(combinationEntity, 1, fromInfo, eagle);	
						}
						
					}
				}
				// The dialog closes after every tap on this button, whether or not anything was
				// added.
				combinationSkuDialog.dismiss();
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		closeSkuTv.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Abandoning is counted on both statistics channels, matching the popup and
				// confirm events.
				Statistics.trackEvent(context, Page, "组合商品SKU弹框点击放弃事件");
				Statistics.reportEvent(context, Page, "组合商品SKU弹框点击放弃事件");
				combinationSkuDialog.dismiss();
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		combinationSkuDialog.show();
	}
}
