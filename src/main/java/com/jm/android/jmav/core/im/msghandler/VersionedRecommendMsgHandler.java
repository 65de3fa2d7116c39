/*
 * Shows a recommended-commodity message only on app builds new enough for it. For an AvActivity
 * holder, it parses the app's versionName as a double and compares it with the header's android
 * value. When the app version is at least that value, it forwards the header's last body to the
 * activity's imController.
 */
package com.jm.android.jmav.core.im.msghandler;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msg.IMRecommentCommodityMsg;
import com.jm.android.jmim.handler.AbsMsgHandler;
import com.jm.android.jmim.msg.base.IM;

public class VersionedRecommendMsgHandler extends AbsMsgHandler {

	@Override
	public boolean handleMsg(Object msgObj, Object msgHolder) {
        boolean res = false;
        if (msgHolder instanceof AvActivity) {
            // Handled is reported for every AvActivity holder, even when the message is skipped or
            // an exception is caught.
            res = true;
            final AvActivity holder = (AvActivity) msgHolder;
            try {
            	IMHeader header = (IMHeader) msgObj;
            	// 只有当前应用版本不低于消息要求的版本时才展示
            	if (header.android != 0) {
                    double android = header.android;
                    PackageManager pm = holder.getPackageManager();
                    PackageInfo info = pm.getPackageInfo(holder.getPackageName(), 0);
                    String versionName = info.versionName;
                    // versionName "4.1" against android 4.0 shows the message; a name such as
                    // "4.1.2" makes Double.valueOf throw, and the catch drops the message.
                    if (Double.valueOf(versionName) >= android) {
                    	IMRecommentCommodityMsg imRecommentCommodityMsg = (IMRecommentCommodityMsg) header.getLastBody();
                    	holder.imController.showRecommendMsg((IM) imRecommentCommodityMsg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace(); // should not be exception
            }
        }
        return res;
    }
}
