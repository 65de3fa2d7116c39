/*
 * Loads the function list on a worker thread. A GET of mall/functions.json with no parameters is
 * parsed into the given ClassFunctionsHandler. mSpecialTimeHandler then receives message 11
 * carrying the handler when the result is 1, otherwise message 12 with the result code in arg1.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.handler.ClassFunctionsHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;

/**
 * Function List Thread
 */
public class FunctionListThread extends Thread
{
	final SpecialTimeSaleActivity activity;
	final ClassFunctionsHandler handler;
	
	public FunctionListThread(SpecialTimeSaleActivity mainActivity, ClassFunctionsHandler _handler)
	{
		super();
		activity = mainActivity;
		handler = _handler;
	}
	
	@Override
	public void run()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		int result = SelreLorConnective.GetRequestAndParse(activity.mContext, "mall/functions.json", params, handler);
		if(result == 1)
		{
			Message msg = activity.mSpecialTimeHandler.obtainMessage(11);
			msg.obj = handler;
			activity.mSpecialTimeHandler.sendMessage(msg);
		}
		else
		{
			Message msg = activity.mSpecialTimeHandler.obtainMessage(12);
			msg.arg1 = result;
			activity.mSpecialTimeHandler.sendMessage(msg);
		}
	}
}
