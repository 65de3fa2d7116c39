/*
 * Confirm action of the dialog shown for an exist result: sets the activity's skip-image-code flag
 * to true and shows a fixed toast message.
 */
package unnamed;

import com.jm.android.selrelor.SubSetActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

class VerifyCodeRetryListener implements SelreLorDialog.OnClickListener {
    final SubSetHandler handler;

    VerifyCodeRetryListener(SubSetHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick() {
        SubSetActivity.setSkipImageCode(this.handler.activity, true);
        this.handler.activity.showToastMsg("请重新输入图片验证码");
    }
}
