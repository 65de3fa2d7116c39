/*
 * Runnable that loads one help page for the product-details help screen and posts the outcome to
 * that screen's handler. The label sent is picked from the activity's goto-page value. The request
 * goes through GetRequestAndParseBySDCache, with the shared help handler as parser. Message 222
 * means a parsed success, 333 a parsed non-success and 444 a failed request.
 */
package unnamed;

import com.jm.android.selrelor.ProductDetailsHelpActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;
import com.jm.android.selrelor.tools.SelreLorLogMng;

import java.util.HashMap;
import java.util.Map;

public class HelpPageTask implements Runnable{
	final ProductDetailsHelpActivity activity;
	public HelpPageTask(ProductDetailsHelpActivity act){
		activity=act;
	}
	public void run() {
		Map helpParams = new HashMap();
		// Page 0 sends "aca_detail", 1 sends "refund_30" and 2 sends "refund_7"; any other value,
		// such as 5, falls back to "aca_detail".
		if(ProductDetailsHelpActivity.getGotoPage(activity)==0){
			helpParams.put("label","aca_detail");
		}else if(1 == ProductDetailsHelpActivity.getGotoPage(activity)){
			helpParams.put("label","refund_30");
		}else if(2 == ProductDetailsHelpActivity.getGotoPage(activity)){
			helpParams.put("label","refund_7");
		}else{
			helpParams.put("label","aca_detail");
		}
		SelreLorLogMng.getInstance().i("ProductDetailsHelpActivity", "--ProductDetailsHelpActivity:mGoto("+ProductDetailsHelpActivity.getGotoPage(activity)+")");
		// cached on the SD card for one day
		int result = SelreLorConnective.GetRequestAndParseBySDCache(
				activity, "help_center/get_page.json", 
				helpParams, ProductDetailsHelpActivity.getHelpHandler(), true, 86400L,true);
		
		if (ProductDetailsHelpActivity.getHandler(activity) != null && activity != null
				&& !activity.isFinishing()) {
			if (result == 1) {
				this.activity.m_sMessage = ProductDetailsHelpActivity.getHelpHandler().message;
				// Compared as a number here: a parsed result of 1 posts 222, anything else posts
				// 333.
				if (1 == ProductDetailsHelpActivity.getHelpHandler().result) {
					ProductDetailsHelpActivity.getHandler(activity).sendMessage(ProductDetailsHelpActivity.getHandler(activity).obtainMessage(222));
				} else {
					ProductDetailsHelpActivity.getHandler(activity).sendMessage(ProductDetailsHelpActivity.getHandler(activity).obtainMessage(333));
				}
			} else {
				this.activity.m_sMessage = SelreLorConnective.getPromptMsg(result);
				ProductDetailsHelpActivity.getHandler(activity).sendMessage(ProductDetailsHelpActivity.getHandler(activity).obtainMessage(444));
			}
		}
	}

}
