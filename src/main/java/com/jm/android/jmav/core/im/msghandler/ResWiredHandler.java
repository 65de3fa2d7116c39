/*
 * Applies a wired-response message to a JavView and updates the shared member registry. Status "0"
 * clears the other member and demotes this user to audience if the response names them. Any other
 * status promotes this user to connector when they are the recorded other member.
 */
package com.jm.android.jmav.core.im.msghandler;

import android.widget.Toast;

import com.jm.android.jmav.core.VideoMemberRegistry;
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
		// A user who is already a connector ignores further responses, but the handler still
		// reports true.
		if (VideoMemberRegistry.selfMemberInfo.getUserRole() == MemberInfo.UserRole.Connector) {
			return true;
		}
		JavView view = (JavView) receiver;
		IMResWiredMsg lastBody = (IMResWiredMsg) ((IMHeader) msg).getLastBody();
		if ("0".equals(lastBody.status)) {
			// Status "0" ends the link, so the other member is replaced with a fresh MemberInfo
			// before self is compared with the response's user id.
			VideoMemberRegistry.otherMemberInfo = new MemberInfo("");
			if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(lastBody.user_id)) {
				Toast.makeText(view.getContext(), "", Toast.LENGTH_SHORT)
						.show();
				view.setOverlayView(null);
				VideoMemberRegistry.selfMemberInfo.setUserRole(MemberInfo.UserRole.Audience);
			}
		} else {
			if (VideoMemberRegistry.otherMemberInfo.getUserId().equals(
					VideoMemberRegistry.selfMemberInfo.getUserId())) {
				VideoMemberRegistry.selfMemberInfo
						.setUserRole(MemberInfo.UserRole.Connector);
				view.setOverlayView(null);
				view.getMediaController().setTimeout(254L);
				// After this, otherMemberInfo and selfMemberInfo are the same object, so a change
				// through either field shows in both.
				VideoMemberRegistry.otherMemberInfo = VideoMemberRegistry.selfMemberInfo;
			}
		}
		return true;
	}
}
