package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jm.android.selrelor.RegisterBindActivity;

// 绑定账号：键盘动作事件处理，将焦点移到密码输入框
public class RegisterBindEditorActionListener implements
		TextView.OnEditorActionListener {

	/**
	 * 外部类引用 RegisterBindActivity
	 */
	final RegisterBindActivity activity;

	/**
	 * 构造函数
	 * @param actvt
	 */
	public RegisterBindEditorActionListener(RegisterBindActivity actvt) {
		activity = actvt;
	}

	/**
	 * 键盘行为事件处理
	 * 
	 * @param view 触发点
	 * @param actionId actionId
	 * @param event event
	 * @return boolean
	 */
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		activity.loginPasswordInput.setFocusable(true);
		activity.loginPasswordInput.requestFocus();

		return false;
	};
}
