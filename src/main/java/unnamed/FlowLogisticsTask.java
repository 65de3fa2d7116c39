/*
 * Requests tracking data for one order from order/logistics.json and reports the outcome to the
 * logistics screen. The order id, logistic id and track number are read from the activity into its
 * param map, and the reply is parsed into the activity's result handler. The server message or
 * error prompt is stored on the activity before 222, 333 or 444 goes to the UI handler.
 */
package unnamed;

import com.jm.android.selrelor.FlowActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class FlowLogisticsTask implements Runnable{
	private FlowActivity activity;	
	
	public FlowLogisticsTask(FlowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int errNo;
		activity.setRequestPath(activity, "order/logistics.json");
		activity.param.put("Path", activity.getRequestPath(activity));
		activity.param.put("order_id", activity.getOrderId(activity));
		activity.param.put("logistic_id", activity.getLogisticId(activity));
		activity.param.put("logistic_track_no", activity.getLogisticTrackNo(activity));
		errNo = SelreLorConnective.PostRequestAndParse(activity, activity.getRequestPath(activity), activity.param, activity.getResultHandler(activity));
		if(activity.getUiHandler(activity) != null && activity != null && !activity.isFinishing()) {
			if(errNo == 1) {
				// The message is kept whether or not result is 1, so a refused request can still
				// show the server's text.
				activity.setMessage(activity, activity.getResultHandler(activity).message);
				if(activity.getResultHandler(activity).result == 1) {
					activity.getUiHandler(activity).sendMessage(activity.getUiHandler(activity).obtainMessage(222));
				} else {
					activity.getUiHandler(activity).sendMessage(activity.getUiHandler(activity).obtainMessage(333));
				}
			} else {
				activity.setMessage(activity, SelreLorConnective.getPromptMsg(errNo));
				activity.getUiHandler(activity).sendMessage(activity.getUiHandler(activity).obtainMessage(444));
			}
		}
	}
}
