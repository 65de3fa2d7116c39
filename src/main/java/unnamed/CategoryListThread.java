/*
 * Loads all categories on a worker thread. A GET of /mall/allcategories.json with no parameters is
 * parsed into the given ClassificationHandler. mSpecialTimeHandler then receives message 9
 * carrying the handler when the result is 1, otherwise message 10 with the result code in arg1.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.handler.ClassificationHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;

public class CategoryListThread extends Thread
{
	final SpecialTimeSaleActivity activity;
	final ClassificationHandler handler;
	
	public CategoryListThread(SpecialTimeSaleActivity mainActivity, ClassificationHandler _handler)
	{
		super();
		activity = mainActivity;
		handler = _handler;
	}
	
	@Override
	public void run()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		int result = SelreLorConnective.GetRequestAndParse(activity.mContext, "/mall/allcategories.json", params, handler);
		if(result == 1)
		{
			Message msg = activity.mSpecialTimeHandler.obtainMessage(9);
			msg.obj = handler;
			activity.mSpecialTimeHandler.sendMessage(msg);
		}
		else
		{
			Message msg = activity.mSpecialTimeHandler.obtainMessage(10);
			msg.arg1 = result;
			activity.mSpecialTimeHandler.sendMessage(msg);
		}
	}
}
