/*
 * Runs on the adapter's looper and turns codes posted by the worker threads into UI steps: 1 and 2
 * answer the wishlist check, 3 handles loaded details, 4 and 5 end an add-to-wishlist request, 6
 * shows owner.message, and 7 shows a not-found text. Most codes first close the progress dialog. A
 * loaded product is routed by getWishStatusCode to the wish flow, the normal buy flow or an expiry
 * notice.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.jm.android.selrelor.tools.ToastTools;

class WishHandler extends Handler {

	final WishBuyAdapter owner;
	
    WishHandler(WishBuyAdapter w) {
		owner = w;
	}

	/**
     * {@inheritDoc}
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:// 是否加入心愿单
            if ("1".equals( owner.isWishedHandler.isWished)) {
            	// The progress dialog stays up because loadProductInfo shows it again for the
            	// detail request.
            	owner.loadProductInfo(owner.hashId);
            }else {
            	owner.baseActivity.cancelProgressDialog();
            	owner.baseActivity.showToastMsg( "此产品仅限加入心愿单用户购买" );
            }
            break;
        case 2:
        	owner.baseActivity.cancelProgressDialog();
        	owner.baseActivity.showToastMsg( "此产品仅限加入心愿单用户购买" );
        	break;
        case 3: // 获取商品详情成功
            owner.baseActivity.cancelProgressDialog();
            // product is replaced even when the response holds none, so a null here clears the
            // earlier product.
            owner.product = owner.productInfoHandler.getResponseData().getProduct();
            if(owner.product == null){
            	ToastTools.makeText(owner.baseActivity, "小美提示：抱歉，没有找到该商品", Toast.LENGTH_SHORT).show();
            	break;
            }
            String type = owner.product.getPrice();
            
            if(type == null || "".equals(type)){
            	ToastTools.makeText(owner.baseActivity, "小美提示：抱歉，没有找到该商品", Toast.LENGTH_SHORT).show();
	        	break;
            }
            String promoCode = owner.product.getPromoCode();
        	// Coupon promo cards skip the status check and go straight to the cart.
        	if ( "promo_cards".equals( type ) && "coupon".equals( promoCode )) {
        		owner.baseActivity.addToShopcar("", owner.product.getHashId(),1);
        		return;
        	}
            SelreLorLogMng.getInstance().i("SelreLorBuyLogicAdapter", "获取deal详情成功\n"+ WishBuyAdapter.describeDeal(owner.product));
            int statusCode = WishBuyAdapter.getWishStatusCode(owner.product.getServerTime(),owner.product.getStartTime(),owner.product.getStopTime());
            // A state with missing times scores -1, so the first load differs unless the deal also
            // scores -1.
            int oldStatusCode = WishBuyAdapter.getWishStatusCode(owner.wishState.getServerTime(),owner.wishState.getStartTime(),owner.wishState.getStopTime());
            
            // On a change the new times are copied into wishState and the user must tap again; a
            // repeat with unchanged times then passes this check.
            if( statusCode != oldStatusCode){
            	// 原状态与当前状态不一致
            	owner.wishState.setStartTime(owner.product.getStartTime());
            	owner.wishState.setStopTime(owner.product.getStopTime());
            	owner.wishState.setWishTime(owner.product.getWishTime());
            	owner.notifyDataSetChanged();
            	ToastTools.makeText(owner.baseActivity, "小美提示：心愿单状态已改变，请重新操作", Toast.LENGTH_SHORT).show();
            	break;
            }
            
			switch(statusCode){
			case -1:
				// 已过期，不能再购买
				ToastTools.makeText(owner.baseActivity, "小美提示：心愿单已过期", Toast.LENGTH_SHORT).show();
				break;
			// Before the deal start, status 1 leads to the wish flow.
			case 1:
				owner.handleBuyClick(1);
				break;
			case 2:
				// During the sale updateCountdown may still find a later start, the wish time for
				// second_kill deals, giving status 0 and the waiting text.
				owner.updateCountdown();
				if (owner.status == 0) {
					owner.baseActivity.alertDialog(owner.alertText);
				}else{
					owner.handleBuyClick(0);
				}
				break;
			}
            break;
        case 4: // 添加到心愿单成功
            owner.baseActivity.cancelProgressDialog();
    		owner.baseActivity.showAddWishDealAnim();
        	break;
        case 5: // 添加到心愿单失败
            owner.baseActivity.cancelProgressDialog();
        	break;
        case 6://和服务器交互过程中出现异常的处理
			owner.baseActivity.cancelProgressDialog();
			owner.baseActivity.alertCustomeDialog(owner.baseActivity, "小美提示",
							owner.message);
			break;
        case 7://没有找到该商品
			owner.baseActivity.cancelProgressDialog();
			// The text comes from the key_message extra, falling back to a default when absent or
			// empty.
			Bundle bundle = msg.getData();
			if (bundle != null) {
				String message = bundle.getString("key_message");
				if (message == null || "".equals(message)) {
					ToastTools.makeText(owner.baseActivity, "抱歉，没有找到该商品", Toast.LENGTH_SHORT).show();
				} else {
					ToastTools.makeText(owner.baseActivity, message, Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				ToastTools.makeText(owner.baseActivity, "抱歉，没有找到该商品", Toast.LENGTH_SHORT).show();
			}
			break;
        default:
            break;
        }
    }
}
