/*
 * Turns the show-pay option off. It resets picButton's background and sets the global
 * Constant.SHOWPAY_Value to false. It then saves false under showpay_flag plus the uid, so uid 123
 * uses key showpay_flag123 and each user keeps a separate flag.
 */
package unnamed;

import com.jm.android.selrelor.SetActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.tools.Constant;

public class ShowPayOffListener implements SelreLorDialog.OnClickListener {

    final SetActivity activity;

    public ShowPayOffListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.picButton.setBackgroundResource(2130838250);
        Constant.SHOWPAY_Value = false;
        // 保存当前可视支付状态
        SetActivity.getAlarmPrefs(activity).edit()
                .putBoolean("showpay_flag" + activity.uid, false).commit();
    }
}
