/*
 * Runs on the thread whose Looper it is bound to (the no-arg Handler constructor binds to the
 * creating thread's Looper) and turns each message, keyed by msg.what, into an update on an
 * AvActivity: join results, join failures, quality label and selector, host-left hint, share, chat
 * list layout, network warning, member dialog and camera dialog. Shared state lives in the static
 * member infos of VideoMemberRegistry and in JavRoom, which the join case fills from the join
 * response for viewers. The failure cases post DelayedStartRunnable or DelayedEndRunnable three
 * seconds later to stop the live session.
 */
package com.jm.android.jmav.core.handler;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.activity.base.JavActivity;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.im.msghandler.base.MsgHandler;
import com.jm.android.jmav.core.im.msghandler.factory.MsgHandlerFactory;
import com.jm.android.jmav.entity.LiveJoinRsp;
import com.jm.android.jmav.entity.MemberInfo;
import com.jm.android.jmav.net.ShareHandler;
import com.jm.android.jmav.dialog.MemberInfoDialog;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.util.IntParser;

public class AvActivityMessageHandler extends Handler {

	/**
	 * Stays null when built with the no-arg constructor, and then handleMessage ignores every
	 * message.
	 */
	private JavActivity activity = null;

	public AvActivityMessageHandler() {
		activity = null;
	}

