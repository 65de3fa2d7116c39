package unnamed;

import com.jm.android.selrelor.SetActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class CancelDialogListener2 implements SelreLorDialog.OnClickListener {

    final SetActivity activity;

    public CancelDialogListener2(SetActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty: pressing this button changes no state.
     */
    @Override
    public void onClick() {
    }
}
