/*
 * Sends messages from other users to an AbsAvView's imProcessor, skipping any message whose
 * user_id matches the local member.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.view.AbsAvView;
import com.jm.android.jmim.handler.AbsMsgHandler;
import com.jm.android.jmim.msg.base.IM;

public class AvViewImMsgHandler extends AbsMsgHandler {
	@Override
	public boolean handleMsg(Object obj, Object controller) {
		AbsAvView absAvView;
		// The controller check comes before the try block, so a wrong controller returns false
		// instead of being logged.
		if(!(controller instanceof AbsAvView)) {
			return false;
		}

		try {
			IMHeader msg = (IMHeader) obj;
			// A null user_id or a non-IMHeader obj throws here; the catch below logs it and the
			// method still returns true.
			if(msg.user_id.equals(VideoMemberRegistry.selfMemberInfo.getUserId())){
				return true;
			}

			absAvView = (AbsAvView) controller;
			if(absAvView.imProcessor!=null){
				absAvView.imProcessor.handleIm((IM) obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
