/*
 * Focus listener for the detailed-address field, reached through the activity's street accessor.
 * It hides the hint while the empty field is focused and puts the prompt back when focus leaves it
 * empty.
 */
package unnamed;

import com.jm.android.selrelor.statistics.EventTracker;
import android.view.View;

import com.jm.android.selrelor.WatchAddressActitvity;

/**
 * 详细地址的输入监听器
 * 
 * 
 */
public class DetailFocusListener implements View.OnFocusChangeListener {
	/**
	 * 地址修改页面
	 */
	final WatchAddressActitvity activity; 
	
	public DetailFocusListener(WatchAddressActitvity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// A field that holds text keeps its hint unchanged in both directions.
		if (hasFocus) {
			if (WatchAddressActitvity.getStreetEdit(activity).getText().toString().length() == 0) {
				WatchAddressActitvity.getStreetEdit(activity).setHint("");
			}
		} else {
			if (WatchAddressActitvity.getStreetEdit(activity).getText().toString().length() == 0) {
				WatchAddressActitvity.getStreetEdit(activity).setHint("请输入详细信息");
			}
		}
	}
}
