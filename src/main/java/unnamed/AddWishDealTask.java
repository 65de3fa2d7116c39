/*
 * Runnable that posts a wish-list add request and tells the activity's handler whether it worked.
 * The response is parsed into the handler passed in. A code of 1 with handler result 1 sends
 * message 10. Every failure sends message 11 with the prompt text as msg.obj. Unlike the cart
 * task, it builds its own parameter map.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.AddWishDealHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class AddWishDealTask implements Runnable
{
	private final SelreLorBaseActivity activity;
	private final String dealId;
	private final String skuId;
	private final int quantity;
	private final AddWishDealHandler handler;
	
	public AddWishDealTask(SelreLorBaseActivity _activity, String _dealId, String _skuId, int _quantity, AddWishDealHandler _handler)
	{
		activity = _activity;
		dealId = _dealId;
		skuId = _skuId;
		quantity = _quantity;
		handler = _handler;
	}
	
	public void run()
	{
		Map<String, String> subParam = new HashMap<String, String>();
		subParam.put("path", "wishdeal/add.json");
		// Items are joined as dealId,skuId,quantity, the same format the cart request uses.
		subParam.put("items", this.dealId + "," + this.skuId + "," + this.quantity);
		int res = SelreLorConnective.PostRequestAndParse(activity.mContext, "wishdeal/add.json", subParam, handler);
		// Nothing is sent if the activity is finishing or if its handler or context is null; the
		// request has still been made.
		if(activity.mBaseActivityHandler != null && activity.mContext != null && !activity.isFinishing())
		{
			if(1 == res)
			{
				if(1 == handler.result)
				{
					activity.mBaseActivityHandler.sendEmptyMessage(10);
				}
				else
				{
					// A server-side failure passes the parsed message, and a request or parse
					// failure passes the prompt for res. Both use message 11, so the receiver
					// handles them the same way.
					String promptMsg = handler.message;
					Message msg = activity.mBaseActivityHandler.obtainMessage(11);
					msg.obj = promptMsg;
					activity.mBaseActivityHandler.sendMessage(msg);
				}
			}
			else
			{
				String promptMsg = SelreLorConnective.getPromptMsg(res);
				Message msg = activity.mBaseActivityHandler.obtainMessage(11);
				msg.obj = promptMsg;
				activity.mBaseActivityHandler.sendMessage(msg);
			}
		}
	}
}
