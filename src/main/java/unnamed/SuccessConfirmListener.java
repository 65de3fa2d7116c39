/*
 * Confirm action of the 224 success dialog: reloads bind info on the owning SubSetActivity.
 */
package unnamed;

import com.jm.android.selrelor.controls.SelreLorDialog;

class SuccessConfirmListener implements SelreLorDialog.OnClickListener {
    final SubSetHandler handler;

    SuccessConfirmListener(SubSetHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick() {
        this.handler.activity.loadBindInfo();
    }
}
