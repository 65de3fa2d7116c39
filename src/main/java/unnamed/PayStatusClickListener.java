/*
 * On confirm, opens the payment status screen for the order and finishes the pay screen. When the
 * result code is "0" it also sets a per-user flag in the "alarm" preferences.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.jm.android.selrelor.PaySatatusActivity;
import com.jm.android.selrelor.TenpayPayActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

class PayStatusClickListener implements SelreLorDialog.OnClickListener {
  final PayCallbackTask task;

  PayStatusClickListener(PayCallbackTask onClickListener) {
    this.task = onClickListener;
  }

  @Override
  public void onClick() {
    Intent intent = new Intent(task.owner.activity, PaySatatusActivity.class);
    intent.putExtra("order_id", task.owner.activity.orderId);
    task.owner.activity.startActivity(intent);
    task.owner.activity.finish();
    if (task.resultCode.equals("0")) {
      task.owner.activity.prefs = task.owner.activity.getSharedPreferences("alarm", Activity.MODE_PRIVATE);
      // The key joins showpay_flag with the user id, so each user keeps a separate flag; for
      // example, user 42 gives showpay_flag42.
      task.owner.activity.prefs.edit().putBoolean("showpay_flag"+task.owner.activity.tenPayHandler.userId, true).commit();
    }
  }
}
