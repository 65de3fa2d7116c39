/*
 * Builds a share sheet dialog whose buttons send a prepared piece of content to Sina Weibo, WeChat
 * friends, WeChat Moments, QQ friends or Qzone. The constructor stores the context, the
 * per-platform payloads in shareChannels and the share mode, then builds the dialog, which attach
 * shows. Each target routine first logs statistics chosen by pageId and postType, then builds that
 * platform's payload and hands it to the platform SDK or to ShareGoodsInfoActivity. Mode 2 adds a
 * Weibo binding check and reports QQ success through a package-local broadcast. setShareListener
 * registers the receiver for that broadcast, so release should follow it.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.baselib.tools.StringUtils;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.bean.ShareIJMNewRequestListener;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.dialog.AvBaseDialog;
import com.jm.android.jmav.entity.CanWeiboAuth;
import com.jm.android.jmav.entity.LiveShareInfo;
import com.jm.android.jmav.social.ActivityResultHandler;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.ShareGoodsInfoActivity;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.selrelor.share.WXSdkUtil;
import com.selrelor.share.entity.ShareData;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.share.entity.WxShareInfo;
import com.selrelor.share.listener.WeiboListener;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
* 分享对话框管理类
*/
public class ShareDialogManager extends ActivityResultHandler {
	
	/** 直播分享统计事件 */
	final String liveShareEvent = "c_event_live_share";
	
	/** 普通分享统计事件 */
	final String shareEvent = "c_event_share";
	
	/** 分享模式 */
	private int shareMode = 1;
	
	/** 页面标号*/
	private String pageId = "";
	/**
	 * Set through setPageFlag; only the home and user-center events send it, as the "pageflag="
	 * extra.
	 */
	private String pageFlag = "";
	
