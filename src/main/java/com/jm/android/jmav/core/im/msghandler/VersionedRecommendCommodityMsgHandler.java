/*
 * Shows a recommended product message only when the app's version name, read as a number, is at
 * least the version carried in the header's android field.
 */
package com.jm.android.jmav.core.im.msghandler;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msg.IMRecommentCommodityMsg;
import com.jm.android.jmim.handler.AbsMsgHandler;
import com.jm.android.jmim.msg.base.IM;

/**
 * 推荐商品消息，仅在应用版本不低于消息要求的版本时显示
 */
public class VersionedRecommendCommodityMsgHandler extends AbsMsgHandler {

	@Override
	public boolean handleMsg(Object object, Object data) {
		if (data instanceof AvActivity) {
			AvActivity am = (AvActivity) data;

			try {
				IMHeader header = (IMHeader) object;
				// A required version of zero shows nothing.
				if (header.android != 0) {
					PackageManager manager = am.getPackageManager();
					PackageInfo info = manager.getPackageInfo(am.getPackageName(), 0);
					// Example: versionName "8.8" with android 8.7 shows the message. A non-numeric
					// versionName throws and is caught, so nothing is shown and true is still
					// returned.
					double versionCode = Double.valueOf(info.versionName);
					if (versionCode >= header.android) {
						IMRecommentCommodityMsg msg = (IMRecommentCommodityMsg) header.getLastBody();
						am.bottomBar.showMessage((IM) msg);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return true;
		}

		return false;
	}
}
