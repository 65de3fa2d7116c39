/*
 * Runnable that has the address page's database helper load area data from the wa_area array
 * resource.
 */
package unnamed;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.WatchAddressActitvity;

/**
 * 加载地址区域数据的任务
 * 
 * 
 */
public class WatchAddressDelayedTask implements Runnable {
	
	/**
	 * 地址修改页面
	 */
	final WatchAddressActitvity activity; 
	
	public WatchAddressDelayedTask(WatchAddressActitvity activity) {
		this.activity = activity;
		
	}
	@Override
	public void run() {
		// The activity supplies the helper and is also passed to loadAreaData.
		WatchAddressActitvity.getDbHelper(activity).loadAreaData(activity, R.array.wa_area);
	}

}
