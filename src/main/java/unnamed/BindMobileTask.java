/*
 * Posts a bind-mobile request from a Runnable, using the activity's shared param map, and reports
 * the outcome to the activity's handler as a message code. The reply text is stored in m_sMessage
 * before the message is sent, so the handler can read it.
 */
package unnamed;

import com.jm.android.selrelor.SubSetActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class BindMobileTask implements Runnable {
  final SubSetActivity activity;
  final String verifyCode;
  final String confirmCode;

  /**
   * Note the parameter order: confirmCode comes before verifyCode, the reverse of the field order.
   */
  public BindMobileTask(SubSetActivity activity, String confirmCode, String verifyCode) {
    this.activity = activity;
    this.confirmCode = confirmCode;
    this.verifyCode = verifyCode;
  }

  @Override
  public void run() {
    SubSetActivity.setTicket(activity, "subscription/bind_mobile.json");
    activity.param.put("Path", SubSetActivity.getTicket(activity));
    activity.param.put("confirm_code", confirmCode);
    activity.param.put("verify_code", verifyCode);
    // The parser fills the send-code handler's message and result. They are read only when this
    // call returns 1.
    int parseResult = SelreLorConnective.PostRequestAndParse(activity, SubSetActivity.getTicket(activity), activity.param, SubSetActivity.getSendCodeHandler(activity));
    // Checked after the request, because the screen may have finished while it ran; in that case
    // no message is sent.
    if (SubSetActivity.getHandler(activity) == null || activity == null || activity.isFinishing()) return;
    if (parseResult == 1) {
      activity.m_sMessage = SubSetActivity.getSendCodeHandler(activity).message;
      // Result 1 sends 224 and any other result sends 333. A parse result other than 1 sends 444,
      // with a prompt text chosen from that parse code.
      if (1 == SubSetActivity.getSendCodeHandler(activity).result) {
        SubSetActivity.getHandler(activity).sendMessage(SubSetActivity.getHandler(activity).obtainMessage(224));
      } else {
        SubSetActivity.getHandler(activity).sendMessage(SubSetActivity.getHandler(activity).obtainMessage(333));
      }
    } else {
      activity.m_sMessage = SelreLorConnective.getPromptMsg(parseResult);
      SubSetActivity.getHandler(activity).sendMessage(SubSetActivity.getHandler(activity).obtainMessage(444));
    }
  }
}
