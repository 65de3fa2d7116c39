/*
 * Loads the brand list on a worker thread. A GET of mall/brands.json with no parameters is parsed
 * into the given BrandHandler. The outcome goes to mSpecialTimeHandler: message 7 carrying the
 * handler when the result is 1, otherwise message 8 carrying the result code in arg1.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.handler.BrandHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;

//Brand List Thread
public class BrandListThread extends Thread
{
	final SpecialTimeSaleActivity activity;
	final BrandHandler handler;
	
	public BrandListThread(SpecialTimeSaleActivity mainActivity, BrandHandler _handler)
	{
		super();
		activity = mainActivity;
		handler = _handler;
	}
	
	@Override
	public void run()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		int result = SelreLorConnective.GetRequestAndParse(activity.mContext, "mall/brands.json", params, handler);
		if(result == 1)
		{
			Message msg = activity.mSpecialTimeHandler.obtainMessage(7);
			msg.obj = handler;
			activity.mSpecialTimeHandler.sendMessage(msg);
		}
		else
		{
			Message msg = activity.mSpecialTimeHandler.obtainMessage(8);
			msg.arg1 = result;
			activity.mSpecialTimeHandler.sendMessage(msg);
		}
	}
}
