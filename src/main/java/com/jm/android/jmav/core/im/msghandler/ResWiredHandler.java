package com.jm.android.jmav.core.im.msghandler;

import android.widget.Toast;

import com.jm.android.jmav.core.MemberViewRegistry;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msg.IMResWiredMsg;
import com.jm.android.jmav.core.im.msghandler.base.MsgHandler;
import com.jm.android.jmav.core.view.JavView;
import com.jm.android.jmav.entity.MemberInfo;

public class ResWiredHandler extends MsgHandler {
	@Override
	public boolean handle(Object msg, Object receiver) {
		if (!(receiver instanceof JavView)) {
			return false;
		}
		if (MemberViewRegistry.selfInfo.getUserRole() == MemberInfo.UserRole.Connector) {
			return true;
		}
		JavView view = (JavView) receiver;
		IMResWiredMsg lastBody = (IMResWiredMsg) ((IMHeader) msg).getLastBody();
		if ("0".equals(lastBody.status)) {
			MemberViewRegistry.guestInfo = new MemberInfo("");
			if (MemberViewRegistry.selfInfo.getUserId().equals(lastBody.user_id)) {
				Toast.makeText(view.getContext(), "", Toast.LENGTH_SHORT)
						.show();
				view.setOverlayView(null);
				MemberViewRegistry.selfInfo.setUserRole(MemberInfo.UserRole.Audience);
			}
		} else {
			if (MemberViewRegistry.guestInfo.getUserId().equals(
					MemberViewRegistry.selfInfo.getUserId())) {
				MemberViewRegistry.selfInfo
						.setUserRole(MemberInfo.UserRole.Connector);
				view.setOverlayView(null);
				view.getMediaController().setTimeout(254L);
				MemberViewRegistry.guestInfo = MemberViewRegistry.selfInfo;
			}
		}
		return true;
	}
}
