/*
 * A singleton entry point that collects room and host parameters, checks the shared JavRoom state
 * and starts AvActivity. enterRoomByType stores the parameters. It then either fetches missing
 * ones through requestSchema and SchemaHandler, or runs checkEnterable and then joinRoom.
 * checkEnterable can instead leave the current room and rejoin through EnterCallback, reopen it
 * through ExitCallback, or show a switch dialog whose ConfirmListener calls joinRoom. joinRoom and
 * startHost rebuild the user's MemberInfo from shared preferences, fill JavRoom and
 * VideoMemberRegistry, and launch AvActivity with liveType and shareType.
 */
package com.jm.android.jmav.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.activity.LiveListActivity;
import com.jm.android.jmav.activity.ReleaseLiveActivity;
import com.jm.android.jmav.api.AvApi;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.SdkRegistry;
import com.jm.android.jmav.core.view.JavView;
import com.jm.android.jmav.entity.LiveSelrelorMallParamRsp;
import com.jm.android.jmav.entity.MemberInfo;
import com.jm.android.jmav.entity.SocialUserConfig;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.jmav.util.Env;
import com.jm.android.jmav.util.Logger;
import com.jm.android.jmav.util.VipUtils;
import com.jm.android.jumeisdk.SdkConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 直播入口
 */
public class LiveEntrance {
    /**
     * Set only by getInstance and never cleared, so the fields below keep the last room's values
     * between entries.
     */
    private static LiveEntrance instance = null;
    /**
     * Replaced by each enterRoomByType or startHost call; the listener classes, dialogs and toasts
     * all use whichever context came last.
     */
    Context context;
    /**
     * Package-private so SchemaHandler can fill these from the server reply. An empty imId or a
     * roomId of 0 means the values must be fetched first.
     */
    String hostId = "";
    String imId = "";
    int roomId = 0;
    String extraInfo = "";
    private SharedPreferences prefs;
    /**
     * Starts at 3 and only startHost changes it; startLiveActivity sends it as the shareType
     * extra.
     */
    private int shareType = 3;

    /**
     * Kept so checkEnterable can refuse to open a second switch dialog while one is showing.
     */
    private AlertDialog dialog = null;

    /**
     * 进入直播的方式
     */
    public static int roomType = 1;

    /**
     * 记录进入直播的状态
     *
     * 1: 直接进入房间
     * 2: 转换房间
     */
    public int liveType = 1;

    private LiveEntrance() {
    }

    /**
     * 单例模式获取LiveEntrance
     * @return
     */
    public static LiveEntrance getInstance() {
        if (instance == null) {
            instance = new LiveEntrance();
        }
        return instance;
    }

    /**
     * 进入直播
     * @param context
     * 上下文
     * @param roomIdtmp
     * 房间Id
     * @param hostIdtmp
     * 主播Id
     * @param roomNametmp
     * imId
     * @param roomNameLabletmp
     * extrainfo
     */
    public void enterRoom(Context context, String roomIdtmp, String hostIdtmp,
                          String roomNametmp, String roomNameLabletmp) {
        // Shortcut for room type 1 with an empty host account.
        enterRoomByType(context, 1, roomIdtmp, hostIdtmp, roomNametmp,
                roomNameLabletmp, "");
    }

