/*
 * Sends an order review to the server and reports the outcome to the comment screen through its UI
 * handler. The constructor fixes the order, hash, product and short-name values. run() adds them
 * to the activity's param map along with the shipping number, comment text and four ratings read
 * from the activity, then posts the request. The reply is parsed into the activity's login-result
 * handler object, and run() turns it into code 222, 333 or 444 for the UI handler.
 */
package unnamed;

import com.jm.android.selrelor.CommentOrderActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class CommentOrderTask implements Runnable{
	private String orderId;
	private String hashId;
	private String productId;
	private String shortName;
	private CommentOrderActivity activity;
	public CommentOrderTask(CommentOrderActivity activity, String orderId, String hashId, String productId, String shortName) {
		this.activity = activity;
		this.orderId = orderId;
		this.hashId = hashId;
		this.productId = productId;
		this.shortName = shortName;
	}
	
	@Override
	public void run() {
		int errNo;
		// The path is stored on the activity first because the same value is read back both as the
		// Path parameter and as the request target.
		activity.setRequestPath(activity, "order/comment_order.json");
		activity.param.put("Path", activity.getRequestPath(activity));
		activity.param.put("order_id", orderId);
		activity.param.put("hash_id", hashId);
		activity.param.put("product_id", productId);
		activity.param.put("short_name", shortName);
		activity.param.put("shippingno", activity.getShippingNo(activity));
		activity.param.put("comments", activity.getCommentText(activity));
		activity.param.put("rating_overall", activity.getTotalScore(activity));
		activity.param.put("rating_product", activity.getProductScore(activity));
		activity.param.put("rating_logistic", activity.getLogisticsScore(activity));
		activity.param.put("rating_service", activity.getServiceScore(activity));
		// A return of 1 means the request went through and the reply was parsed into the handler
		// object; any other value is an error code that becomes prompt text below.
		errNo = SelreLorConnective.PostRequestAndParse(activity, activity.getRequestPath(activity), activity.param, activity.getUserLoginHandler(activity));
		if(activity.getUiHandler(activity) != null && activity != null && !activity.isFinishing()) {
			if(errNo == 1) {
				// The server's message is stored for both 222 and 333; only a result of 1 selects
				// 222.
				activity.setOrderNumber(activity, activity.getUserLoginHandler(activity).message);
				if(activity.getUserLoginHandler(activity).result == 1) {
					activity.getUiHandler(activity).sendMessage(activity.getUiHandler(activity).obtainMessage(222));
				} else {
					activity.getUiHandler(activity).sendMessage(activity.getUiHandler(activity).obtainMessage(333));
				}
			} else {
				activity.setOrderNumber(activity, SelreLorConnective.getPromptMsg(errNo));
				activity.getUiHandler(activity).sendMessage(activity.getUiHandler(activity).obtainMessage(444));
			}
		}
	}


}
