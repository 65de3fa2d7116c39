/*
 * Binds promotion rows (PromoTimeRowItem) into a list and runs the purchase flow started from a
 * row's buy button. BuyClickListener2 stores the selected row and its hash id, and
 * loadSelectedProduct starts DetailRequestTask2 on a background thread. DesireMessageHandler then
 * takes the parsed product on the handler's thread, calls computeSaleState, and either shows the
 * not-yet-started message or calls addToCart. The fields product, productHashId, selectedItem,
 * detailHandler and failMessage are shared across these steps, and each new tap replaces them.
 */
package unnamed;

import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.ProductInfoHandler;
import com.jm.android.selrelor.handler.SpecialSellingHandler;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.TimeTools;
import com.jm.android.selrelor.tools.ToastTools;

import java.util.HashMap;
import java.util.List;

public class DesireItemAdapter extends BaseAdapter {

	int saleState = -1;    //1:正常销售。0：尚未开始。-1:已经结束
	String saleStateMessage = "";
	String failMessage = ""; 
	/**
	 * Created in the constructor, so the adapter must be built on a thread that has a Looper. The
	 * worker thread posts its results here.
	 */
	Handler messageHandler;
	SelreLorBaseActivity activity;
	List items;
	/**
	 * Maps each position to the product ImageView last bound for it in getView. BuyClickListener2
	 * reads it to pass the tapped row's image to the activity.
	 */
	HashMap imageViews = new HashMap();
	/**
	 * Replaced with a fresh parser before each request. DetailRequestTask2 fills it and
	 * DesireMessageHandler reads the result from it.
	 */
	ProductInfoHandler detailHandler ;
	String productHashId;
	/**
	 * Set by DesireMessageHandler from the parsed response, then read by computeSaleState and
	 * addToCart.
	 */
	ProductInfo product;
	String productType;
	/**
	 * The row whose buy button was tapped last. addToCart compares its count with entry names.
	 */
	PromoTimeRowItem selectedItem;
	String logTag = "MyDesireItemAdapter";
	
	public DesireItemAdapter(SelreLorBaseActivity activity, ListView listView, List items){
		this.messageHandler = new DesireMessageHandler(this);
		if (activity != null){
			this.activity = activity;
			this.items = items;
		}
	}
	
	/**
	 * Does nothing for a null id. Without network access it calls netErrorToBack instead.
	 * Otherwise it shows a progress dialog, which DesireMessageHandler later cancels, and runs the
	 * request off the main thread.
	 */
	private void requestDetail(String hashId) {
		if (hashId != null){
			if (!DefaultTools.isAccessNetwork(activity)){
				DefaultTools.netErrorToBack(activity, false);
			}else{
				// A new parser is created before the thread starts, so the task and the handler
				// both see this instance.
				this.detailHandler = new ProductInfoHandler();
				showProgress("正在加载，请稍侯...");
				new Thread(new DetailRequestTask2(this, hashId)).start();
			}
		}
	}	
	
	/**
	 * Walks the product's getImages() list as FilterState entries and adds the first qualifying
	 * entry's name to the cart with quantity 1. A lone entry needs a name and a code; when there
	 * are several, each also needs a label. The entry's code must be "1" and its name must equal
	 * selectedItem.count. Example: a single entry with name "M", empty label and code "1" matches
	 * a count of "M", but the same entry in a two-entry list fails for lack of a label.
	 */
	final void addToCart(){
		if (this.product != null && selectedItem != null){
			List filters = this.product.getImages();				
			if (filters != null && filters.size() != 0){
				for (int i = 0; i < filters.size(); i++) {
					FilterState filter = (FilterState) filters.get(i);					
					boolean occupied = false;
					if (filters.size() == 1){
						occupied = !TextUtils.isEmpty(filter.getName()) &&
							 	!TextUtils.isEmpty(filter.getCode());
					}else{
						occupied = !TextUtils.isEmpty(filter.getName()) &&
								!TextUtils.isEmpty(filter.getLabel()) &&
							 	!TextUtils.isEmpty(filter.getCode());
					}
					if (occupied && filter.getCode() != null && "1".equals(filter.getCode())
							&& !TextUtils.isEmpty(filter.getName())
							&& filter.getName().equals(selectedItem.count)) {								
						
						String dealHashId = this.product.getHashId();
						// A null deal id is sent as an empty string.
						if (dealHashId == null){
							dealHashId = "";
						}
						this.activity.addToShopcar(filter.getName(), dealHashId, 1);
						// Returning on the first match means at most one entry is added per tap.
						return;
					}
				}
			}
			// Reached when nothing matched, including a null or empty list. The dialog is skipped
			// if the activity is finishing.
			if (activity != null && !activity.isFinishing()){
				activity.alertCustomeDialog(activity, "小美提示", "此商品已抢光", "确定", null, null, null);														
			}				
		}else{
			// Shown when the product or the selected row is missing.
			ToastTools.makeText(this.activity, "暂时无法获取商品信息，请稍后再试", Toast.LENGTH_SHORT).show();
		}		
	}
	
	
	public void loadSelectedProduct(){
		this.requestDetail(this.productHashId);
	}
	public void showProgress(String message){
		if (activity != null){
			activity.showProgressDialog(message);
		}
	}
	
