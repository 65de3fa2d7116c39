/*
 * Drives the connect panel of a live room: button clicks, incoming IM messages and camera events
 * posted to the UI handler each move the shared RoomSession state (STOPPED, APPLYING, CONNECTING,
 * CONNECTED, PAUSED, PRESTOP) and send the matching VcRequest. Each request carries a
 * RequestCallback whose code picks how its response or error finishes the step, usually by moving
 * PRESTOP to STOPPED and notifying the listener. showConnectState rebuilds the visible panel from
 * a state code after hiding everything, and resetViews clears profile images and text. Identities
 * come from the static VideoMemberRegistry entries, where self sharing other's user id marks this
 * device as the applicant.
 */
package com.jm.android.jmav.core.view.layer.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.ErrorCodes;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.core.RoomSession.VcState;
import com.jm.android.jmav.core.im.msg.IMEndWiredMsg;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msg.IMResWiredMsg;
import com.jm.android.jmav.core.request.VcRequest;
import com.jm.android.jmav.entity.AnchorInfoRsp;
import com.jm.android.jmav.entity.Face2FaceRsp;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;
import com.squareup.picasso.Picasso;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * Base panel for the connect flow. Connection state lives in RoomSession and VideoMemberRegistry;
 * this view mirrors that state in its panels and sends the matching requests.
 */
