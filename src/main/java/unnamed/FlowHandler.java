/*
 * Updates the logistics screen from the code FlowLogisticsTask sends. On 222 it shows the flow
 * layout, hides the empty view and fills in the tracking data. On 333 and 444 it hides the flow
 * layout, shows the empty view with a no-logistics text and then raises an alert.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jm.android.selrelor.FlowActivity;

public class FlowHandler extends Handler {
	private FlowActivity activity;

	public FlowHandler(FlowActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
		activity.cancelProgressDialog();
		if (!activity.destroyed) {
			switch (msg.what) {
	        case 222:
	        	FlowActivity.getFlowLayout(activity).setVisibility(View.VISIBLE);
	        	activity.hideEmptyLayout();
	        	FlowActivity.showFlowInfo(activity);
	        	break;
		    case 333:
		    	activity.showEmptyLayout(0);
		    	FlowActivity.getFlowLayout(activity).setVisibility(View.GONE);
		    	activity.mEmptyText.setText("您还没有物流信息");
		    	// A 333 reply may carry no server message, so a null or empty one is replaced by a
		    	// fixed fetch-failed text; 444 shows the prompt the task stored for its error
		    	// code.
		    	if(activity.message != null && !"".equals(activity.message)){
		    		activity.alertDialog(activity.message);
		    	}
		    	else{
		    		activity.alertDialog("获取数据失败");
		    	}	
		    	break;
		    case 444:
		    	activity.showEmptyLayout(0);
		    	FlowActivity.getFlowLayout(activity).setVisibility(View.GONE);
		    	activity.mEmptyText.setText("您还没有物流信息");
		    	activity.alertDialog(activity.message);
		    	break;
		    default:
		    	break;
			}
		}
	}
}
