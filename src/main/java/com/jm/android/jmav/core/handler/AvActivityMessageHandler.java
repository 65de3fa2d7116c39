package com.jm.android.jmav.core.handler;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.activity.base.JavActivity;
import com.jm.android.jmav.core.CoreState;
import com.jm.android.jmav.core.MemberViewRegistry;
import com.jm.android.jmav.core.im.msghandler.base.MsgHandler;
import com.jm.android.jmav.core.im.msghandler.factory.MsgHandlerFactory;
import com.jm.android.jmav.entity.LiveJoinRsp;
import com.jm.android.jmav.entity.MemberInfo;
import com.jm.android.jmav.net.ShareHandler;
import com.jm.android.jmav.reward.MemberInfoDialog;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.util.IntParser;

public class AvActivityMessageHandler extends Handler {

	private JavActivity activity = null;

	public AvActivityMessageHandler() {
		activity = null;
	}

	public AvActivityMessageHandler(JavActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages are dropped unless the activity is an AvActivity.
		if (activity == null || !(activity instanceof AvActivity)) {
			return;
		}
		final AvActivity avActivity = (AvActivity) activity;
		// arg1 is only shown in debug tips or compared against 1003.
		int errCode = msg.arg1;
		switch(msg.what){
		// room joined; viewers take the host data from the join response
		case 0:{
			// The host branch ignores msg.obj. Viewers need a LiveJoinRsp whose user_info is not
			// null.
			if (MemberViewRegistry.selfInfo.getUserRole() == MemberInfo.UserRole.Host) {
				avActivity.refreshHostInfo();
			} else {
				avActivity.loadLiveConfig();
				LiveJoinRsp liveJoinRsp = (LiveJoinRsp) msg.obj;
				MemberViewRegistry.peerInfo.setAvatar(liveJoinRsp.avatar);
				MemberViewRegistry.peerInfo.setNickName(liveJoinRsp.nickname);
				MemberViewRegistry.peerInfo.setGrade(liveJoinRsp.grade);
				MemberViewRegistry.peerInfo.setVip_logo(liveJoinRsp.user_info.vip_logo);
				MemberViewRegistry.peerInfo.setSignature(liveJoinRsp.signature);
				MemberViewRegistry.peerInfo.setAuthLogo(liveJoinRsp.user_info.auth_logo);
				MemberViewRegistry.peerInfo.setRecommendDesc(liveJoinRsp.user_info.recommend_desc);
				MemberViewRegistry.peerInfo.setFansCount(liveJoinRsp.fansCount);
				MemberViewRegistry.peerInfo.setHotValue(liveJoinRsp.hotValue);
				MemberViewRegistry.peerInfo.setTotalHot(liveJoinRsp.totalHot);
				MemberViewRegistry.peerInfo.setIsAttention(liveJoinRsp.is_attention);					
				MemberViewRegistry.peerInfo.setAnchorStarShop(liveJoinRsp.anchorStarShop);
				MemberViewRegistry.peerInfo.setCity(liveJoinRsp.city);
				avActivity.joinRsp = liveJoinRsp;
				CoreState.liveShareInfo = liveJoinRsp.share;
				avActivity.refreshHostInfo();
				avActivity.loadAvatarImage(2, MemberViewRegistry.peerInfo.getAvatar());
				avActivity.audienceNumText = liveJoinRsp.viewer_count;
				// The counts are added, not assigned, so totals already gathered are kept.
				// like_count goes into viewerCount, which the praise text shows.
				avActivity.allMemberCount += IntParser.parseInt(liveJoinRsp.play_count);
				avActivity.viewerCount += IntParser.parseInt(liveJoinRsp.like_count);
				avActivity.praiseText.setText(String.valueOf(avActivity.viewerCount));
				avActivity.refreshMemberCount();
				avActivity.requestReward("", 0, "", "0");
				avActivity.loadHostData();
			}
			// This runs for both roles; a null or empty city hides the label.
			if (TextUtils.isEmpty(MemberViewRegistry.peerInfo.getCity())) {
				avActivity.cityText.setVisibility(View.GONE);
			} else {
				avActivity.cityText.setVisibility(View.VISIBLE);
				avActivity.cityText.setText(MemberViewRegistry.peerInfo.getCity());
			}
			break;
		}
		// creating or entering the room failed
		case 1:
		case 4096:
		case 20482: 
		case 524297:{
			// Both roles show a tip and then call setExitMode after 3000 ms: 0 for the host, 2 for
			// a viewer.
			if (MemberViewRegistry.selfInfo.getUserRole() == MemberInfo.UserRole.Host) {
				avActivity.enterTipText.setText("创建直播间失败");
				postDelayed(new DelayedStartRunnable(this, avActivity), 3000);
			} else {
				// The numeric code is appended only in debug builds; for 1003 the whole tip is
				// replaced, debug code included.
				String errTip = "可能由于网络原因,进入房间失败,请重试!"
						+ (AppConfig.isDebug ? "(" + String.valueOf(errCode) + ")" : "");
				if (errCode == 1003) {
					errTip = "该直播已结束";
				}
				avActivity.enterTipText.setText(errTip);
				postDelayed(new DelayedEndRunnable(this, avActivity), 3000);
			}
			break;
		}
		case 4098:
		case 4106: {
			// The quality label is left unchanged while there is no control role.
			if (CoreState.avControlRole != null) {
				avActivity.attentionManager.qualityText.setText(String
						.format("当前画质:%s",
								CoreState.avControlRole
										.getQualityName()));
			}
			break;
		}
		case 4099:
			// Both cases remove a queued 4100, so the host-left tip is neither shown after 4099
			// nor repeated.
			removeMessages(4100);
			avActivity.checkPermission();
			break;
		case 4100:
			removeMessages(4100);
			avActivity.showHostLeftTip();
			break;
		case 4102:{
			// msg.obj must be a non-null Boolean, because unboxing null throws.
			final boolean cameraOn = (Boolean) msg.obj;
			if(cameraOn){
				avActivity.sendBarrage(CoreState.roomId, MemberViewRegistry.peerInfo.getUserId());
				avActivity.attentionManager.refresh();
			}
			break;
		}
		case 4103:
			avActivity.setExitMode(1, true);
			break;
		case 4104:
			// Only a host with a pending share type shares. The type is then reset to 0, so each
			// request is handled once.
			if(MemberViewRegistry.selfInfo.getUserRole() == MemberInfo.UserRole.Host && activity.shareType != 0){
				ShareHandler shareHandler = avActivity.createShareHelper(true);
				if (shareHandler != null) {
					shareHandler.share(activity, activity.shareType);
				}
				activity.shareType = 0;
			}
			break;
		case 4105 :{
			final boolean isVertical = (Boolean) msg.obj;
			final int chatListHeight = activity.getResources().getDimensionPixelSize(R.dimen.chatlist_height);
			final int marginTop = activity.getResources().getDimensionPixelSize(R.dimen.chatlist_margin_top);
			// Vertical mode uses the fixed chat list width, otherwise full width; the height and
			// top margin are the same in both.
			LinearLayout.LayoutParams layoutParams = null; 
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
			if (CoreState.roleStrategy != null) {
				int index;
				// Unknown names fall back to index 0, the same as Balance. A null name throws in
				// the switch.
				switch (CoreState.roleStrategy.getStrategyName()) {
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
			// The dialog is built once and reused, and show is skipped while it is already
			// visible.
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
			// msg.obj is a String array, and a null entry throws in equals. Any entry matching the
			// member id clears the current view.
			String[] list = (String[]) msg.obj;
			int listSize = list.length;
			for (int i = 0; i < listSize; i++) {
				if (list[i].equals(MemberViewRegistry.guestInfo.getUserId())) {
					avActivity.javView.setCurrentView(null);
				}
			}
			break;
		}
		case 458753:
			String id = (String) msg.obj;
			MemberInfoDialog memberinfodialog = new MemberInfoDialog(avActivity, id, avActivity.hotValueListener);
			memberinfodialog.show();
			break;
		case 589825:{
			MsgHandler msgHandler = MsgHandlerFactory.getMsgHandler("DISCARDCATEGORY");
			if (msgHandler != null) {
				msgHandler.handle(msg.obj, avActivity);
			}
			break;
		}
		case 24578: {
			// There is no null check, so the dialog must already exist when 24578 arrives.
			avActivity.switchCameraDialog.dismiss();
			break;
		}
		}
		
	}
	
}