@NBSInstrumented
public abstract class VCLayerView extends RelativeLayout
		implements View.OnClickListener, LayerCallback {

	protected View connectContainer;

	protected View mainFrameLayout;
	protected View idleBgLayout;
	protected ImageView idleBg;
	protected TextView applyBtn;

	protected View userInfoLayout;
	protected View portraitLayout;
	protected ImageView portrait;
	protected ImageView portraitCrown;
	protected ImageView portraitVip;
	protected TextView  nickName;
	protected TextView  infoText;
	protected TextView  cancelBtn;

	protected View resLayout;
	protected TextView acceptBtn;
	protected TextView rejectBtn;

	protected View subUserInfoLayout;
	protected View subPortraitLayout;
	protected ImageView subPortrait;
	protected ImageView subPortraitCrown;
	protected ImageView subPortraitVip;
	protected TextView  subNickName;
	protected ImageView stopBtn;
	protected ImageView idleIcon;
	/**
	 * Public and also set through setListener; many paths call it without a null check, so it must
	 * be set before clicks, IM messages or handler events arrive.
	 */
	public VCStateListener listener;
	/**
	 * Bound to the looper of the thread that constructs the view; it handles both the event codes
	 * below and the connect timeout runnable.
	 */
	private UiHandler uiHandler = new UiHandler();
	/**
	 * Tags only the timeout runnable, so cancelTimeout removes it without dropping queued event
	 * messages.
	 */
	private Object handlerToken = new Object();
	protected VcRequest requester = new VcRequest();

	/**
	 * Handles three codes, named in their logs as error (98322), camera present (98327) and camera
	 * absent (98328); any other what is ignored. Senders post through getUiHandler.
	 */
	@SuppressLint("HandlerLeak")
	public class UiHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 98322:
				JavLogger.error("JavCore.VCLayerView", "EVENT_VC_ERROR, error code:"+msg.obj);
				// msg.obj must be an Integer here. The views are reset before the stop request
				// goes out, so the STOP callback does not need to reset them again.
				int code = (Integer) msg.obj;
				StringBuilder builder = new StringBuilder();
				builder.append(ErrorCodes.describeCode(code)).append("\n").append(getContext().getString(R.string.jav_connecting_open_camera_error));
				Toast.makeText(getContext(),builder, Toast.LENGTH_SHORT).show();
				resetViews();
				String status = "0";
				// Status sent with the stop request: -211 gives "2", -210 gives "1", any other
				// code gives "0".
				if (code == -211) {
					status = "2";
				}
				else if (code == -210) {
					status = "1";
				}
				// PRESTOP lets the STOP callback (2005) finish the stop: on response or error it
				// moves PRESTOP to STOPPED and calls onStopped.
				RoomSession.setVcState(VcState.PRESTOP);
				requester.requestStopVc(getContext(), RoomSession.callbackTag, status, new RequestCallback(2005));
				break;
			case 98327:
				JavLogger.info("JavCore.VCLayerView", "EVENT_VC_HAS_CAMERA, vcState:"+RoomSession.getVcState());
				// msg.obj carries a user id and must not be null. A camera event for this user
				// while already STOPPED hands off to onPreStop; otherwise, from CONNECTING,
				// STOPPED, CONNECTED or PAUSED, the connected panel is shown and state becomes
				// CONNECTED, while APPLYING and PRESTOP ignore the event.
				if (msg.obj.equals(VideoMemberRegistry.selfMemberInfo.getUserId()) && RoomSession.getVcState() == VcState.STOPPED) {
					listener.onPreStop();
				} else if (RoomSession.getVcState() == VcState.CONNECTING
						|| RoomSession.getVcState() == VcState.STOPPED
						|| RoomSession.getVcState() == VcState.CONNECTED
						|| RoomSession.getVcState() == VcState.PAUSED) {
					showConnectState(3003);
					RoomSession.setVcState(VcState.CONNECTED);
				}
				break;
			case 98328:
				JavLogger.info("JavCore.VCLayerView", "EVENT_VC_NO_CAMERA, vcState:"+RoomSession.getVcState());
				if (RoomSession.getVcState() == VcState.CONNECTED) {
					RoomSession.setVcState(VcState.PAUSED);
					// Only a device whose own id differs from the connector's shows the away
					// panel; the connector itself just becomes PAUSED.
					if (!VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.otherMemberInfo.getUserId())) {
						showConnectState(3008);
					}
				} else if (RoomSession.getVcState() == VcState.PRESTOP) {
					resetViews();
					requester.requestStopVc(getContext(),RoomSession.callbackTag, "0", new RequestCallback(2005));
				} else if (RoomSession.getVcState() == VcState.STOPPED) {
					resetViews();
					listener.onStopped();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * onStopped is only called once state is STOPPED, onApplying after APPLYING and onConnecting
	 * after CONNECTING; onPreStop is called where this view sends no stop request itself, leaving
	 * the stop to the listener.
	 */
	public interface VCStateListener {
		void onConnecting();
		void onProfileClick(String userId);
		void onPreStop();
		void onStopped();
		void onApplying();
	}

	public VCLayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// bindClickListeners must run after initViews, since it dereferences the fields initViews
		// fills.
		initState();
		initViews();
		resetState();
		bindClickListeners();
	}

	private void initViews() {
		// Each lookup searches this view's children, so they must already be present when the
		// constructor reaches this point; a missing id leaves the field null.
		connectContainer = findViewById(R.id.connect_container);

		mainFrameLayout =  findViewById(R.id.connect_main_frame_layout);
		idleBgLayout = findViewById(R.id.connect_idle_bg_layout);
		idleBg =  (ImageView) findViewById(R.id.connect_idle_bg);
		applyBtn = (TextView) findViewById(R.id.connect_apply_btn);
		userInfoLayout = findViewById(R.id.connect_main_user_info_layout);
		portraitLayout = findViewById(R.id.connect_main_portrait_layout);
		portrait = (ImageView) findViewById(R.id.connect_main_portrait);
		portraitCrown = (ImageView) findViewById(R.id.connect_main_portrait_crown);
		portraitVip = (ImageView) findViewById(R.id.connect_main_portrait_vip);
		nickName = (TextView) findViewById(R.id.connect_main_nick_name);
		infoText = (TextView) findViewById(R.id.connect_info);
		cancelBtn = (TextView) findViewById(R.id.connect_cancel);

		resLayout = findViewById(R.id.connect_res_layout);
		acceptBtn = (TextView) findViewById(R.id.connect_accept);
		rejectBtn = (TextView) findViewById(R.id.connect_reject);


		subUserInfoLayout = findViewById(R.id.connect_sub_user_info_layout);
		subPortraitLayout = findViewById(R.id.connect_sub_portrait_layout);
		subPortrait = (ImageView) findViewById(R.id.connect_sub_portrait);
		subPortraitCrown = (ImageView) findViewById(R.id.connect_sub_portrait_crown);
		subPortraitVip = (ImageView) findViewById(R.id.connect_sub_portrait_vip);
		subNickName = (TextView) findViewById(R.id.connect_sub_nick_name);
		stopBtn = (ImageView) findViewById(R.id.connect_stop);
		idleIcon = (ImageView) findViewById(R.id.connect_idle_icon);
	}

	private void bindClickListeners() {
		// Every click routes to onClick, which switches on the view id.
		applyBtn.setOnClickListener(this);
		portraitLayout.setOnClickListener(this);
		subUserInfoLayout.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		stopBtn.setOnClickListener(this);
		acceptBtn.setOnClickListener(this);
		rejectBtn.setOnClickListener(this);
	}






	/**
	 * Returns true if the point hits one of the visible connect controls.
	 */
	public boolean hitTestConnectViews(float x,float y) {
		// x and y must be in the coordinates getGlobalVisibleRect reports; any one visible control
		// containing the point makes this true.
		return isViewHit(userInfoLayout,x,y) ||
				isViewHit(subUserInfoLayout, x, y) ||
				isViewHit(resLayout, x, y) ||
				isViewHit(applyBtn, x, y) ||
				isViewHit(cancelBtn, x, y) ||
				isViewHit(stopBtn, x, y);

	}

	protected boolean isViewHit(View view, float x, float y) {
		// A view counts as hit only when its own visibility is VISIBLE; the float point is
		// truncated, so (10.9, 5.2) is tested as (10, 5).
		Rect globalRect = new Rect();
		view.getGlobalVisibleRect(globalRect);
		return view.getVisibility() == View.VISIBLE
				&& globalRect.contains((int)x, (int)y);
	}



	public void setListener(VCStateListener listener) {
		this.listener = listener;
	}

	public Handler getUiHandler() {
		return uiHandler;
	}




	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/*
	 * 连麦协议处理
	 */

	public class RequestCallback {
		/**
		 * Selects which step's response or error handling runs; the codes match the log labels
		 * below, from APPLY (2001) to GET_TOP3_INFO (2007).
		 */
		private int requestCode;
		public RequestCallback(int requestCode) {
			this.requestCode = requestCode;
		}

		public void onResponse(Object response) {
			switch (requestCode) {
				case 2001:
					JavLogger.info("JavCore.VCLayerView", "CONNECT_REQUEST_APPLY, vcState:"+RoomSession.getVcState());
					// The applicant is this device, so other takes self's info; the returned
					// linkId becomes callbackTag, which later accept, refuse and stop requests
					// send.
					VideoMemberRegistry.otherMemberInfo = VideoMemberRegistry.selfMemberInfo;
					Face2FaceRsp face2FaceRsp = (Face2FaceRsp) response;
					RoomSession.callbackTag = face2FaceRsp.linkId;
					RoomSession.setVcState(VcState.APPLYING);
					showConnectState(3002);
					listener.onApplying();
					break;
				case 2002:
					JavLogger.info("JavCore.VCLayerView", "CONNECT_REQUEST_ACCEPT, vcState:"+RoomSession.getVcState());
					// Nothing to do on success: onClick already set CONNECTING and showed the
					// connecting panel before sending.
					break;
				case 2003:
					JavLogger.info("JavCore.VCLayerView", "CONNECT_REQUEST_REJECT, vcState:"+RoomSession.getVcState());
					// Refuse, cancel and stop only finish if state is still PRESTOP; a state set
					// meanwhile, such as STOPPED from an ENDWIRED message, is left alone.
					if (RoomSession.getVcState() == VcState.PRESTOP) {
						RoomSession.setVcState(VcState.STOPPED);
						resetViews();
						listener.onStopped();
					}
					break;
				case 2004:
					JavLogger.info("JavCore.VCLayerView", "CONNECT_REQUEST_CANCEL, vcState:"+RoomSession.getVcState());
					if (RoomSession.getVcState() == VcState.PRESTOP) {
						resetViews();
						RoomSession.setVcState(VcState.STOPPED);
						listener.onStopped();
					}
					break;
				case 2005:
					JavLogger.info("JavCore.VCLayerView", "CONNECT_REQUEST_STOP, vcState:"+RoomSession.getVcState());
					// No resetViews here, unlike refuse and cancel: every path that sends the STOP
					// request resets the views before sending it.
					if (RoomSession.getVcState() == VcState.PRESTOP) {
						RoomSession.setVcState(VcState.STOPPED);
						listener.onStopped();
					}
					break;
				case 2006:
					JavLogger.info("JavCore.VCLayerView", "CONNECT_REQUEST_GET_CONNECTOR_INFO, vcState:"+RoomSession.getVcState());
					// response must be an AnchorInfoRsp; after other's profile is filled only the
					// views are redrawn, and onProfileUpdated is not called again.
					VideoMemberRegistry.otherMemberInfo.initFromServer((AnchorInfoRsp) response);
					showConnectorProfile();
					break;
				case 2007:
					JavLogger.info("JavCore.VCLayerView", "CONNECT_REQUEST_GET_TOP3_INFO, vcState:"+RoomSession.getVcState());
					// response is a list of user ids in rank order. The loop does not break, so
					// the last match wins; for ["a","b","c"] with other id "b", rankIndex is 1 and
					// the second crown is chosen.
					ArrayList<String> list = (ArrayList<String>) response;
					int rankIndex = -1; //默认为-1，表示其他
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).equals(VideoMemberRegistry.otherMemberInfo.getUserId())) {
							rankIndex = i;
						}
					}
					// Index -1, or 3 and above, leaves crownId at 0.
					int crownId = 0;
					switch (rankIndex) {
						case 0:
							crownId = com.selrelor.web.R.drawable.av_host_crown_1;
							break;
						case 1:
							crownId = com.selrelor.web.R.drawable.av_host_crown_2;
							break;
						case 2:
							crownId = com.selrelor.web.R.drawable.av_host_crown_3;
							break;
						default:
							break;
					}
					VideoMemberRegistry.otherMemberInfo.setCrownLogoResId(crownId);
					onProfileUpdated();
					break;
				default:
					break;
			}
		}

		public void onError(int errorCode) {
			JavLogger.error("JavCore.VCLayerView", "VCRequest onError, errorCode:"+errorCode);
			// Re-enabled first because apply, cancel, stop and reject disable the buttons before
			// sending.
			setButtonsClickable(true);
			switch (requestCode) {
				case 2002:
				case 2003:
					// A failed accept or refuse returns to APPLYING and shows the accept/reject
					// panel, so the choice can be made again.
					RoomSession.setVcState(VcState.APPLYING);
					showConnectState(3005);
					break;
				case 2004:
					if (RoomSession.getVcState() == VcState.PRESTOP) {
						resetViews();
						RoomSession.setVcState(VcState.STOPPED);
						listener.onStopped();
					}
					break;
				case 2005:
					JavLogger.info("JavCore.VCLayerView", "CONNECT_REQUEST_STOP, vcState:"+RoomSession.getVcState());
					// A second stop request with status "0" and no callback is sent, then the
					// local stop completes anyway if still PRESTOP.
					requester.requestStopVc(getContext(), RoomSession.callbackTag, "0", null);
					if (RoomSession.getVcState() == VcState.PRESTOP) {
						RoomSession.setVcState(VcState.STOPPED);
						listener.onStopped();
					}
					break;
				default:
					break;
			}
		}
	}

	public void stopConnection() {
		// Without permission 4 or 128 only the local state is set to STOPPED: no request is sent,
		// views are not reset and the listener is not called.
		if (!VideoMemberRegistry.selfMemberInfo.hasJavPermission(4L)
				&& !VideoMemberRegistry.selfMemberInfo.hasJavPermission(128L)) {
			RoomSession.setVcState(VcState.STOPPED);
			return;
		}
		// STOPPED and PRESTOP match no case, so nothing happens in them.
		switch (RoomSession.getVcState()) {
			case APPLYING:
				RoomSession.setVcState(VcState.PRESTOP);
				// The applicant (self sharing other's id) cancels with a stop request, while the
				// receiving side refuses; both finish in their callbacks if PRESTOP still holds.
				if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.otherMemberInfo.getUserId())) {
					requester.requestStopVc(getContext(), RoomSession.callbackTag, "0", new RequestCallback(2004));
				}
				else {
					requester.requestConnectRefused(RoomSession.callbackTag,new RequestCallback(2003));
				}
				break;
			case CONNECTING:
			case CONNECTED:
			case PAUSED:
				RoomSession.setVcState(VcState.PRESTOP);
				resetViews();
				requester.requestStopVc(getContext(), RoomSession.callbackTag, "0", new RequestCallback(2005));
				break;
		}
	}

	public void handleImMessage(IM msg) {
		// msg must be an IMHeader; its type string picks the branch and unknown types are ignored.
		IMHeader imHeader = (IMHeader) msg;
		switch (msg.getType()) {
			case "REQWIRED":
				// A request is only handled on the device whose user is the peer member; the
				// sender's id becomes other's id and the accept/reject panel opens.
				if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
					VideoMemberRegistry.otherMemberInfo.setUserId(imHeader.user_id);
					RoomSession.setVcState(VcState.APPLYING);
					showConnectState(3005);
					listener.onApplying();
				}
				break;
			case "RESWIRED":
				JavLogger.info("JavCore.VCLayerView", "IM_TYPE_RESWIRED, vcState:"+RoomSession.getVcState());
				if (RoomSession.getVcState() != VcState.STOPPED) {
					// Only a response addressed to this user counts, and none while STOPPED.
					// Status "0" ends in STOPPED with the idle apply panel; any other status moves
					// to CONNECTING and shows the connecting panel, which starts the timeout.
					IMResWiredMsg imResWiredMsg = (IMResWiredMsg) imHeader.getLastBody();
					if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(imResWiredMsg.user_id)) {
						if ("0".equals(imResWiredMsg.status)) {
							RoomSession.setVcState(VcState.STOPPED);
							Toast.makeText(getContext(), "主播拒绝了", Toast.LENGTH_SHORT).show();
							resetViews();
							showConnectState(3001);
							listener.onStopped();
						} else {
							RoomSession.setVcState(VcState.CONNECTING);
							showConnectState(3006);
							listener.onConnecting();
						}
					}
				}
				break;
			case "ENDWIRED":
				JavLogger.info("JavCore.VCLayerView", "IM_TYPE_ENDWIRED, vcState:"+RoomSession.getVcState());
				if (RoomSession.getVcState() != VcState.STOPPED) {
					IMEndWiredMsg endwiredMsg = (IMEndWiredMsg) imHeader.getLastBody();
					// The toast text is chosen in order: the message's own tip, then a sender
					// matching the peer, then a sender matching other or this device being the
					// peer, else a generic line.
					String msgText = "";
					if (!TextUtils.isEmpty(endwiredMsg.tip)) {
						msgText = endwiredMsg.tip;
					} else if (imHeader.user_id.equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
						msgText = "主播结束连线了";
					} else if (imHeader.user_id.equals(VideoMemberRegistry.otherMemberInfo.getUserId())
							|| VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
						msgText = "观众结束连线了";
					} else {
						msgText = "连线结束了";
					}
					resetViews();
					Toast.makeText(getContext(), msgText, Toast.LENGTH_LONG).show();
					// On the applicant's device a CONNECTED session goes to PRESTOP and onPreStop,
					// leaving the stop to the listener; CONNECTING and PAUSED stop at once; other
					// states only get the reset and toast.
					if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.otherMemberInfo.getUserId())) {
						switch (RoomSession.getVcState()) {
							case CONNECTING:
							case PAUSED:
								RoomSession.setVcState(VcState.STOPPED);
								listener.onStopped();
								break;
							case CONNECTED:
								RoomSession.setVcState(VcState.PRESTOP);
								listener.onPreStop();
								break;
							default:
								break;
						}
					} else {
						RoomSession.setVcState(VcState.STOPPED);
						listener.onStopped();
					}
				}
				break;
			default:
				break;
		}
	}


	protected void loadConnectorInfo() {
		// Cached profile is used only when both nickname and avatar are non-empty; otherwise the
		// info request fills it and its callback draws it. onProfileUpdated runs at once either
		// way, before any response.
		if (!TextUtils.isEmpty(VideoMemberRegistry.otherMemberInfo.getNickName()) && !TextUtils.isEmpty(VideoMemberRegistry.otherMemberInfo.getAvatar())) {
			showConnectorProfile();
		} else {
			requester.requestConnectorInfo(VideoMemberRegistry.otherMemberInfo.getUserId(), String.valueOf(RoomSession.pendingRoomState), new RequestCallback(2006));
		}
		onProfileUpdated();
	}

	private void showConnectorProfile() {
		// The same avatar and VIP logo go to both the main and sub portraits through a
		// CircleTransform; empty URLs skip loading and leave the current image, which resetViews
		// clears.
		if (!TextUtils.isEmpty(VideoMemberRegistry.otherMemberInfo.getAvatar())) {
			Picasso.with(getContext()).load(VideoMemberRegistry.otherMemberInfo.getAvatar()).transform(new CircleTransform()).into(portrait);
			Picasso.with(getContext()).load(VideoMemberRegistry.otherMemberInfo.getAvatar()).transform(new CircleTransform()).into(subPortrait);
		}
		if (!TextUtils.isEmpty(VideoMemberRegistry.otherMemberInfo.getVip_logo())) {
			Picasso.with(getContext()).load(VideoMemberRegistry.otherMemberInfo.getVip_logo()).transform(new CircleTransform()).into(portraitVip);
			Picasso.with(getContext()).load(VideoMemberRegistry.otherMemberInfo.getVip_logo()).transform(new CircleTransform()).into(subPortraitVip);
		}
		nickName.setText(VideoMemberRegistry.otherMemberInfo.getNickName());
		subNickName.setText(VideoMemberRegistry.otherMemberInfo.getNickName());
	}

	/**
	 * Empty hook for subclasses, called after loadConnectorInfo and after the crown rank is set.
	 */
	protected void onProfileUpdated() {

	}





	/**
	 * Each action checks the state first, so clicks in the wrong state do nothing; the tracing
	 * calls wrap the whole switch.
	 */
	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
			case R.id.connect_apply_btn:
				if (RoomSession.getVcState() == VcState.STOPPED) {
					// Buttons stay disabled until the response's panel or onError re-enables them.
					setButtonsClickable(false);
					requester.requestStartVc(getContext(), new RequestCallback(2001));
				}
				break;

			case R.id.connect_main_portrait_layout:
			case R.id.connect_sub_user_info_layout:
				if (!TextUtils.isEmpty(VideoMemberRegistry.otherMemberInfo.getUserId()))
					listener.onProfileClick(VideoMemberRegistry.otherMemberInfo.getUserId());
				break;
			case R.id.connect_cancel:
				if (RoomSession.getVcState() == VcState.APPLYING
						|| RoomSession.getVcState() == VcState.CONNECTING) {
					RoomSession.setVcState(VcState.PRESTOP);
					setButtonsClickable(false);
					requester.requestStopVc(getContext(), RoomSession.callbackTag, "0", new RequestCallback(2004));
				}
				break;
			case R.id.connect_stop:
				if (RoomSession.getVcState() == VcState.CONNECTED
						|| RoomSession.getVcState() == VcState.PAUSED) {
					RoomSession.setVcState(VcState.PRESTOP);
					setButtonsClickable(false);
					// Without permission 128 the stop is left to onPreStop; with it the views are
					// reset and a STOP request is sent. stopBtn is not covered by
					// setButtonsClickable, so PRESTOP is what blocks a second tap.
					if (!VideoMemberRegistry.selfMemberInfo.hasJavPermission(128L)) {
						listener.onPreStop();
					}
					else {
						resetViews();
						requester.requestStopVc(getContext(), RoomSession.callbackTag, "0", new RequestCallback(2005));
					}
				}
				break;
			case R.id.connect_reject:
				if (RoomSession.getVcState() == VcState.APPLYING) {
					RoomSession.setVcState(VcState.PRESTOP);
					setButtonsClickable(false);
					requester.requestConnectRefused(RoomSession.callbackTag, new RequestCallback(2003));
				}
				break;
			case R.id.connect_accept:
				if (RoomSession.getVcState() == VcState.APPLYING) {
					// Buttons are not disabled here; the connecting panel hides the accept/reject
					// layout instead, and 3007 also starts the timeout.
					RoomSession.setVcState(VcState.CONNECTING);
					showConnectState(3007);
					requester.requestConnectAccept(RoomSession.callbackTag, new RequestCallback(2002));
				}
				break;
			default:
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}


	/**
	 * Shows the connect panel for the given state code (3001-3008).
	 */
	public void showConnectState(int stateType) {
		// Every call hides all panels, shows the main frame and re-enables the buttons before the
		// case adds its own views; an unknown code leaves only the empty main frame.
		hideAllViews();
		mainFrameLayout.setVisibility(View.VISIBLE);
		setButtonsClickable(true);
		switch (stateType) {
			case 3001:
				idleIcon.setBackgroundResource(com.selrelor.web.R.drawable.icon_connect_wait_for_apply_audience);
				idleIcon.setVisibility(View.VISIBLE);
				applyBtn.setVisibility(View.VISIBLE);
				break;
			case 3002:
				loadConnectorInfo();
				idleBgLayout.setVisibility(View.VISIBLE);
				userInfoLayout.setVisibility(View.VISIBLE);
				infoText.setVisibility(View.VISIBLE);
				infoText.setText(getContext().getResources().getString(R.string.jav_wait_for_connect_tip_audience));
				cancelBtn.setVisibility(View.VISIBLE);
				idleBgLayout.setVisibility(View.VISIBLE);
				break;
			case 3003:
				// The connected panel ends the connecting timeout. The stop button appears with
				// permission 128 or when other's live client id matches this device's.
				cancelTimeout();
				loadConnectorInfo();
				subUserInfoLayout.setVisibility(View.VISIBLE);
				if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(128L)
						|| VideoMemberRegistry.otherMemberInfo.getLiveClientId().equals(VideoMemberRegistry.selfMemberInfo.getLiveClientId())) {
					stopBtn.setVisibility(View.VISIBLE);
				}
				break;
			case 3004:
				idleIcon.setBackgroundResource(com.selrelor.web.R.drawable.icon_connect_wait_for_request_host);
				idleIcon.setVisibility(View.VISIBLE);
				break;
			case 3005:
				loadConnectorInfo();
				userInfoLayout.setVisibility(View.VISIBLE);
				infoText.setText(getContext().getResources().getString(R.string.jav_wait_for_connect_tip_host));
				infoText.setVisibility(View.VISIBLE);
				resLayout.setVisibility(View.VISIBLE);
				idleBgLayout.setVisibility(View.VISIBLE);
				break;
			case 3006:
			case 3007:
				loadConnectorInfo();
				idleBgLayout.setVisibility(View.VISIBLE);
				userInfoLayout.setVisibility(View.VISIBLE);
				infoText.setVisibility(View.VISIBLE);
				infoText.setText(getContext().getResources().getString(R.string.jav_connecting));
				idleBgLayout.setVisibility(View.VISIBLE);
				scheduleTimeout();
				break;
			case 3008:
				loadConnectorInfo();
				idleBgLayout.setVisibility(View.VISIBLE);
				userInfoLayout.setVisibility(View.VISIBLE);
				infoText.setVisibility(View.VISIBLE);
				infoText.setText(getContext().getResources().getString(R.string.jav_connect_leave_away));
				if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(128L)) {
					stopBtn.setVisibility(View.VISIBLE);
				}
				idleBgLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}




	private void scheduleTimeout() {
		// Each call posts one more runnable due 10 s (10*1000 ms) later on the uptime clock, so
		// showing 3006 or 3007 twice queues two; cancelTimeout drops all of them.
		uiHandler.postAtTime(new ShowCancelRunnable(this), handlerToken, SystemClock.uptimeMillis() + 10*1000);
	}

	private void cancelTimeout() {
		uiHandler.removeCallbacksAndMessages(handlerToken);
	}

	/**
	 * idleBg 连麦背景图, idleIcon 连麦背景图标
	 */
	private void hideAllViews() {
		// Hides each view that showConnectState may make visible, so every panel starts from the
		// same blank state.
		applyBtn.setVisibility(View.GONE);
		mainFrameLayout.setVisibility(View.GONE);
		idleBgLayout.setVisibility(View.GONE);
		userInfoLayout.setVisibility(View.GONE);
		infoText.setVisibility(View.GONE);
		cancelBtn.setVisibility(View.GONE);
		resLayout.setVisibility(View.GONE);
		subUserInfoLayout.setVisibility(View.GONE);
		stopBtn.setVisibility(View.GONE);
		idleIcon.setVisibility(View.GONE);
	}




	protected void setButtonsClickable(boolean clickable) {
		// Only apply, cancel, accept and reject are toggled; stopBtn and the profile layouts keep
		// their clickability.
		applyBtn.setClickable(clickable);
		cancelBtn.setClickable(clickable);
		acceptBtn.setClickable(clickable);
		rejectBtn.setClickable(clickable);
	}


	/**
	 * stop or restore
	 */
	public void resetViews() {
		// Clears images, text and the timeout but never RoomSession state, so callers set state
		// themselves; resetState runs last.
		setButtonsClickable(true);
		cancelTimeout();
		portrait.setImageBitmap(null);
		portraitCrown.setImageBitmap(null);
		portraitVip.setImageBitmap(null);
		nickName.setText("");
		infoText.setText("");

		subPortrait.setImageBitmap(null);
		subPortraitCrown.setImageBitmap(null);
		subPortraitVip.setImageBitmap(null);
		subNickName.setText("");

		resetState();
	}
}
