package com.jm.android.jmav.core.im.msghandler;

import android.widget.Toast;

import com.jm.android.jmav.core.EndpointRegistry;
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
		if (EndpointRegistry.host.getUserRole() == MemberInfo.UserRole.Connector) {
			return true;
		}
		JavView view = (JavView) receiver;
		IMResWiredMsg lastBody = (IMResWiredMsg) ((IMHeader) msg).getLastBody();
		if ("0".equals(lastBody.status)) {
			EndpointRegistry.member = new MemberInfo("");
			if (EndpointRegistry.host.getUserId().equals(lastBody.user_id)) {
				Toast.makeText(view.getContext(), "", Toast.LENGTH_SHORT)
						.show();
				view.setOverlayView(null);
				EndpointRegistry.host.setUserRole(MemberInfo.UserRole.Audience);
			}
		} else {
			if (EndpointRegistry.member.getUserId().equals(
					EndpointRegistry.host.getUserId())) {
				EndpointRegistry.host
						.setUserRole(MemberInfo.UserRole.Connector);
				view.setOverlayView(null);
				view.getMediaController().setTimeout(254L);
				EndpointRegistry.member = EndpointRegistry.host;
			}
		}
		return true;
	}
}
