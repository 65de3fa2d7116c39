/*
 * Runnable that posts an add-to-cart request and reports the outcome to both the activity's
 * handler and statistics. It writes into the activity's shared param map and parses the response
 * into activity.addToShopCarHandler. A code of 1 with handler result 1 updates the cart total,
 * sends message 1 and records SUCC. A code of 1 with any other handler result sends 6 and records
 * FAIL. Any other code stores the prompt text, sends 5 and records ERORR.
 */
package unnamed;

import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.statistics.ShopEvent;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.statistics.Statistics$Result;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class AddToShopCartTask implements Runnable
{
	private final SelreLorBaseActivity activity;
	private final ShopEvent event;
	private final String dealId;
	private final String skuId;
	private final int quantity;
	
	public AddToShopCartTask(SelreLorBaseActivity _activity, ShopEvent _event, String _dealId, String _skuId, int _quantity)
	{
		activity = _activity;
		event = _event;
		dealId = _dealId;
		skuId = _skuId;
		quantity = _quantity;
	}
	
	public void run()
	{
		activity.param.put("Path", "cart/add.json");
		// With a null event or an empty label, this call puts no "from"; a value put by an earlier
		// call stays in the shared map.
		String from = (event == null)? null : event.getShopcartLabel();
		if(!TextUtils.isEmpty(from))	activity.param.put("from", from);
		// Items are joined as dealId,skuId,quantity; for example, deal "d1", sku "s2" and quantity
		// 1 give "d1,s2,1".
		activity.param.put("items", this.dealId + "," + this.skuId + "," + this.quantity);
		int res = SelreLorConnective.PostRequestAndParse(activity, "cart/add.json", activity.param, activity.addToShopCarHandler);
		// All reporting is skipped once the activity is finishing or its handler is gone.
		if(activity.mBaseActivityHandler == null || activity == null || activity.isFinishing())	return;

		if(1 == res)
		{
			// m_sMessage is set before any message is sent, so the receiver can read it.
			activity.m_sMessage = activity.addToShopCarHandler.message;
			if(1 == activity.addToShopCarHandler.result)
			{
				activity.cart_total_quantity = activity.addToShopCarHandler.cart_total_quantity;
				activity.mBaseActivityHandler.sendEmptyMessage(1);
				Statistics.onShopEvent(activity, event, Statistics$Result.SUCC);
			}
			else
			{
				activity.mBaseActivityHandler.sendEmptyMessage(6);
				Statistics.onShopEvent(activity, event, Statistics$Result.FAIL);
			}
		}
		else
		{
			activity.m_sMessage = SelreLorConnective.getPromptMsg(res);
			activity.mBaseActivityHandler.sendEmptyMessage(5);
			Statistics.onShopEvent(activity, event, Statistics$Result.ERORR);
		}
	}
}
