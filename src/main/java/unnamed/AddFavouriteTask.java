/*
 * Background job that asks the server to add one product to the user's likes and reports the
 * result to the handler from getWeiboBindHandler. It posts product_id to like/add_product.json and
 * lets the given AddMyFavouriteHandler parse the reply. It then stores the text to show in
 * activity.m_sMessage and sends message 2016 on success or 2015 on failure. LoginNavigationHandler
 * handles these codes as "open likes list" and "toast the message".
 */
package unnamed;

import com.jm.android.selrelor.LoginAndRegisterActivity;
import com.jm.android.selrelor.handler.AddMyFavouriteHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加喜欢
 */
public class AddFavouriteTask implements Runnable {
	final LoginAndRegisterActivity activity;
	final String productId;
	final AddMyFavouriteHandler handler;
	public AddFavouriteTask(LoginAndRegisterActivity activity, String productId, AddMyFavouriteHandler handler) {
		this.activity = activity;
		this.productId = productId;
		this.handler = handler;
	}

	public void run() {
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("product_id", productId);
		// Only iRet 1 counts as a parsed reply, and then handler.result decides success. Any other
		// iRet is turned into prompt text by getPromptMsg, and the task takes the failure path.
		int iRet = SelreLorConnective.PostRequestAndParse(activity.mContext, "like/add_product.json", postParams, handler);
		if (iRet == 1) {
			// m_sMessage is written before the message is sent, so the handler reads the server
			// text when it shows the 2015 toast.
			activity.m_sMessage = handler.message;
			if (1 == handler.result) {
				LoginAndRegisterActivity.getWeiboBindHandler(activity).sendMessage(LoginAndRegisterActivity.getWeiboBindHandler(activity).obtainMessage(2016));
			} else {
				LoginAndRegisterActivity.getWeiboBindHandler(activity).sendMessage(LoginAndRegisterActivity.getWeiboBindHandler(activity).obtainMessage(2015));
			}
		} else {
			activity.m_sMessage = SelreLorConnective.getPromptMsg(iRet);
			LoginAndRegisterActivity.getWeiboBindHandler(activity).sendMessage(LoginAndRegisterActivity.getWeiboBindHandler(activity).obtainMessage(2015));
		}
	}
}
