/*
 * Posts the activity's phone number to request a confirm code, then reports to the activity's
 * handler. It sends 223 on result 1, 333 on any other result, and 444 when the reply could not be
 * parsed. The text goes into m_sMessage first so the handler can show it.
 */
package unnamed;

import com.jm.android.selrelor.SubSetActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class SendConfirmCodeTask implements Runnable {
  final SubSetActivity activity;

  public SendConfirmCodeTask(SubSetActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    SubSetActivity.setTicket(activity, "subscription/send_confirm_code.json");
    activity.param.put("Path", SubSetActivity.getTicket(activity));
    // The number from getPhoneNumber is sent as it is; nothing here checks it.
    activity.param.put("mobile", SubSetActivity.getPhoneNumber(activity));
    int parseResult = SelreLorConnective.PostRequestAndParse(activity, SubSetActivity.getTicket(activity), activity.param, SubSetActivity.getSendCodeHandler(activity));
    // Checked after the request because the screen may have finished while it was in flight; in
    // that case nothing is sent.
    if (SubSetActivity.getHandler(activity) == null || activity == null || activity.isFinishing()) return;
    if (parseResult == 1) {
      activity.m_sMessage = SubSetActivity.getSendCodeHandler(activity).message;
      if (SubSetActivity.getSendCodeHandler(activity).result == 1) {
        SubSetActivity.getHandler(activity).sendMessage(SubSetActivity.getHandler(activity).obtainMessage(223));
      } else {
        SubSetActivity.getHandler(activity).sendMessage(SubSetActivity.getHandler(activity).obtainMessage(333));
      }
    } else {
      activity.m_sMessage = SelreLorConnective.getPromptMsg(parseResult);
      SubSetActivity.getHandler(activity).sendMessage(SubSetActivity.getHandler(activity).obtainMessage(444));
    }
  }
}
