/*
 * Drives the on-screen panel for a video connection between a host and an audience member, keeping
 * the connection state in JavRoom's static vcState and the participants in VideoMemberRegistry's
 * self, other and peer member info. Three inputs move that state: button clicks in onClick, IM
 * messages in handleIMMessage, and camera or error events posted to the ConnectHandler returned by
 * getConnectHandler. Outgoing actions go through remoteApi with a VCRequest whose requestType
 * picks how its success or error callback finishes the transition, usually from PRESTOP to
 * STOPPED, and tells the VCListener. setConnectState picks which subviews show for a numbered
 * panel state, and resetViews clears displayed member data while leaving vcState to the caller.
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

import com.jm.android.jmav.core.JavErrorMessages;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.im.msg.IMEndWiredMsg;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msg.IMResWiredMsg;
import com.jm.android.jmav.entity.AnchorInfoRsp;
import com.jm.android.jmav.entity.Face2FaceRsp;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 连麦的基类,本类处理IM消息
 *
 */
@NBSInstrumented
public abstract class VCLayerView extends RelativeLayout implements View.OnClickListener, VCLayerController {
    
    /**
     * Callbacks the view fires as the connection changes; they are called without null checks, so
     * a listener must be set through setVcListener before any click, IM message, handler event or
     * request callback can arrive.
     */
    public interface VCListener {
        void onUserClicked(String userId);
        
        void onApplying();
        
        void onConnecting();

        void onStopRequested();
        
        void onStopped();
    }

    /**
     * Callback handed to remoteApi; requestType selects the branch in onSuccess and onError, per
     * the log tags: 2001 apply, 2002 accept, 2003 reject, 2004 cancel, 2005 stop, 2006 connector
     * info, 2007 top-3 info. It is an inner class so it can reset and redraw the enclosing view.
     */
    public class VCRequest {
        private int requestType;

        public VCRequest(int requestType) {
            this.requestType = requestType;
        }

        /**
         * The type of extra depends on requestType: Face2FaceRsp for 2001, AnchorInfoRsp for 2006
         * and ArrayList<String> for 2007; any other type there throws ClassCastException. Other
         * request types ignore extra.
         */
        public void onSuccess(Object extra) {
            switch (requestType) {
                case 2001:
                    JavLogger.debug("JavCore.VCLayerView", "CONNECT_REQUEST_APPLY, vcState:" + JavRoom.getVcState());
                    // After a successful apply, the other member becomes the same object as the
                    // self member, so the self-equals-other userId checks used elsewhere identify
                    // this device as the applicant.
                    VideoMemberRegistry.otherMemberInfo = VideoMemberRegistry.selfMemberInfo;
                    Face2FaceRsp rsp = (Face2FaceRsp)extra;
                    // The returned linkId becomes roomTag, which every later stop, accept and
                    // refuse request sends.
                    JavRoom.roomTag = rsp.linkId;

                    // Moving to APPLYING and panel 3002 also runs loadConnectorInfo and re-enables
                    // the buttons disabled by the apply click.
                    JavRoom.setVcState(JavRoom.VCState.APPLYING);
                    VCLayerView.this.setConnectState(3002);
                    vcListener.onApplying();
                    break;
                case 2002:
                    JavLogger.debug("JavCore.VCLayerView", "CONNECT_REQUEST_ACCEPT, vcState:" + JavRoom.getVcState());
                    break;
                case 2003:
                    JavLogger.debug("JavCore.VCLayerView", "CONNECT_REQUEST_REJECT, vcState:" + JavRoom.getVcState());
                    // The reject and cancel results only finish the teardown while vcState is
                    // still PRESTOP, as set by the click or toggle that sent them; if another
                    // event has moved the state on, the result changes nothing.
                    if (JavRoom.getVcState() == JavRoom.VCState.PRESTOP) {
                        JavRoom.setVcState(JavRoom.VCState.STOPPED);
                        resetViews();

                        vcListener.onStopped();
                    }
                    break;
                case 2004:
                    JavLogger.debug("JavCore.VCLayerView", "CONNECT_REQUEST_CANCEL, vcState:" + JavRoom.getVcState());
                    if (JavRoom.getVcState() == JavRoom.VCState.PRESTOP) {
                        resetViews();

                        JavRoom.setVcState(JavRoom.VCState.STOPPED);
                        vcListener.onStopped();
                    }
                    break;
                case 2005:
                    JavLogger.debug("JavCore.VCLayerView", "CONNECT_REQUEST_STOP, vcState:" + JavRoom.getVcState());
                    // No resetViews here: each caller that sends a request with a 2005 callback
                    // resets the views before sending it.
                    if (JavRoom.getVcState() == JavRoom.VCState.PRESTOP) {
                        JavRoom.setVcState(JavRoom.VCState.STOPPED);
                        vcListener.onStopped();
                    }
                    break;
                case 2006:
                    JavLogger.debug("JavCore.VCLayerView", "CONNECT_REQUEST_GET_CONNECTOR_INFO, vcState:" + JavRoom.getVcState());
                    // Fills the other member's profile from the server reply, then repaints both
                    // portraits and both nicknames.
                    VideoMemberRegistry.otherMemberInfo.initFromServer((AnchorInfoRsp)extra);
                    updateUserViews();
                    break;
                case 2007:
                    JavLogger.debug("JavCore.VCLayerView", "CONNECT_REQUEST_GET_TOP3_INFO, vcState:" + JavRoom.getVcState());
                    ArrayList<String> uids = (ArrayList<String>)extra;
                    // crownIndex ends as the last position in uids holding the other member's
                    // userId, or -1 if absent; for example uids ["a","b","c"] with other userId
                    // "b" gives 1 and the second crown drawable.
                    int crownIndex = -1;
                    for (int i = 0; i < uids.size(); i++)
                        if (uids.get(i).equals(VideoMemberRegistry.otherMemberInfo.getUserId()))
                            crownIndex = i;

                    // Positions past 2, or a user not in the list, leave crownLogoResId at 0.
                    int crownLogoResId = 0;
                    switch (crownIndex) {
                        case 0:
                            crownLogoResId = com.selrelor.web.R.drawable.av_host_crown_1;
                            break;
                        case 1:
                            crownLogoResId = com.selrelor.web.R.drawable.av_host_crown_2;
                            break;
                        case 2:
                            crownLogoResId = com.selrelor.web.R.drawable.av_host_crown_3;
                            break;
                        default:
                            break;
                    }

                    // The crown is only stored on the member info here; drawing it is left to the
                    // onInfoRefreshed hook.
                    VideoMemberRegistry.otherMemberInfo.setCrownLogoResId(crownLogoResId);
                    onInfoRefreshed();

                    break;
                default:
                    break;
            }        	
        }

