/*
 * Main-thread handler for SubSetActivity that turns the results of background requests into UI:
 * dialogs, layout switches, the captcha image and the stored isSub flag. Worker tasks put response
 * text into m_sMessage or into the send-code handler's info before sending a code, and this
 * handler reads those fields back. Several branches end with loadCaptcha, so a fresh captcha
 * follows each attempt.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.SubSetActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class SubSetHandler extends Handler {
    final SubSetActivity activity;

    public SubSetHandler(SubSetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        // The progress dialog is cancelled before the destroyed check, so it is dismissed even
        // when the message is then dropped.
        activity.cancelProgressDialog();
        if(SubSetActivity.isDestroyed(this.activity)) {
            return;
        }

        switch(msg.what) {
        // The bind-info and captcha tasks send 333 when the server result is not 1. An empty
        // server message falls back to a fixed error text.
        case 333:
            if(activity.m_sMessage != null && !"".equals(activity.m_sMessage)) {
                activity.alertDialog(activity.m_sMessage);
            }
            else {
                activity.alertDialog("获取数据失败");
            }
            activity.loadCaptcha();
            break;

        // 891 follows a successful captcha fetch; the drawable parsed by the captcha handler
        // becomes the captcha view's background.
        case 891:
            SubSetActivity.getCaptchaImage(this.activity).setBackgroundDrawable(SubSetActivity.getCaptchaHandler(this.activity).drawable);
            break;

        case 222:
            // 222 follows a bind-info result of 1. A non-empty message (other than the literal
            // text null) saves isSub false and shows the input layout; otherwise isSub is saved
            // true and the bound phone is shown.
            if(activity.m_sMessage != null && !activity.m_sMessage.equals("") && !activity.m_sMessage.equals("null")) {
                // commit writes the preference synchronously, before the UI changes.
                this.activity.prefs.edit().putBoolean("isSub", false).commit();
                activity.showInputLayout();
                activity.alertDialog(activity.m_sMessage);
            }
            else {
                this.activity.prefs.edit().putBoolean("isSub", true).commit();
                activity.showBoundPhone();
            }
            break;

        case 444:
            // 444 carries the prompt text for a failed request (a resCode other than 1), which the
            // worker task set.
            activity.alertDialog(activity.m_sMessage);
            break;

        case 224:
            // Result exist opens a two-button dialog: confirm sets skip-image-code true, and
            // cancel sets it false.
            if("exist".equals(SubSetActivity.getSendCodeHandler(this.activity).info.result)) {
                SelreLorDialog.OnClickListener cancelListener = new SubscribeCancelListener(this);
                activity.alertCustomeDialog(this.activity, "小美提示", SubSetActivity.getSendCodeHandler(this.activity).info.message, "确定", new VerifyCodeRetryListener(this), "取消", cancelListener);
            }
            else if("success".equals(SubSetActivity.getSendCodeHandler(this.activity).info.result)) {
                // Success counts only with a non-empty message; isSub is then saved true, and
                // confirming the dialog reloads bind info.
                if(SubSetActivity.getSendCodeHandler(this.activity).info.message != null && !"".equals(SubSetActivity.getSendCodeHandler(this.activity).info.message)) {
                    this.activity.prefs.edit().putBoolean("isSub", true).commit();
                    SelreLorDialog.OnClickListener confirmListener = new SuccessConfirmListener(this);
                    activity.alertCustomeDialog(this.activity, "小美提示", SubSetActivity.getSendCodeHandler(this.activity).info.message, "确定", confirmListener, null, null);
                }
                else {
                    activity.alertDialog("请求数据异常");
                }
            }
            else if(SubSetActivity.getSendCodeHandler(this.activity).info.message != null && !"".equals(SubSetActivity.getSendCodeHandler(this.activity).info.message)) {
                activity.alertDialog(SubSetActivity.getSendCodeHandler(this.activity).info.message);
            }
            else {
                activity.alertDialog("请求数据异常");
            }
            activity.loadCaptcha();
            break;

        case 223:
            if("success".equals(SubSetActivity.getSendCodeHandler(this.activity).info.result)) {
                // On success the input layout replaces the bound-phone layout, and the phone field
                // is prefilled with the stored phone number.
                SubSetActivity.getBoundPhoneLayout(this.activity).setVisibility(8);
                SubSetActivity.getInputLayout(this.activity).setVisibility(0);
                this.activity.phoneEdit.setText(SubSetActivity.getPhoneNumber(this.activity));
                if(SubSetActivity.getSendCodeHandler(this.activity).info.message != null && !"".equals(SubSetActivity.getSendCodeHandler(this.activity).info.message)) {
                    activity.alertDialog(SubSetActivity.getSendCodeHandler(this.activity).info.message);
                }
                else {
                    activity.alertDialog("请求数据异常");
                }
            }
            else if(SubSetActivity.getSendCodeHandler(this.activity).info.message != null && !"".equals(SubSetActivity.getSendCodeHandler(this.activity).info.message)) {
                activity.alertDialog(SubSetActivity.getSendCodeHandler(this.activity).info.message);
            }
            else {
                activity.alertDialog("请求数据异常");
            }
            activity.loadCaptcha();
            break;

        case 225:
            // 225 treats the string result 1 as success; confirming its dialog reloads bind info,
            // as on the 224 success path.
            if("1".equals(SubSetActivity.getSendCodeHandler(this.activity).info.result)) {
                if(SubSetActivity.getSendCodeHandler(this.activity).info.message != null && !"".equals(SubSetActivity.getSendCodeHandler(this.activity).info.message)) {
                    this.activity.prefs.edit().putBoolean("isSub", true).commit();
                    SelreLorDialog.OnClickListener confirmListener = new BindConfirmListener(this);
                    activity.alertCustomeDialog(this.activity, "小美提示", SubSetActivity.getSendCodeHandler(this.activity).info.message, "确定", confirmListener, null, null);
                }
                else {
                    activity.alertDialog("请求数据异常");
                }
            }
            else if(SubSetActivity.getSendCodeHandler(this.activity).info.message != null && !"".equals(SubSetActivity.getSendCodeHandler(this.activity).info.message)) {
                activity.alertDialog(SubSetActivity.getSendCodeHandler(this.activity).info.message);
            }
            else {
                activity.alertDialog("请求数据异常");
            }
            activity.loadCaptcha();
            break;

        // Unknown codes do nothing more, although the progress dialog was already cancelled.
        default:
            break;

        }
    }
}