	/** 帖子id*/
	private String postId = "";
	/**
	 * -1 until setPostType runs: post-detail pages log a per-type event only for 0 or 1, and
	 * postTypeLabel turns -1 into "unknow".
	 */
	private int postType = -1;
	/**
	 * Runs from the three-argument constructor, after context, inflater, shareMode and
	 * shareChannels are set. It casts context to Activity, so a non-Activity context throws here.
	 * The click listeners read the shareDialog field, which is assigned at the end of this method,
	 * before any click can happen.
	 */
	private void initShareDialog() {
		tencent = TencentHolder.initTencent(context);
		activity = (Activity)context;
		
		LinearLayout mShareDialogLayout = (LinearLayout) inflater.inflate(R.layout.simple_share_dialog_layout, null);
		TextView mDialogTitle = (TextView) mShareDialogLayout.findViewById(R.id.share_dialog_text);
		LinearLayout mWeiboSina = (LinearLayout) mShareDialogLayout.findViewById(R.id.share_dialog_weibo_sina);
		LinearLayout mWechatFriend = (LinearLayout) mShareDialogLayout.findViewById(R.id.share_dialog_wechat_friend);
		LinearLayout mQQFriends = (LinearLayout) mShareDialogLayout.findViewById(R.id.share_dialog_qq_friends);
		LinearLayout mQzone = (LinearLayout) mShareDialogLayout.findViewById(R.id.share_dialog_Qzone);
		LinearLayout mWechatTimeline = (LinearLayout) mShareDialogLayout.findViewById(R.id.share_dialog_wechat_timeline);
		TextView mMore = (TextView) mShareDialogLayout.findViewById(R.id.share_dialog_more);

		// A tap on the backdrop layout, not on a target button, closes the sheet.
		mShareDialogLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDialog.dismiss();
			}
		});

		mWeiboSina.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isFastClick drops rapid repeated taps, so one tap starts at most one Weibo flow.
				if (DialogNetworkUtil.isFastClick()) {
					return;
				}
				
				if (shareMode == 1) {
					shareToWeibo(context);
				} else if (shareMode == 2) {
					// In live mode, users whose permission check with 2L passes first ask the
					// server whether a Weibo account is bound; everyone else shares at once.
					if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
						SocialLiveApi.checkSinaAuth(new RspRequestListener() {
							@Override
							public void onSuccess(RequestResult data) {
								BaseJsonData defaultData = data.getRequestParams().getDefaultJsonData();
								if (defaultData instanceof FastJsonCommonHandler) {
									FastJsonCommonHandler handler = (FastJsonCommonHandler) defaultData;
									if (handler.getData() instanceof CanWeiboAuth) {
										CanWeiboAuth rsp = (CanWeiboAuth) handler.getData();
										// is_micro 0 runs Weibo authorization and then
										// bindSinaWeibo, which shares on a bind code of 0.
										// is_micro 1 checks dis_token: 0 re-authorizes, 1 shares.
										// Any other value of either field only shows a toast.
										if (rsp.is_micro == 0) {
											//  未绑定，需要先绑定
											SinaWeiboUtil.getInstance(context).auth(new WeiboListener() {
												@Override
												public void init(boolean success) {

												}

												@Override
												public void onResult(String token, String expires) {
													//  用户授权结果返回
													bindSinaWeibo();
												}
											});
										} else if (rsp.is_micro == 1) {
											//  已绑定，根据授权情况，决定是否需要授权
											if (rsp.dis_token == 0) {
												//  过期授权
												Toast.makeText(context, "授权过期，重新授权", Toast.LENGTH_LONG).show();
												SinaWeiboUtil.getInstance(context).auth(new WeiboListener() {
													@Override
													public void init(boolean success) {

													}

													@Override
													public void onResult(String token, String expires) {
														//  用户授权结果返回
														bindSinaWeibo();
													}
												});
											} else if (rsp.dis_token == 1) {
												//  分享
												shareToWeibo(context);
											} else {
												Toast.makeText(context, "服务器数据错误", Toast.LENGTH_LONG).show();
											}
										} else {
											Toast.makeText(context, "服务器数据错误", Toast.LENGTH_LONG).show();
										}
									}
								}
							}

							// Request failure and error are ignored, so the sheet stays open with
							// no message.
							@Override
							public void onFailed(RequestResult data) {

							}

							@Override
							public void onError(JMNewError error) {

							}
						});
					} else {
						shareToWeibo(context);
					}
				} else {
					shareToWeibo(context);
				}
			}
		});

		mWechatFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DialogNetworkUtil.isFastClick())
				{  
					return;
				}
				shareToWechatFriend(context);
			}
		});

		mQQFriends.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DialogNetworkUtil.isFastClick())
				{
					return;
				}
				shareToQq(context);
			}
		});

		mQzone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DialogNetworkUtil.isFastClick())
				{  
					return;
				}
				shareToQzone(context);
			}
		});

		mWechatTimeline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DialogNetworkUtil.isFastClick())
				{
					return;
				}
				shareToMoments(context);
			}
		});

		mMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DialogNetworkUtil.isFastClick())
				{
					return;
				}
				shareDialog.dismiss();
			}
		});

		mShareDialogLayout.findViewById(R.id.share_dialog_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDialog.dismiss();
			}
		});
		
		// With the global Weibo switch off, the Weibo button is removed from the layout rather
		// than only disabled.
		if(!AppConstants.weiboShareEnabled){
			mWeiboSina.setVisibility(View.GONE);
		}
		
		// Live mode uses AvBaseDialog and the live title; other modes keep the layout's own title
		// in a plain Dialog.
		if(shareMode == 2){
			mDialogTitle.setText("分享给好友观看");
			shareDialog = new AvBaseDialog(context, R.style.host_exit_dialog);
		}
		else{
			shareDialog = new Dialog(context, R.style.host_exit_dialog);
		}
		// The window exists once the Dialog is built, so the animation style can be set before
		// content is attached.
		shareDialog.getWindow().setWindowAnimations(R.style.anim_share_dialog);
		shareDialog.setContentView(mShareDialogLayout);
	}

	/**
	 * Picks the per-type post-detail events and the post_type label; see postTypeLabel.
	 */
	public void setPostType(int mBlogType) {
		this.postType = mBlogType;
	}

	/**
	 * Receives the page id. Each target routine compares it with fixed page names to choose its
	 * statistics branch; an unknown id still gets the generic click event.
	 */
	@Override
	public void handleResult(String pageId){
		this.pageId = pageId;
	}
	
	/**
	 * Maps 0 to "general", 1 to "info" and 2 to "video"; any other value, such as the default -1,
	 * gives "unknow".
	 */
	private String postTypeLabel(int type) {
		return type == 0 ? "general" : type == 1 ? "info" : type == 2 ? "video" : "unknow";
	}
	/** 设置来源内Tab名字 */
	public void setPageFlag(String tabId) {
		pageFlag = tabId;
	}
	public void setPostId(String blogid) {
		this.postId = blogid;
	}
	/**
	 * Sends the stored Sina credentials to the server to bind the account. The server reply is
	 * parsed into mJSONEntityBase, whose code the listener reads once the request succeeds.
	 */
	private void bindSinaWeibo(){

		FastJsonCommonHandler mJSONEntityBase = new FastJsonCommonHandler(null);

		RspRequestListener listener = new RspRequestListener() {
			@Override
			public void onSuccess(RequestResult data) {

				// Code 0 shares and then shows a toast. Codes -1 and -1010 show their own toasts,
				// and any other code does nothing.
				switch (mJSONEntityBase.getCode()) {
					case 0:
//						绑定成功
						shareToWeibo(context);
						Toast.makeText(context, "绑定成功", Toast.LENGTH_LONG).show();
						break;
					case -1:
//						绑定失败
						Toast.makeText(context, "绑定失败", Toast.LENGTH_LONG).show();

						break;
					case -1010:
//						绑定失败
						Toast.makeText(context, "微博账号已经被绑定", Toast.LENGTH_LONG).show();

						break;
					default:
				}
			}

			@Override
			public void onFailed(RequestResult data) {

			}

			@Override
			public void onError(JMNewError error) {

			}
		};

		// Missing keys fall back to "" or 0L, so an absent expiry is sent as the string "0".
		String uid = SharedPrefsManager.getInstance(context).getString("SINA_UID", "");
		String access_token = SharedPrefsManager.getInstance(context).getString("SINA_ACCESS_TOKEN", "");
		long expires_in = SharedPrefsManager.getInstance(context).getLong("SINA_EXPIRES_IN", 0L);
		String remind_in = SharedPrefsManager.getInstance(context).getString("SINA_REMIND_IN", "");
		String flush_access_token = SharedPrefsManager.getInstance(context).getString("sina_flush_access_token", "");
		SocialLiveApi.bindSinaAccount(uid, access_token, expires_in + "", remind_in, flush_access_token, mJSONEntityBase, listener);

	}


	/**
	 * With no Sina payload it only closes the sheet. Otherwise it logs statistics, builds the
	 * capped post text, and opens ShareGoodsInfoActivity to post it.
	 */
	private void shareToWeibo(Context context) {
		if (shareChannels.sina == null) {
			if(shareDialog!=null){
				shareDialog.dismiss();
			}
			return;
		} else {
			// Only the first matching page branch runs. The post-detail branch is the only one
			// that calls onShareClick for Weibo.
			if ("c_page_post_detail".equals(pageId)) {
				if (postType == 0) {//post_column_weibo
					Statistics.onEvent(context, "cm_click_share_post_column_weibo");
				} else if (postType == 1) {//post_ordinary_weibo
					Statistics.onEvent(context, "cm_click_share_post_ordinary_weibo");
				}
				if (shareListener != null) shareListener.onShareClick(ShareListener.SHARE_WEIBO);
			} else if ("c_page_audience_live".equals(pageId)) {// 观众页
				Statistics.onEvent(context, "cm_click_share_live_viewer_weibo");
				// The live pages send the room index and the current user's id in a query-style
				// string; the last argument is empty.
				Statistics.sendEagleEyeEvent(liveShareEvent, pageId, System.currentTimeMillis(),
						"channel=Weibo&room_id=" + JavRoom.roomIndex + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
			} else if ("c_page_anchor_live".equals(pageId)) { // 主播页
				Statistics.sendEagleEyeEvent(liveShareEvent, pageId, System.currentTimeMillis(),
						"channel=Weibo&room_id=" + JavRoom.roomIndex + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
			} else if ("c_page_anchor_create_live".equals(pageId)) { // 开播页
				Statistics.sendEagleEyeEvent(liveShareEvent, pageId, System.currentTimeMillis(),
						"channel=Weibo&room_id=" + JavRoom.roomIndex + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
			} else if("c_page_label_detail".equals(pageId)){//cm_click_share_label_weibo
				Statistics.onEvent(context, "cm_click_share_label_weibo");
			}else if("c_page_home".equals(pageId)||
					"c_page_user_center".equals(pageId)){
				Statistics.sendEagleEyeEvent(shareEvent, pageId, System.currentTimeMillis(),  
						"post_id="+postId+"&channel=Weibo&post_type="+postTypeLabel(postType), "pageflag="+pageFlag); 
			}
			
			
			// Logged for every page, including pages that match none of the branches above.
			Statistics.onEvent(context, "详情页", "分享按钮点击次数", "分享方式：微博分享");
			
			TrackManager.getInstance().track(ServerUrls.imageUploadPath + "share_sina");
			Intent mShareGoodsIntent = new Intent(context, ShareGoodsInfoActivity.class);
			String shareContent = shareChannels.sina.text;
			String shareString = "";
			// Mode 1 links shareChannels.sina.url. Mode 2 prefers nativeUrl and falls back to url
			// when it is empty. In any other mode the text stays "".
			if(shareMode == 1){
				shareString = buildShareText(shareContent, shareChannels.sina.url);
			}
			else if(shareMode == 2){
				if(VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)){
					if (TextUtils.isEmpty(shareChannels.sina.nativeUrl)) {
						shareString = buildShareText(shareContent, shareChannels.sina.url);
					} else {
						shareString = buildShareText(shareContent, shareChannels.sina.nativeUrl);
					}
				}
				else{
					if (TextUtils.isEmpty(shareChannels.sina.nativeUrl)) {
						shareString = buildShareText(shareContent, shareChannels.sina.url);
					} else {
						shareString = buildShareText(shareContent, shareChannels.sina.nativeUrl);
					}
				}
			}
					
			String proUrl = "http://d.example";

			// Text, picture and the fixed link are each passed through DimenUtils.encode before
			// being packed into ShareData.
			ShareData mShareData = new ShareData(DimenUtils.encode(shareString),
					DimenUtils.encode(shareChannels.sina.pic), DimenUtils.encode(proUrl), "1");
					
			// The target activity gets the payload, editing is turned off, and postId is sent as
			// showId.
			mShareGoodsIntent.putExtra("data", mShareData);
			mShareGoodsIntent.putExtra("canEdit", false);
			mShareGoodsIntent.putExtra("showId", postId);
			context.startActivity(mShareGoodsIntent);
			if(shareDialog!=null){
				shareDialog.dismiss();
			}
		}
	}

	/**
	 * 将分享内容截断到链接之外剩余的长度（总长140），再拼接链接
	 */
	private String buildShareText(String shareContent, String url) {
		
		// Null or empty content and URL become "". The content is cut to 140 minus the URL length,
		// as measured by truncateGbk, and the URL is then appended. For example, a 23-character
		// URL leaves a limit of 117 for the text.
		if(TextUtils.isEmpty(shareContent)){
			shareContent = "";
		}
		if(TextUtils.isEmpty(url)){
			url = "";
		}
		String shareStr = "";
		try {
			shareStr = StringUtils.truncateGbk(shareContent , 140 - url.length());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return shareStr+url;
	}

	/**
	 * Caps text at 140 through truncateGbk; empty input, or an encoding failure, gives "".
	 */
	private String trimWeiboText(String text) {
		String shareStr = "";
		if (!TextUtils.isEmpty(text)) {
			try {
				shareStr = StringUtils.truncateGbk(text , 140);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return shareStr;
	}

	/**
	 * Returns after closing the sheet when there is no WeChat payload. Otherwise it logs
	 * statistics by page and shares with scene 0 through shareToWx.
	 */
	private void shareToWechatFriend(Context context) {
		if (shareChannels.webchat == null) {
			if (shareDialog != null) {
				shareDialog.dismiss();
			}
			return;
		}
		
		// The post-detail branch is the only one that calls onShareClick with SHARE_WECHAT.
		if ("c_page_post_detail".equals(pageId)) {
			if (postType == 0) {//post_column_wechat
				Statistics.onEvent(context, "cm_click_share_post_column_wechat");
			} else if (postType == 1) {//post_ordinary_wechat
				Statistics.onEvent(context, "cm_click_share_post_ordinary_wechat");
			}
			if (shareListener != null) shareListener.onShareClick(ShareListener.SHARE_WECHAT);
		} else if ("c_page_audience_live".equals(pageId)) {// 观众页
			Statistics.onEvent(context, "cm_click_share_live_viewer_wechat");
			Statistics.sendEagleEyeEvent(liveShareEvent, pageId, System.currentTimeMillis(),
					"channel=WeChat&room_id=" + JavRoom.roomIndex + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
		} else if ("c_page_anchor_live".equals(pageId)) {// 主播页
			Statistics.sendEagleEyeEvent(liveShareEvent, pageId, System.currentTimeMillis(),
					"channel=WeChat&room_id=" + JavRoom.roomIndex + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
		} else if ("c_page_anchor_create_live".equals(pageId)) {// 开播页
			Statistics.sendEagleEyeEvent(liveShareEvent, pageId, System.currentTimeMillis(),
					"channel=WeChat&room_id=" + JavRoom.roomIndex + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
		} else if("c_page_label_detail".equals(pageId)){//cm_click_share_label_wechat
			Statistics.onEvent(context, "cm_click_share_label_wechat");
		} else if("c_page_home".equals(pageId)||
				"c_page_user_center".equals(pageId)){
			Statistics.sendEagleEyeEvent(shareEvent, pageId, System.currentTimeMillis(),  
					"post_id="+postId+"&channel=WeChat&post_type="+postTypeLabel(postType), "pageflag="+pageFlag); 
		}
		
		Statistics.onEvent(context, "详情页", "分享按钮点击次数", "分享方式：微信好友分享");
		// Index 0 makes shareToWx read shareChannels.webchat and sets scene 0.
		shareToWx(0);
		if (shareDialog != null) {
			shareDialog.dismiss();
		}
	}


	/**
	 * Same flow as the WeChat friend share, but it reads shareChannels.moments and passes index 1.
	 */
	private void shareToMoments(Context context) {
		if (shareChannels.moments == null) {
			if(shareDialog!=null){
				shareDialog.dismiss();
			}
			return;
		}
		if ("c_page_post_detail".equals(pageId)) {
			if (postType == 0) {//post_column_moment
				Statistics.onEvent(context, "cm_click_share_post_column_moment");
			} else if (postType == 1) {//post_ordinary_moment
				Statistics.onEvent(context, "cm_click_share_post_ordinary_moment");
			}
			// The post-detail branch is the only one that notifies onShareClick for Moments.
			if (shareListener != null) shareListener.onShareClick(ShareListener.SHARE_WECHAT_TIMELINE);
		} else if ("c_page_audience_live".equals(pageId)) { // 观众页
			Statistics.onEvent(context, "cm_click_share_live_viewer_moment");
			Statistics.sendEagleEyeEvent(liveShareEvent, pageId, System.currentTimeMillis(),
					"channel=Moments&room_id=" + JavRoom.roomIndex + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
		} else if ("c_page_anchor_live".equals(pageId)) { //主播页
			Statistics.sendEagleEyeEvent(liveShareEvent, pageId, System.currentTimeMillis(),
					"channel=Moments&room_id=" + JavRoom.roomIndex + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
		} else if ("c_page_anchor_create_live".equals(pageId)) {// 开播页
			Statistics.sendEagleEyeEvent(liveShareEvent, pageId, System.currentTimeMillis(),
					"channel=Moments&room_id=" + JavRoom.roomIndex + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
		}else if("c_page_label_detail".equals(pageId)){//cm_click_share_label_moment
			Statistics.onEvent(context, "cm_click_share_label_moment");
		}else if("c_page_home".equals(pageId)||
				"c_page_user_center".equals(pageId)){
			Statistics.sendEagleEyeEvent(shareEvent, pageId, System.currentTimeMillis(),  
					"post_id="+postId+"&channel=Moments&post_type="+postTypeLabel(postType), "pageflag="+pageFlag); 
		}
		
		Statistics.onEvent(context, "详情页", "分享按钮点击次数", "分享方式：朋友圈分享");
		// Index 1 selects the moments payload and sets the timeline title in shareToWx.
		shareToWx(1);
		if(shareDialog!=null){
			shareDialog.dismiss();
		}
	}


	/**
	 * The generic click event is logged before the install check, so it counts taps even without
	 * QQ. If tencent is null after the check, nothing happens and the sheet stays open.
	 */
	private void shareToQq(Context context) {
		if(shareChannels.qq == null){
			if(shareDialog!=null){
				shareDialog.dismiss();
			}
			return;
		}
		Statistics.onEvent(context, "详情页", "分享按钮点击次数", "分享方式：QQ好友分享");
		
		
		// Without QQ installed it shows a toast and closes the sheet.
		if (!NetworkUtils2.isQqInstalled(context)) {
			ToastUtils.makeToast(context, "请安装qq", Toast.LENGTH_SHORT).show();
			if(shareDialog!=null){
				shareDialog.dismiss();
			}
			
		} else {
			if (tencent != null) {
				if (shareListener != null) shareListener.onShareClick(ShareListener.SHARE_QQ);
				
				if ("c_page_audience_live".equals(pageId)) {
					Statistics.sendEagleEyeEvent(liveShareEvent, pageId, System.currentTimeMillis(),
							"channel=QQ&room_id=" + JavRoom.roomIndex + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
				} else if ("c_page_anchor_live".equals(pageId)) {
					Statistics.sendEagleEyeEvent(liveShareEvent, pageId, System.currentTimeMillis(),
							"channel=QQ&room_id=" + JavRoom.roomIndex + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
				} else if ("c_page_anchor_create_live".equals(pageId)) {
					Statistics.sendEagleEyeEvent(liveShareEvent, pageId, System.currentTimeMillis(),
							"channel=QQ&room_id=" + JavRoom.roomIndex + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
				} else if("c_page_home".equals(pageId)||
						"c_page_user_center".equals(pageId)){
					Statistics.sendEagleEyeEvent(shareEvent, pageId, System.currentTimeMillis(),  
							"post_id="+postId+"&channel=qq&post_type="+postTypeLabel(postType), "pageflag="+pageFlag); 
				}
				
				// The Bundle holds req_type 1, a title (with a fixed fallback when null), summary
				// and target URL. imageUrl is added only for a non-empty picture.
				final Bundle params = new Bundle();
				params.putInt("req_type", 1);
				// 分享的标题
				params.putString("title",
						shareChannels.qq.title == null ? "示例Title" : shareChannels.qq.title);
				// 分享的消息摘要
				params.putString("summary", shareChannels.qq.text);
				params.putString("targetUrl", shareChannels.qq.url);
				
				if(!TextUtils.isEmpty(shareChannels.qq.pic)){
					params.putString("imageUrl", shareChannels.qq.pic);
				}
				// Recorded before the SDK call so qqListener can report which target succeeded.
				shareWhich = ShareListener.SHARE_QQ;
				
				tencent.shareToQQ(activity, params, qqListener);
				if(shareDialog!=null){
					shareDialog.dismiss();
				}
				
			}
		}
	}


	/**
	 * Follows shareToQq, but with no tencent null check and no generic click event.
	 */
	private void shareToQzone(Context context) {
		if (shareChannels.qqspace == null) {
			if(shareDialog!=null){
				shareDialog.dismiss();
			}
			return;
		}
		if (!NetworkUtils2.isQqInstalled(context)) {
			ToastUtils.makeToast(context, "请安装qq", Toast.LENGTH_SHORT).show();
			
			if(shareDialog!=null){
				shareDialog.dismiss();
			}
			
		} else {
			if (shareListener != null) shareListener.onShareClick(ShareListener.SHARE_QZONE);
			
			if ("c_page_audience_live".equals(pageId)) {
				Statistics.sendEagleEyeEvent(liveShareEvent, pageId, System.currentTimeMillis(),
						"channel=qzone&room_id=" + JavRoom.roomIndex + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
			} else if ("c_page_anchor_live".equals(pageId)) {
				Statistics.sendEagleEyeEvent(liveShareEvent, pageId, System.currentTimeMillis(),
						"channel=qzone&room_id=" + JavRoom.roomIndex + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
			} else if ("c_page_anchor_create_live".equals(pageId)) {
				Statistics.sendEagleEyeEvent(liveShareEvent, pageId, System.currentTimeMillis(),
						"channel=qzone&room_id=" + JavRoom.roomIndex + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
			} else if("c_page_home".equals(pageId)||
				"c_page_user_center".equals(pageId)){
				Statistics.sendEagleEyeEvent(shareEvent, pageId, System.currentTimeMillis(),  
					"post_id="+postId+"&channel=Qzone&post_type="+postTypeLabel(postType), "pageflag="+pageFlag); 
			}
			
			final Bundle params = new Bundle();
			ArrayList<String> imageUrls = new ArrayList<String>();
			params.putInt("req_type", 1);

			params.putString("title",
					shareChannels.qqspace.title == null ? "示例Title" : shareChannels.qqspace.title);
			params.putString("summary", shareChannels.qqspace.text);
			params.putString("targetUrl", shareChannels.qqspace.url);
			if(!TextUtils.isEmpty(shareChannels.qqspace.pic)){
				imageUrls.add(shareChannels.qqspace.pic);
			}
			
			// Qzone takes the image as a list, so with no picture an empty list is sent.
			params.putStringArrayList("imageUrl", imageUrls);
			// Set before launching, so qqListener's success report names Qzone.
			shareWhich = ShareListener.SHARE_QZONE;
			
			tencent.shareToQzone(activity, params, qqListener);
			if(shareDialog!=null){
				shareDialog.dismiss();
			}
		}
	}

	/**
	 * Maps ShareListener ids to the target routines without showing the dialog; any other id does
	 * nothing.
	 */
	@Override
	public void launch(Context context, int which) {
		switch (which){
			case ShareListener.SHARE_WECHAT_TIMELINE:
				shareToMoments(context);
				 break;
			case ShareListener.SHARE_WECHAT:
				shareToWechatFriend(context);
				 
				break;
			case ShareListener.SHARE_WEIBO:
				shareToWeibo(context);
				 
				break;
			case ShareListener.SHARE_QZONE:
				shareToQzone(context);
				 
				break;
			case ShareListener.SHARE_QQ:
				shareToQq(context);
				 
				break;
		}
	}

	/**
	 * Index 1 reads the moments payload; any other value reads webchat. Both cap the text at 140
	 * through trimWeiboText. The chosen payload must be non-null, as the callers check.
	 */
	protected void shareToWx(int whichIndex) {
		ShareInfo info = new ShareInfo();
		if (whichIndex == 1) {
			info.share_link = shareChannels.moments.url;
			if (!TextUtils.isEmpty(shareChannels.moments.pic)) {
				info.share_image_url_set = shareChannels.moments.pic;
			}
			info.share_title = shareChannels.moments.title;
			info.share_text = trimWeiboText(shareChannels.moments.text);
		} else {
			info.share_link = shareChannels.webchat.url;
			if (!TextUtils.isEmpty(shareChannels.webchat.pic)) {
				info.share_image_url_set = shareChannels.webchat.pic;
			}
			info.share_title = shareChannels.webchat.title;
			info.share_text = trimWeiboText(shareChannels.webchat.text);
		}

		WxShareInfo wxInfo = new WxShareInfo(info, whichIndex);
		// With no image URL, the launcher icon is used as the thumbnail.
		if (TextUtils.isEmpty(info.share_image_url_set)) {
			wxInfo.setThumbResId(R.drawable.launch_icon);
		}
		if (whichIndex == 1) {
			// Moments shows only one line, so its title is set to the description.
			wxInfo.timeLineTitle = wxInfo.mDescription;
		}
		wxInfo.scene = whichIndex;
		wxInfo.showId = postId;

		WXSdkUtil.shareToWX(context, wxInfo);
	}

	/**
	 * Shows the sheet built in the constructor. It requires the three-argument constructor,
	 * because only that one builds shareDialog.
	 */
	@Override
	public void attach(Activity activity) {
		shareDialog.show();
	}

	/**
	 * Weibo requests go to SinaWeiboUtil. Codes 10103 and 10104 go to the Tencent SDK with
	 * qqListener, which then fires onComplete, onError or onCancel.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data, Handler handler) {
		if (requestCode == 32973) {
			//微博授权后回调
			SinaWeiboUtil.getInstance(context).authCallBack(requestCode, resultCode, data);
		} else if (requestCode == 10103 || requestCode == 10104) {
			Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
		}
		// The soft keyboard is hidden after any result, whichever code arrived.
		if (context instanceof Activity) {
			UiUtils.hideSoftInput((Activity) context);
		}
	}

	/**
	 * 分享事件监听者
	 */
	public interface ShareListener {
		/**
		 * These ids are passed to onShareClick and onShareSucceed, accepted by launch, stored in
		 * shareWhich, and sent in the success broadcast.
		 */
		public static final int SHARE_QQ = 5;
		public static final int SHARE_QZONE = 4;
		public static final int SHARE_WEIBO = 3;
		public static final int SHARE_WECHAT = 2;
		public static final int SHARE_WECHAT_TIMELINE = 1;

		/**
		 * Called when a share starts, but only from the branches that call it in each target
		 * routine.
		 */
		public void onShareClick(int which);
		/**
		 * Called directly in mode 1, and through shareSucceedReceiver in mode 2.
		 */
		public void onShareSucceed(int which);
	}


	/**
	 * Must be an Activity, since initShareDialog casts it. It also shows toasts and registers the
	 * receiver.
	 */
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Taken from TencentHolder in initShareDialog; shareToQq skips sharing when it is null.
	 */
	private Tencent tencent;
	private ShareListener shareListener;
	private Activity activity;
	/**
	 * Stays 0 until a QQ or Qzone share starts, then holds that ShareListener id for qqListener.
	 */
	private int shareWhich = 0;
	/**
	 * Holds one payload per platform; a null entry makes that button only close the sheet.
	 */
	private LiveShareInfo.ShareChannels shareChannels;
	private Dialog shareDialog;

	/**
	 * Shared by shareToQq, shareToQzone and onActivityResult, so one set of callbacks handles both
	 * QQ targets.
	 */
	final IUiListener qqListener = new IUiListener() {
		@Override
		public void onCancel() {
			ToastUtils.showToast(context, "分享取消");
		}

		@Override
		public void onError(UiError arg0) {
			ToastUtils.showToast(context, "分享错误");
		}

		@Override
		public void onComplete(Object arg0) {

			ToastUtils.showToast(context, "分享成功");

			// Mode 2 broadcasts "share_succeed" only to this package, for shareSucceedReceiver.
			// Mode 1 requests the post's share count when postId is set and notifies the listener
			// directly.
			if (shareMode == 2) {
				Intent intent = new Intent();
				intent.setAction("share_succeed");
				intent.setPackage(activity.getPackageName());
				intent.putExtra("extra_which_share_succeed", shareWhich);
				activity.sendBroadcast(intent);
			} else if (shareMode == 1) {
				if (!TextUtils.isEmpty(postId)) {
					//统计分享次数
					SocialLiveApi.getShowShareCount(new ShareIJMNewRequestListener(), postId);
				}
				if (shareListener != null) shareListener.onShareSucceed(shareWhich);
			}
		}
	};

	/**
	 * Leaves context, shareChannels and shareDialog unset.
	 */
	public ShareDialogManager() {
	}

	/**
	 * 构造函数
	 */
	public ShareDialogManager(Context context, LiveShareInfo.ShareChannels shareChannels, int shareMode) {
		// These fields must be assigned before initShareDialog, which reads each of them.
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.shareMode = shareMode;
		this.shareChannels = shareChannels;
		initShareDialog();
	}


	/**
	 * Relays the mode-2 success broadcast to the current listener; a missing extra gives -1.
	 */
	private BroadcastReceiver shareSucceedReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (shareListener != null) {
				int which = intent.getIntExtra("extra_which_share_succeed", -1);
				shareListener.onShareSucceed(which);
			}
		}
	};

	/**
	 * Registers the receiver each time it is called. On API 33 and above, an export flag is
	 * required, and NOT_EXPORTED keeps the receiver private to the app.
	 */
	public void setShareListener(ShareListener shareListener) {
		this.shareListener = shareListener;
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(shareSucceedReceiver, new IntentFilter("share_succeed"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(shareSucceedReceiver, new IntentFilter("share_succeed"));
		}
	}

	/**
	 * Clears the listener and unregisters the receiver. The catch covers the case where
	 * setShareListener never registered it, because unregistering an unknown receiver throws.
	 */
	public void release() {
		this.shareListener = null;
		try {
			context.unregisterReceiver(shareSucceedReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
