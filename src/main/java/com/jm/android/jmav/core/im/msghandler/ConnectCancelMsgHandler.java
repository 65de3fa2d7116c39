/*
 * Handles a connect-cancel message on a JavView: for a sender other than the local user, it resets
 * the host and may toast whether the host or a viewer cancelled.
 */
package com.jm.android.jmav.core.im.msghandler;

import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msghandler.base.MsgHandler;
import com.jm.android.jmav.core.view.JavView;
import com.jm.android.jmav.entity.MemberInfo;

public class ConnectCancelMsgHandler extends MsgHandler{

	@Override
	public boolean handle(Object msg, Object target) {
		if(!(target instanceof JavView)){
			return false;
		}
		JavView v = (JavView)target;
		
		try{
                IMHeader m = (IMHeader)msg;
                String cancel = "";
                if(!m.user_id.equals(VideoMemberRegistry.selfMemberInfo.getUserId())){
                    // && binds tighter than ||, so the host text is chosen when the peer sent the
                    // message while linking, or whenever the local role is Connector, whoever sent
                    // it.
                    if(m.user_id.equals(VideoMemberRegistry.peerMemberInfo.getUserId()) && v.linkService.isLinking() || VideoMemberRegistry.selfMemberInfo.getUserRole() == MemberInfo.UserRole.Connector){
                        cancel = "主播取消连线了";
                    }else if(m.user_id.equals(VideoMemberRegistry.otherMemberInfo.getUserId()) && v.linkService.isLinking()){
                        cancel = "观众取消连线了";
                    }
                    // The reset runs for every sender other than the local user, even when no
                    // toast text was set.
                    v.resetHost(false);
                    if(!TextUtils.isEmpty(cancel)) {
                        Toast.makeText(v.getContext(), cancel, Toast.LENGTH_LONG).show();
                    }
                }
		}catch(Exception e){
			e.printStackTrace();
		}

		return true;
	}

}
