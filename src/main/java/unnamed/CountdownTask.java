/*
 * On each timer tick, posts message 6 to the verify activity's handler, so the countdown is
 * applied on that handler's thread.
 */
package unnamed;

import com.jm.android.selrelor.RedEnvelopeSMSVerifyActivity;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
  private final RedEnvelopeVerifyHandler owner;

  CountdownTask(RedEnvelopeVerifyHandler owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    RedEnvelopeSMSVerifyActivity.getHandler(owner.activity).sendEmptyMessage(6);
  }
}
