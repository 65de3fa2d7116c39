/*
 * Sends the UI message if a play result code is already set; otherwise it clears shakeEnabled so
 * MagicPlayTask sends once its result arrives.
 */
package unnamed;

import com.jm.android.selrelor.MagicActivity;

public class MagicPollTask implements Runnable {

    final MagicActivity activity;

    public MagicPollTask(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (MagicActivity.getResultCode(activity) != 0)
            activity.uiHandler.sendEmptyMessage(0);
        else
            activity.shakeEnabled = false;
    }
}
