package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.handler.SpecialSellingHandler;
import com.jm.android.selrelor.tools.SelreLorLogMng;

/**
 * Receives the detail request's result on the handler's thread and continues DesireItemAdapter's
 * purchase flow. It first cancels the progress dialog when an activity is set. For message 1, it
 * reads the parsed product, and only when the product type is non-empty and getWishStatusCode
 * returns 2 does it either toast the not-yet-started message or call addToCart. Message 3 shows an
 * alert with failMessage, and message 2 only logs.
 */
class DesireMessageHandler extends Handler {
	
	DesireItemAdapter adapter;
	
	DesireMessageHandler(DesireItemAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (adapter.activity != null){
			adapter.activity.cancelProgressDialog();
		}
		switch (msg.what) {
		case 1:{								
			adapter.product = adapter.detailHandler.getResponseData().getProduct();				
			if (adapter.product != null){
				adapter.productType = adapter.product.getPrice();					
				
				if (adapter.productType != null && !"".equals(adapter.productType)){
					// Applies the same status rule used for list rows to the freshly fetched
					// product's start and end times.
					int productStatus = WishBuyAdapter.getWishStatusCode(String.valueOf(SpecialSellingHandler.currentServerTime), adapter.product.getStartTime(), adapter.product.getEndTime());
					switch (productStatus) {
					case 2:
						adapter.computeSaleState();
						if (adapter.saleState == 0){
							adapter.activity.showToastMsg(adapter.saleStateMessage);								
						}else{
							adapter.addToCart();
						}
						break;
					}
				}					
			}				
		}	
		break;
		case 2:
			SelreLorLogMng.getInstance().i(adapter.logTag, "返回显示特卖列表请求失败");
		break;
		case 3:
			SelreLorLogMng.getInstance().i(adapter.logTag, "网络异常错误");	
			adapter.activity.alertCustomeDialog(adapter.activity, "小美提示", adapter.failMessage);							
		break;
		default:
			break;
		}
	}
}
