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
		WatchAddressActitvity.getCityView(activity).setText(WatchAddressActitvity.getCityNames(activity)[which]);
		WatchAddressActitvity.setCityIndex(activity, which);
		WatchAddressActitvity.setCountyIndex(activity, 0);
		WatchAddressActitvity.getCountyView(activity).setText("");
		WatchAddressActitvity.setCountyName(activity, "");
		//设置城市
		WatchAddressActitvity.setCityName(activity, WatchAddressActitvity.getCityNames(activity)[which]);
		dialog.dismiss();
		
	}
}
