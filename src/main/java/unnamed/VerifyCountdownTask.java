/*
 * Timer task that posts a countdown tick (888) from the timer thread to the activity's handler;
 * VerifyHandler schedules it every second after message 611.
 */
package unnamed;

import com.jm.android.selrelor.PayVerifyActivity;

import java.util.TimerTask;

class VerifyCountdownTask extends TimerTask
{

    VerifyCountdownTask(VerifyHandler verifyhandler)
    {
        outer = verifyhandler;
    }

    @Override
    public void run()
    {
        PayVerifyActivity.getHandler(outer.activity).sendMessage(PayVerifyActivity.getHandler(outer.activity).obtainMessage(888));
    }

    final VerifyHandler outer;
}
