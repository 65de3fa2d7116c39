/*
 * On each Timer tick, posts message 888 to the activity's handler, so the countdown update runs
 * off the timer thread.
 */
package unnamed;

import com.jm.android.selrelor.PayBindMobileActivity;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
    final PayBindHandler handler;

    CountdownTimerTask(PayBindHandler handler) {
        this.handler = handler;
    }

    public void run() {
        this.handler.activity.handler.sendMessage(this.handler.activity.handler.obtainMessage(888));
    }
}
