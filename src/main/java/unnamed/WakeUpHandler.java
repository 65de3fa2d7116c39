/*
 * Updates the wake-up success screen from messages. What 0 puts the bitmap from msg.obj on the
 * wake image. What 1 calls showCountData and then showPrizeDialog with the same info object. Other
 * codes are ignored.
 */
package unnamed;

import com.jm.android.selrelor.pojo.WakeUpCountData;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.WakeUpSuccActivity;

public class WakeUpHandler extends Handler {
  final WakeUpSuccActivity activity;

  public WakeUpHandler(WakeUpSuccActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
      case 0:
        // what 0 expects a Bitmap and what 1 a WakeUpCountData in msg.obj; any other type throws
        // ClassCastException.
        Bitmap bitmap = (Bitmap) msg.obj;
        WakeUpSuccActivity.getWakeImage(activity).setImageBitmap(bitmap);
        break;
      case 1:
        WakeUpCountData info = (WakeUpCountData) msg.obj;
        activity.showCountData(info);
        activity.showPrizeDialog(info);
        break;
    }
  }
}
