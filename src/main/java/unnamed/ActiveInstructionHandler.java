/*
 * Main-thread handler for an ActiveInstructionActivity. On message code 6 it shows a fixed alert,
 * passing true as the second argument. Any other code does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.ActiveInstructionActivity;

public class ActiveInstructionHandler extends Handler {
  final ActiveInstructionActivity activity;
  
  public ActiveInstructionHandler(ActiveInstructionActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message msg) {
      switch (msg.what) {
          case 6:
              activity.alertDialog("活动数据请求失败，请稍后重试", true);
      }
  }
}
