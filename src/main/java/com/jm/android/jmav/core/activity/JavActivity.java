/*
 * Runs the live-video screen. onCreate reads a StartLiveParam from the intent, builds an AbsAvView
 * for its sdkType, attaches the two handlers and has LiveManager draw the stream into videoLayer.
 * It then changes room, resumes or starts a default live, depending on JavRoom's state. A curtain
 * view covers the video until fadeOutCurtain matches the peer's client id, and updateLoadingView
 * fills that curtain from the current member, the join response or the cached cover. exitType
 * records how the screen is leaving, so onDestroy stops the live only when neither stopLive nor
 * switchToPip has set it. Overlay-permission checks gate the switch to picture-in-picture, and
 * orientation follows the system rotation settings through a ContentObserver when a member
 * permission bit is set.
 */
package com.jm.android.jmav.core.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.activity.base.AvBaseActivity;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.control.PlayerControl;
import com.jm.android.jmav.core.display.LiveManager;
import com.jm.android.jmav.core.handler.AvEventHandler;
import com.jm.android.jmav.core.handler.AvUiHandler;
import com.jm.android.jmav.core.view.AbsAvView;
import com.jm.android.jmav.core.view.AvViewFactory;
import com.jm.android.jmav.dialog.CustomDialog;
import com.jm.android.jmav.entity.LiveJoinRsp;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.jmav.util.ClickGuard;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.protocol.pipe.LivePipe;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

public abstract class JavActivity extends AvBaseActivity {

    /**
     * Session parameters taken from the "start_live_param" extra; onCreate substitutes a default
     * instance when the extra is absent, and onNewIntent replaces it with the new intent's extra.
     */
    public LiveManager.StartLiveParam liveParam;
    public ViewGroup videoLayer;

    /**
     * Created by AvViewFactory for liveParam.sdkType in onCreate and again in onNewIntent;
     * onDestroy detaches the handlers from whichever instance is current.
     */
    public AbsAvView avView;
    /**
     * Written only by onJoinResponse and read by updateLoadingView's viewer branch; it stays null
     * until a LiveJoinRsp arrives.
     */
    public LiveJoinRsp joinRsp = null;

    protected View curtainView;// 主持人不同状态 下的过渡界面

    /**
     * -1 means no exit path was chosen, so onDestroy stops the live; stopLive sets 0 or 1 (1 also
     * stops at once), and switchToPip sets 2 so the stream survives into PIP.
     */
    private int exitType = -1;

    /**
     * Both handlers are attached to avView in onCreate and removed in onDestroy; viewListener also
     * schedules the delayed PIP display in switchToPip.
     */
    private AvEventHandler viewListener = new AvEventHandler(this);
    private AvUiHandler viewCallback = new AvUiHandler(this);