	/**
	 * Needs non-empty server and end times; otherwise saleState and saleStateMessage keep their
	 * old values. If either parse fails, serverTime falls back to 0. When a start time exists, the
	 * second-kill time replaces it if getPrice() is "second_kill", and a server time before it
	 * gives state 0. Example: server 1000, start 1600, end 5000 gives saleState 0 and a wait of
	 * (1600-1000)*1000 = 600000 passed to TimeTools.
	 */
	public void computeSaleState(){
		if (this.product.getServerTime() != null && !"".equals(this.product.getServerTime()) &&
				this.product.getEndTime() != null && !"".equals(this.product.getEndTime())){
			long endTime = 0;
			long serverTime = 0;
			
			try {												
				endTime = Integer.parseInt(this.product.getEndTime());				
				serverTime = Integer.parseInt(this.product.getServerTime());				
			} catch (Exception ex) {
				serverTime = 0;
			}	
			
			// A first result from the end time alone, recomputed below when a start time is
			// present.
			if (endTime > serverTime){
				this.saleState = 1;
			}else{
				this.saleState = -1;
			}
			
			if (this.product.getStartTime() != null && !"".equals(this.product.getStartTime())){
				long startTime = 0;				
				try {											
					if ("second_kill".equals(this.product.getPrice())){
						startTime = Integer.parseInt(this.product.getSecondKillTime());
					}else{
						startTime = Integer.parseInt(this.product.getStartTime());
					}			
				} catch (Exception ex) {

				}								
				
				// If the start parse failed, startTime stays 0, so a non-negative server time
				// skips this branch.
				if (serverTime < startTime){
					this.saleState = 0;
					this.saleStateMessage = "该宝贝" + TimeTools.getNotEndTimeDHMS(this.activity, (startTime - serverTime) * 1000) + "后开始抢购，请耐心等待额~";
				}else{
					
					// Only the ended case sets a message; the selling case keeps whatever
					// saleStateMessage already held.
					if (endTime > serverTime){
						this.saleState = 1;						
					}else{
						this.saleState = -1;
						this.saleStateMessage = "该宝贝售卖时间已过";
					}								
				}					
			}	
		}	
	}	
	@Override
	public int getCount() {
		return this.items.size();
	}
	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DesireViewHolder holder;
		if (convertView == null){
			holder = new DesireViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.desire_item, parent, false);			
			holder.titleText = (TextView)convertView.findViewById(R.id.desireTitleText);			 
			holder.actionText = (TextView)convertView.findViewById(R.id.desireActionText);
			// The action text and icon send clicks to the activity, which identifies the row from
			// the tags set near the end of getView.
			holder.actionText.setOnClickListener(activity);
			holder.actionIcon = (ImageView)convertView.findViewById(R.id.desireActionIcon);
			holder.actionIcon.setOnClickListener(activity);
						

			holder.productImage = (ImageView)convertView.findViewById(R.id.desireProductImage);
			holder.imageContainer = (FrameLayout)convertView.findViewById(R.id.desireProductImageContainer);			
			holder.progressBar = (ProgressBar)convertView.findViewById(R.id.desireProgressBar);
			
			holder.statusText = (TextView)convertView.findViewById(R.id.desireStatusText);
			holder.timeLabel = (TextView)convertView.findViewById(R.id.desireTimeLabel);
			holder.priceText = (TextView)convertView.findViewById(R.id.desirePriceText);			
			holder.remainText = (TextView)convertView.findViewById(R.id.desireRemainText);
			holder.originalPriceText = (TextView)convertView.findViewById(R.id.desireOriginalPriceText);
			
