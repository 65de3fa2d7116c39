/*
 * Handles a wired-request message according to its receiver: on a JavView it records the sender as
 * the other member and, if this user is the host, starts a link to them; on an AvActivity it
 * cancels a link using the sender's hot-user rank.
 */
package com.jm.android.jmav.core.im.msghandler;

import android.text.TextUtils;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msghandler.base.MsgHandler;
import com.jm.android.jmav.core.view.JavView;
import com.jm.android.jmav.entity.MemberInfo;

public class ReqWiredHandler extends MsgHandler {
	@Override
	public boolean handle(Object msg, Object receiver) {
		IMHeader header = (IMHeader) msg;
		if (receiver instanceof JavView) {
			JavView view = (JavView) receiver;
			if (!TextUtils.isEmpty(header.user_id)) {
				VideoMemberRegistry.otherMemberInfo.setUserId(header.user_id);
				if (VideoMemberRegistry.selfMemberInfo.getUserRole() == MemberInfo.UserRole.Host) {
					view.startLink(header.user_id);
					// The host path after startLink is the only one that returns false; every
					// other path, including unrelated receiver types, returns true.
					return false;
				}
			}
		} else if (receiver instanceof AvActivity) {
			AvActivity activity = (AvActivity) receiver;
			int position = activity.getHotUserRank(header.user_id);
			activity.javView.cancelLink(position + "");
		}
		return true;
	}
}
