package unnamed;

import com.jm.android.selrelor.controls.SelreLorDialog$OnClickListener;

/**
 * Confirming the bind-failure dialog calls fetchImageCode on the activity.
 */
class DialogConfirmListener implements SelreLorDialog$OnClickListener {
    final PayBindHandler handler;

    DialogConfirmListener(PayBindHandler handler) {
        this.handler = handler;
    }

    public void onClick() {
        this.handler.activity.fetchImageCode();
    }
}
