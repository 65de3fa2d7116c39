/*
 * Gaining focus clears the email input's hint and losing focus restores "邮箱地址", in both cases only
 * while the input is empty.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.ResetPasswordActivity;

// 邮箱地址输入框获得焦点事件监听器，获得焦点时隐藏提示文字
public class ResetPasswordEmailFocusListener implements
		View.OnFocusChangeListener {

	/**
	 * 外部类引用
	 */
	final ResetPasswordActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param actvt
	 *            ResetPasswordActivity
	 */
	public ResetPasswordEmailFocusListener(ResetPasswordActivity actvt) {
		activity = actvt;
	}

	/**
	 * 焦点改变时的判断函数
	 * 
	 * @param v
	 *            触发控件
	 * @param hasFocus
	 *            是否获得焦点
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// 如果获得焦点
		if (hasFocus) {
			// Reads activity.emailInput rather than v.
			if (activity.emailInput.getText().toString().length() == 0) {
				activity.emailInput.setHint("");
			}
		} else {
			if (activity.emailInput.getText().toString().length() == 0) {
				activity.emailInput.setHint("邮箱地址");
			}
		}
	}
}