        /**
         * Buttons are re-enabled first because the apply, cancel, reject and stop clicks disable
         * them before sending; for a failed apply (2001) that is all that happens, so vcState
         * stays STOPPED.
         */
        public void onError(int errorCode) {
            JavLogger.error("JavCore.VCLayerView", "VCRequest onError, errorCode:" + errorCode);
            setButtonsClickable(true);

            switch (requestType) {
                // A failed accept or reject puts the host back on the request panel 3005 in
                // APPLYING so they can choose again; any delayed cancel-button task, such as the
                // one panel 3007 queues on accept, is dropped so it cannot show the cancel button
                // over that panel.
                case 2002:
                case 2003:
                    JavRoom.setVcState(JavRoom.VCState.APPLYING);
                    cancelPendingTasks();
                    VCLayerView.this.setConnectState(3005);
                    break;
                case 2004:
                    // A failed cancel still ends the application, as a failed stop does.
                    if (JavRoom.getVcState() == JavRoom.VCState.PRESTOP) {
                        resetViews();

                        JavRoom.setVcState(JavRoom.VCState.STOPPED);
                        vcListener.onStopped();
                    }
                    break;
                case 2005:
                    JavLogger.debug("JavCore.VCLayerView", "CONNECT_REQUEST_STOP, vcState:" + JavRoom.getVcState());
                    // A failed stop is resent once without a callback, and local state then
                    // finishes stopping regardless of that resend's outcome.
                    remoteApi.requestStopVC(getContext(), JavRoom.roomTag, "0", null);
                    if (JavRoom.getVcState() == JavRoom.VCState.PRESTOP) {
                        JavRoom.setVcState(JavRoom.VCState.STOPPED);
                        vcListener.onStopped();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public class ConnectHandler extends Handler {
        public void handleMessage (Message msg) {
            switch (msg.what) {
                case 98322: // EVENT_VC_ERROR
                    JavLogger.error("JavCore.VCLayerView", "EVENT_VC_ERROR, error code:" + msg.obj);

                    StringBuilder sb = new StringBuilder();
                    // msg.obj must be an Integer here; anything else throws ClassCastException,
                    // and null throws NullPointerException during unboxing.
                    int errorCode = (int)msg.obj;
                    sb.append(JavErrorMessages.getErrorText(errorCode)).append("\n")
                            .append(getContext().getString(R.string.jav_connecting_open_camera_error));
                    Toast.makeText(getContext(), sb, Toast.LENGTH_SHORT).show();

                    resetViews();
                    // The rule string sent with the stop request is "2" for error -211, "1" for
                    // -210 and "0" for any other code.
                    String rule = "0";
                    if (errorCode == -211) {
                        rule = "2";
                    } else if (errorCode == -210) {
                        rule = "1";
                    }

                    // PRESTOP is set before the request so that the 2005 callback, on success or
                    // failure, completes the move to STOPPED.
                    JavRoom.setVcState(JavRoom.VCState.PRESTOP);
                    remoteApi.requestStopVC(getContext(), JavRoom.roomTag, rule, new VCRequest(2005));

                    break;

                case 98327: // EVENT_VC_HAS_CAMERA
                    JavLogger.debug("JavCore.VCLayerView", "EVENT_VC_HAS_CAMERA, vcState:" + JavRoom.getVcState());
                    // msg.obj is compared as a user id. If this device's own camera reports in
                    // after the connection already stopped, the listener is asked to stop again
                    // instead of showing the connected panel. Otherwise CONNECTING, STOPPED,
                    // CONNECTED and PAUSED all become CONNECTED with panel 3003, while APPLYING
                    // and PRESTOP are left unchanged.
                    if (msg.obj.equals(VideoMemberRegistry.selfMemberInfo.getUserId()) && JavRoom.getVcState() == JavRoom.VCState.STOPPED) {
                        vcListener.onStopRequested();
                    } else if (JavRoom.getVcState() == JavRoom.VCState.CONNECTING || JavRoom.getVcState() == JavRoom.VCState.STOPPED
                            || JavRoom.getVcState() == JavRoom.VCState.CONNECTED || JavRoom.getVcState() == JavRoom.VCState.PAUSED) {
                        setConnectState(3003);
                        JavRoom.setVcState(JavRoom.VCState.CONNECTED);
                    }

                    break;
                case 98328: // EVENT_VC_NO_CAMERA
                    JavLogger.debug("JavCore.VCLayerView", "EVENT_VC_NO_CAMERA, vcState:" + JavRoom.getVcState());
                    // Losing the camera while CONNECTED marks the connection PAUSED; the paused
                    // panel 3008 is shown only where the self user differs from the other member,
                    // so the applicant's own device keeps its current panel.
                    if (JavRoom.getVcState() == JavRoom.VCState.CONNECTED) {
                        JavRoom.setVcState(JavRoom.VCState.PAUSED);

                        if (!VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.otherMemberInfo.getUserId())) {
                            VCLayerView.this.setConnectState(3008);
                        }

                        break;
                    } else if (JavRoom.getVcState() == JavRoom.VCState.PRESTOP) {
                        resetViews();

                        remoteApi.requestStopVC(getContext(), JavRoom.roomTag, "0", new VCRequest(2005));
                    } else if (JavRoom.getVcState() == JavRoom.VCState.STOPPED) {
                        resetViews();

                        vcListener.onStopped();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shared by event messages and the delayed cancel-button task; handlerToken tags that task so
     * cancelPendingTasks can remove it without touching queued events.
     */
    private ConnectHandler handler = new ConnectHandler();
    private Object handlerToken = new Object();
    /**
     * Network client for start, stop, accept, refuse and info requests; each call in this class
     * passes a VCRequest or null as its callback.
     */
    protected com.jm.android.jmav.core.request.VCRequest remoteApi = new com.jm.android.jmav.core.request.VCRequest();
    public VCListener vcListener;

    protected View connectContainer;
    protected View connectMainFrameLayout;

    protected View connectIdleBgLayout;
    protected ImageView connectIdleBgImage;
    protected TextView connectApplyButton;

    protected View connectMainUserInfoLayout;
    protected View connectMainPortraitLayout;
    protected ImageView connectMainPortrait, connectMainPortraitCrown, connectMainPortraitVip;
    protected TextView connectMainNickName;
    protected TextView connectInfo;
    protected TextView connectCancelButton;

    protected View connectResLayout;
    protected TextView connectAcceptButton, connectRejectButton;

    protected View connectSubUserInfoLayout;
    protected View connectSubPortraitLayout;
    protected ImageView connectSubPortrait, connectSubPortraitCrown, connectSubPortraitVip;
    protected TextView connectSubNickName;
    protected ImageView connectStopButton;

    protected ImageView connectIdleIcon;
    
    public VCLayerView(Context context) {
        this(context, null);
    }    

    public VCLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // inflateLayout must run first because bindViews looks the views up in the layout it creates,
        // and resetState and setListeners need bound views. These calls run before any subclass
        // field initializers.
        inflateLayout();
        bindViews();
        resetState();
        setListeners();
    }

    /**
     * setListeners, hideAllViews, setButtonsClickable and resetViews dereference these views
     * without null checks, so the layout made by inflateLayout must contain each id they use.
     */
    private void bindViews() {
        connectContainer = findViewById(R.id.connect_container);
        connectMainFrameLayout = findViewById(R.id.connect_main_frame_layout);

        connectIdleBgLayout = findViewById(R.id.connect_idle_bg_layout);
        connectIdleBgImage = (ImageView)findViewById(R.id.connect_idle_bg);
        connectApplyButton = (TextView)findViewById(R.id.connect_apply_btn);

        connectMainUserInfoLayout = findViewById(R.id.connect_main_user_info_layout);
        connectMainPortraitLayout = findViewById(R.id.connect_main_portrait_layout);
        connectMainPortrait = (ImageView)findViewById(R.id.connect_main_portrait);
        connectMainPortraitCrown = (ImageView)findViewById(R.id.connect_main_portrait_crown);
        connectMainPortraitVip = (ImageView)findViewById(R.id.connect_main_portrait_vip);
        connectMainNickName = (TextView)findViewById(R.id.connect_main_nick_name);
        connectInfo = (TextView)findViewById(R.id.connect_info);
        connectCancelButton = (TextView)findViewById(R.id.connect_cancel);

        connectResLayout = findViewById(R.id.connect_res_layout);
        connectAcceptButton = (TextView)findViewById(R.id.connect_accept);
        connectRejectButton = (TextView)findViewById(R.id.connect_reject);

        connectSubUserInfoLayout = findViewById(R.id.connect_sub_user_info_layout);
        connectSubPortraitLayout = findViewById(R.id.connect_sub_portrait_layout);
        connectSubPortrait = (ImageView)findViewById(R.id.connect_sub_portrait);
        connectSubPortraitCrown = (ImageView)findViewById(R.id.connect_sub_portrait_crown);
        connectSubPortraitVip = (ImageView)findViewById(R.id.connect_sub_portrait_vip);
        connectSubNickName = (TextView)findViewById(R.id.connect_sub_nick_name);
        connectStopButton = (ImageView)findViewById(R.id.connect_stop);

        connectIdleIcon = (ImageView)findViewById(R.id.connect_idle_icon);
    }

    /**
     * Every interactive view routes to this view's onClick, which dispatches on the view id.
     */
    private void setListeners() {
        connectApplyButton.setOnClickListener(this);
        connectMainPortraitLayout.setOnClickListener(this);
        connectSubUserInfoLayout.setOnClickListener(this);
        connectCancelButton.setOnClickListener(this);
        connectStopButton.setOnClickListener(this);
        connectAcceptButton.setOnClickListener(this);
        connectRejectButton.setOnClickListener(this);
    }

    /**
     * x and y are screen coordinates, since isPointInView tests against global visible rectangles;
     * the result is true when the point lies on any visible interactive part of the panel.
     */
    public boolean isPointInConnectViews(float x, float y) {
        if (isPointInView(connectMainUserInfoLayout, x, y)
                || isPointInView(connectSubUserInfoLayout, x, y)
                || isPointInView(connectResLayout, x, y)
                || isPointInView(connectApplyButton, x, y)
                || isPointInView(connectCancelButton, x, y)
                || isPointInView(connectStopButton, x, y)) {
            return true;
        }

        return false;
    }

    /**
     * getGlobalVisibleRect fills the visible part in screen coordinates and the float point is
     * truncated, so (100.7, 50.2) is tested as (100, 50); the visibility check makes hidden or
     * gone views never match.
     */
    protected boolean isPointInView(View v, float x, float y) {
        Rect vLocation = new Rect();
        v.getGlobalVisibleRect(vLocation);
        if (v.getVisibility() == View.VISIBLE && vLocation.contains((int)x, (int)y)) {
            return true;
        }

        return false;
    }

    public void setVcListener(VCListener vcListener) {
        this.vcListener = vcListener;
    }

    /**
     * Returns the handler that receives VC events, per its case labels: 98322 error, 98327 camera
     * present, 98328 camera gone.
     */
    public Handler getConnectHandler() {
        return handler;
    }

    /**
     * Only users holding permission 4 or 128 act; anyone else is forced to STOPPED without a
     * request or view reset. STOPPED and PRESTOP do nothing.
     */
    public void toggleConnect() {
        if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(4L) || VideoMemberRegistry.selfMemberInfo.hasJavPermission(128L)) {
            switch (JavRoom.getVcState()) {
                case STOPPED:
                    break;
                case APPLYING:
                    JavRoom.setVcState(JavRoom.VCState.PRESTOP);

                    // While applying, the applicant's own device (self equals other) cancels via a
                    // stop request with callback 2004, while the host refuses with callback 2003;
                    // both start from PRESTOP so those callbacks finish the stop.
                    if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.otherMemberInfo.getUserId())) {
                        remoteApi.requestStopVC(getContext(), JavRoom.roomTag, "0", new VCRequest(2004));

                    } else {
                        remoteApi.requestConnectRefused(
                                JavRoom.roomTag, new VCRequest(2003));
                    }
                    break;
                case CONNECTING:
                case CONNECTED:
                case PAUSED:
                    // An active or pending connection is reset locally before the stop request,
                    // since 2005 callbacks do not reset views.
                    JavRoom.setVcState(JavRoom.VCState.PRESTOP);
                    resetViews();

                    remoteApi.requestStopVC(getContext(), JavRoom.roomTag, "0", new VCRequest(2005));
                    break;
                default:
                    break;
            }

        } else {
            JavRoom.setVcState(JavRoom.VCState.STOPPED);
        }
    }

    /**
     * 处理IM消息
     *
     * @param msg
     */
    public void handleIMMessage(IM msg) {
        // Every message must be an IMHeader; in.user_id is taken as the applicant for REQWIRED and
        // as the one who ended the connection for ENDWIRED.
        IMHeader in = (IMHeader)msg;
        switch (msg.getType()) {
            case "REQWIRED": //收到观众连线的申请
                // Only the device whose self user equals the peer member acts on an application:
                // it records the applicant as the other member and shows the accept and reject
                // panel 3005.
                if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
                    VideoMemberRegistry.otherMemberInfo.setUserId(in.user_id);

                    JavRoom.setVcState(JavRoom.VCState.APPLYING);
                    setConnectState(3005);
                    vcListener.onApplying();
                }

                break;
            case "RESWIRED": //收到主播是否同意连线
                JavLogger.debug("JavCore.VCLayerView", "IM_TYPE_RESWIRED, vcState:" + JavRoom.getVcState());
                // Replies that arrive after the connection stopped are ignored.
                if (JavRoom.getVcState() == JavRoom.VCState.STOPPED) break;

                IMResWiredMsg im = (IMResWiredMsg)in.getLastBody();
                // Only the addressed applicant reacts. Status "0" stops the connection: resetViews
                // clears old member data before setConnectState(3001) shows the apply panel. Any
                // other status moves to CONNECTING with panel 3006, which loads the connector info
                // and shows the cancel button after 10 seconds.
                if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(im.user_id)) {
                    if ("0".equals(im.status)) {
                        JavRoom.setVcState(JavRoom.VCState.STOPPED);
                        Toast.makeText(getContext(), "主播拒绝了", Toast.LENGTH_SHORT).show();
                        resetViews();

                        setConnectState(3001);
                        vcListener.onStopped();
                    } else {
                        JavRoom.setVcState(JavRoom.VCState.CONNECTING);
                        setConnectState(3006);
                        vcListener.onConnecting();
                    }
                }

                break;
            case "ENDWIRED":
                JavLogger.debug("JavCore.VCLayerView", "IM_TYPE_ENDWIRED, vcState:" + JavRoom.getVcState());
                if (JavRoom.getVcState() == JavRoom.VCState.STOPPED) break;

                IMEndWiredMsg im2 = (IMEndWiredMsg)in.getLastBody();
                String endWiredTip = im2.tip;
                // With no tip in the message, the default text is chosen by who ended it: the peer
                // member first, then the other member or any ender when this device is the peer,
                // and otherwise a generic ending.
                if (TextUtils.isEmpty(endWiredTip)) {
                    if (in.user_id.equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
                        endWiredTip = "主播结束连线了";
                    } else if (in.user_id.equals(VideoMemberRegistry.otherMemberInfo.getUserId()) || VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
                        endWiredTip = "观众结束连线了";
                    } else {
                        endWiredTip = "连线结束了";
                    }
                }

                resetViews();

                Toast.makeText(getContext(), endWiredTip, Toast.LENGTH_LONG).show();

                // On the applicant's device a live connection goes to PRESTOP and asks the
                // listener to stop; CONNECTING and PAUSED end at once, and APPLYING and PRESTOP
                // stay as they are. Every other device stops at once.
                if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.otherMemberInfo.getUserId())) {
                    switch (JavRoom.getVcState()) {
                        case PRESTOP:
                        case STOPPED:
                            break;
                        case APPLYING:
                            break;
                        case CONNECTED:
                            JavRoom.setVcState(JavRoom.VCState.PRESTOP);
                            vcListener.onStopRequested();
                            break;
                        case CONNECTING:
                        case PAUSED:
                            JavRoom.setVcState(JavRoom.VCState.STOPPED);
                            vcListener.onStopped();
                            break;
                    }
                } else {
                    JavRoom.setVcState(JavRoom.VCState.STOPPED);
                    vcListener.onStopped();
                }
                