	public AvActivityMessageHandler(JavActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The cast below depends on this check; a JavActivity that is not an AvActivity gets no
		// handling at all.
		if (activity == null || !(activity instanceof AvActivity)) {
			return;
		}
		final AvActivity avActivity = (AvActivity) activity;
		// arg1 carries an error code; only the failure cases read it, and users see it only in
		// debug builds.
		int errCode = msg.arg1;
		switch(msg.what){
		// room joined; viewers take the host data from the join response
		case 0:{
			// Hosts only refresh their own header; viewers copy the host profile from msg.obj,
			// which must be a LiveJoinRsp whose user_info is non-null since it is dereferenced.
			if (VideoMemberRegistry.selfMemberInfo.getUserRole() == MemberInfo.UserRole.Host) {
				avActivity.refreshHostInfo();
			} else {
				avActivity.loadLiveConfig();
				LiveJoinRsp liveJoinRsp = (LiveJoinRsp) msg.obj;
				VideoMemberRegistry.peerMemberInfo.setAvatar(liveJoinRsp.avatar);
				VideoMemberRegistry.peerMemberInfo.setNickName(liveJoinRsp.nickname);
				VideoMemberRegistry.peerMemberInfo.setGrade(liveJoinRsp.grade);
				VideoMemberRegistry.peerMemberInfo.setVip_logo(liveJoinRsp.user_info.vip_logo);
				VideoMemberRegistry.peerMemberInfo.setSignature(liveJoinRsp.signature);
				VideoMemberRegistry.peerMemberInfo.setAuthLogo(liveJoinRsp.user_info.auth_logo);
				VideoMemberRegistry.peerMemberInfo.setRecommendDesc(liveJoinRsp.user_info.recommend_desc);
				VideoMemberRegistry.peerMemberInfo.setFansCount(liveJoinRsp.fansCount);
				VideoMemberRegistry.peerMemberInfo.setHotValue(liveJoinRsp.hotValue);
				VideoMemberRegistry.peerMemberInfo.setTotalHot(liveJoinRsp.totalHot);
				VideoMemberRegistry.peerMemberInfo.setIsAttention(liveJoinRsp.is_attention);					
				VideoMemberRegistry.peerMemberInfo.setAnchorStarShop(liveJoinRsp.anchorStarShop);
				VideoMemberRegistry.peerMemberInfo.setCity(liveJoinRsp.city);
				// The whole response is kept on the activity and its share info in
				// JavRoom.shareInfo for later use.
				avActivity.joinRsp = liveJoinRsp;
				JavRoom.shareInfo = liveJoinRsp.share;
				avActivity.refreshHostInfo();
				avActivity.loadAvatarImage(2, VideoMemberRegistry.peerMemberInfo.getAvatar());
				avActivity.audienceNumText = liveJoinRsp.viewer_count;
				// The parsed counts are added to the existing totals rather than replacing them,
				// e.g. allMemberCount 5 with play_count "120" becomes 125; praiseText then shows
				// viewerCount, which grows by like_count.
				avActivity.allMemberCount += IntParser.parseInt(liveJoinRsp.play_count);
				avActivity.viewerCount += IntParser.parseInt(liveJoinRsp.like_count);
				avActivity.praiseText.setText(String.valueOf(avActivity.viewerCount));
				avActivity.refreshMemberCount();
				avActivity.requestReward("", 0, "", "0");
				avActivity.loadHostData();
			}
			// Runs for both roles, so for a host the city shown is whatever peerMemberInfo already
			// holds.
			if (TextUtils.isEmpty(VideoMemberRegistry.peerMemberInfo.getCity())) {
				avActivity.cityText.setVisibility(View.GONE);
			} else {
				avActivity.cityText.setVisibility(View.VISIBLE);
				avActivity.cityText.setText(VideoMemberRegistry.peerMemberInfo.getCity());
			}
			break;
		}
		// creating or entering the room failed
		case 1:
		// All these what-codes share one path; the error code shown comes from arg1, not from
		// msg.what.
		case 4096:
		case 20482: 
		case 524297:{
			if (VideoMemberRegistry.selfMemberInfo.getUserRole() == MemberInfo.UserRole.Host) {
				avActivity.enterTipText.setText("创建直播间失败");
				// The host sees the tip for three seconds, then DelayedStartRunnable calls
				// stopLive(0, false).
				postDelayed(new DelayedStartRunnable(this, avActivity), 3000);
			} else {
				String errTip = "可能由于网络原因,进入房间失败,请重试!"
						+ (AppConfig.isDebug ? "(" + String.valueOf(errCode) + ")" : "");
				// Code 1003 replaces the whole tip, including any debug suffix.
				if (errCode == 1003) {
					errTip = "该直播已结束";
				}
				avActivity.enterTipText.setText(errTip);
				// Viewers also get three seconds of tip before DelayedEndRunnable calls
				// stopLive(2, false).
				postDelayed(new DelayedEndRunnable(this, avActivity), 3000);
			}
			break;
		}
		case 4098:
		case 4106: {
			// Without a current setting the label is left unchanged.
			if (VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting() != null) {
				avActivity.attentionManager.qualityText.setText(String
						.format("当前画质:%s",
								VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting()
										.displayName));
			}
			break;
		}
		case 4099:
			// Both cases drop pending 4100 messages, so 4099 cancels a queued host-left hint and
			// several queued 4100 messages show the hint only once.
			removeMessages(4100);
			avActivity.checkPermission();
			break;
		case 4100:
			removeMessages(4100);
			avActivity.showHostLeftHint();
			break;
		case 4102:{
			// msg.obj must be a Boolean; unboxing a null obj throws a NullPointerException.
			final boolean cameraOn = (Boolean) msg.obj;
			if(cameraOn){
				avActivity.sendBarrage(JavRoom.roomIndex, VideoMemberRegistry.peerMemberInfo.getUserId());
				avActivity.attentionManager.refresh();
			}
			break;
		}
		case 4103:
			avActivity.stopLive(1, true);
			break;
		case 4104:
			// Only hosts with a non-zero shareType share; the type is reset to 0 afterwards even
			// when no share tool is returned, so each request shares at most once.
			if(VideoMemberRegistry.selfMemberInfo.getUserRole() == MemberInfo.UserRole.Host && activity.shareType != 0){
				ShareHandler shareHandler = avActivity.createShareTool(true);
				if (shareHandler != null) {
					shareHandler.share(activity, activity.shareType);
				}
				activity.shareType = 0;
			}
			break;
		case 4105 :{
			final boolean isVertical = (Boolean) msg.obj;
			// Height and top margin are the same for both orientations; only the width changes.
			final int chatListHeight = activity.getResources().getDimensionPixelSize(R.dimen.chatlist_height);
			final int marginTop = activity.getResources().getDimensionPixelSize(R.dimen.chatlist_margin_top);
			LinearLayout.LayoutParams layoutParams = null; 
			// Vertical uses the fixed chat list width, otherwise the list spans the parent width.
			if(isVertical){
				int width = activity.getResources().getDimensionPixelSize(R.dimen.chatlist_width);
				layoutParams = new LinearLayout.LayoutParams(width, chatListHeight);
			}else{
				layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, chatListHeight);
			}
			layoutParams.setMargins(0, marginTop, 0, 0);
			avActivity.msgListView.setLayoutParams(layoutParams);
			break;
		}
		// sync the quality selector with the current strategy
		case 4107:
			if (VideoMemberRegistry.selfMemberInfo.getCurrentQualityStrategy() != null) {
				int index;
				// The strategy name must be non-null because a string switch on null throws;
				// unknown names fall back to index 0, the same as "Balance".
				switch (VideoMemberRegistry.selfMemberInfo.getCurrentQualityStrategy().getStrategyName()) {
					case "Balance":
						index = 0;
						break;
					case "HighQuality":
						index = 1;
						break;
					case "Smooth":
						index = 2;
						break;
					default:
						index = 0;
				}
				avActivity.attentionManager.qualitySpinner.setSelection(index);
			}
			break;
		case 4108:{
			// The dialog is built once and cached on the activity; later warnings only reshow it
			// when hidden, so dialogs never stack.
			if (avActivity.networkDialog == null){
				AlertDialog.Builder builder = new AlertDialog.Builder(avActivity);
				builder.setTitle("小美提示");
				builder.setMessage("您的网络太差了哦,请选择好点儿的网络,观众都受不了了哦");
				builder.setPositiveButton("确定", null);
				avActivity.networkDialog = builder.create();
				avActivity.networkDialog.show();
			} else {
				if (!avActivity.networkDialog.isShowing()) {
					avActivity.networkDialog.show();
				}
			}
			break;
		}
		case 8193: {
			// msg.obj is an array of user ids; if any equals the other member's id the current
			// video view is cleared, and repeated matches just repeat the same call.
			String[] list = (String[]) msg.obj;
			int listSize = list.length;
			for (int i = 0; i < listSize; i++) {
				if (list[i].equals(VideoMemberRegistry.otherMemberInfo.getUserId())) {
					avActivity.javView.setCurrentView(null);
				}
			}
			break;
		}
		case 458753:
			// msg.obj is the user id to show; each message creates and shows a new dialog.
			String id = (String) msg.obj;
			MemberInfoDialog memberinfodialog = new MemberInfoDialog(avActivity, id, avActivity.followListener);
			memberinfodialog.show();
			break;
		case 589825:{
			// Passes msg.obj to the handler the factory returns for this fixed category key, and
			// does nothing when none is returned.
			MsgHandler msgHandler = MsgHandlerFactory.getMsgHandler("DISCARDCATEGORY");
			if (msgHandler != null) {
				msgHandler.handle(msg.obj, avActivity);
			}
			break;
		}
		case 24578: {
			// switchCameraDialog must already exist, as it is dismissed without a null check.
			avActivity.switchCameraDialog.dismiss();
			break;
		}
		}
		
	}
	
}
