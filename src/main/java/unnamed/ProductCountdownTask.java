/*
 * Timer tick for a countdown: while minutes or seconds remain it sends message 1 to timerHandler,
 * and once both are used up it sends nothing.
 */
package unnamed;

import com.jm.android.selrelor.MagicSpecialPriductActivity;

import java.util.TimerTask;

public class ProductCountdownTask extends TimerTask {
    final MagicSpecialPriductActivity activity;

    public ProductCountdownTask(MagicSpecialPriductActivity magicspecialpriductactivity) {
        super();
        activity = magicspecialpriductactivity;
    }

    @Override
    public void run() {
        if (activity.remainingMinutes > 0)
            activity.timerHandler.sendEmptyMessage(1);
        else {
            // A negative minute count is clamped to zero here, so only the seconds decide whether
            // a tick is sent.
            activity.remainingMinutes = 0;
            if (activity.remainingSeconds > 0)
                activity.timerHandler.sendEmptyMessage(1);
        }
    }
}
