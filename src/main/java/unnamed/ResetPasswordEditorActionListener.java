/*
 * On any editor action, whatever the actionId, moves focus to the verification code input. It
 * returns false so the event is not marked as consumed.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jm.android.selrelor.ResetPasswordActivity;

// 键盘动作事件监听器，将焦点移到验证码输入框
public class ResetPasswordEditorActionListener implements
		TextView.OnEditorActionListener {
	
	/**
	 * 外部类引用
	 */
	final ResetPasswordActivity activity;
	
	public ResetPasswordEditorActionListener(ResetPasswordActivity actvt) {
		activity = actvt;
	}

	// 键盘点击事件处理器
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		activity.codeInput.setFocusable(true);
		activity.codeInput.requestFocus();

		return false;
	};
}
