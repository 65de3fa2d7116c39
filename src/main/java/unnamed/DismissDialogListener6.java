package unnamed;

import com.jm.android.selrelor.SetActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class DismissDialogListener6 implements SelreLorDialog.OnClickListener {

    final SetActivity activity;

    public DismissDialogListener6(SetActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty: pressing this button changes no state.
     */
    @Override
    public void onClick() {
    }
}
