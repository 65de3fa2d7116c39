package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.RegisterActivity;
import com.jm.android.selrelor.tools.ToastUtil;

/**
 * UI side of the register screen: 222 (registered) closes it with 1001, 2014 (refused) and 2015
 * (not sent) show the text the task left in m_sMessage.
 */
public class RegisterHandler extends Handler {
    final RegisterActivity activity;

    public RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.cancelProgressDialog();
        if (!RegisterActivity.isActive(activity)) {
            return;
        }
        switch (msg.what) {
            case 222:
                ToastUtil.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();
                activity.setResult(1001);
                activity.finish();
                break;
            case 2014:
            case 2015:
                activity.alertDialog(TextUtils.isEmpty(activity.m_sMessage) ? "注册失败" : activity.m_sMessage);
                break;
            default:
                break;
        }
    }
}