			holder.buyButton = (TextView)convertView.findViewById(R.id.desireBuyButton);
			
			
			convertView.setTag(holder);
		}else{
			holder = (DesireViewHolder)convertView.getTag();
		}		
		// Reset on every bind because status code 1 can hide the label on a recycled row.
		holder.timeLabel.setVisibility(View.VISIBLE);
		PromoTimeRowItem rowItem = (PromoTimeRowItem) this.items.get(position);	
		holder.titleText.setText(rowItem.subtitle);
		// OR-ing adds strike-through while keeping the existing paint flags, so repeating it on a
		// recycled row changes nothing.
		holder.originalPriceText.getPaint().setFlags(holder.originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.originalPriceText.setText(this.activity.getString(R.string.original_price, rowItem.description));
		
		// The shared server time from SpecialSellingHandler, turned into a string for
		// getWishStatusCode.
		String currentDate = String.valueOf(SpecialSellingHandler.currentServerTime);

		// Only codes -1, 1 and 2 set the texts. Any other code leaves the recycled row's previous
		// texts and button.
		int statusCode = WishBuyAdapter.getWishStatusCode(currentDate, rowItem.startTime, rowItem.endTime);
		switch(statusCode){
			case -1:{
				holder.statusText.setText(rowItem.id);
				holder.priceText.setText(this.activity.getString(R.string.limit_price, rowItem.link));
				holder.remainText.setText(this.activity.getString(R.string.promotion_left, rowItem.label));
				holder.buyButton.setVisibility(View.GONE);
				holder.priceText.setVisibility(View.VISIBLE);
			}
			break;
			case 1:{
				// With extra "1" the row shows its status and limit price. Otherwise a fixed
				// status text is shown and the time label and price are hidden.
				if ("1".equals(rowItem.extra)){
					holder.statusText.setText(rowItem.id);
					holder.priceText.setText(this.activity.getString(R.string.limit_price, rowItem.link));
					holder.priceText.setVisibility(View.VISIBLE);		
				}else{
					holder.statusText.setText("即将揭晓");
					holder.timeLabel.setVisibility(View.GONE);
					holder.priceText.setVisibility(View.GONE);
				}
				holder.remainText.setText(this.activity.getString(R.string.actual_price, rowItem.price));
				holder.buyButton.setVisibility(View.GONE);
			}
			break;
			case 2:{
				holder.statusText.setText(rowItem.id);
				holder.priceText.setText(this.activity.getString(R.string.limit_price, rowItem.link));
				holder.remainText.setText(this.activity.getString(R.string.promotion_left, rowItem.label));
				holder.priceText.setVisibility(View.VISIBLE);
				// A missing or unparseable end time becomes the current server time, so the time
				// test below is false and only imageUrl can hide the button.
				long endTime = 0l;	
				String endTimeString = rowItem.endTime;
				if (endTimeString != null && !endTimeString.equals("")){
					try {
					    endTime = Long.parseLong(endTimeString);	
					    
					} catch (Exception ex) {						
						endTime = SpecialSellingHandler.currentServerTime;
					}
				}else{
					endTime = SpecialSellingHandler.currentServerTime;
				}
				
				// imageUrl "2" hides the button whatever the time. An end time of 100 with a
				// server time of 150 hides it too.
				if("2".equals(rowItem.imageUrl) || SpecialSellingHandler.currentServerTime > endTime ){
					holder.buyButton.setVisibility(View.GONE);
				}
				else{
					holder.buyButton.setText("");
					holder.buyButton.setVisibility(View.VISIBLE);
					holder.buyButton.setBackgroundResource(R.drawable.icon_shopping_button_selector);
					// A new listener on each bind captures this row's position.
					holder.buyButton.setOnClickListener(new BuyClickListener2(this, position));
				}
				
			}break;
		}		
		
		// The placeholder background is set on every bind so recycled rows do not keep the
		// previous choice.
		if (Constant.SHOWPIC_Value) {
			holder.productImage.setBackgroundResource(R.drawable.jumeilogo);
		} else {
			holder.productImage.setBackgroundResource(R.drawable.jumeilogo_bg);
		}
		String image =  rowItem.img;
		if (image != null && !"".equals(image)){
			this.activity.inflateImageExt(image, holder.productImage, Constant.SHOWPIC_Value, holder.imageContainer, true, null, true);
		}
		
		// Hides any spinner left from an earlier tap on this recycled view; the container tag
		// holds the URL that ImageClickListener2 reloads.
		holder.progressBar.setVisibility(View.INVISIBLE);
		holder.imageContainer.setTag(image);
		holder.imageContainer.setOnClickListener(new ImageClickListener2(this));
		String statusIcon = rowItem.status;
		// A non-empty status is loaded as an image into actionIcon. An empty status hides the icon
		// so a recycled row loses the old one.
		if (statusIcon != null && !"".equals(statusIcon)) {			
			holder.actionIcon.setVisibility(View.VISIBLE);
			this.activity.inflateImage(statusIcon, holder.actionIcon, true);
		}else{
			holder.actionIcon.setVisibility(View.GONE);
		}
		
		holder.actionText.setTag(rowItem);
		holder.actionIcon.setTag(rowItem);
		
		int[] location = new int[2];
		holder.productImage.getLocationInWindow(location);	
		
		// Keyed by the autoboxed position, which is the same key BuyClickListener2 uses for its
		// lookup.
		this.imageViews.put(position, holder.productImage);
		
		return convertView;
	}

}
