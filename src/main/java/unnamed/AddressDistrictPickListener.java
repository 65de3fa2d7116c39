/*
 * Dialog click handler for the city list that stores the picked city and clears the county choice
 * that depended on the previous city.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.WatchAddressActitvity;

/**
 * 地址选择城市的触发事件
 */
public class AddressDistrictPickListener implements DialogInterface.OnClickListener {

	/**
	 * 地址修改页面
	 */
	final WatchAddressActitvity activity; 
	
	public AddressDistrictPickListener(WatchAddressActitvity activity) {
		this.activity = activity;
		
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		WatchAddressActitvity.getCityView(activity).setText(activity.cityNames[which]);
		// The county index resets to 0 and its text and name are emptied, because the old county
		// was chosen under the previous city.
		WatchAddressActitvity.setCityIndex(activity, which);
		WatchAddressActitvity.setCountyIndex(activity, 0);
		WatchAddressActitvity.getCountyView(activity).setText("");
		activity.countyName = "";
		//设置城市
		activity.cityName = activity.cityNames[which];
		dialog.dismiss();
		
	}
}