    /**
     * 进入直播
     * @param context
     * 上下文
     */
    public void startAvActivity(Context context) {
        // No extras are added, so JavActivity uses its defaults of startLiveType 1 and shareType
        // 0. Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(context, AvActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 进入直播
     * @param context
     * 上下文
     * @param type
     * 进入直播的方式
     * @param roomIdTmp
     * 房间Id
     * @param hostIdTmp
     * 主播Id
     * @param roomNameTmp
     * imId
     * @param roomNameLabelTmp
     * extrainfo
     * @param hostAccountTmp
     * 未使用
     */
    public void enterRoomByType(Context context, int type, String roomIdTmp,
                                String hostIdTmp, String roomNameTmp, String roomNameLabelTmp,
                                String hostAccountTmp) {
        // The network check runs first, then the device check; either failure stops before any
        // field changes.
        if (!com.jm.android.jumeisdk.NetworkUtils.isNetworkAvailable(context)) {
            com.jm.android.jumeisdk.NetworkUtils
                    .showNetworkSettings(context);
        } else if (Env.unsupportedPhone) {
            Toast.makeText(context, "您的手机暂不支持视频直播功能，支持工作正进行中！",
                    Toast.LENGTH_LONG).show();
        } else {
            // roomType is static and is set before the room checks, so checkEnterable reads this
            // call's type.
            roomType = type;
            this.context = context;
            // This local shadows the field. A missing or non-numeric id leaves 0, which routes to
            // requestSchema below. Example: "abc" gives 0 and a server lookup, while "12" with a
            // non-empty imId goes to checkEnterable.
            int roomId = 0;
            try {
                roomId = Integer.parseInt(roomIdTmp);
            } catch (Exception e) {
            }

            hostId = hostIdTmp;
            imId = roomNameTmp;
            this.roomId = roomId;
            extraInfo = roomNameLabelTmp;

            // 没有传参数的，需要从服务端获取
            if (TextUtils.isEmpty(imId)
                    || this.roomId == 0) {
                requestSchema();
            } else {
                if (checkEnterable()) {
                    joinRoom();
                }
            }
            // Logs the parsed local id, so an unparseable id shows as 0.
            Logger.log("JavCore.LiveEntrance", "roomId:" + roomId + ",IMId:"
                    + roomNameTmp + ",hostId:" + hostIdTmp);
        }
    }

    /**
     * Order matters here. buildMemberInfo replaces VideoMemberRegistry.selfMemberInfo, loadSocialConfig then
     * writes its grade, and only then is host compared with hostId. self is a separate MemberInfo
     * for the room's host.
     */
    void joinRoom() {
        // 进入房间，初始化数据
        VideoMemberRegistry.peerMemberInfo = new MemberInfo(hostId);
        buildMemberInfo();
        loadSocialConfig();

        if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(hostId)) {
            VideoMemberRegistry.selfMemberInfo.setPrivilege(0xff); // 主播
        } else {
            VideoMemberRegistry.selfMemberInfo.setPrivilege(0xaa);
        }
        JavRoom.initConfig();
        JavRoom.roomIndex = roomId;
        // sessionId copies playUrl as initConfig left it, before playUrl is replaced by imId;
        // extraInfo becomes pullUrl.
        JavRoom.sessionId = JavRoom.playUrl;
        JavRoom.playUrl = imId;
        JavRoom.pullUrl = extraInfo;

        startLiveActivity();
    }

