/*
 * Applies a periodic heartbeat to the live activity. The heartbeat is stored on the activity
 * first, then ignored unless its room id matches JavRoom.roomIndex. A member with permission 2 in
 * a room in state 2 gets a quality strategy, mirror controls and a weak network dialog from it. A
 * member without that permission, in state 2, gets mirror state, a network toast and the special
 * banner. Every matching heartbeat then updates the top three list, hot total and viewer count;
 * any exception is printed and true returned.
 */
package com.jm.android.jmav.core.im.msghandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msg.IMHeartBeatMsg;
import com.jm.android.jmav.core.im.msg.IMRedEnvelopeMsg;
import com.jm.android.jmav.core.quality.preset.QualityLevel;
import com.jm.android.jmav.dialog.HostNetWeakDialog;
import com.jm.android.jmim.handler.AbsMsgHandler;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心跳包消息
 */
public class HeartBeatMsgHandler extends AbsMsgHandler {

    @Override
    public boolean handleMsg(Object object, Object data) {

    	IMHeader packet = (IMHeader) object;
    	IMHeartBeatMsg heartBeat = (IMHeartBeatMsg) packet.getLastBody();

    	if (data instanceof AvActivity) {
    		AvActivity activity = (AvActivity) data;
    		try {

    			// Assigned before the room checks, so even a heartbeat for another room replaces
    			// hostConfig.
    			activity.hostConfig = heartBeat;
    			if(TextUtils.isEmpty(heartBeat.room_id))
    				return true;

    			if(!heartBeat.room_id.equalsIgnoreCase(String.valueOf(JavRoom.roomIndex)))
    				return true;

    			// 拥有权限2，并且直播状态为2
    			if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L) && JavRoom.getRoomState() == 2){
    				// An empty rule drops any server quality setting and adds permission 262144
    				// only if strategy changes are allowed. A new rule name replaces the setting
    				// with level Integer.MAX_VALUE and applies "ServerDefined". An unchanged name
    				// does nothing, so repeated heartbeats do not reapply it.
    				if(TextUtils.isEmpty(heartBeat.avSdkRule)){
						// 去掉原有的服务器策略
						if (VideoMemberRegistry.selfMemberInfo.getServerDefinedQualitySetting() != null){
							VideoMemberRegistry.selfMemberInfo.setServerDefinedQualitySetting(null);
							if (VideoMemberRegistry.selfMemberInfo.isAllowChangeQualityStrategy()){
								VideoMemberRegistry.selfMemberInfo.addJavPermission(262144L);
							}
							activity.livePanel.refreshQualityStrategy();
						}
					}else if (VideoMemberRegistry.selfMemberInfo.getServerDefinedQualitySetting() == null
							|| !VideoMemberRegistry.selfMemberInfo.getServerDefinedQualitySetting().name.equals(heartBeat.avSdkRule)){
						QualityLevel setting = new QualityLevel();
						setting.name = heartBeat.avSdkRule;
						setting.level = Integer.MAX_VALUE;
						VideoMemberRegistry.selfMemberInfo.setServerDefinedQualitySetting(setting);
						VideoMemberRegistry.selfMemberInfo.removeJavPermission(262144L);
						activity.avView.applyStrategy("ServerDefined", true);
						activity.livePanel.refreshQualityStrategy();
					}

    				//镜像设置
	    			if (TextUtils.isEmpty(VideoMemberRegistry.selfMemberInfo.getServerDefinedMirror())){
	    				// With no server mirror value the local flags decide, and this path only
	    				// ever makes the layout visible, never hides it; a server value hides the
	    				// layout and sets the checkbox from that value.
	    				if (!TextUtils.isEmpty(VideoMemberRegistry.selfMemberInfo.isShowMirror()) && VideoMemberRegistry.selfMemberInfo.isShowMirror().equals("1"))
	        				activity.mirrorLayout.setVisibility(View.VISIBLE);
	    				activity.mirrorCheckBox.setChecked(!TextUtils.isEmpty(VideoMemberRegistry.selfMemberInfo.isMirror()) && VideoMemberRegistry.selfMemberInfo.isMirror().equals("1"));
	    			}else{
	    				activity.mirrorLayout.setVisibility(View.GONE);
	    				activity.mirrorCheckBox.setChecked(VideoMemberRegistry.selfMemberInfo.getServerDefinedMirror().equals("1"));
	    			}

    				// 主播网络质量提示
					if (TextUtils.equals(heartBeat.netAnalyzeAnchor, "1") && TextUtils.equals(heartBeat.netAnalyzeSwitch, "1")){
						// The dialog is built once and reused, and shown only when it is not
						// already on screen.
						if (activity.secondaryDialog == null){
							activity.secondaryDialog = new HostNetWeakDialog(activity)
								.showContent("当前网络较差，会影响直播效果哦").setPositiveButton("知道了", null)
								.showTitle(null);
							activity.secondaryDialog.show();
						}else if (!activity.secondaryDialog.isShowing()){
							activity.secondaryDialog.show();
						}
					}
    			}

				if (!VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L) && JavRoom.getRoomState() == 2){
					activity.avView.setMirrorEnabled(VideoMemberRegistry.peerMemberInfo.getLiveClientId(), !TextUtils.isEmpty(heartBeat.isMirror) && heartBeat.isMirror.equals("1"));

					// 用户观看直播，主播网络质量提示
					if (TextUtils.equals(heartBeat.netAnalyzeClient, "1") && TextUtils.equals(heartBeat.netAnalyzeSwitch, "1")){
						Toast.makeText(activity, "主播当前网络较差，会影响看直播效果哦", Toast.LENGTH_LONG).show();
					}

					// If any of the three fields is "-1" the banner is reset; if all three are
					// non-empty it is shown; otherwise it is left as it is.
					if (!TextUtils.equals(heartBeat.liveImage, "-1") && !TextUtils.equals(heartBeat.hrefAlwaysH5, "-1") && !TextUtils.equals(heartBeat.hrefDynamic, "-1")){
						if (!TextUtils.isEmpty(heartBeat.liveImage) && !TextUtils.isEmpty(heartBeat.hrefAlwaysH5) && !TextUtils.isEmpty(heartBeat.hrefDynamic)){
	    					JavRoom.pageTitle = heartBeat.liveImage;
	    					if (!TextUtils.isEmpty(heartBeat.specialId)){
	    						JavRoom.pageDesc = heartBeat.specialId;
	    					}

							try {
								// Example: versionAndroid "9.0" exceeds 8.791 and picks
								// hrefAlwaysH5, "8.5" picks hrefDynamic, and an unparsable value
								// falls into the catch and picks hrefAlwaysH5.
								if (TextUtils.isEmpty(heartBeat.versionAndroid)){
									JavRoom.pageUrl = heartBeat.hrefAlwaysH5;
								}else{
									float specialVersion = Float.valueOf(heartBeat.versionAndroid);
									if (specialVersion > Float.valueOf("8.791")){
										JavRoom.pageUrl = heartBeat.hrefAlwaysH5;
									}else{
										JavRoom.pageUrl = heartBeat.hrefDynamic;
									}
								}
							} catch (Exception e) {
								JavRoom.pageUrl = heartBeat.hrefAlwaysH5;
							}

							activity.showSpecialBanner();
	    				}
					} else {
						activity.resetSpecialBanner();
					}
				}

