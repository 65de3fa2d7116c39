package unnamed;

import com.jm.android.selrelor.MagicMyHostoryActivity;
import com.jm.android.selrelor.controls.PullDownView;

public class HistoryRefreshListener3 implements PullDownView.OnRefreshListener {

    final MagicMyHostoryActivity activity;

    public HistoryRefreshListener3(MagicMyHostoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Each pull-down reloads the whole history through the activity's loader.
        activity.loadHistory();
    }

}
