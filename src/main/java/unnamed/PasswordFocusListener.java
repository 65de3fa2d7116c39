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
        // The hint is cleared on focus and restored on blur, but only while the field is empty, so
        // typed text is never touched.
        if (hasFocus) {
            if (LoginAndRegisterActivity.getLoginPasswordInput(activity).getText().toString().length() == 0) {
                LoginAndRegisterActivity.getLoginPasswordInput(activity).setHint("");
            }
        } else {
            //如果为空:
            if (LoginAndRegisterActivity.getLoginPasswordInput(activity).getText().toString().length() == 0) {
                LoginAndRegisterActivity.getLoginPasswordInput(activity).setHint("请输入密码");
            }
        }
    }
}
