/*
 * Dialog click handler for SetActivity with an empty onClick, so this button leaves push settings
 * and activity state unchanged.
 */
package unnamed;

import com.jm.android.selrelor.SetActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class PushStopCancelListener implements SelreLorDialog.OnClickListener {

    final SetActivity activity;

    public PushStopCancelListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
    }
}
