/*
 * Dispatches live-room events posted to this handler, keyed by msg.what, to the activity it was
 * built with, and acts only when that activity is an AvActivity. Before the switch it builds an
 * error text from msg.arg1 and, when msg.obj is an Integer, appends that code; only the
 * join-failure cases show this text. Other cases update the quality label and share state, open or
 * close dialogs, or stop the live session with a mode chosen from the user's permission and error
 * codes. Discard and IM payloads go to handlers looked up by category name from MsgHandlerFactory.
 */
package com.jm.android.jmav.core.handler;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.JavErrorMessages;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.activity.JavActivity;
import com.jm.android.jmav.core.bean.JavStrategyResult;
import com.jm.android.jmav.core.im.msghandler.factory.MsgHandlerFactory;
import com.jm.android.jmav.dialog.CustomDialog;
import com.jm.android.jmav.dialog.HostNetWeakDialog;
import com.jm.android.jmav.dialog.MemberInfoDialog;
import com.jm.android.jmim.handler.AbsMsgHandler;

public class AvEventHandler extends Handler
{
	/**
	 * Set once in the constructor; every message is dropped while it is null or not an AvActivity.
	 */
	private JavActivity activity = null;

	public AvEventHandler(JavActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity == null || !(activity instanceof AvActivity))
		{
			return;
		}

		AvActivity avActivity = (AvActivity) activity;

		int what = msg.what;
		int errorType = msg.arg1;
		// arg1 is read as an error type for every message, and the number itself is used when no
		// text is found; for example, an unknown type -204 with obj 10003 becomes "-204[10003]".
		String errorTips = JavErrorMessages.getErrorText(errorType);

		if (TextUtils.isEmpty(errorTips))
		{
			errorTips = String.valueOf(errorType);
		}

		Integer errorCode = null;
		if (msg.obj != null && msg.obj instanceof Integer)
		{
			errorCode = (Integer) msg.obj;
			errorTips += "[" + errorCode + "]";
		}

