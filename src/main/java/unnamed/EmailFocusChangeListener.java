/*
 * Swaps the registration account field's hint on focus changes. The hint is cleared while the
 * field has focus and restored to the email placeholder when focus leaves. Both changes happen
 * only if the field is empty.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.LoginAndRegisterActivity;

public class EmailFocusChangeListener implements View.OnFocusChangeListener {

	final LoginAndRegisterActivity activity;

	public EmailFocusChangeListener(LoginAndRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(android.view.View view, boolean haveFocus) {
		//获取EditText的文字
		if (haveFocus) {
			// 此处为得到焦点时的处理内容
			if (LoginAndRegisterActivity.getRegisterAccountInput(activity).getText().toString().length() == 0) {
				// Text already in the field leaves the hint untouched, since a hint is only
				// visible when the field is empty.
				LoginAndRegisterActivity.getRegisterAccountInput(activity).setHint("");
			}
		} else {
			// 此处为失去焦点时的处理内容
			if (LoginAndRegisterActivity.getRegisterAccountInput(activity).getText().toString().length() == 0) {
				LoginAndRegisterActivity.getRegisterAccountInput(activity).setHint("邮箱地址");
			}
		}
	}
}
