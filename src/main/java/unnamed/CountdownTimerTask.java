package unnamed;

import com.jm.android.selrelor.PayBindMobileActivity;

import java.util.TimerTask;

/**
 * Like ResendTimerTask, it posts 888 each tick instead of touching views from the Timer thread.
 */
class CountdownTimerTask extends TimerTask {
    final PayBindHandler handler;

    CountdownTimerTask(PayBindHandler handler) {
        this.handler = handler;
    }

    public void run() {
        PayBindMobileActivity.getHandler(this.handler.activity).sendMessage(PayBindMobileActivity.getHandler(this.handler.activity).obtainMessage(888));
    }
}
