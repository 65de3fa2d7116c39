/*
 * Selection listener that starts a MallBannerSwitchTask on a new thread for each selection, as
 * long as the activity is alive and not loading.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.SelreLorMallActivity;

public class MallItemSelectedListener implements
        android.widget.AdapterView.OnItemSelectedListener {
    public MallItemSelectedListener(SelreLorMallActivity activity) {
        this.activity = activity;
    }

    final SelreLorMallActivity activity;

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int position, long id) {
        // Each qualifying selection gets its own thread, and the task carries this listener
        // together with the selected position.
        if (SelreLorMallActivity.isAlive(activity) && !SelreLorMallActivity.isLoadingInProgress(activity)) {
            (new Thread(new MallBannerSwitchTask(this, position))).start();
        }
        // The alive flag is set to true after every selection, so a selection made while it was
        // false skips the task but lets later ones through.
        SelreLorMallActivity.setAlive(activity, true);
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }
}
