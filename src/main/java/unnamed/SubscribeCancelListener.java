/*
 * Cancel action of the dialog shown for an exist result: sets the activity's skip-image-code flag
 * to false through its static setter.
 */
package unnamed;

import com.jm.android.selrelor.SubSetActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

class SubscribeCancelListener implements SelreLorDialog.OnClickListener {
    final SubSetHandler handler;

    SubscribeCancelListener(SubSetHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick() {
        SubSetActivity.setSkipImageCode(this.handler.activity, false);
    }
}
