/*
 * Applies UI updates to the live activity from messages keyed by msg.what, ignoring them unless
 * the activity is an AvActivity. It clears the chat list, forwards IM messages to a handler chosen
 * by message type from MsgHandlerFactory, and warns the user about a login on another device.
 */
package com.jm.android.jmav.core.handler;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.activity.JavActivity;
import com.jm.android.jmav.core.im.msghandler.factory.MsgHandlerFactory;
import com.jm.android.jmav.dialog.CustomDialog;
import com.jm.android.jmim.handler.AbsMsgHandler;
import com.jm.android.jmim.msg.base.IM;

public class AvUiHandler extends Handler
{
	private JavActivity activity;
	
	public AvUiHandler(JavActivity activity)
	{
		super();
		
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg)
	{		
		if(activity == null || !(activity instanceof AvActivity))
		{
			return;
		}
		
		AvActivity avActivity = (AvActivity)activity;
		
		switch (msg.what)
    	{
    		case 16: /* 清屏 */
    		{
    			// Clearing the screen re-enables the input box and empties the list when both the
    			// list and the adapter exist. It then scrolls to the last row when more than one
    			// row remains and posts a greeting.
    			avActivity.msgInput.setClickable(true);
    			
    			if (avActivity.messageList != null && avActivity.messageAdapter != null)
    			{				
    				avActivity.messageList.clear();
    				avActivity.messageAdapter.notifyDataSetChanged();
    			}    			
    			if (avActivity.msgListView.getCount() > 1)
    			{
    				avActivity.msgListView.setSelection(avActivity.msgListView.getCount() - 1);
    			}
    			
    			avActivity.sayHello();
    		}
    		break;
    		case 48:
    		case 49: /*清空消息列表*/
    		{
    			if (avActivity.messageList != null && avActivity.messageAdapter != null)
    			{				
    				avActivity.messageList.clear();
    				avActivity.messageAdapter.notifyDataSetChanged();
    			}
    		}
    		break;
    		case 64: /* 接收到IM消息，按类型分发 */
    		{
    			// obj must be an IM; a message whose type has no registered handler is dropped.
    			IM why = (IM)msg.obj;
    			AbsMsgHandler handler = MsgHandlerFactory.getMsgHandler(why.getType());
    			if(handler != null)
    			{
    				handler.handleMsg(why,avActivity);
    			}
    		}
    		break;
    		case 96: /* 账号在其他设备登录 */
    		{
    			CustomDialog dialog = new CustomDialog(avActivity);
				dialog.setContentText("您的账号已在其他设备上登录,当前您已经被强制下线,如果继续观看直播将会无法正常聊天互动!")
						.setPositiveButton("退出直播",new View.OnClickListener()
						{

					@Override
					public void onClick(View v)
					{
						// Leaving stops the session in mode 2; the negative button keeps watching
						// with no action.
						avActivity.stopLive(2,true);
					}
				}).setNegativeButton("继续观看",null);
				dialog.show();
    		}
    		break;
    		
    		default:
    			break;
    	}
	}
}
