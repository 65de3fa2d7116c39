/*
 * Reloads the history whenever the pull-down view reports a refresh, by calling the history
 * activity's loadHistory.
 */
package unnamed;

import com.jm.android.selrelor.MagicMyHostoryActivity;
import com.jm.android.selrelor.controls.PullDownView;

public class MagicHistoryRefreshListener implements PullDownView.OnRefreshListener {

    final MagicMyHostoryActivity activity;

    public MagicHistoryRefreshListener(MagicMyHostoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadHistory();
    }

}
