/*
 * Runnable that loads product details into the given handler and reports to the activity. The
 * isDeal flag picks both the endpoint and the id key: deal/detail.json with hash_id, or
 * mall/detail.json with product_id. Success (code 1 and handler result 1) sends message 12 with
 * productDetailEntity as msg.obj. Any failure sends message 13 with the text to show as msg.obj.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.ProductDetailHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class ProductDetailTask2 implements Runnable
{
	private final SelreLorBaseActivity activity;
	private final boolean isDeal;
	private final String productId;
	private final ProductDetailHandler handler;
	
	public ProductDetailTask2(SelreLorBaseActivity _activity, boolean _isDeal, String _productId, ProductDetailHandler _handler)
	{
		activity = _activity;
		isDeal = _isDeal;
		productId = _productId;
		handler = _handler;
	}
	
	public void run()
	{
		Map<String, String> subParam = new HashMap<String, String>();
		String path = "";
		if(isDeal)
		{
			path = "deal/detail.json";
			subParam.put("hash_id", productId);
		}
		else
		{
			path = "mall/detail.json";
			subParam.put("product_id", productId);
		}
		int res = SelreLorConnective.GetRequestAndParse(activity.mContext, path, subParam, handler);
		// Reporting is skipped when the activity is finishing or when its handler or context is
		// null; the request itself has still run.
		if(activity.mBaseActivityHandler != null && activity.mContext != null && !activity.isFinishing())
		{
			if(1 == res)
			{
				if(1 == handler.result)
				{
					Message msg = activity.mBaseActivityHandler.obtainMessage(12);
					msg.obj = handler.productDetailEntity;
					activity.mBaseActivityHandler.sendMessage(msg);
				}
				else
				{
					String promptMsg = handler.message;
					Message msg = activity.mBaseActivityHandler.obtainMessage(13);
					msg.obj = promptMsg;
					activity.mBaseActivityHandler.sendMessage(msg);
				}
			}
			else
			{
				// A request or parse failure shares message 13 with server-side failures; only the
				// source of the text differs.
				String promptMsg = SelreLorConnective.getPromptMsg(res);
				Message msg = activity.mBaseActivityHandler.obtainMessage(13);
				msg.obj = promptMsg;
				activity.mBaseActivityHandler.sendMessage(msg);			
			}
		}
	}
}
