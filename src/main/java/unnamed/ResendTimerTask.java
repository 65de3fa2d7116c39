/*
 * Timer task scheduled on a 611 reply; each tick posts 888 to the activity's handler, which
 * updates the resend countdown.
 */
package unnamed;

import com.jm.android.selrelor.PayBindMobileActivity;

import java.util.TimerTask;

class ResendTimerTask extends TimerTask {
    final PayBindHandler handler;

    ResendTimerTask(PayBindHandler handler) {
        this.handler = handler;
    }

    public void run() {
        this.handler.activity.handler.sendMessage(this.handler.activity.handler.obtainMessage(888));
    }
}
