/*
 * Dialog click callback that closes the special-product activity by calling finish on it when the
 * dialog button is pressed.
 */
package unnamed;

import com.jm.android.selrelor.MagicSpecialPriductActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class FinishOnClickListener implements SelreLorDialog.OnClickListener {
    final MagicSpecialPriductActivity activity;

    public FinishOnClickListener(MagicSpecialPriductActivity magicspecialpriductactivity) {
        activity = magicspecialpriductactivity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
