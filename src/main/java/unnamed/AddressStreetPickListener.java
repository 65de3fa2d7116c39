/*
 * Dialog click handler for the county list that shows and stores the picked county name, then
 * closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.WatchAddressActitvity;

/**
 * 地址选择区县的触发事件
 */
public class AddressStreetPickListener implements DialogInterface.OnClickListener {

	/**
	 * 地址选择触发页面
	 */
	final WatchAddressActitvity activity; 
	public AddressStreetPickListener(WatchAddressActitvity activity) {
		this.activity = activity;
		
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Unlike the province and city pickers, this handler stores no index and resets no other
		// field.
		WatchAddressActitvity.getCountyView(activity).setText(activity.countyNames[which]);
		activity.countyName = activity.countyNames[which];
		dialog.dismiss();
		
	}
}