		switch (what)
		{
			// Join results for case 1 and case 16384 both go to onJoinResponse with the raw obj.
			case 1:
			avActivity.onJoinResponse(msg.obj);
			break;
			case 2:
			case 4097:
			case 32777:
			{
				// 权限2为主播
				if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L))
				{
					String error = "创建直播间失败,请重试!\n(" + errorTips + ")";
					avActivity.enterTipText.setText(error);
				}
				else
				{
					// For a viewer, types -303 and -304 end the session in mode 1 without showing
					// text. Type -204 does the same only when obj carries code 10003; otherwise
					// the retry text is shown.
					if(errorType == -304
						|| errorType == -303)
					{
						avActivity.stopLive(1, false);
						return;
					}

					if (errorType == -204)
					{
						if (errorCode != null && errorCode == 10003)
						{
							avActivity.stopLive(1,false);
							return;
						}
					}

					String error = "进入房间失败,请重试!\n(" + errorTips + ")";
					avActivity.enterTipText.setText(error);
				}

			}

			break;
			case 4098:
			{
				// Shows the name of the current quality setting only when both the setting and the
				// panel exist, then reapplies beauty settings in any case.
				if (VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting() != null && avActivity.livePanel != null)
				{
					avActivity.livePanel.qualityText.setText(String.format("%s",
							VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting().name));
				}

				avActivity.applyBeautySettings();
			}
			break;
			case 4099:
			{
				// Drops any 4100 still queued, so the host-left hint cannot appear after the
				// curtain fades.
				removeMessages(4100);
				avActivity.fadeOutCurtain(msg.obj);
			}
			break;
			case 4100:
			{
				// Removes other queued 4100 messages so the hint is shown once for this batch.
				removeMessages(4100);
				avActivity.showHostLeftHint();
			}
			break;
			case 4102: // 房间连接中断
			{
				if (!avActivity.isFinishing())
				{
					// Stop mode is 0 for a host and 2 for anyone else; nothing happens when the
					// activity is already finishing.
					avActivity.stopLive(VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L) ? 0 : 2, false);
				}
			}
			break;
			case 4103:
			{
				if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L))
				{
					CustomDialog dialog = new CustomDialog(avActivity);
					dialog.setContentText("您已从直播间断开，请检查网络后重新开启直播!")
							.setPositiveButton("确定",null);

					// Only hosts see this dialog, and the session stops in mode 1 only once it is
					// dismissed; touches outside do not dismiss it.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
					{

						@Override
						public void onDismiss(DialogInterface dialog)
						{
							avActivity.stopLive(1, true);
						}
					});

					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
			}
			break;
			case 4104:
			{
				// Case 4104 stops in the same mode as the dialog above, with no prompt.
				avActivity.stopLive(1, true);
			}
			break;
			case 4107:
			{
				avActivity.onReconnectResponse(msg.obj);
			}
			break;

			case 8193:
			if(VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L))
			{
				if(activity.liveParam.shareType != 0) // 是分享直播
				{
					avActivity.shareTool = avActivity.createShareTool(true);
					if(avActivity.shareTool !=null)
					{
						avActivity.shareTool.launch(activity,activity.liveParam.shareType);
					}
					// Reset after launching so that a later 8193 does not launch the share again;
					// it is reset even when createShareTool returned null.
					activity.liveParam.shareType = 0; // 重置shareType
				}
			}
			break;
			case 8194: // 切换摄像头结果
			{
				// The camera-switch dialog closes 2000 ms later whatever the result; only a
				// success refreshes the quality label.
				postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						avActivity.switchCameraDialog.dismiss();
					}
				}, 2000);

				if (msg.arg1 == 0)
				{
					// 切换成功，重新设置分辨率文字
					if (VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting() != null && avActivity.livePanel != null)
					{
						avActivity.livePanel.qualityText.setText(String.format("%s",
								VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting().name));
					}
				}
			}
			break;

			case 12289:
			{
				if (msg.obj != null && msg.obj instanceof JavStrategyResult)
				{
					JavStrategyResult result = (JavStrategyResult) msg.obj;
					if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L))
					{
						// A quality of 4 or more shows the weak-network dialog for hosts. Later
						// results only reshow the stored dialog when it is hidden.
						if (result.quality > 3)
						{
							// 弹窗只创建一次，之后复用
							if (avActivity.secondaryDialog == null)
							{
								avActivity.secondaryDialog = new HostNetWeakDialog(avActivity).showContent("当前网络较差，会影响直播效果哦").
										setPositiveButton("知道了", null).
										showTitle(null);
								avActivity.secondaryDialog.setCanceledOnTouchOutside(false);
								avActivity.secondaryDialog.show();
							} else if (!avActivity.secondaryDialog.isShowing())
							{
								avActivity.secondaryDialog.show();
							}
						}
					} else
					{
						//普通用户只在网络较差时提示
						if (result.suggestion == -1)
						{
							Toast.makeText(activity, "当前您网络较差，会影响看直播效果哦",
									Toast.LENGTH_LONG).show();
						}
					}
				}
			}
			break;

			case 16384:
			{
				avActivity.onJoinResponse(msg.obj);
			}
			break;
			case 36865:
			{
				// Discard events for 36865 and 36866 go to handlers registered under fixed
				// category names; when no handler is found, the event is dropped.
				AbsMsgHandler handler = MsgHandlerFactory.getMsgHandler("DISCARDCATEGORY");
				if(handler != null)
				{
					handler.handleMsg(msg.obj,avActivity);
				}
			}
			break;

			case 36866:
			{
				AbsMsgHandler handler = MsgHandlerFactory.getMsgHandler("CONNECTORDISCARDCATEGORY");
				if(handler != null)
				{
					handler.handleMsg(msg.obj,avActivity);
				}

			}
			break;
			case 81921:
			{
				// obj must be a String array of client ids; each entry equal to the other member's
				// user id clears the VC content view.
				String[] otherLiveClient = (String[])msg.obj;
				for(String s:otherLiveClient)
				{
					if(s.equals(VideoMemberRegistry.otherMemberInfo.getUserId()))
					{
						avActivity.avView.setVCContentView(null);
					}
				}
			}break;
			case 90114:
				// Closes the camera-switch dialog at once, unlike the delayed close in 8194.
				avActivity.switchCameraDialog.dismiss();
				break;
			case 94209:
				String userKey = (String)msg.obj;
				// obj is the user key of the member whose info dialog opens; follow actions go to
				// the activity's listener.
				new MemberInfoDialog(avActivity,userKey,avActivity.followListener).show();
				break;
			case 98327:
				// The three cases below reapply auto-rotate only in room state 2. 98327 also makes
				// the other member's GL view visible, expands the message list and refreshes the
				// panel if it exists. 98329 only expands the list, and 98336 collapses it and
				// refreshes the panel.
				if(JavRoom.getRoomState() == 2) //还在房间内部
				{
					avActivity.applyAutoRotate();
				}
				avActivity.avView.setGLViewVisibility(VideoMemberRegistry.otherMemberInfo.getLiveClientId(),
						View.VISIBLE);
				avActivity.bottomBar.expandMsgList(true);
				if (avActivity.livePanel != null)
				{
					avActivity.livePanel.refreshMemberInfo();
				}
				break;
			case 98329:
				if(JavRoom.getRoomState() == 2) //还在房间内部
				{
					avActivity.applyAutoRotate();
				}
				avActivity.bottomBar.expandMsgList(true);
				break;
			case 98336:
				if(JavRoom.getRoomState() == 2) //还在房间内部
				{
					avActivity.applyAutoRotate();
				}
				avActivity.bottomBar.expandMsgList(false);
				avActivity.livePanel.refreshMemberInfo();
				break;
			default:

				break;

		}
	}
}
