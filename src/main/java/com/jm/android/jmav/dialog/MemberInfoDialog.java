/*
 * Shows a profile card for one live-room member in a fixed-width dialog, fetches that member's
 * data from the server and offers follow, private message, report, mute, profile-page and
 * star-shop actions. onCreate binds views and wires listeners, then posts loadMemberInfo; its
 * success stores anchorInfo and followed and calls bindAnchorInfo to fill texts and set
 * visibilities. Which actions appear depends on comparing targetUserId with the self and peer ids
 * in VideoMemberRegistry, on the viewer's admin flag and on permission bits. Follow toggles reload
 * the whole card afterwards, while mute changes only update muted and the mute label.
 */
package com.jm.android.jmav.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.activity.JavActivity;
import com.jm.android.jmav.entity.AnchorInfoRsp;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.entity.MemberInfo;
import com.jm.android.jmav.livecard.LiveMemberCard;
import com.jm.android.jmav.model.UserAttention;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.jmav.util.BaseTool;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.jmchat.activity.IMChatActivity;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.controller.SocialMenuController;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.social.views.CommonAttentionButton;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 成员信息dialog
 */
@NBSInstrumented
public class MemberInfoDialog extends AvBaseDialog implements View.OnClickListener {
	public String tag = MemberInfoDialog.class.getSimpleName();
	/**
	 * Context passed to the constructor and used for every inflate, resource, preference, Picasso
	 * and startActivity call; the report, profile and star-shop actions only run when it is an
	 * AvActivity.
	 */
	public Context context5;
	public TextView closeText;

	public LinearLayout attentionLayout = null;
	public LinearLayout socialOwnerLayout;
	public TextView signText = null;// 个性签名
	public ImageView avatarImage = null;// 头像
	public ImageView vipLogoImage = null;
	public TextView followCountText = null;// 关注数
	public TextView fansCountText = null;// 粉丝数
	public TextView nicknameText = null;// 昵称
	public ImageView sexIcon;// 性别
	public TextView gradeText;// 级别
	public TextView authText = null;// 认证
	public TextView receiveRedPacketText;
	public TextView sendRedPacketText;
	public String targetUserId;// 成员id
	/**
	 * Derived from anchorInfo.is_attention on each successful load; it picks the follow button
	 * style, whether toggleFollow unfollows or follows, and whether a message tap opens chat or a
	 * follow prompt.
	 */
	public boolean followed = false;// 是否关注
	/**
	 * Null until the first successful load, so every use outside bindAnchorInfo checks for null
	 * first.
	 */
	public AnchorInfoRsp anchorInfo;// 成员信息
	public LiveMemberCard.FollowListener memberListener;
	public CommonAttentionButton attentionButton = null;
	SocialMenuController socialController;
	public TextView ageText;
	public TextView cityText;
	public TextView distanceText;
	public ImageView locationIcon;
	public LinearLayout reportLayout;
	public LinearLayout gagLayout;
	public TextView gagContentText;
	/**
	 * Set from not_allow_speak when the card is bound and after a successful mute or unmute call;
	 * it picks both the confirmation prompt and which request the mute button sends.
	 */
	public boolean muted = false;// 禁言状态
	public LinearLayout buttonsLayout;// 按钮
	public View line1;// 按钮之间的横线
	public View line2;// 按钮之间的横线
	public View line3;// 按钮之间的横线
	public LinearLayout personalLetterLayout;
	public ImageView personalLetterIcon;
	public TextView personalLetterText;
	public LinearLayout starShopLayout;

