/*
 * Moves input focus to the activity's SMS-code field whenever an editor action fires on the field
 * this listener watches.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jm.android.selrelor.PayVerifyActivity;

public class PhoneFieldEditorListener
    implements android.widget.TextView.OnEditorActionListener
{

    public PhoneFieldEditorListener(PayVerifyActivity payverifyactivity)
    {
        activity = payverifyactivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        PayVerifyActivity.getSmsCodeEditText(activity).setFocusable(true);
        PayVerifyActivity.getSmsCodeEditText(activity).requestFocus();
        // False lets the framework's default action handling continue after focus moves.
        return false;
    }

    final PayVerifyActivity activity;
}
