/*
 * Ends the room for a JavView on a room-end message: it may toast that the live stream ended,
 * exits the room, then posts message 4103 to the view's handler.
 */
package com.jm.android.jmav.core.im.msghandler;

import android.widget.Toast;

import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msghandler.base.MsgHandler;
import com.jm.android.jmav.core.view.JavView;

public class RoomEndMsgHandler extends MsgHandler{
	
	@Override
	public boolean handle(Object msg, Object target) {
		
		if(target instanceof JavView){
			JavView v = (JavView)target;
			try{
				IMHeader m = (IMHeader)msg;
				// The end toast appears only when JavRoom reports state 2.
				if(JavRoom.getRoomState() == 2){
					Toast.makeText(v.getContext(), "直播结束了哦", Toast.LENGTH_LONG).show();
				}
				v.exitRoom();
				v.messageHandler.sendEmptyMessage(4103);
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			return false;
		}
		return true;
	}





}
