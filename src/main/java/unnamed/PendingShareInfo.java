package unnamed;

import com.jm.android.selrelor.SetActivity;

/**
 * Holds a name and a picture path. Both fields start null until assigned.
 */
public class PendingShareInfo {

    final SetActivity activity;

    public String changeName;
    public String picPath;

    PendingShareInfo(SetActivity activity) {
        this.activity = activity;
    }
}
