/*
 * Pull-down refresh callback for the order list's PullDownView: each pull calls reloadOrders on
 * the activity it was built with.
 */
package unnamed;

import com.jm.android.selrelor.MyOrderActivity;
import com.jm.android.selrelor.controls.PullDownView;

public class OrderRefreshListener implements PullDownView.OnRefreshListener {
	final MyOrderActivity activity;
	
	public OrderRefreshListener(MyOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.reloadOrders();
	}
}
