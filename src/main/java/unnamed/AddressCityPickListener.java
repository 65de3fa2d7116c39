/*
 * Dialog click handler for the province list. The chosen index names the province and resets the
 * dependent city and county picks.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.WatchAddressActitvity;

/**
 * 地址选择省份的触发事件
 */
public class AddressCityPickListener implements DialogInterface.OnClickListener {

	/**
	 * 地址修改页面
	 */
	final WatchAddressActitvity activity; 
	
	public AddressCityPickListener(WatchAddressActitvity activity) {
		this.activity = activity;
		
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		WatchAddressActitvity.getProvinceView(activity).setText(activity.provinceNames[which]);
		// A new province makes the lower levels stale, so the city and county indexes go back to 0
		// and their text and names are emptied. which must be a valid index into provinceNames.
		WatchAddressActitvity.setProvinceIndex(activity, which);
		WatchAddressActitvity.setCityIndex(activity, 0);
		WatchAddressActitvity.setCountyIndex(activity, 0);
		WatchAddressActitvity.getCityView(activity).setText("");
		WatchAddressActitvity.getCountyView(activity).setText("");
		activity.cityName = "";
		activity.countyName = "";
		//设置省份
		activity.provinceName = activity.provinceNames[which];
		// The dialog closes only after all fields are updated.
		dialog.dismiss();
		
	}

}
