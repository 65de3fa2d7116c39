/*
 * Swaps the registration username field's hint on focus changes. The hint is cleared while focused
 * and restored to the length rule when focus leaves. Both changes happen only if the field is
 * empty.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.LoginAndRegisterActivity;

public class UsernameFocusChangeListener implements View.OnFocusChangeListener {

	final LoginAndRegisterActivity activity;

	public UsernameFocusChangeListener(LoginAndRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(android.view.View view, boolean haveFocus) {
		//获取EditText的文字
		if (haveFocus) {
			// 此处为得到焦点时的处理内容
			if (LoginAndRegisterActivity.getRegisterUsernameInput(activity).getText().toString().length() == 0) {
				LoginAndRegisterActivity.getRegisterUsernameInput(activity).setHint("");
			}
		} else {
			// 此处为失去焦点时的处理内容
			if (LoginAndRegisterActivity.getRegisterUsernameInput(activity).getText().toString().length() == 0) {
				// The hint is restored only when the field is still empty, so typed text is never
				// covered.
				LoginAndRegisterActivity.getRegisterUsernameInput(activity).setHint("4-12位");
			}
		}
	}
}
