/*
 * Moves focus to the password field when the account field fires any editor action.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jm.android.selrelor.LoginAndRegisterActivity;

public class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginAndRegisterActivity activity;

    public LoginEditorActionListener(LoginAndRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.loginPasswordInput.setFocusable(true);
        activity.loginPasswordInput.requestFocus();
        // Returning false leaves the action unconsumed, so the default IME handling still runs.
        return false;
    }
}