				activity.handler2.sendEmptyMessage(261);
				if(null !=heartBeat.hottop3_list){
					// The saved VIP logo JSON is parsed once per list item and looked up by that
					// item's grade_type; a parse failure only leaves that item's logo unset.
					SharedPreferences sp = activity.getSharedPreferences("social_reward_file", Context.MODE_PRIVATE);
					String vip_logo = sp.getString("social_s_vip_logo", "");
					// A fresh list replaces hotList on each heartbeat that carries hottop3_list,
					// so entries never accumulate across heartbeats.
					activity.hotList= new ArrayList<>();
					for (IMHeartBeatMsg.IMTopThree item : heartBeat.hottop3_list){
						IMRedEnvelopeMsg.RedEnvelopeListEntity list_item = new IMRedEnvelopeMsg.RedEnvelopeListEntity();
						if(!TextUtils.isEmpty(vip_logo)){
							try {
								JSONObject svip_logo = new JSONObject(vip_logo);
								list_item.vip_logo = BaseRsp.parseImageJson(svip_logo.optString(item.grade_type));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						list_item.user_id = item.user_id;
						list_item.grade_type = item.grade_type;
						list_item.head_url = item.head_url;
						list_item.list_no = item.list_no;
						list_item.nick_name = item.nick_name;
						activity.hotList.add(list_item);
					}
					activity.livePanel.showRedEnvelopes(activity.hotList);
				}
				activity.totalHot = heartBeat.totalHot;
				activity.viewerCountText = heartBeat.online_count;
				activity.refreshMemberCount();
    			return true;
    		} catch (Exception e) {
                e.printStackTrace();
                return true;
            }
    	}
	    	return false;
    }
}