	public MemberInfoDialog(Context context, String targetUserId, LiveMemberCard.FollowListener memberListener) {
		super(context, R.style.dialog);
		this.context5 = context;
		this.targetUserId = targetUserId;
		this.memberListener = memberListener;
		// Created up front so loadMemberInfo can call applyStatus on it no matter when the
		// response arrives.
		attentionButton = new CommonAttentionButton(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Inflates through the stored context instead of the dialog's own inflater, with a null
		// parent, so layout params come from the window settings below.
		LayoutInflater inflater = (LayoutInflater) context5.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.show_member_info_dialog, null);
		this.setContentView(view);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The window width is fixed at 288 dp converted to pixels, for example 864 pixels at a
		// density of 3.0; height keeps whatever the dialog style sets.
		lp.width = BaseTool.dp2px(context5, 288.0F);
		dialogWindow.setAttributes(lp);
		closeText = (TextView) findViewById(com.selrelor.girls.R.id.iv_close);
		avatarImage = (ImageView) findViewById(R.id.iv_member_img);
		vipLogoImage = (ImageView) findViewById(R.id.social_vip_logo);
		ageText = (TextView) view.findViewById(R.id.textview_member_age);
		cityText = (TextView) view.findViewById(R.id.textview_member_city);
		distanceText = (TextView) view.findViewById(R.id.textview_member_distance);
		locationIcon = (ImageView) view.findViewById(R.id.imageview_member_location);
		reportLayout = (LinearLayout) view.findViewById(R.id.linearlayout_member_report);
		gagLayout = (LinearLayout) view.findViewById(R.id.linearlayout_member_gag);
		gagContentText = (TextView) view.findViewById(R.id.textview_gag_content);
		reportLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View arg0) {
				NBSActionInstrumentation.onClickEventEnter(arg0, this);
				// The card closes before the report menu opens, so both are never on screen
				// together.
				dismiss();// 举报
				if (context5 instanceof AvActivity) {
					// The menu controller is built lazily on the first report tap and reused for
					// later taps while this dialog object lives.
					if (socialController == null) {
						socialController = new SocialMenuController((AvActivity) context5);
					}
					socialController.reportRoomUser(String.valueOf(JavRoom.roomIndex), targetUserId);
				} else {
					Log.w(tag, "mContext instanceof AvActivity is false !!!");
				}
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		gagLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View arg0) {
				NBSActionInstrumentation.onClickEventEnter(arg0, this);
				// The card closes first and a separate confirmation dialog asks whether to mute or
				// unmute, reading muted at tap time.
				dismiss();
				final HostNetWeakDialog dialog = new HostNetWeakDialog(context5);
				dialog.showContent(muted ? "确认将此人取消禁言?" : "确认将此人在直播间禁言?").setPositiveButton(null, new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View arg0) {
						NBSActionInstrumentation.onClickEventEnter(arg0, this);
						dialog.dismiss();
						// muted is read again when the confirmation is pressed, so a refresh that
						// lands between the two taps decides which request is sent.
						if (muted) {
							ungagUser();
						} else {
							gagUser();
						}
						NBSActionInstrumentation.onClickEventExit();
						SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
					}
				}).setNegativeButton(null, null);
				dialog.show();
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		nicknameText = (TextView) findViewById(R.id.tv_member_name);
		sexIcon = (ImageView) findViewById(com.selrelor.list.R.id.iv_sex);
		gradeText = (TextView) findViewById(R.id.iv_grade);
		authText = (TextView) findViewById(R.id.tv_member_auth);
		signText = (TextView) findViewById(R.id.tv_member_sign);
		followCountText = (TextView) findViewById(R.id.tv_attention);
		fansCountText = (TextView) findViewById(R.id.tv_fans_num);
		receiveRedPacketText = (TextView) findViewById(R.id.iv_receive_red_packet);
		sendRedPacketText = (TextView) findViewById(R.id.tv_send_red_packet);
		starShopLayout = (LinearLayout) view.findViewById(R.id.ll_star_shop);

		attentionLayout = (LinearLayout) findViewById(R.id.ll_attention_btn);
		attentionIcon = (ImageView) findViewById(R.id.iv_attention_btn);
		attentionText = (TextView) findViewById(R.id.tv_attention_btn);
		buttonsLayout = (LinearLayout) view.findViewById(R.id.ll_btns);
		socialOwnerLayout = (LinearLayout) findViewById(R.id.ll_social_owner);
		personalLetterLayout = (LinearLayout) view.findViewById(R.id.ll_personal_letter);
		personalLetterIcon = (ImageView) view.findViewById(R.id.iv_personal_letter);
		personalLetterText = (TextView) view.findViewById(R.id.tv_personal_letter);

		avatarImage.setOnClickListener(this);
		closeText.setOnClickListener(this);
		line1 = view.findViewById(R.id.view_line1);
		line2 = view.findViewById(R.id.view_line2);
		line3 = view.findViewById(R.id.view_line3);

		attentionLayout.setOnClickListener(this);
		socialOwnerLayout.setOnClickListener(this);
		starShopLayout.setOnClickListener(this);

		// Posting with zero delay runs the request after onCreate returns, once every view field
		// below has been looked up and every listener set.
		new LeakSafeHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadMemberInfo();
			}
		}, 0L);
		// The event's page name records whether the viewer is the anchor, which the code detects
		// as the self id equaling the peer id.
		if (TextUtils.equals(VideoMemberRegistry.selfMemberInfo.getUserId(), VideoMemberRegistry.peerMemberInfo.getUserId())) {
			Statistics.sendEagleEyeEvent("c_event_live_click_user", "c_page_anchor_live", System.currentTimeMillis(), (new StringBuilder()).append("room_id=").append(JavRoom.roomIndex).append("&uid=").append(targetUserId).toString(), "");
		} else {
			Statistics.sendEagleEyeEvent("c_event_live_click_user", "c_page_audience_live", System.currentTimeMillis(), (new StringBuilder()).append("room_id=").append(JavRoom.roomIndex).append("&uid=").append(targetUserId).toString(), "");
		}
	}

	/**
	 * Sets which action buttons and separator lines show, based only on who the target is relative
	 * to the viewer and the anchor; bindAnchorInfo calls it first and may then hide the message
	 * button further.
	 */
	private void updateActionButtons() {
		// Target equal to both the peer and self ids means the anchor is viewing their own card,
		// so the whole button row is hidden.
		if (targetUserId.equals(VideoMemberRegistry.peerMemberInfo.getUserId()) && targetUserId.equals((VideoMemberRegistry.selfMemberInfo.getUserId()))) {
			buttonsLayout.setVisibility(View.GONE);
		} else {
			buttonsLayout.setVisibility(View.VISIBLE);
			// The star-shop separator starts hidden and is shown again only in the star-shop
			// branch below.
			line3.setVisibility(View.GONE);
			// A viewer opening their own card as audience keeps the row but loses follow and
			// message, leaving only the star shop, which this branch never makes visible.
			if (targetUserId.equals((VideoMemberRegistry.selfMemberInfo.getUserId()))) {
				attentionLayout.setVisibility(View.GONE);
				personalLetterLayout.setVisibility(View.GONE);
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.GONE);
			} else {
				attentionLayout.setVisibility(View.VISIBLE);
				personalLetterLayout.setVisibility(View.VISIBLE);
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.VISIBLE);
				// The star shop appears only on the anchor's card and only when the anchor has a
				// non-empty star-shop link.
				if (targetUserId.equals(VideoMemberRegistry.peerMemberInfo.getUserId()) && !TextUtils.isEmpty(VideoMemberRegistry.peerMemberInfo.getAnchorStarShop())) {
					starShopLayout.setVisibility(View.VISIBLE);
					line3.setVisibility(View.VISIBLE);
				} else {
					starShopLayout.setVisibility(View.GONE);
					line3.setVisibility(View.GONE);
				}
				// 4L: 私信权限位
				if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(4L) || VideoMemberRegistry.selfMemberInfo == VideoMemberRegistry.otherMemberInfo) {
					personalLetterIcon.setImageResource(com.selrelor.web.R.drawable.icon_personal_letter_gray);
					personalLetterText.setTextColor(context5.getResources().getColor(R.color.gray));
					personalLetterLayout.setOnClickListener(null);
				} else {
					personalLetterIcon.setImageResource(com.selrelor.web.R.drawable.icon_personal_letter);
					personalLetterText.setTextColor(Color.parseColor("#333333"));
					personalLetterLayout.setOnClickListener(this);
				}
			}
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// A fast repeat tap returns early, but still closes the two tracking calls so each
		// onClickEventEnter keeps a matching exit.
		if (DialogNetworkUtil.isFastClick()) {
			NBSActionInstrumentation.onClickEventExit();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		int id = v.getId();
		if (id == R.id.ll_attention_btn) {
			toggleFollow();
		} else if (id == com.selrelor.girls.R.id.iv_close) {
			dismiss();
		} else if (id == R.id.iv_member_img) {
			// 8192L: 查看个人主页权限位
			if (context5 instanceof AvActivity && VideoMemberRegistry.selfMemberInfo.hasJavPermission(8192L)) {
				((AvActivity) context5).checkPermissionAndShow(true, new JavActivity.Callback2() {
					@Override
					public void onConfirm() {
						Intent mIntent = new Intent("com.jmvideo.intent.action.goOwnerActivity");
						mIntent.putExtra("uid", targetUserId);
						context5.startActivity(mIntent);
					}
				});
				// The card closes at once, while the page intent is sent only if
				// checkPermissionAndShow later calls onConfirm.
				dismiss();
			}
		} else if (id == R.id.ll_social_owner) {
			if (context5 instanceof AvActivity && VideoMemberRegistry.selfMemberInfo.hasJavPermission(8192L)) {
				((AvActivity) context5).checkPermissionAndShow(true, new JavActivity.Callback2() {
					@Override
					public void onConfirm() {
						Intent mIntent = new Intent("com.jmvideo.intent.action.goOwnerActivity");
						mIntent.putExtra("uid", targetUserId);
						context5.startActivity(mIntent);
					}
				});
				dismiss();
			}
		} else if (id == R.id.ll_personal_letter) {
			Statistics.sendEagleEyeEvent("c_event_click_message_button", "c_page_user_card", System.currentTimeMillis(), "", "");
			dismiss();
			// Not following yet shows a follow prompt prefilled from anchorInfo when it is loaded;
			// already following opens chat directly.
			if (!followed) {
				FollowConfirmDialog personalLetterAttentionDialog = new FollowConfirmDialog(context5, targetUserId, R.style.dialog, null);
				if (anchorInfo != null) {
					personalLetterAttentionDialog.setNickname(anchorInfo.nickname);
					personalLetterAttentionDialog.setLiveGrade(anchorInfo.liveGrade);
					personalLetterAttentionDialog.setLiveGradeIcon(anchorInfo.liveGradeIcon);
					personalLetterAttentionDialog.setAvatar(anchorInfo.avatar);
					personalLetterAttentionDialog.setExtra(null);
					personalLetterAttentionDialog.setExtra(anchorInfo);
				}
				personalLetterAttentionDialog.show();
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("uid", targetUserId);
				if (anchorInfo != null) {
					bundle.putString("nickname", anchorInfo.nickname);
					bundle.putString("avatar", anchorInfo.avatar);
					bundle.putString("live_grade", anchorInfo.liveGrade);
				}
				bundle.putBoolean("is_live_chat", true);
				// The chat view is given half the screen height, for example 960 pixels on a
				// 1920-pixel-high screen.
				bundle.putInt("chat_view_height", BaseTool.getScreenHeight(context5) / 2);
				IMChatActivity.openChat(context5, bundle);
			}
		} else if (id == R.id.ll_star_shop) {
			MobclickAgent.onEvent(context5, "cm_click_live_head_starstore");
			// The regex takes everything after "label=" in the anchor's star-shop link, and that
			// text then goes through cutBefore with "&" to give the store id sent in the event.
			String star_store_id = SocialUtils.cutBefore(SocialUtils.extractFirstGroup("label=(.*)", VideoMemberRegistry.peerMemberInfo.getAnchorStarShop()), "&");
			Statistics.sendEagleEyeEvent(SocialConstants.starStoreClickEvent, "c_page_user_card", System.currentTimeMillis(), "starstore_id=" + star_store_id + "&uid=" + VideoMemberRegistry.peerMemberInfo.getUserId() + "&activity_id=" + JavRoom.pageDesc, "");
			if (context5 instanceof AvActivity) {
				((AvActivity) context5).checkPermissionAndShow(true, new JavActivity.Callback2() {
					@Override
					public void onConfirm() {
						// The router starts from the star-shop link read at confirm time, not at
						// tap time.
						Router.create(VideoMemberRegistry.peerMemberInfo.getAnchorStarShop()).start(context5);
					}
				});
			}
			// Unlike the avatar branch, the card closes here even when the context is not an
			// AvActivity.
			dismiss();
		}
		NBSActionInstrumentation.onClickEventExit();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Declared here but assigned in onCreate; bindAnchorInfo passes them to updateAttentionView.
	 */
	public ImageView attentionIcon;
	public TextView attentionText;

	/**
	 * 关注或者取关逻辑
	 */
	public void toggleFollow() {
		LogManager.getInstance().logInfo("toggleFollow", "toggleFollow");
		// Both branches reload the card on success and on failure, so followed and the button
		// style are always re-derived from the server's is_attention rather than flipped locally.
		if (followed) {
			FriendshipManager.getInstance(context5).removeFollowRelation(targetUserId, anchorInfo, new FriendshipManager.ResultCallback<Void>() {
				@Override
				public void onSuccess(Void aVoid) {
					// An unfollow is recorded with result 0.
					Statistics.sendEagleEyeEvent("c_event_click_follow", "c_page_user_card", System.currentTimeMillis(), "followed_uid=" + targetUserId + "&result=" + 0, "");
					loadMemberInfo();
				}

				@Override
				public void onFailed(Object obj) {
					loadMemberInfo();
				}
			});
		} else {
			// The non-followed branch goes through fetchFollowStatus; the first hots entry, if
			// any, supplies the result logged and the value passed to the follow listener.
			FriendshipManager.getInstance(context5).fetchFollowStatus(targetUserId, anchorInfo, new FriendshipManager.ResultCallback<FollowResponse>() {
				@Override
				public void onSuccess(FollowResponse followResponse) {
					if (followResponse.hots != null && !followResponse.hots.isEmpty() && followResponse.hots.get(0) != null) {
						Statistics.sendEagleEyeEvent("c_event_click_follow", "c_page_user_card", System.currentTimeMillis(), "followed_uid=" + targetUserId + "&result=" + followResponse.hots.get(0).isAttention, "");
					}
					// Runs only when the viewer is the anchor (self id equals peer id) and the
					// follow flag was still off. Fields of anchorInfo and its user_info are
					// copied below when they are loaded.
					if (!followed && memberListener != null && VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {// 主播关注了成员
						if (followResponse.hots != null && !followResponse.hots.isEmpty() && followResponse.hots.get(0) != null) {
							MemberInfo memberInfo = new MemberInfo();
							memberInfo.setUserId(targetUserId);
							if (anchorInfo != null) {
								memberInfo.setNickName(anchorInfo.nickname);
								memberInfo.setAvatar(anchorInfo.avatar);
								if (anchorInfo.user_info != null) {
									memberInfo.setVip_logo(anchorInfo.user_info.vip_logo);
								}
							}
							memberListener.onFollowChanged(followResponse.hots.get(0).hot, memberInfo);
						}
					}
					loadMemberInfo();
				}

				@Override
				public void onFailed(Object obj) {
					loadMemberInfo();
				}
			});
		}
	}

	/**
	 * 刷新数据
	 */
	void loadMemberInfo() {
		// Fetches the target's card data for the current room; onError and onFailed only log, so
		// the card keeps its previous contents and followed and muted keep their previous values.
		LogManager.getInstance().logInfo("refreshData", "refreshData");
		SocialLiveApi.getAnchorInfo(new RspRequestListener() {

			@Override
			public void onError(JMNewError error) {
				LogManager.getInstance().logInfo("getMemberInfo", "onError" + error.getJMErrorMessage());
			}

			@Override
			public void onFailed(RequestResult data) {
				super.onFailed(data);
				LogManager.getInstance().logInfo("getMemberInfo", "onFailed" + data.getRequestParams().getDefaultJsonData().getMessage());
			}

			@Override
			public void onSuccess(RequestResult data) {
				super.onSuccess(data);
				AnchorInfoRsp info = (AnchorInfoRsp) getRsp(data);
				if (info != null) {
					anchorInfo = info;
					// uid is overwritten with targetUserId, which keeps it non-null for the self
					// check at the end of bindAnchorInfo.
					anchorInfo.uid = targetUserId;
					attentionButton.applyStatus(anchorInfo.is_attention);
					// Any value other than the string "0", null included, counts as followed; for
					// example "1" and null both give true.
					followed = !"0".equals(anchorInfo.is_attention);
					bindAnchorInfo(anchorInfo);
					// Other screens are told the fresh follow status for this uid through the
					// event bus after each successful load.
					EventBus.getDefault().post(new UserAttention(targetUserId, anchorInfo.is_attention));
				}
			}
		}, targetUserId, String.valueOf(JavRoom.roomIndex));
	}

	/**
	 * 更新控件中关注状态
	 */

	private void updateAttentionView(ImageView statusView, TextView textView) {
		if (followed) {
			setFollowedView(statusView, textView);
		} else {
			setUnfollowedView(statusView, textView);
		}
	}

	/**
	 * 绑定数据
	 */

	void bindAnchorInfo(AnchorInfoRsp anchorInfo) {
		updateActionButtons();
		// Only "1" and "2" set a gender icon; empty or "0" hide it, and any other value leaves the
		// icon as it was.
		if (TextUtils.isEmpty(anchorInfo.gender)) {
			sexIcon.setVisibility(View.GONE);
		} else if ("0".equals(anchorInfo.gender)) {
			sexIcon.setVisibility(View.GONE);
		} else if ("1".equals(anchorInfo.gender)) {
			sexIcon.setVisibility(View.VISIBLE);
			sexIcon.setImageResource(com.selrelor.web.R.drawable.boy);
		} else if ("2".equals(anchorInfo.gender)) {
			sexIcon.setVisibility(View.VISIBLE);
			sexIcon.setImageResource(com.selrelor.web.R.drawable.girl);
		}
		if (TextUtils.isEmpty(anchorInfo.liveGrade)) {
			gradeText.setVisibility(View.GONE);
		} else {
			gradeText.setVisibility(View.VISIBLE);
			gradeText.setText(anchorInfo.liveGrade);
			if (TextUtils.isEmpty(anchorInfo.liveGradeIcon)) {
				gradeText.setBackgroundDrawable(null);
			} else {
				// The grade icon is loaded into an anonymous Target that sets the text background
				// on success; a failed load leaves the previous background.
				Picasso.with(context5).load(anchorInfo.liveGradeIcon).into(new Target() {
					@Override
					public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
						gradeText.setBackgroundDrawable(new BitmapDrawable(bitmap));
					}

					@Override
					public void onBitmapFailed(Drawable errorDrawable) {
					}

					@Override
					public void onPrepareLoad(Drawable placeHolderDrawable) {
					}
				});
			}
		}

		followCountText.setText(anchorInfo.follow_count);
		fansCountText.setText(anchorInfo.fans_count);
		receiveRedPacketText.setText(anchorInfo.receiveRedEnvelope);
		sendRedPacketText.setText(anchorInfo.sendRedEnvelope);
		if (!TextUtils.isEmpty(anchorInfo.user_age)) {
			ageText.setText(anchorInfo.user_age);
			ageText.setVisibility(View.VISIBLE);
		} else {
			ageText.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(anchorInfo.city)) {
			cityText.setText(anchorInfo.city);
			cityText.setVisibility(View.VISIBLE);
			locationIcon.setVisibility(View.VISIBLE);
		} else {
			cityText.setVisibility(View.GONE);
			locationIcon.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(anchorInfo.distance)) {
			distanceText.setText(anchorInfo.distance);
			distanceText.setVisibility(View.VISIBLE);
		} else {
			distanceText.setVisibility(View.GONE);
		}
		// Anchor viewer: own card hides report and mute; other cards show report unless
		// not_allow_report is "0" and show mute only when no_speak_switch is "1".
		if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
			if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(targetUserId)) {
				reportLayout.setVisibility(View.GONE);
				gagLayout.setVisibility(View.GONE);
			} else {
				if ("0".equals(anchorInfo.not_allow_report)) {
					reportLayout.setVisibility(View.GONE);
				} else {
					reportLayout.setVisibility(View.VISIBLE);
				}
				if ("1".equals(anchorInfo.no_speak_switch)) {
					gagLayout.setVisibility(View.VISIBLE);
				} else {
					gagLayout.setVisibility(View.GONE);
				}
			}
		} else {
			// Admin audience: own card hides both; the anchor's card follows the report rule but
			// never shows mute; any other member follows both the report and mute rules.
			if (VideoMemberRegistry.selfMemberInfo.isAdmin()) {
				if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(targetUserId)) {
					reportLayout.setVisibility(View.GONE);
					gagLayout.setVisibility(View.GONE);
				} else if (VideoMemberRegistry.peerMemberInfo.getUserId().equals(targetUserId)) {
					if ("0".equals(anchorInfo.not_allow_report)) {
						reportLayout.setVisibility(View.GONE);
					} else {
						reportLayout.setVisibility(View.VISIBLE);
					}
					gagLayout.setVisibility(View.GONE);
				} else {
					if ("0".equals(anchorInfo.not_allow_report)) {
						reportLayout.setVisibility(View.GONE);
					} else {
						reportLayout.setVisibility(View.VISIBLE);
					}
					if ("1".equals(anchorInfo.no_speak_switch)) {
						gagLayout.setVisibility(View.VISIBLE);
					} else {
						gagLayout.setVisibility(View.GONE);
					}
				}
			} else {
				// Plain audience: own card hides both, and other cards follow the report rule but
				// never show mute.
				if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(targetUserId)) {
					reportLayout.setVisibility(View.GONE);
					gagLayout.setVisibility(View.GONE);
				} else {
					if ("0".equals(anchorInfo.not_allow_report)) {
						reportLayout.setVisibility(View.GONE);
					} else {
						reportLayout.setVisibility(View.VISIBLE);
					}
					gagLayout.setVisibility(View.GONE);
				}
			}
		}
		// The mute label is reset from not_allow_speak on every bind, replacing any state left by
		// earlier gag or ungag calls.
		if ("1".equals(anchorInfo.not_allow_speak)) {
			muted = true;
			gagContentText.setText("取消禁言");
		} else {
			muted = false;
			gagContentText.setText("禁言");
		}
		String auth = null;
		if (anchorInfo.user_info != null) {// 认证
			auth = anchorInfo.user_info.recommend_desc_new;
		}
		String sign = anchorInfo.signature;// 个性签名
		String default_sign = context5.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE).getString("sigtext", "");// 默认提示语
		// Only one line shows, by priority: certification text, then the member's signature, then
		// the default hint stored under "sigtext" in the "social_sp_info" preferences; with none
		// of them both are hidden.
		if (!TextUtils.isEmpty(auth)) {
			authText.setVisibility(View.VISIBLE);
			signText.setVisibility(View.GONE);
			authText.setText(auth);
		} else if (!TextUtils.isEmpty(sign)) {
			authText.setVisibility(View.GONE);
			signText.setVisibility(View.VISIBLE);
			signText.setText(sign);
		} else if (!TextUtils.isEmpty(default_sign)) {
			authText.setVisibility(View.GONE);
			signText.setVisibility(View.VISIBLE);
			signText.setText(default_sign);
		} else {
			authText.setVisibility(View.GONE);
			signText.setVisibility(View.GONE);
		}

		updateAttentionView(attentionIcon, attentionText);
		String url = anchorInfo.avatar;// 头像
		// An avatar string must have at least two characters to be loaded; otherwise the previous
		// image stays.
		if (!TextUtils.isEmpty(url) && url.length() > 1) {
			Picasso.with(context5).load(url).transform(new CircleTransform()).into(avatarImage);
		}
		if (!TextUtils.isEmpty(anchorInfo.nickname)) {
			nicknameText.setText(anchorInfo.nickname);
		}
		if (anchorInfo.user_info != null) {// vip标签
			if (TextUtils.isEmpty(anchorInfo.user_info.vip_logo)) {
				vipLogoImage.setVisibility(View.GONE);
			} else {
				vipLogoImage.setVisibility(View.VISIBLE);
				Picasso.with(context5).load(anchorInfo.user_info.vip_logo).into(vipLogoImage);
			}
		} else {
			vipLogoImage.setVisibility(View.GONE);
		}
		// Runs after updateActionButtons so it can only hide the message button further: it goes
		// when the member has closed private chat or the loaded uid is the viewer's own.
		if (personalLetterLayout.getVisibility() == View.VISIBLE && ((!TextUtils.isEmpty(anchorInfo.privateChat) && anchorInfo.privateChat.equals("CLOSE_PRIVATE_CHAT")) || (anchorInfo.uid).equals(VideoMemberRegistry.selfMemberInfo.getUserId()))) {
			personalLetterLayout.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
		}
	}

	/**
	 * 个人信息dialog中关注成功后按钮的样式
	 *
	 * @param statusView 图标组件
	 * @param textView 文字组件
	 */
	private void setFollowedView(ImageView statusView, TextView textView) {
		statusView.setImageResource(com.selrelor.web.R.drawable.is_attention);
		textView.setText("已关注");
		textView.setTextColor(Color.parseColor("#d1d1d1"));
	}

	/**
	 * 个人信息dialog中取消关注后按钮的样式
	 */
	private void setUnfollowedView(ImageView statusView, TextView textView) {
		statusView.setImageResource(com.selrelor.web.R.drawable.is_not_attention);
		textView.setText("关注");
		textView.setTextColor(Color.parseColor("#333333"));
	}

	@Override
	public void dismiss() {
		// Any exception from the base dismiss is caught and logged, so the click handlers that
		// dismiss before doing more work still go on to their next steps.
		try {
			super.dismiss();
		} catch (Exception e) {
			LogManager.getInstance().logInfo("AvAuthDialog", "关闭dialog错误");
		}
	}

	/**
	 * 禁言
	 */
	void gagUser() {
		// The uid and room id are captured when the request is built, so a later change to
		// JavRoom.roomIndex does not affect it.
		final String uid = targetUserId;
		final String room_id = String.valueOf(JavRoom.roomIndex);
		RspRequestListener listener = new RspRequestListener() {

			@Override
			public void onFailed(RequestResult data) {
				super.onFailed(data);
			}

			@Override
			public void onError(JMNewError error) {
				super.onError(error);
			}

			@Override
			public void onSuccess(RequestResult data) {
				super.onSuccess(data);
				// State changes only on a FastJsonCommonHandler result with code 0; failures,
				// errors and other codes leave muted and the label untouched, so the next prompt
				// asks the same question again.
				if (data.getRequestParams().getDefaultJsonData() instanceof FastJsonCommonHandler) {
					int code = data.getRequestParams().getDefaultJsonData().getCode();
					if (code == 0) {
						muted = true;
						gagContentText.setText("取消禁言");
					}
				}
			}
		};
		SocialLiveApi.muteUser(uid, room_id, listener);
	}

	/**
	 * 取消禁言
	 */
	void ungagUser() {
		// Mirror of gagUser; only a code 0 result clears muted and restores the mute label.
		final String uid = targetUserId;
		final String room_id = String.valueOf(JavRoom.roomIndex);
		RspRequestListener listener = new RspRequestListener() {

			@Override
			public void onFailed(RequestResult data) {
				super.onFailed(data);
			}

			@Override
			public void onError(JMNewError error) {
				super.onError(error);
			}

			@Override
			public void onSuccess(RequestResult data) {
				super.onSuccess(data);
				if (data.getRequestParams().getDefaultJsonData() instanceof FastJsonCommonHandler) {
					int code = data.getRequestParams().getDefaultJsonData().getCode();
					if (code == 0) {
						muted = false;
						gagContentText.setText("禁言");
					}
				}
			}
		};
		SocialLiveApi.unmuteUser(uid, room_id, listener);
	}

}
