package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jm.android.selrelor.RegisterActivity;

/** The keyboard's action on the password field, the last one, hides the keyboard. */
public class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    final RegisterActivity activity;

    public PasswordEditorActionListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(RegisterActivity.getPasswordInput(activity).getWindowToken(), 0);
        return false;
    }
}
