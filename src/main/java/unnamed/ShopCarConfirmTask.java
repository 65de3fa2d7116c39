/*
 * Background job that posts an empty parameter map to cart/confirmation.json, copies the parsed
 * order data from the activity's submit handler into the activity, and signals the UI handler. It
 * sends 8 when the confirmation succeeded, 6 when the server result was not 1 or no cart JSON came
 * back, and 2 on a request failure, with a prompt text in m_sMessage.
 */
package unnamed;

import com.jm.android.selrelor.handler.ShopCarSubmitHandler;

import com.jm.android.selrelor.ShopCarActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopCarConfirmTask implements Runnable {

	final ShopCarActivity activity;

	public ShopCarConfirmTask(ShopCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HashMap param = new HashMap();
		int sResult = SelreLorConnective.PostRequestAndParse(activity,
				"cart/confirmation.json", param, activity.submitHandler);
		if (activity.uiHandler == null || activity == null || activity.isFinishing()) {
			// 两者任一为null则直接退出
			return;
		} else {
			// The cart JSON is stored before any result check, so it is replaced on every outcome,
			// including a failed request.
			ShopCarActivity.setCartJson(activity, activity.submitHandler.obj);
			int iResult = activity.submitHandler.result;
			if (sResult == 1) {
				activity.m_sMessage = activity.submitHandler.message;				
				if (iResult == 1 && ShopCarActivity.getCartJson(activity) != null) {
					ShopCarActivity.setSubmitCarList(activity, activity.submitHandler.carList);
					// Flattens the item details of every CartOrder into one fresh itemDetailList
					// in order, e.g. orders with 2 and 0 items give a list of 2; when the submit
					// list is null or empty, the previous itemDetailList is kept.
					if (ShopCarActivity.getSubmitCarList(activity) != null && ShopCarActivity.getSubmitCarList(activity).size() > 0) {
						ShopCarActivity.setItemDetailList(activity, new ArrayList());
						for (int i = 0; i < ShopCarActivity.getSubmitCarList(activity).size(); i++) {
							if (((ShopCarSubmitHandler.CartOrder) ShopCarActivity.getSubmitCarList(activity).get(i)).itemDetailList != null
									&& ((ShopCarSubmitHandler.CartOrder) ShopCarActivity.getSubmitCarList(activity).get(i)).itemDetailList.size() > 0) {
								for (int j = 0; j < ((ShopCarSubmitHandler.CartOrder) ShopCarActivity.getSubmitCarList(activity).get(i)).itemDetailList.size(); j++) {
									ShopCarActivity.getItemDetailList(activity).add(
											((ShopCarSubmitHandler.CartOrder) ShopCarActivity.getSubmitCarList(activity)
													.get(i)).itemDetailList.get(j));
								}
							}
						}
					}
					// The summary, address and share fields are copied only on success, so they
					// are set before message 8 is sent; on failure they keep their earlier values.
					activity.cartSummary = activity.submitHandler.cartSummary;
					ShopCarActivity.setAddress(activity, activity.submitHandler.addressObj);
					activity.shareContent = activity.submitHandler.shareContent;
					activity.shareImageUrl = activity.submitHandler.shareImageUrl;
					activity.shareUrl = activity.submitHandler.share_url;

					activity.uiHandler.sendEmptyMessage(8);
				} else {
					activity.uiHandler.sendEmptyMessage(6);
				}

			} else {
				activity.m_sMessage = SelreLorConnective.getPromptMsg(sResult);
				activity.uiHandler.sendEmptyMessage(2);
			}
		}
	}

}
