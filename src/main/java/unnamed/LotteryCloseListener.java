/*
 * Closes the lottery screen by finishing LotteryActivity when the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.LotteryActivity;

public class LotteryCloseListener implements View.OnClickListener {

    final LotteryActivity activity;

    public LotteryCloseListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }

}
