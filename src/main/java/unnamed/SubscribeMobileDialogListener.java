/*
 * Dialog button handler used after a subscription reply. It opens SubSetActivity only when
 * subscribeHandler.rlt is exactly "need_mobile", and does nothing otherwise.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.SubSetActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

/** 成功订阅商品，根据发来的消息确定是否需要输入手机号码 */
public class SubscribeMobileDialogListener implements SelreLorDialog.OnClickListener {

    final ProductDetailsActivity activity;

    public SubscribeMobileDialogListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // rlt is dereferenced, so the subscribe reply must have set it before this dialog is
        // tapped.
        if (activity.subscribeHandler.rlt.equals("need_mobile")) { // 提示输入手机号
            Intent intent = new Intent();
            intent.setClass(activity, SubSetActivity.class);
            activity.startActivity(intent);
        }
    }

}
