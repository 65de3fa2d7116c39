/*
 * Receives the worker tasks' messages on the main thread: each message first closes the progress
 * dialog, then what selects the reaction. For what 1, requestStage tells a fetched detail (stage
 * 1) apart from a completed wish add (stage 4). A detail goes into the wish-list or cart flow, and
 * a completed add plays an animation. Codes 3 and 6 show error text, and 4 and 5 show or act on
 * the wish-only rule.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.tools.ToastTools;

class ResultMessageHandler extends Handler {

    final ProductWishAdapter  adapter;
	
	ResultMessageHandler(ProductWishAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		String userId;
		// This runs before the switch, so even codes with no case, such as the 2 that WishAddTask
		// posts when its result is not 1, close the spinner.
		adapter.hideProgress();
		switch (msg.what) {
		case 1:
			if (adapter.requestStage == 1) {
				adapter.product = adapter.productInfoHandler.getResponseData()
						.getProduct();
				if (adapter.product == null) {
					ToastTools.makeText(adapter.activity,
							"小美提示：正在读取商品信息，请稍候...", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				adapter.productType = adapter.product.getPrice();
				String cardType = adapter.product.getCardType();
				// A coupon promo card goes straight to the cart with an empty item name and no SKU
				// selection.
				if ("promo_cards".equals(adapter.productType)
						&& "coupon".equals(cardType)) {
					adapter.activity.addToShopcar("",
							adapter.product.getSelectedSku(), 1);//直接加入购物车
				} else {
					// In deal mode a missing product type ends the flow without any feedback.
					if (adapter.isDealMode
							&& (adapter.productType == null || "" .equals(adapter.productType))) {
						return;
					}

					// Without a selected SKU the status stays 2, and the cart path is taken.
					int buyStatus = 2;
					if (!TextUtils.isEmpty(adapter.product.getSelectedSku())) {
						buyStatus = WishBuyAdapter
								.getWishStatusCode(
										adapter.product.getCurrentTime(),
										adapter.product.getStartTime(),
										adapter.product.getEndTime());
					}

					switch (buyStatus) {
					case -1: // 心愿单已结束
						ToastTools.makeText(adapter.activity, "小美提示：心愿单已过期",
								Toast.LENGTH_SHORT).show();
						break;
					case 1:
						adapter.onBuyClick(1);//加入心愿单
						break;
					// Status 2 checks the sale window again: before the start only the countdown
					// text is shown; otherwise the cart flow runs.
					case 2:
						adapter.updateCountdown();
						if (adapter.buyState == 0) {
							adapter.activity.showToastMsg(adapter.countdownText);
						} else {
							adapter.onBuyClick(0);//加入购物车
						}
						break;
					default:
						break;
					}
				}
			} else if (adapter.requestStage == 4) {
				// 成功加入心愿单，显示动画
				adapter.activity.showAddWishDealAnim();
			}
			break;
		case 3:
			adapter.activity.alertCustomeDialog(adapter.activity, "小美提示", adapter.promptMessage);
			break;
		case 4:
			adapter.activity.cancelProgressDialog();
			userId = adapter.isWishedHandler.isWished;
			// isWished "1" allows the cart flow; any other value, including null, shows the
			// wish-only message.
			if (userId != null && userId.equals("1")) {
				adapter.onBuyClick(0);
			} else
				adapter.activity.showToastMsg("此产品仅限加入心愿单用户购买");
			break;
		case 5:
			adapter.activity.showToastMsg("此产品仅限加入心愿单用户购买");
			break;
		case 6:
			adapter.activity.cancelProgressDialog();
			Bundle data2 = msg.getData();
			if (data2 != null) {
				String message = data2.getString("key_message");
				if (message != null && !"".equals(message)) {
					ToastTools.makeText(adapter.activity, "" + message,
							Toast.LENGTH_SHORT).show();
				} else {
					ToastTools.makeText(adapter.activity, "抱歉，没有找到该商品",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				ToastTools.makeText(adapter.activity, "抱歉，没有找到该商品",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

}
