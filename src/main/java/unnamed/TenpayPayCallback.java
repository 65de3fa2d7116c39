package unnamed;

import com.jm.android.selrelor.TenpayPayActivity;
import com.gardatec.android.oneclickpay.open.IPayCallback;

public class TenpayPayCallback implements IPayCallback {
  final TenpayPayActivity activity;

  public TenpayPayCallback(TenpayPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPayCallback(final String resultCode, final String message) {
    // Runs the dialog on the screen handler's thread, not the caller's. The task takes message before
    // resultCode.
    activity.handler.post(new PayCallbackTask( this, message, resultCode));
  }
}