    /**
     * Bound to the main looper, so contentObserver's onChange runs on the UI thread where
     * orientation may be changed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Registered by applyAutoRotate on the accelerometer-rotation setting; each change re-reads
     * the settings through syncOrientation.
     */
    private ContentObserver contentObserver = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange) {
            syncOrientation();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JavLogger.debug("JavCore.JavActivity", "onCreate");
        super.onCreate(savedInstanceState);


        // The extra may be missing, so a default param is used, which keeps later reads of
        // liveParam fields from hitting null.
        liveParam = (LiveManager.StartLiveParam) getIntent().getSerializableExtra("start_live_param");
        if (liveParam == null) {
            liveParam = new LiveManager.StartLiveParam();
        }

        // On API 19 and up the system bars are hidden, and whenever the fullscreen flag is cleared
        // (bars revealed) they are hidden again.
        if (Build.VERSION.SDK_INT >= 19) {
            final View decorView = getWindow().getDecorView();
            ClickGuard.hideSystemUi(decorView);

            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        ClickGuard.hideSystemUi(decorView);
                    }
                }
            });
        }


        // The layout must be set before findViewById; updateLoadingView(false) then fills the
        // curtain from the data available at creation.
        setContentView(R.layout.av_activity);
        curtainView = findViewById(R.id.screen_curtain);
        videoLayer = findViewById(R.id.av_video_layer);
        updateLoadingView(false);

        // avView must exist before the handlers are attached and before LiveManager binds the
        // display to videoLayer.
        avView = AvViewFactory.create(liveParam.sdkType, getApplicationContext());
        SocialEntryManager.getInstance().enter(this);
        avView.addHandler(viewListener);
        avView.setOuterHandler(viewCallback);
        LiveManager.getInstance().displayLive(LivePipe.DisplayType.ACTIVITY, videoLayer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        // Three cases: room state 2 with changeRoom shows the curtain and switches rooms; state 2
        // without it hides the curtain and passes the previous display type to avView; any other
        // state shows the curtain and starts a default live.
        if (JavRoom.getRoomState() == 2 &&
                liveParam.changeRoom) {
            curtainView.setVisibility(View.VISIBLE);
            LiveManager.getInstance().changeRoom(liveParam);
        } else if (JavRoom.getRoomState() == 2) {
            curtainView.setVisibility(View.GONE);
            avView.onDisplayTypeChanged(liveParam.fromDisplayType);
        } else {
            curtainView.setVisibility(View.VISIBLE);
            avView.startLiveDefault();
        }

        // Cleared after the branch above so the change-room request applies only to this creation.
        liveParam.changeRoom = false;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hiding again on regaining focus keeps the screen fullscreen after another window has
        // taken focus.
        if (hasFocus) {
            ClickGuard.hideSystemUi(getWindow().getDecorView());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JavLogger.debug("JavCore.JavActivity", "onNewIntent");
        // The new intent replaces the session: a fresh avView is made for its sdkType, the display
        // is rebound to videoLayer, the curtain is shown and the room is changed.
        liveParam = (LiveManager.StartLiveParam)intent.getSerializableExtra("start_live_param");

        avView = AvViewFactory.create(liveParam.sdkType,getApplicationContext());

        // Updates getIntent() so later reads see the new extras rather than the launch intent.
        setIntent(intent);
        LiveManager.getInstance().displayLive(LivePipe.DisplayType.ACTIVITY, videoLayer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        curtainView.setVisibility(View.VISIBLE);
        updateLoadingView(false);

        LiveManager.getInstance().changeRoom(liveParam);
    }

    public void onJoinResponse(Object arg){
        // Acts only when self lacks permission bit 2. A non-LiveJoinRsp argument leaves the
        // earlier joinRsp in place, and the curtain is refreshed either way.
        if (!VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {

            if(arg != null && arg instanceof LiveJoinRsp){
                joinRsp = (LiveJoinRsp) arg;
            }
            updateLoadingView(false);
        }
    }

    public void fadeOutCurtain(Object arg) {
        // Fades only when arg equals the peer's live client id. The 300 ms fade from 1 to 0 with
        // fillAfter stays transparent until its end, when the curtain is set GONE, its animation
        // cleared, and its contents reset by updateLoadingView(true).
        if (VideoMemberRegistry.peerMemberInfo.getLiveClientId().equals(arg)) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0);
            alphaAnimation.setDuration(300);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animation.cancel();
                    curtainView.setVisibility(View.GONE);
                    curtainView.clearAnimation();
                    updateLoadingView(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            curtainView.startAnimation(alphaAnimation);
        }
    }



    public void stopLive(int flagCode, boolean clearCache) {
        // clearCache true gives exitType 1 and stops the live now; false gives 0, which stops
        // nothing here and also keeps onDestroy from stopping it.
        this.exitType = clearCache ? 1 : 0;
        switch (this.exitType) {
            case 1:
                LiveManager.getInstance().stopLive();
                break;
            default:
                break;
        }
    }

    public void switchToPip() {
		// Before leaving for PIP, an AvActivity with a non-empty messageList stores it in msgCache
		// under the host user id; any exception there is logged and the switch continues.
		if (AvActivity.floatingRequested) {
            try {
                if (this instanceof AvActivity) {
                    if (((AvActivity)this).messageList != null && ((AvActivity)this).messageList.size() > 0) {
                        AvActivity.msgCache.put(((AvActivity)this).getHostUserId(), ((AvActivity)this).messageList);
                    }
                }
            } catch (Exception e) {
                LogManager.getInstance().logError("JavCore.JavActivity", e.getMessage());
            }
        }
        // Setting 2 makes onDestroy skip stopLive; the PIP display is posted to run 250 ms after
        // finish() is requested.
        exitType = 2;
        viewListener.postDelayed(new Runnable() {
            @Override
            public void run() {
                LiveManager.getInstance().displayLive(LivePipe.DisplayType.PIP, null, null);
            }
        }, 250);
        finish();
    }

    public void applyAutoRotate() {
        // With permission bit 524288 orientation is freed, synced to the current settings and
        // observed; without it the screen is locked to portrait and the observer is unregistered.
        if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(524288L)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            syncOrientation();
            getContentResolver().registerContentObserver(Uri.withAppendedPath(android.provider.Settings.System.CONTENT_URI, Settings.System.ACCELEROMETER_ROTATION), true, contentObserver);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getContentResolver().unregisterContentObserver(contentObserver);
        }
    }

    public void syncOrientation() {
        // Example: auto-rotate off (0) with user rotation 1 requests sensor landscape and tells
        // avView landscape; 0 or 2 gives portrait, 3 gives reverse landscape, and other values
        // change nothing. Auto-rotate on, or any other value, leaves orientation unspecified
        // without updating avView.
        int isAutoRotate = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        switch (isAutoRotate) {
            case 0:
                int rObj = Settings.System.getInt(getContentResolver(), Settings.System.USER_ROTATION, 0);
                switch (rObj) {
                    case 0:
                    case 2:
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        avView.setOrientation(Configuration.ORIENTATION_PORTRAIT);
                        break;
                    case 1:
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        avView.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
                        break;
                    case 3:
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        avView.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
            default:
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        JavLogger.debug("JavCore.JavActivity", "onDestroy, stopLive flag:" + exitType);
        // Only an exit that set no exitType stops the live here; stopLive and switchToPip have
        // already decided.
        if (exitType == -1) {
            LiveManager.getInstance().stopLive();
        }

        avView.removeHandler(viewListener);
        avView.clearOuterHandler();

        // Unregisters under the same permission bit that applyAutoRotate used to register.
        if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(524288L)) {
            getContentResolver().unregisterContentObserver(contentObserver);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void showOverlayPermissionDialog(final JavActivity javActivity) {
        // The positive button opens the overlay-permission settings for this package with request
        // code 273 and shows a toast if no activity can handle that intent; the negative button
        // only dismisses.
        final CustomDialog dialog = new CustomDialog(javActivity);
        dialog.setTitleText("温馨提示").setContentText("您的手机没有打开悬浮窗权限,是否去开启?")
                .setPositiveButton("立即前往", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent;
                        try {
                            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 273);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(JavActivity.this, "开启悬浮窗权限失败", Toast.LENGTH_LONG).show();
                        }
                    }
                }).setNegativeButton("下次再说", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void showForcedOverlayDialog(final JavActivity javActivity, final Callback2 callback) {
        // Like showOverlayPermissionDialog, except the negative button ends the live through
        // stopLive(2, true), which sets exitType 1 and stops LiveManager, then calls callback.
        final CustomDialog dialog = new CustomDialog(javActivity);
        dialog.setTitleText("温馨提示").setContentText("您的手机没有打开悬浮窗权限,进入其他页面会关闭直播哦")
                .setPositiveButton("开启权限", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent;
                        try {
                            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 273);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(JavActivity.this, "开启悬浮窗权限失败", Toast.LENGTH_LONG).show();
                        }
                    }
                }).setNegativeButton("关闭直播", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                javActivity.stopLive(2, true);
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        dialog.show();
    }

    /**
     * 小窗模式切换前执行
     *
     * @param callback 切换成功后的回调
     */
    public void checkPermissionAndShow(boolean force, Callback2 callback) {
        // On API 23 and up, a missing overlay permission shows the forced or optional dialog and
        // returns without switching.
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                hasPermission = false;
                if (force) {
                    showForcedOverlayDialog(this, callback);
                } else {
                    showOverlayPermissionDialog(this);
                }
            }
        }

        if (hasPermission) {
            // With permission bit 4, video is first disabled and the PIP switch plus callback run
            // from the result callback; a non-zero errCode from enableVideo switches at once.
            // Without the bit it switches directly.
            if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(4L)) {
                int errCode = avView.enableVideo(false, new PlayerControl.ResultCallback() {
                    @Override
                    public void onResult(boolean success, int code) {
                        switchToPip();
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                });
                if (errCode != 0) {
                    switchToPip();
                    if (callback != null) {
                        callback.onConfirm();
                    }
                }
            } else {
                switchToPip();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        }
    }

    /**
     * 更新直播间的缓存信息，封面 文字等
     */
    public void updateLoadingView(boolean clearCache){
        // Returns early while curtainView is null. Otherwise one branch runs: a reset when
        // clearCache is set, the host-style view for permission bit 2, the join response for a
        // viewer, or a cover from JavRoom.pullUrl.
        if(curtainView == null) return;
        TextView tripTv = (TextView)curtainView.findViewById(R.id.tv_enter_tip);
        ImageView headIv = (ImageView)curtainView.findViewById(R.id.iv_live_loading_head);
        ImageView bgIv = (ImageView)curtainView.findViewById(R.id.iv_live_loading_bg);
        ImageView vipTag = (ImageView)curtainView.findViewById(R.id.iv_live_loading_vip);
        View maskLayer = curtainView.findViewById(R.id.live_cover_mask_layer);
        View waitingBg = curtainView.findViewById(R.id.live_cover_waiting) ;
        // The reset empties the images, hides the mask and VIP tag, shows the plain waiting
        // background and clears the tip text.
        if(clearCache){
            headIv.setImageBitmap(null);
            bgIv.setImageBitmap(null);
            vipTag.setImageBitmap(null);
            maskLayer.setVisibility(View.GONE);
            vipTag.setVisibility(View.GONE);

            waitingBg.setBackgroundResource(0);

            waitingBg.setVisibility(View.VISIBLE);
            tripTv.setTextColor(getResources().getColor(R.color.jumeiblack));
            tripTv.setText("");
        }
        else if(VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {//是主持人自己
            tripTv.setText(getString(R.string.jav_create_loading_text));
            if (!TextUtils.isEmpty( VideoMemberRegistry.selfMemberInfo.getAvatar())) {
                Picasso.with(this).load(VideoMemberRegistry.selfMemberInfo.getAvatar()).transform(new CircleTransform()).into(headIv);
            }
            if(!TextUtils.isEmpty(VideoMemberRegistry.selfMemberInfo.getVip_logo())){
                Picasso.with(this).load(VideoMemberRegistry.selfMemberInfo.getVip_logo()).transform(new CircleTransform()).into(vipTag);
            }



            // JavRoom.pullUrl is loaded as a local file with memory caching off, so a changed file
            // at the same path is read again; on success the mask appears and the tip turns white.
            Picasso.with(this).load(new File(JavRoom.pullUrl)).memoryPolicy(MemoryPolicy.NO_CACHE)
                    .placeholder(com.selrelor.web.R.drawable.live_link_bg).into(bgIv,new Callback() {
                @Override
                public void onSuccess() {
                    maskLayer.setVisibility(View.VISIBLE);
                    tripTv.setTextColor(getResources().getColor(com.selrelor.ui.R.color.white));
                }

                @Override
                public void onError() {

                }
            });

        }
        else if (joinRsp != null) {//其它观看者进入
           // The room id is compared as a string with JavRoom.roomIndex, so a response for another
           // room leaves the curtain untouched.
           if(String.valueOf(JavRoom.roomIndex).equals(joinRsp.roomId)){
               //回包是异步的，只处理当前房间的回包
               if(!TextUtils.isEmpty(joinRsp.is_live) && joinRsp.is_live.equals("1")){
                   tripTv.setText(getString(R.string.jav_enter_loading_text));
               }
               else {
                   tripTv.setText(joinRsp.tip);
               }

               // The cover is loaded only when no pullUrl is cached, and pullUrl is then set to
               // it, so later calls skip this load. When the image loads, the waiting background
               // fades out.
               if (TextUtils.isEmpty(JavRoom.pullUrl)) {
                   if (!TextUtils.isEmpty(joinRsp.cover)) {
                       Picasso.with(this).load(joinRsp.cover)
                               .placeholder(com.selrelor.web.R.drawable.live_link_bg).into(bgIv,new Callback() {
                           @Override
                           public void onSuccess() {
                               maskLayer.setVisibility(View.VISIBLE);
                               tripTv.setTextColor(getResources().getColor(com.selrelor.ui.R.color.white));
                               fadeOutView(waitingBg);
                           }

                           @Override
                           public void onError() {

                           }
                       });
                       JavRoom.pullUrl= joinRsp.cover;
                   }
               }

               if(!TextUtils.isEmpty(joinRsp.avatar)){
                   // The VIP tag becomes visible only after the avatar has loaded.
                   Picasso.with(this).load(joinRsp.avatar).transform(new CircleTransform()).into(headIv,new Callback() {
                       @Override
                       public void onSuccess() {
                           vipTag.setVisibility(View.VISIBLE);
                       }

                       @Override
                       public void onError() {

                       }
                   });
               }
               // Expects joinRsp.user_info to be non-null here; only vip_logo is checked for
               // emptiness.
               if(!TextUtils.isEmpty(joinRsp.user_info.vip_logo)){
                   Picasso.with(this).load(joinRsp.user_info.vip_logo).transform(new CircleTransform()).into(vipTag);
               }

           }
        }
        else {

            // With no join response yet, the avatar and VIP tag are cleared and the cached cover
            // is shown, or the placeholder drawable as background when none is cached.
            headIv.setImageBitmap(null);
            vipTag.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(JavRoom.pullUrl)) {//直接显示封面
                Picasso.with(this).load(JavRoom.pullUrl).placeholder(com.selrelor.web.R.drawable.live_link_bg).into(bgIv,new Callback() {
                    @Override
                    public void onSuccess() {
                        maskLayer.setVisibility(View.VISIBLE);
                        tripTv.setTextColor(getResources().getColor(com.selrelor.ui.R.color.white));
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                waitingBg.setBackgroundResource(com.selrelor.web.R.drawable.live_link_bg);
            }
            tripTv.setText(getString(R.string.jav_enter_loading_text));
        }
    }

    /**
     * Uses the same 300 ms fade as fadeOutCurtain but only hides the view, without refreshing the
     * curtain.
     */
    void fadeOutView(final View v){
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.cancel();
                v.setVisibility(View.GONE);
                v.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(alphaAnimation);

    }


    @Override
    public String getSellType() {
        // Keys are tried in order sellType, sell_type, selltype, and the first non-empty one wins;
        // a bundle holding only sell_type "x" returns "x", and a missing bundle returns "live".
        if (liveParam != null && liveParam.bundle != null) {
            if (!TextUtils.isEmpty(liveParam.bundle.get("sellType"))) {
                return liveParam.bundle.get("sellType");
            } else if (!TextUtils.isEmpty(liveParam.bundle.get("sell_type"))) {
                return liveParam.bundle.get("sell_type");
            } else if (!TextUtils.isEmpty(liveParam.bundle.get("selltype"))) {
                return liveParam.bundle.get("selltype");
            }
        }
        return "live";
    }

    @Override
    public String getSellLabel() {
        // The current room index as a decimal string.
        return String.valueOf(JavRoom.roomIndex);
    }

    @Override
    public String getSellParams() {
        // Same key order as getSellType using the params keys, but with null as the default.
        if (liveParam != null && liveParam.bundle != null) {
            if (!TextUtils.isEmpty(liveParam.bundle.get("sellParams"))) {
                return liveParam.bundle.get("sellParams");
            } else if (!TextUtils.isEmpty(liveParam.bundle.get("sell_params"))) {
                return liveParam.bundle.get("sell_params");
            } else if (!TextUtils.isEmpty(liveParam.bundle.get("sellparams"))) {
                return liveParam.bundle.get("sellparams");
            }
        }
        return null;
    }

    /**
     * Called after a successful PIP switch, or after the forced dialog has closed the live.
     */
    public interface Callback2 {
        void onConfirm();
    }
}
