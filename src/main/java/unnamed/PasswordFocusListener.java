/*
 * Clears the password field's hint while the field has focus and restores the enter-password hint
 * when focus leaves. Both happen only while the field is empty.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.LoginAndRegisterActivity;

public class PasswordFocusListener implements View.OnFocusChangeListener {
    final LoginAndRegisterActivity activity;
    public PasswordFocusListener(LoginAndRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Only the hint changes; typed text is never touched.
            if (activity.loginPasswordInput.getText().toString().length() == 0) {
                activity.loginPasswordInput.setHint("");
            }
        } else {
            //如果为空:
            if (activity.loginPasswordInput.getText().toString().length() == 0) {
                activity.loginPasswordInput.setHint("请输入密码");
            }
        }
    }
}
