package unnamed;

import com.jm.android.selrelor.ShootingActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

/**
 * The "request failed" dialog's button on the photo page: it closes the page.
 */
public class ErrorDialogListener implements SelreLorDialog.OnClickListener {

    final ShootingActivity activity;

    public ErrorDialogListener(ShootingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