                break;
            default:
                break;
        }
    }//handleIMMessage end

    /**
     * Asks the server for the other member's profile only when its nickname or avatar is empty,
     * with a 2006 callback that repaints the user views; otherwise repaints from what is already
     * held. onInfoRefreshed is called here in both branches, while the 2006 success path calls
     * updateUserViews only.
     */
    protected void loadConnectorInfo() {
        if (TextUtils.isEmpty(VideoMemberRegistry.otherMemberInfo.getNickName()) || TextUtils.isEmpty(VideoMemberRegistry.otherMemberInfo.getAvatar())) {
            remoteApi.requestConnectorInfo(VideoMemberRegistry.otherMemberInfo.getUserId(), String.valueOf(JavRoom.roomIndex), new VCRequest(2006));

        } else {
            updateUserViews();
        }

        onInfoRefreshed();
    }

    /**
     * The same avatar and VIP logo go, circle-cropped, into both the main portrait used before
     * connection and the sub portrait used once connected, so whichever panel setConnectState
     * shows is filled. Empty URLs skip loading and leave any earlier image; resetViews is what
     * clears them.
     */
    private void updateUserViews() {
        if (!TextUtils.isEmpty(VideoMemberRegistry.otherMemberInfo.getAvatar())) {
            Picasso.with(getContext()).load(VideoMemberRegistry.otherMemberInfo.getAvatar())
                    .transform(new CircleTransform()).into(connectMainPortrait);
            Picasso.with(getContext()).load(VideoMemberRegistry.otherMemberInfo.getAvatar())
                    .transform(new CircleTransform()).into(connectSubPortrait);
        }

        if (!TextUtils.isEmpty(VideoMemberRegistry.otherMemberInfo.getVip_logo())) {
            Picasso.with(getContext()).load(VideoMemberRegistry.otherMemberInfo.getVip_logo())
                    .transform(new CircleTransform()).into(connectMainPortraitVip);
            Picasso.with(getContext()).load(VideoMemberRegistry.otherMemberInfo.getVip_logo())
                    .transform(new CircleTransform()).into(connectSubPortraitVip);
        }

        connectMainNickName.setText(VideoMemberRegistry.otherMemberInfo.getNickName());
        connectSubNickName.setText(VideoMemberRegistry.otherMemberInfo.getNickName());
    }
    
    /**
     * Empty hook for subclasses, called from loadConnectorInfo and after the top-3 crown result is
     * stored.
     */
    protected void onInfoRefreshed() {}

    /**
     * Each branch checks vcState first, so taps in the wrong state do nothing; the instrumentation
     * enter and exit calls wrap the whole dispatch.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.connect_apply_btn:
                // Apply works only from STOPPED; the disabled buttons come back either through
                // panel 3002 on success or through onError.
                if (JavRoom.getVcState() == JavRoom.VCState.STOPPED) {
                    setButtonsClickable(false);
                    remoteApi.requestStartVC(getContext(), new VCRequest(2001));
                }
                break;
            case R.id.connect_main_portrait_layout:
            case R.id.connect_sub_user_info_layout:
                // Portrait taps reach the listener only once the other member's id is known.
                if (!TextUtils.isEmpty(VideoMemberRegistry.otherMemberInfo.getUserId())) {
                    vcListener.onUserClicked(VideoMemberRegistry.otherMemberInfo.getUserId());
                }
                break;
            case R.id.connect_cancel:
                // Cancel is allowed while applying or connecting; PRESTOP is set first so the 2004
                // callback ends the stop on success or failure.
                if (JavRoom.getVcState() == JavRoom.VCState.APPLYING || JavRoom.getVcState() == JavRoom.VCState.CONNECTING) {
                    JavRoom.setVcState(JavRoom.VCState.PRESTOP);
                    setButtonsClickable(false);

                    remoteApi.requestStopVC(getContext(), JavRoom.roomTag, "0", new VCRequest(2004));
                }
                break;
            case R.id.connect_accept:
                // Accept shows the connecting panel 3007 before the reply; a failed reply rolls
                // back to APPLYING and panel 3005 through onError.
                if (JavRoom.getVcState() == JavRoom.VCState.APPLYING) {
                    JavRoom.setVcState(JavRoom.VCState.CONNECTING);

                    setConnectState(3007);
                    remoteApi.requestConnectAccept(
                            JavRoom.roomTag, new VCRequest(2002));
                }
                break;
            case R.id.connect_reject:
                // Reject moves to PRESTOP; the 2003 reply stops and resets on success, or returns
                // to the request panel on failure.
                if (JavRoom.getVcState() == JavRoom.VCState.APPLYING) {
                    JavRoom.setVcState(JavRoom.VCState.PRESTOP);
                    setButtonsClickable(false);

                    remoteApi.requestConnectRefused(
                            JavRoom.roomTag, new VCRequest(2003));
                }
                break;
            case R.id.connect_stop:
                // Stop applies only to a connected or paused call. Holders of permission 128 reset
                // and send the stop themselves; others leave vcState at PRESTOP and hand over to
                // the listener, and if a camera-gone event then arrives in PRESTOP the handler
                // sends the stop request.
                if (JavRoom.getVcState() == JavRoom.VCState.CONNECTED || JavRoom.getVcState() == JavRoom.VCState.PAUSED) {
                    JavRoom.setVcState(JavRoom.VCState.PRESTOP);
                    setButtonsClickable(false);

                    if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(128L)) {
                        resetViews();
                        remoteApi.requestStopVC(getContext(), JavRoom.roomTag, "0", new VCRequest(2005));
                    } else {
                        vcListener.onStopRequested();
                    }
                }
                
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Each call starts from a blank panel: every element is hidden, the main frame shown and the
     * buttons re-enabled, which is how a state change undoes a click's disabling. Codes: 3001 idle
     * with apply, 3002 audience waiting, 3003 connected, 3004 host waiting for requests, 3005 host
     * with a request, 3006 and 3007 connecting, 3008 paused; an unknown code leaves only the empty
     * main frame.
     */
    public void setConnectState(int state) {
        hideAllViews();
        connectMainFrameLayout.setVisibility(View.VISIBLE);
        setButtonsClickable(true);

        switch (state) {
            case 3001: // idle
                connectIdleIcon.setBackgroundResource(com.selrelor.web.R.drawable.icon_connect_wait_for_apply_audience);
                connectIdleIcon.setVisibility(View.VISIBLE);
                connectApplyButton.setVisibility(View.VISIBLE);

                break;
            case 3002: // audience waiting for the host
                loadConnectorInfo();
                connectIdleBgLayout.setVisibility(View.VISIBLE);
                connectMainUserInfoLayout.setVisibility(View.VISIBLE);
                connectInfo.setVisibility(View.VISIBLE);
                connectInfo.setText(getContext().getResources().getString(R.string.jav_wait_for_connect_tip_audience));
                connectCancelButton.setVisibility(View.VISIBLE);

                connectIdleBgLayout.setVisibility(View.VISIBLE);
                break;
            case 3003: // connected
                loadConnectorInfo();
                // Drops the delayed cancel-button task from the connecting panel so the cancel
                // button does not reappear over the connected view.
                cancelPendingTasks();

                connectSubUserInfoLayout.setVisibility(View.VISIBLE);
                // The stop button shows for permission 128 holders or when the other member has
                // the same live client id as this device; the other member's live client id must
                // be non-null here.
                if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(128L)
                 || VideoMemberRegistry.otherMemberInfo.getLiveClientId().equals(VideoMemberRegistry.selfMemberInfo.getLiveClientId())) {
                    connectStopButton.setVisibility(View.VISIBLE);
                }
                break;
            case 3004: // host waiting for requests
                connectIdleIcon.setBackgroundResource(com.selrelor.web.R.drawable.icon_connect_wait_for_request_host);
                connectIdleIcon.setVisibility(View.VISIBLE);
                break;
            case 3005: // host got a request
                loadConnectorInfo();
                connectMainUserInfoLayout.setVisibility(View.VISIBLE);
                connectInfo.setText(getContext().getResources().getString(R.string.jav_wait_for_connect_tip_host));
                connectInfo.setVisibility(View.VISIBLE);
                connectResLayout.setVisibility(View.VISIBLE);

                connectIdleBgLayout.setVisibility(View.VISIBLE);
                break;
            case 3006: // connecting
            case 3007:
                loadConnectorInfo();
                connectIdleBgLayout.setVisibility(View.VISIBLE);
                connectMainUserInfoLayout.setVisibility(View.VISIBLE);
                connectInfo.setVisibility(View.VISIBLE);
                connectInfo.setText(getContext().getResources().getString(R.string.jav_connecting));
                connectIdleBgLayout.setVisibility(View.VISIBLE);

                // The connecting panel starts without a cancel button; it appears after 10 seconds
                // unless panel 3003, a failed accept or reject, or resetViews removes the task
                // first.
                showCancelDelayed();

                break;
            case 3008: // paused
                loadConnectorInfo();

                connectIdleBgLayout.setVisibility(View.VISIBLE);
                connectMainUserInfoLayout.setVisibility(View.VISIBLE);
                connectInfo.setVisibility(View.VISIBLE);
                connectInfo.setText(getContext().getResources().getString(R.string.jav_connect_leave_away));

                // Unlike panel 3003, a matching live client id is not enough here; only permission
                // 128 shows the stop button.
                if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(128L)) {
                    connectStopButton.setVisibility(View.VISIBLE);
                }

                connectIdleBgLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The run time is based on uptimeMillis, which stops counting during deep sleep; for example,
     * posted at uptime 50000 it runs at 60000. The handlerToken lets cancelPendingTasks remove it.
     */
    private void showCancelDelayed() {
        // 10秒后显示取消按钮
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                connectCancelButton.setVisibility(View.VISIBLE);
            }
        }, handlerToken, SystemClock.uptimeMillis() + 10 * 1000);
    }

    private void cancelPendingTasks() {
        // Removes only callbacks and messages whose token is handlerToken, leaving queued events,
        // whose obj is an error code or user id, in place.
        handler.removeCallbacksAndMessages(handlerToken);
    }

    /**
     * Hides the main frame too; setConnectState shows it again right after, while resetViews does
     * not call this and so leaves visibility alone.
     */
    private void hideAllViews() {
        connectApplyButton.setVisibility(View.GONE);
        connectMainFrameLayout.setVisibility(View.GONE);

        connectIdleBgLayout.setVisibility(View.GONE);
        connectMainUserInfoLayout.setVisibility(View.GONE);
        connectInfo.setVisibility(View.GONE);
        connectCancelButton.setVisibility(View.GONE);

        connectResLayout.setVisibility(View.GONE);

        connectSubUserInfoLayout.setVisibility(View.GONE);
        connectStopButton.setVisibility(View.GONE);

        connectIdleIcon.setVisibility(View.GONE);
    }

    /**
     * Only the four text buttons are toggled; the stop button and portrait areas stay clickable.
     */
    protected void setButtonsClickable(boolean clickable) {
        connectApplyButton.setClickable(clickable);
        connectCancelButton.setClickable(clickable);
        connectAcceptButton.setClickable(clickable);
        connectRejectButton.setClickable(clickable);
    }

    /**
     * 重置连麦view的状态
     */
    public void resetViews() {
        // JavRoom's state is not changed here, so callers must set it. resetState runs last so
        // that subclasses see the cleared views.
        setButtonsClickable(true);
        cancelPendingTasks();

        // Clears images and texts so a later connection does not show the previous member's
        // avatar, crown, VIP logo or nickname.
        connectMainPortrait.setImageBitmap(null);
        connectMainPortraitCrown.setImageBitmap(null);
        connectMainPortraitVip.setImageBitmap(null);
        connectMainNickName.setText("");
        connectInfo.setText("");

        connectSubPortrait.setImageBitmap(null);
        connectSubPortraitCrown.setImageBitmap(null);
        connectSubPortraitVip.setImageBitmap(null);
        connectSubNickName.setText("");

        resetState();
    }
}//VCLayerView end
