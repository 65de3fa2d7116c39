/*
 * Moves input focus to the activity's image-code field whenever an editor action fires on the
 * field this listener is attached to.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jm.android.selrelor.PayVerifyActivity;

public class CodeFieldEditorListener
    implements android.widget.TextView.OnEditorActionListener
{

    public CodeFieldEditorListener(PayVerifyActivity payverifyactivity)
    {
        activity = payverifyactivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        PayVerifyActivity.getImageCodeEditText(activity).setFocusable(true);
        PayVerifyActivity.getImageCodeEditText(activity).requestFocus();
        // Returning false leaves the action unconsumed, so the framework's default handling still
        // runs after focus moves.
        return false;
    }

    final PayVerifyActivity activity;
}