    /**
     * Rebuilds VideoMemberRegistry.selfMemberInfo from saved preferences and replaces the SdkRegistry cache
     * with a holder for people_times.
     */
    private void buildMemberInfo() {
        MemberInfo userInfo = new MemberInfo();
        userInfo.setEnv(0);
        // The prefs field must be set here because clearUserSig writes through it, so clearUserSig
        // only works after this line.
        prefs = context.getSharedPreferences("httphead", Context.MODE_PRIVATE);
        userInfo.setUserId(prefs.getString("uid", ""));
        // Account
        userInfo.setAccount(prefs.getString("account", ""));
        // UserSig
        String mUserSig = prefs.getString("Usersig", "");
        // The signature is kept only while its saved date is at most 30 whole days old.
        String usersigDate = prefs.getString("Usersig_date", "");
        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date(System.currentTimeMillis());

        try {
            Date saveDate = format.parse(usersigDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(now);
            long dateNow = calendar.getTimeInMillis();
            calendar.setTime(saveDate);
            // Integer division truncates: 30 days and 23 hours gives 30 and keeps the signature,
            // while 31 days gives 31 and clears it. A saved date in the future gives a negative
            // count and is kept.
            long days = (dateNow - calendar.getTimeInMillis())/(24*60*60*1000);
            if(days > 30){
                clearUserSig();
                userInfo.setIMSig("");
            }else{
                userInfo.setIMSig(mUserSig);
            }

        } catch (ParseException e) {
            // A missing or unparseable date clears the stored signature as well.
            e.printStackTrace();
            clearUserSig();
            userInfo.setIMSig("");
        }
        // A signature saved under a different environment is also dropped. With no saved flag, the
        // default true matches only when the staging environment is on.
        if(prefs.getBoolean("user_sig_env",true) != SdkConfig.isStagingEnv()){
            clearUserSig();
            userInfo.setIMSig("");
        }
        SharedPreferences social_info_sp = context.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        userInfo.setNickName(social_info_sp.getString("nickname", ""));
        userInfo.setAvatar(social_info_sp.getString("avatar", ""));
        userInfo.setSvip(social_info_sp.getString("vip", ""));
        userInfo.setVip_logo(VipUtils.getVipLogo(context,userInfo.getSvip()));
        String peopleTimes = social_info_sp.getString("people_times", "");
        SdkRegistry.TokenHolder adapterImpl = new SdkRegistry.TokenHolder();
        adapterImpl.token = peopleTimes;
        SdkRegistry.setCache(adapterImpl);

        // Assigned only after every field is set; loadSocialConfig and the host check in joinRoom
        // work on this new object.
        VideoMemberRegistry.selfMemberInfo = userInfo;
    }

    /**
     * 检查是否可以进入直播间，不能进入会提示原因
     * @return
     * 可以直接进入房间时返回true
     */
    boolean checkEnterable() {
        // Reset on every check. Only the switch paths below raise it to 2, which JavActivity reads
        // as a paused start.
        liveType = 1;
        // Room type 2 refuses the same room while the state is below 4 (destroyed), and any room while the
        // state is below 1.
        if (roomType == 2) {
            if (JavRoom.roomIndex == roomId && JavRoom.getRoomState() < 4) {
                Toast.makeText(context, "您正在当前直播间",
                        Toast.LENGTH_SHORT).show();
                return false;
            }
            if (JavRoom.getRoomState() < 1) {
                Toast.makeText(context, "您正在进入另一个直播间",
                        Toast.LENGTH_SHORT).show();
                return false;
            }
            // In state 2 (entered) the current room is left first and EnterCallback joins the new one when
            // done. Returning false keeps the caller from joining twice.
            if (JavRoom.getRoomState() == 2) {
                liveType = 2;
                JavView.getInstance(context).resetHost(true);
                JavView.getInstance(context).returnToRoom(new EnterCallback(this));
                return false;
            }
            // Type 2 reaches this check for states other than 0 and 2, which returned above. A
            // non-host in state 1 or 3 passes it and returns true.
            if (VideoMemberRegistry.selfMemberInfo.getUserRole() == MemberInfo.UserRole.Host
                    && JavRoom.getRoomState() < 4) {
                Toast.makeText(context,
                        "当前您正在直播,请先关闭直播再进入其他直播间",
                        Toast.LENGTH_LONG).show();
                return false;
            }
        } else if (roomType == 1) {

            // In state 2 (entered) for the same room, ExitCallback only reopens AvActivity without a rejoin.
            // For another room the user is asked first, and a dialog already showing blocks a
            // second one.
            if (JavRoom.getRoomState() == 2) {
                if (JavRoom.roomIndex == roomId) {
                    JavView.getInstance(context.getApplicationContext())
                            .returnToRoom(new ExitCallback(this));
                    return false;
                }
                if (dialog != null && dialog.isShowing()) {
                    return false;
                }
                liveType = 2;
                showSwitchDialog();
                return false;
            }

            // Type 1 goes ahead only in state 4 (destroyed). State 3 gets a wait message, state 1
            // gets a role message, and any other state is refused silently.
            if (JavRoom.getRoomState() != 4) {
                if (JavRoom.getRoomState() >= 3) {
                    Toast.makeText(context, "您的手速好快,请稍等一下再进入直播间哦",
                            Toast.LENGTH_SHORT).show();
                    return false;
                } else if (JavRoom.getRoomState() == 1) {
                    if (VideoMemberRegistry.selfMemberInfo.getUserRole() == MemberInfo.UserRole.Host) {
                        Toast.makeText(context,
                                "您正在进行直播,不能进入其他直播间哦", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(context,
                                "您正在观看直播,不能进入其他直播间哦", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                return false;
            }
        }
        // Reached for type 1 only in state 4, for type 2 after the checks above pass, and for any
        // other roomType with no checks at all.
        return true;
    }

    private void showSwitchDialog() {
        // The new room's values are already in the fields, so ConfirmListener's joinRoom enters
        // that room after the current one is left.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("小美提示").setMessage("进入新的直播间，将关闭当前直播内容")
                .setPositiveButton("确认", new ConfirmListener(this))
                .setNegativeButton("取消", new DismissListener(this));
        dialog = builder.create();
        dialog.show();
    }



    private void clearUserSig() {
        // apply writes in the background; the cleared values are visible to later reads through
        // the same prefs at once.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Usersig", "");
        editor.putString("Usersig_date", "");
        editor.apply();
    }

    /**
     * Needs VideoMemberRegistry.selfMemberInfo already built. With no saved config the grade is unchanged, and
     * a parse failure is printed and ignored.
     */
    private void loadSocialConfig() {
        SharedPreferences social_info_sp = context.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        if (social_info_sp != null) {
            String userConfigJson = social_info_sp.getString("social_user_config", "");
            if (TextUtils.isEmpty(userConfigJson)) {
                return;
            }

            try {
                // Both callers run this after buildMemberInfo, so userConfig.vip lands on the
                // fresh selfMemberInfo as its grade type.
                SocialUserConfig userConfig = com.alibaba.fastjson.JSON.parseObject(userConfigJson, SocialUserConfig.class);
                VideoMemberRegistry.selfMemberInfo.setGradeType(userConfig.vip);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void startLiveActivity() {
        Intent intent = new Intent(context, AvActivity.class);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // JavActivity resumes the view for liveType 1 and pauses it for 2.
        intent.putExtra("startLiveType", liveType);
        intent.putExtra("shareType",shareType);
        context.startActivity(intent);
    }

    /**
     * 从服务端获取进入房间所需的参数
     */
    private void requestSchema() {
        // Only hostId is sent. SchemaHandler writes hostId, roomId, imId and extraInfo back, then
        // runs checkEnterable and joinRoom.
        SchemaHandler mListener = new SchemaHandler(this);
        List<String> hosts = new ArrayList<String>();
        hosts.add(hostId);
        AvApi.getSchemaUrls(context, mListener, hosts,
                LiveSelrelorMallParamRsp.class);
    }

    public void startHost(Context context, String sdkIdentifier,
                          String roomInfo, int shareTpye) {
        // A click that isFastClick flags does nothing at all, not even a toast.
        if (!DialogNetworkUtil.isFastClick()) {
            if (!com.jm.android.jumeisdk.NetworkUtils.isNetworkAvailable(context)) {
                com.jm.android.jumeisdk.NetworkUtils.showNetworkSettings(context);
            } else if (Env.unsupportedPhone) {
                Toast.makeText(context, "您的手机暂不支持视频直播功能，支持工作正进行中！",
                        Toast.LENGTH_LONG).show();
            } else {
                // Hosting is allowed only from state 4 (destroyed), the same state a normal entry requires.
                if (JavRoom.getRoomState() != 4) {
                    Toast.makeText(context, "当前您正在观看直播,请先关闭直播再开启主播功能",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                this.context = context;
                buildMemberInfo();
                // The role is set before loadSocialConfig and before peerMemberInfo is aliased
                // below, so the peer entry is the same object and has the Host role.
                VideoMemberRegistry.selfMemberInfo.setUserRole(MemberInfo.UserRole.Host);
                loadSocialConfig();
                JavRoom.initConfig();
                VideoMemberRegistry.peerMemberInfo = VideoMemberRegistry.selfMemberInfo;
                JavRoom.setType(sdkIdentifier);
                JavRoom.pullUrl = roomInfo;
                // As in joinRoom, sessionId takes playUrl as initConfig left it.
                JavRoom.sessionId = JavRoom.playUrl;
                shareType = shareTpye;
                liveType = 1;
                startLiveActivity();
            }
        }
    }

    /**
     * 打开发布直播页面
     */
    public void openReleaseLive(Context context, boolean isOpenHdSpeed) {
        Intent mintent = new Intent(context, ReleaseLiveActivity.class);
        // isOpenHdSpeed is sent under the IsHost key.
        mintent.putExtra("IsHost",isOpenHdSpeed);
        context.startActivity(mintent);
    }

    /**
     * 打开直播列表
     */
    public void openLiveList(Context context) {
        Intent mintent = new Intent(context, LiveListActivity.class);
        context.startActivity(mintent);
    }

}
