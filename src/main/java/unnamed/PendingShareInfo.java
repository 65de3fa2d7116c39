package unnamed;

import com.jm.android.selrelor.SetActivity;

/**
 * Holds the result of the one-click pay unbind callback: its code ("0" = closed) and message.
 * Both fields start null until assigned.
 */
public class PendingShareInfo {

    final SetActivity activity;

    public String code;
    public String message;

    PendingShareInfo(SetActivity activity) {
        this.activity = activity;
    }
}
