package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jm.android.selrelor.RegisterActivity;

/** The keyboard's action on the e-mail field moves on to the user name. */
public class EmailEditorActionListener implements TextView.OnEditorActionListener {
    final RegisterActivity activity;

    public EmailEditorActionListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        RegisterActivity.getUsernameInput(activity).requestFocus();
        return false;
    }
}
