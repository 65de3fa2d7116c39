/*
 * Posts the force-bind-mobile request and reports the outcome through the activity's handler.
 * Unlike the plain bind task, it takes confirm_code from getSmsCode and verify_code from
 * getImageCode rather than from constructor arguments.
 */
package unnamed;

import com.jm.android.selrelor.SubSetActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class ForceBindMobileTask implements Runnable {
  final SubSetActivity activity;

  public ForceBindMobileTask(SubSetActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Sets the shared ticket and reads it back for both the Path entry and the request path, so
    // the two always match.
    SubSetActivity.setTicket(activity, "subscription/force_bind_mobile.json");
    activity.param.put("Path", SubSetActivity.getTicket(activity));
    activity.param.put("confirm_code", SubSetActivity.getSmsCode(activity));
    activity.param.put("verify_code", SubSetActivity.getImageCode(activity));
    int parseResult = SelreLorConnective.PostRequestAndParse(activity, SubSetActivity.getTicket(activity), activity.param, SubSetActivity.getSendCodeHandler(activity));
    // Checked after the request finishes; if the screen is finishing by then, the result is
    // dropped without a message.
    if (SubSetActivity.getHandler(activity) == null || activity == null || activity.isFinishing()) return;
    if (parseResult == 1) {
      activity.m_sMessage = SubSetActivity.getSendCodeHandler(activity).message;
      // Success sends 225, where the plain bind task sends 224. Other results send 333, and parse
      // failures send 444.
      if (1 == SubSetActivity.getSendCodeHandler(activity).result) {
        SubSetActivity.getHandler(activity).sendMessage(SubSetActivity.getHandler(activity).obtainMessage(225));
      } else {
        SubSetActivity.getHandler(activity).sendMessage(SubSetActivity.getHandler(activity).obtainMessage(333));
      }
    } else {
      activity.m_sMessage = SelreLorConnective.getPromptMsg(parseResult);
      SubSetActivity.getHandler(activity).sendMessage(SubSetActivity.getHandler(activity).obtainMessage(444));
    }
  }
}
