/*
 * When a suggestion is picked from the email drop-down, focus leaves the email input and moves to
 * the verification code input; the picked position and view are not used.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.ResetPasswordActivity;

// 下拉联想条目点击监听器，将焦点移至验证码输入框
public class ResetPasswordItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * 外部类引用
	 */
	final ResetPasswordActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param actvt
	 */
	public ResetPasswordItemClickListener(ResetPasswordActivity actvt) {
		activity = actvt;
	}

	// 下拉列表条目点击事件的执行函数
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.emailInput.clearFocus();
		activity.codeInput.requestFocus();
	}
}
