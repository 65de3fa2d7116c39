/*
 * Hides the soft keyboard on any editor action, using the verification code input's window token.
 * It returns false so the action is not marked as consumed.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jm.android.selrelor.ResetPasswordActivity;

// 验证码输入框的键盘点击事件监听器，点击后隐藏键盘
public class ResetPasswordHideKeyboardListener implements
		TextView.OnEditorActionListener {
	
	/**
	 * 外部类引用
	 */
	final ResetPasswordActivity activity;
	
	/**
	 * 构造函数
	 * 
	 * @param actvt
	 */
	public ResetPasswordHideKeyboardListener(ResetPasswordActivity actvt) {
		activity = actvt;
	}

	// 键盘点击事件处理器
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// The cast is needed because getSystemService returns Object.
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags of 0 pass no extra hiding options.
		imm.hideSoftInputFromWindow(activity.codeInput.getWindowToken(), 0); // 隐藏键盘
		return false;
	};
}
