/*
 * Swaps the registration password field's hint on focus changes. The hint is cleared while focused
 * and restored to the length rule when focus leaves. Both changes happen only if the field is
 * empty.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.LoginAndRegisterActivity;

public class PasswordFocusChangeListener implements View.OnFocusChangeListener {

	final LoginAndRegisterActivity activity;

	public PasswordFocusChangeListener(LoginAndRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean haveFocus) {
		//获取EditText的文字
		if (haveFocus) {
			// 此处为得到焦点时的处理内容
			if (LoginAndRegisterActivity.getRegisterPasswordInput(activity).getText().toString().length() == 0) {
				LoginAndRegisterActivity.getRegisterPasswordInput(activity).setHint("");
			}
		} else {
			// 此处为失去焦点时的处理内容
			if (LoginAndRegisterActivity.getRegisterPasswordInput(activity).getText().toString().length() == 0) {
				// The hint is restored only when the field is still empty, so typed text is never
				// covered.
				LoginAndRegisterActivity.getRegisterPasswordInput(activity).setHint("6-16位");
			}
		}
	}
}
