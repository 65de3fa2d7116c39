package unnamed;

import com.jm.android.selrelor.controls.SelreLorDialog;

/**
 * Confirming the bind-failure dialog calls fetchImgCode on the activity.
 */
class DialogConfirmListener implements SelreLorDialog.OnClickListener {
    final PayBindHandler handler;

    DialogConfirmListener(PayBindHandler handler) {
        this.handler = handler;
    }

    public void onClick() {
        this.handler.activity.fetchImgCode();
    }
}
