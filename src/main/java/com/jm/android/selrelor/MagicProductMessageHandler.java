/*
 * Maps the magic-product listener's codes to UI on MagicProductActivity, always dismissing the
 * progress dialog before anything else.
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;

class MagicProductMessageHandler extends Handler {

    final MagicProductActivity activity;

    MagicProductMessageHandler(MagicProductActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.cancelProgressDialog();
        switch (msg.what) {
            case 222:
                // On 222 a null or empty message means success and shows the order-success view;
                // any text is shown as an alert instead.
                if ( activity.m_sMessage == null || "".equals( activity.m_sMessage ) ) {
                    activity.showOrderSuccess();
                } else {
                    activity.alertDialog( activity.m_sMessage );
                }

                break;
            case 666:
                if ( activity.m_sMessage == null || "".equals( activity.m_sMessage ) ) {
                    // 666 falls back to a fixed data-failure text when no server message was
                    // stored.
                    activity.alertDialog( "获取数据失败" );
                } else {
                    activity.alertDialog( activity.m_sMessage );
                }
                break;
            case 444:
                activity.alertDialog( activity.m_sMessage );
                break;
            default:
                break;
        }
    }
}
