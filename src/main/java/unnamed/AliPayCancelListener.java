/*
 * Turns a dialog's cancellation into a back-key press on the stored activity, passing a null key
 * event.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class AliPayCancelListener implements DialogInterface.OnCancelListener {

    Activity activity;

    AliPayCancelListener(Activity acti) {
        activity = acti;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }
}
