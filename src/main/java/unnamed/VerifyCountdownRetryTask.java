/*
 * Timer task that posts a countdown tick (888) to the activity's handler each time it fires;
 * VerifyHandler schedules it once a second after a 612 reply.
 */
package unnamed;

import com.jm.android.selrelor.PayVerifyActivity;

import java.util.TimerTask;

class VerifyCountdownRetryTask extends TimerTask
{

    VerifyCountdownRetryTask(VerifyHandler verifyhandler)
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
