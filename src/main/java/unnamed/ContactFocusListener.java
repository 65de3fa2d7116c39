/*
 * Focus listener for the phone field that clears the hint while the empty field has focus. When
 * the field loses focus while still empty, the prompt hint comes back.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.WatchAddressActitvity;

/**
 * 联系方式的输入监听器
 * 
 * 
 */
public class ContactFocusListener implements View.OnFocusChangeListener {
	/**
	 * 地址修改页面
	 */
	final WatchAddressActitvity activity; 
	
	public ContactFocusListener(WatchAddressActitvity activity) {
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only the hint changes, and only when the field is empty; typed text is never touched.
		if (hasFocus) {
			if (activity.phoneEdit.getText().toString().length() == 0) {
				activity.phoneEdit.setHint("");
			}
		} else {
			if (activity.phoneEdit.getText().toString().length() == 0) {
				activity.phoneEdit.setHint("请输入您的联系方式");
			}
		}
	}
}
