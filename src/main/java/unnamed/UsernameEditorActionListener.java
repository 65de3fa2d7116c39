package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jm.android.selrelor.RegisterActivity;

/** The keyboard's action on the user name field moves on to the password. */
public class UsernameEditorActionListener implements TextView.OnEditorActionListener {
    final RegisterActivity activity;

    public UsernameEditorActionListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        RegisterActivity.getPasswordInput(activity).requestFocus();
        return false;
    }
}
