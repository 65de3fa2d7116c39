/*
 * Focus listener for the receiver-name field that clears the hint while the empty field is
 * focused. When the field loses focus while still empty, the real-name prompt is restored.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.WatchAddressActitvity;

/**
 * 收货人的输入监听器
 * 
 * 
 */
public class NameFocusListener implements View.OnFocusChangeListener {

	/**
	 * 地址修改页面
	 */
	final WatchAddressActitvity activity; 
		
	public NameFocusListener(WatchAddressActitvity activity) {
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The hint is touched only when the field is empty.
		if (hasFocus) {
			if (activity.receiverEdit.getText().toString().length() == 0) {
				activity.receiverEdit.setHint("");
			}
		} else {
			if (activity.receiverEdit.getText().toString().length() == 0) {
				activity.receiverEdit.setHint("请输入真实姓名");
			}
		}
	}
}
