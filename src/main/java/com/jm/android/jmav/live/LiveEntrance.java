/*
 * Routes requests to watch or create a live room: it validates login, network and streaming
 * support, resolves missing room details from the server, and runs a chain of checkers against the
 * current room state before anything is started. Watching goes through startLive, optionally
 * fetchStartParam, then displayLive, which on success waits for the social entry step and then
 * fills VideoMemberRegistry and JavRoom before startLiveRoom hands off to LiveManager. Hosting
 * goes through createLive, which fills the same shared static state directly and calls
 * startLiveRoom with a create parameter instead. The last successfully started viewer parameter is
 * kept in a static field guarded by startLock so that the stop methods act only on the display
 * type they belong to.
 */
package com.jm.android.jmav.live;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmav.activity.LiveListActivity;
import com.jm.android.jmav.activity.ReleaseLiveActivity;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.display.LiveManager;
import com.jm.android.jmav.entity.LiveSelrelorMallParamRsp;
import com.jm.android.jmav.entity.MemberInfo;
import com.jm.android.jmav.entity.SocialUserConfig;
import com.jm.android.jmav.entity.UgcInfoRsp;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.social.FinishCallbacks;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.util.UserLevelUtils;
import com.jm.android.jmchat.session.SessionHolder;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.social.activity.SocialIndexActivityV2;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.dialog.AvAuthDialog;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.usercenter.util.LoginChecker;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.protocol.pipe.LivePipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements LivePipe; the instance fields context, statisticsParam and changeRoom are overwritten
 * on every startLive or createLive call, so one instance carries the state of its most recent
 * request, while currentStartParam is shared by all instances.
 */
public class LiveEntrance implements LivePipe {

    /**
     * Guards every read and write of currentStartParam across instances and callback threads.
     */
    static final Object startLock = new Object();

    /**
     * Starts as a default parameter and is replaced only after LiveManager reports result 0 for a
     * viewer start; the stop methods compare its display type with LiveManager's current one.
     */
    static LiveStartParam currentStartParam = new LiveStartParam();
    public static boolean sLiveFlag = false;

    /**
     * Set by startLive (after its early checks) and by createLive; the checkers, initSocial,
     * buildMemberInfo, loadUserConfig and showToast all read it, so those paths depend on one of
     * the two having run first.
     */
    Context context;
    /**
     * Passed to LiveManager in startLiveRoom and copied into JavRoom.statisticsParam once a viewer
     * start is accepted.
     */
    private LiveStatisticsParam statisticsParam;
    /**
     * Reset to false at the start of each request, set by SameRoomChecker when switching from one
     * room to another, and forwarded to LiveManager in startLiveRoom.
     */
    private boolean changeRoom;

    public LiveEntrance() {
        statisticsParam = new LiveStatisticsParam();
        changeRoom = false;
    }

    public static LiveEntrance newInstance() {
        return new LiveEntrance();
    }

    /**
     * Stops at the first failing precondition and reports its code through callBack if one is
     * given; only when all pass does it decide between resolving the room on the server and
     * checking it directly.
     */
    @Override
    public void startLive(final Context context, final LiveStartParam startParam, LiveStatisticsParam statisticsParam, final StartLiveCallBack callBack) {
        JavLogger.debug("JavCore.LiveEntrance", "call startLive, sdkType:" + startParam.getSdkType());

        // A logged-out caller gets a callback only for the PIP display type; every other display
        // type returns silently.
        if (!LoginChecker.isLogin(context)) {
            if (startParam.mDisplayType == DisplayType.PIP) {
                if (callBack != null) {
                    callBack.onFailed(4);
                }
            }
            return;
        }

        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.showNetworkUnavailable(context);
            if (callBack != null) {
                callBack.onFailed(5);
            }
            return;
        }

        // Unsupported streaming for the audience scenario reports code 7; the toast is shown only
        // for the ACTIVITY display type, as showToast decides.
        if (!SdkSupportChecker.isSdkSupported(SdkSupportChecker.Scenario.AUDIENCE, startParam.getSdkType())) {
            showToast("\u60a8\u7684\u624b\u673a\u6682\u4e0d\u652f\u6301\u89c6\u9891\u76f4\u64ad\u529f\u80fd\uff0c\u652f\u6301\u5de5\u4f5c\u6b63\u8fdb\u884c\u4e2d\uff01", startParam.mDisplayType);
            if (callBack != null) {
                callBack.onFailed(7);
            }
            return;
        }

        // These assignments come after the early returns, so a rejected call leaves the fields
        // from the previous request untouched.
        this.context = context;
        this.statisticsParam = statisticsParam;
        changeRoom = false;
        JavLogger.debug("JavCore.LiveEntrance", "parameter: roomId:" + startParam.mRoomId + ",IMId:" + startParam.mImGroupId + ",hostId:" + startParam.mHostUid);
        // Example: a roomId of "abc" or an empty host uid goes to the server lookup, while host
        // uid "u1" with roomId "1024" goes straight to displayLive; isEmpty is tested first so
        // isDigitsOnly never sees an empty string.
        if (TextUtils.isEmpty(startParam.mHostUid) || TextUtils.isEmpty(startParam.mRoomId) || !TextUtils.isDigitsOnly(startParam.mRoomId)) {
            //缺少主播uid 或者 roomId不合法就重新向服务器获取直播间信息
            fetchStartParam(startParam, callBack);
        } else {
            displayLive(startParam, callBack);
        }
    }

    /**
     * Stops playback only when the last accepted start was DIRECT_DISPLAY and LiveManager is still
     * showing that same display type, so a stop call cannot tear down a room opened in another
     * mode.
     */
    @Override
    public void stopDirectDisplayLive() {
        JavLogger.debug("JavCore.LiveEntrance", "call stopDirectDisplayLive");
        synchronized (startLock) {
            if (currentStartParam.mDisplayType == DisplayType.DIRECT_DISPLAY && LiveManager.getInstance().getDisplayType() == currentStartParam.mDisplayType)
                LiveManager.getInstance().stopLive();
        }
    }

    /**
     * Like stopDirectDisplayLive but for PREVIEW, and it also stops when LiveManager reports
     * DisplayType.NONE.
     */
    @Override
    public void stopPreviewLive() {
        JavLogger.debug("JavCore.LiveEntrance", "call stopPreviewLive");
        synchronized (startLock) {
            if (currentStartParam.mDisplayType == DisplayType.PREVIEW && (LiveManager.getInstance().getDisplayType() == currentStartParam.mDisplayType || LiveManager.getInstance().getDisplayType() == DisplayType.NONE))
                LiveManager.getInstance().stopLive();
        }
    }

    //创建直播间
    @Override
    public boolean createLive(Context context, LiveCreateParam createParam) {
        // Returns false without touching shared state when the network is down or the host
        // scenario is unsupported for the requested SDK; otherwise it prepares the host identity
        // and room fields and returns true as soon as the start request is handed to LiveManager,
        // before any result is known.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.showNetworkUnavailable(context);
            return false;
        }
        if (!SdkSupportChecker.isSdkSupported(SdkSupportChecker.Scenario.HOST, createParam.mSdkType)) {
            Toast.makeText(context, "\u60a8\u7684\u624b\u673a\u6682\u4e0d\u652f\u6301\u89c6\u9891\u76f4\u64ad\u529f\u80fd\uff0c\u652f\u6301\u5de5\u4f5c\u6b63\u8fdb\u884c\u4e2d", Toast.LENGTH_LONG).show();
            return false;
        }
        this.context = context;
        // buildMemberInfo replaces selfMemberInfo with a fresh object, so the privilege and
        // permission values below must be set after it, or they would be lost.
        buildMemberInfo();
        VideoMemberRegistry.selfMemberInfo.setPrivilege(255L); //从创建直播间是主播
        VideoMemberRegistry.selfMemberInfo.setJavPermission(267508158L);
        // For the "jm" SDK type four bits are cleared from the permission mask set just above;
        // other SDK types keep the full mask.
        if (TextUtils.equals(createParam.mSdkType, "jm")) {
            VideoMemberRegistry.selfMemberInfo.removeJavPermission(8388608L);
            VideoMemberRegistry.selfMemberInfo.removeJavPermission(16777216L);
            VideoMemberRegistry.selfMemberInfo.removeJavPermission(33554432L);
            VideoMemberRegistry.selfMemberInfo.removeJavPermission(67108864L);
        }
        // Runs after buildMemberInfo because it writes the grade type into the selfMemberInfo
        // object that call created.
        loadUserConfig();
        // The host is registered as its own peer, so peer and self are the same object;
        // CurrentLiveChecker therefore sees matching live client ids for as long as this state
        // stands.
        VideoMemberRegistry.peerMemberInfo = VideoMemberRegistry.selfMemberInfo;
        VideoMemberRegistry.otherMemberInfo = new MemberInfo();
        JavRoom.setType(createParam.mSdkType);
        JavRoom.roomId = createParam.mTitle;
        JavRoom.pullUrl = createParam.mCover;
        JavRoom.sessionId = JavRoom.playUrl;
        JavRoom.statisticsParam = new LiveStatisticsParam();
        JavRoom.enabled = createParam.mNeedUpload;
        JavRoom.pushUrl = createParam.mTopicId;
        JavRoom.roomName = "";
        JavRoom.tagList.clear();

        //主播 acl default
        VideoMemberRegistry.selfMemberInfo.initStrategyConfig();
        changeRoom = false;
        // The create parameter makes startLiveRoom use the ACTIVITY display type; with no callback
        // the LiveManager result is not reported anywhere.
        startLiveRoom(null, createParam, null);
        return true;
    }


    /**
     * Reads the stored uid and asks the global config endpoint about the user's live permission,
     * then opens the release page, shows an authorization dialog or shows a toast depending on the
     * returned status; onFailed and onError only delegate to the base listener.
     */
    @Override
    public void createLiveFromSchema() {
        // Uses the context field, so it relies on an earlier startLive or createLive on this
        // instance having set it.
        SettingManager setSp = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        SocialLiveApi.getGlobalConfig(new RspRequestListener() {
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
                // Only a FastJsonCommonHandler whose data is a UgcInfoRsp is handled; any other
                // response shape is ignored.
                BaseJsonData defaultData = data.getRequestParams().getDefaultJsonData();
                FastJsonCommonHandler handler;
                if (defaultData instanceof FastJsonCommonHandler) {
                    handler = (FastJsonCommonHandler) defaultData;
                    if (handler.getData() instanceof UgcInfoRsp) {
                        UgcInfoRsp mUgcInfo = (UgcInfoRsp) handler.getData();
                        // A non-empty status string is required before any branch runs, including
                        // the ones that test bStatus.
                        if (mUgcInfo.liveUgc != null && !TextUtils.isEmpty(mUgcInfo.liveUgc.status)) {
                            // bStatus 1 and 2 both open the release page with the same cover,
                            // topics, agreement URL and SDK list; they differ only in
                            // needAgreement, false for 1 and true for 2.
                            if (mUgcInfo.liveUgc.bStatus == 1) {
                                ReleaseLiveActivity.ReleaseParam releaseParam = new ReleaseLiveActivity.ReleaseParam();
                                releaseParam.needAgreement = false;
                                releaseParam.coverUrl = mUgcInfo.liveCover;
                                releaseParam.topics = mUgcInfo.topicList;
                                releaseParam.protocolUrl = mUgcInfo.agreementUrl;
                                releaseParam.sdkInfos = mUgcInfo.sdkTypes;
                                openReleaseLive(context, releaseParam);
                            } else if (mUgcInfo.liveUgc.bStatus == 3) {
                                if (!TextUtils.isEmpty(mUgcInfo.liveUgc.authUrl)) {
                                    AvAuthDialog mAvAuthDialog = new AvAuthDialog(context, mUgcInfo.liveUgc.authUrl);
                                    mAvAuthDialog.show();
                                } else {
                                    ToastUtils.show(context, "\u8ba4\u8bc1\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a");
                                }
                            } else if (mUgcInfo.liveUgc.bStatus == 2) {
                                ReleaseLiveActivity.ReleaseParam releaseParam = new ReleaseLiveActivity.ReleaseParam();
                                releaseParam.needAgreement = true;
                                releaseParam.coverUrl = mUgcInfo.liveCover;
                                releaseParam.topics = mUgcInfo.topicList;
                                releaseParam.protocolUrl = mUgcInfo.agreementUrl;
                                releaseParam.sdkInfos = mUgcInfo.sdkTypes;
                                openReleaseLive(context, releaseParam);
                            } else if (mUgcInfo.liveUgc.status.equalsIgnoreCase("100")) {
                                ToastUtils.show(context, "\u60a8\u76ee\u524d\u8fd8\u6ca1\u6709\u76f4\u64ad\u6743\u9650!");
                            }
                        }
                    }

                }
            }


        }, setSp.getString("uid", ""));
    }

    /**
     * Opens the release page only while JavRoom's room state is 4; in any other state it shows a
     * long toast and navigates nowhere.
     */
    public static void openReleaseLive(Context context, ReleaseLiveActivity.ReleaseParam releaseParam) {
        if (JavRoom.getRoomState() != 4) {
            Toast.makeText(context, "\u8bf7\u9000\u51fa\u5f53\u524d\u76f4\u64ad\u95f4\u540e\u624d\u80fd\u5f00\u76f4\u64ad\u54e6", Toast.LENGTH_LONG).show();
        } else {
            final Bundle bundle = new Bundle();
            // The release page receives its parameters as a single Serializable under the key
            // "releaseParam".
            bundle.putSerializable("releaseParam", releaseParam);
            com.lzh.nonview.router.a_2.a("jumeimall://page/release_live").a(bundle).a(context);
        }
    }

    /**
     * 打开直播列表
     */
    public void openLiveList(Context context) {
        Intent intent = new Intent(context, LiveListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the social index, preselecting the tab code from JavRoom's statistics parameter, or an
     * empty string when that code is empty or null.
     */
    public void openSocialIndex(Context context) {
        Intent intent = new Intent(context, SocialIndexActivityV2.class);
        String tabCode = "";
        if (!TextUtils.isEmpty(JavRoom.statisticsParam.mTabCode)) {
            tabCode = JavRoom.statisticsParam.mTabCode;
        }
        intent.putExtra("default_show_tab_code", tabCode);
        context.startActivity(intent);
    }

    /**
     * Holds a start request until social entry finishes, then fills the viewer identity and
     * JavRoom state and starts the room.
     */
    private class SocialInitListener implements FinishCallbacks.OnFinishedListener {
        LiveStartParam startParam;
        StartLiveCallBack callBack;

        SocialInitListener(LiveStartParam param, StartLiveCallBack callBack) {
            this.callBack = callBack;
            this.startParam = param;
        }

        /**
         * resCode is only logged; the room start proceeds whatever value arrives.
         */
        @Override
        public void onFinished(int resCode) {
            JavLogger.debug("JavCore.LiveEntrance", "call SocialInitFinishedListener.onFinished resCode:" + resCode);
            // Unregisters with the same key used in initSocial (the context's class simple name),
            // so a later enter from the same class does not fire this listener again.
            SocialEntryManager.getInstance().unregisterListener(context.getClass().getSimpleName());
            // The peer is created from the host uid before buildMemberInfo replaces
            // selfMemberInfo, so peer and self are separate objects on the viewer path.
            VideoMemberRegistry.peerMemberInfo = new MemberInfo(startParam.mHostUid);
            buildMemberInfo();
            loadUserConfig();
            // Set after buildMemberInfo and loadUserConfig so the viewer's privilege and
            // permission mask land on the final selfMemberInfo object.
            VideoMemberRegistry.selfMemberInfo.setPrivilege(170L);
            VideoMemberRegistry.selfMemberInfo.setJavPermission(1748593L);
            // For the "jm" SDK type one bit is removed from the viewer mask; other SDK types keep
            // it.
            if (TextUtils.equals(startParam.getSdkType(), "jm")) {
                VideoMemberRegistry.selfMemberInfo.removeJavPermission(64L);
            }
            // Called after the privilege and permission mask are final.
            VideoMemberRegistry.selfMemberInfo.initStrategyConfig();  //观众 acl default
            VideoMemberRegistry.otherMemberInfo = new MemberInfo();

            JavRoom.pageUrl = "";
            JavRoom.pageTitle = "";
            JavRoom.pageDesc = "";
            JavRoom.tagList.clear();
            JavRoom.roomName = "";

            // The page, tag and room name fields are cleared first so nothing from a previous room
            // carries over before the new type, IM group and cover are written.
            JavRoom.setType(startParam.getSdkType());
            JavRoom.sessionId = JavRoom.playUrl;
            JavRoom.playUrl = startParam.mImGroupId;
            JavRoom.pullUrl = startParam.mCover;
            JavRoom.statisticsParam = statisticsParam;
            JavLogger.debug("JavCore.LiveEntrance", "real parameter: roomId:" + startParam.mRoomId + ",IMId:" + startParam.mImGroupId + ",hostId:" + startParam.mHostUid);

            // No create parameter is passed, so startLiveRoom takes the display type, start source
            // and bundle from startParam.
            startLiveRoom(startParam, null, callBack);
        }
    }

    /**
     * Registers the listener before calling enter so the finish notification cannot be missed; the
     * room starts only from that listener.
     */
    private void initSocial(LiveStartParam startParam, StartLiveCallBack callBack) {
        FinishCallbacks.OnFinishedListener mSocialInitFinishedListener = new SocialInitListener(startParam, callBack);
        SocialEntryManager.getInstance().registerListener(mSocialInitFinishedListener, context.getClass().getSimpleName());
        SocialEntryManager.getInstance().enter(context);
    }

    /**
     * Assembles a new MemberInfo from two stores: uid and account from the HTTPHEAD settings
     * database, nickname, avatar and VIP level from the "social_sp_info" preferences, plus the IM
     * signature from the current session; missing entries become empty strings.
     */
    private void buildMemberInfo() {
        MemberInfo mMemberInfo = new MemberInfo();
        SettingManager userBaseInfoSp = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        mMemberInfo.setUserId(userBaseInfoSp.getString("uid", ""));
        mMemberInfo.setAccount(userBaseInfoSp.getString("account", ""));
        mMemberInfo.setIMSig(SessionHolder.session.liveSignature);
        SharedPreferences userDetailInfoSp = context.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        mMemberInfo.setNickName((userDetailInfoSp.getString("nickname", "")));
        mMemberInfo.setAvatar(userDetailInfoSp.getString("avatar", ""));
        mMemberInfo.setSvip(userDetailInfoSp.getString("vip", ""));//用户的VIP等级
        // The VIP logo is derived from the VIP value read on the line above, so the two are set in
        // this order.
        mMemberInfo.setVip_logo(UserLevelUtils.getVipLogo(context, mMemberInfo.getSvip()));
        // Replaces the shared object wholesale; callers set privilege, permissions and grade only
        // after this call.
        VideoMemberRegistry.selfMemberInfo = mMemberInfo;
    }

    /**
     * Reads the JSON user config from the "social_sp_info" preferences and copies its vip value
     * into selfMemberInfo's grade type; an empty entry does nothing.
     */
    private void loadUserConfig() {
        //加载保存在SharedPreferences中的用户配置信息
        SharedPreferences sp = context.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        if (sp != null) {
            String mUserInfoStr = sp.getString("social_user_config", "");
            if (!TextUtils.isEmpty(mUserInfoStr)) {
                try {
                    SocialUserConfig userConfig = JSON.parseObject(mUserInfoStr, SocialUserConfig.class);
                    VideoMemberRegistry.selfMemberInfo.setGradeType(userConfig.vip);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * One link in the pre-start check chain: runCheck either returns the next checker to run or
     * returns null after filling its own result.
     */
    private abstract class StartChecker {
        class CheckResult {
            int code;
            String message;
            boolean showToast;
        }

        /**
         * Each checker owns its result; fields it never sets keep Java defaults, so code starts at
         * 0, which runChecks treats as success.
         */
        CheckResult result = new CheckResult();

        StartChecker() {
        }

        CheckResult getResult() {
            return result;
        }

        /**
         * Inner, non-static checkers, so they can read the outer context and write changeRoom.
         */
        abstract StartChecker runCheck(LiveStartParam startParam);
    }

    /**
     * Entry point of the chain; it never fills its result and always hands over to
     * LiveStateChecker, so it is never the checker whose result runChecks reports.
     */
    private class InitialChecker extends StartChecker {

        private InitialChecker() {
        }

        @Override
        public StartChecker runCheck(LiveStartParam startParam) {
            return new LiveStateChecker();
        }
    }

    /**
     * Branches on JavRoom's room state: state 2 rejects non-activity displays with code 3 and
     * passes ACTIVITY on to SameRoomChecker, state 4 sends DIRECT_DISPLAY and PREVIEW to the Wi-Fi
     * check and accepts every other display type, and any other state fails with code 3 and a
     * toast.
     */
    private class LiveStateChecker extends StartChecker {

        private LiveStateChecker() {
        }

        @Override
        public StartChecker runCheck(LiveStartParam startParam) {
            StartChecker checker = null;
            switch (JavRoom.getRoomState()) {
                case 2:
                    // In state 2 a display type outside the four listed ends the chain here with
                    // code left at its default 0.
                    switch (startParam.mDisplayType) {
                        case DIRECT_DISPLAY:
                        case PREVIEW:
                        case PIP:
                            result.code = 3;
                            result.message = "\u6b63\u5728\u76f4\u64ad\u95f4\u4e2d";
                            result.showToast = false;
                            break;
                        case ACTIVITY:
                            checker = new SameRoomChecker();
                            break;
                        default:
                            break;
                    }
                    break;
                case 4:
                    switch (startParam.mDisplayType) {
                        case DIRECT_DISPLAY:
                        case PREVIEW:
                            checker = new WifiNetworkChecker();
                            break;
                        default:
                            result.code = 0;
                            result.message = "success";
                            result.showToast = false;
                            break;
                    }
                    break;
                default:
                    result.code = 3;
                    result.message = "\u76f4\u64ad\u95f4\u6b63\u5728\u521b\u5efa\u4e2d, \u8bf7\u7a0d\u540e";
                    result.showToast = true;
                    break;
            }
            return checker;
        }
    }

    /**
     * Fails with code 1 when Wi-Fi is not active; with Wi-Fi, DIRECT_DISPLAY goes on to the
     * overlay check and PREVIEW succeeds here.
     */
    private class WifiNetworkChecker extends StartChecker {

        private WifiNetworkChecker() {
        }

        @Override
        public StartChecker runCheck(LiveStartParam startParam) {
            StartChecker checker = null;
            if (!NetworkUtils3.isWifiActive(context)) {
                result.code = 1;
                result.message = "\u975ewifi\u73af\u5883";
                result.showToast = false;
            } else {
                if (startParam.mDisplayType == DisplayType.DIRECT_DISPLAY) {
                    checker = new WifiOverlayChecker();
                } else {
                    result.code = 0;
                    result.message = "success";
                    result.showToast = false;
                }
            }
            return checker;
        }
    }

    /**
     * On API 23 and above a missing overlay permission gives code 2; below API 23 there is no
     * runtime overlay permission to check, so the chain succeeds.
     */
    private class WifiOverlayChecker extends StartChecker {

        private WifiOverlayChecker() {
        }

        @Override
        public StartChecker runCheck(LiveStartParam startParam) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(context)) {
                    result.code = 2;
                    result.message = "\u65e0\u6d6e\u7a97\u6743\u9650";
                    result.showToast = false;
                    return null;
                }
            }
            result.code = 0;
            result.message = "success";
            result.showToast = false;
            return null;
        }

    }

    /**
     * Compares the current room index, as a string, with the requested room id: a match returns
     * code 7, which displayLive treats as showing the room already joined; a different id marks
     * the request as a room change and goes on to the connection check.
     */
    private class SameRoomChecker extends StartChecker {

        private SameRoomChecker() {
        }

        @Override
        public StartChecker runCheck(LiveStartParam startParam) {
            StartChecker checker = null;
            // Example: roomIndex 1024 and mRoomId "1024" match and give code 7; mRoomId "2048"
            // sets changeRoom to true and continues.
            if (TextUtils.equals(String.valueOf(JavRoom.roomIndex), startParam.mRoomId)) {
                result.code = 7;
                result.message = "\u60a8\u6b63\u5728\u5f53\u524d\u76f4\u64ad\u95f4";
                result.showToast = false;
                changeRoom = false;
            } else {
                checker = new ConnectingChecker();
                changeRoom = true;
            }
            return checker;
        }
    }

    /**
     * Refuses with code 6 and a toast while a video call is paused, being applied for or
     * connecting; any other call state continues to CurrentLiveChecker.
     */
    private class ConnectingChecker extends StartChecker {

        private ConnectingChecker() {
        }

        @Override
        public StartChecker runCheck(LiveStartParam startParam) {
            StartChecker checker = null;
            if (JavRoom.getVcState() != JavRoom.VCState.PAUSED &&
                    JavRoom.getVcState() != JavRoom.VCState.APPLYING &&
                    JavRoom.getVcState() != JavRoom.VCState.CONNECTING) {
                checker = new CurrentLiveChecker();
            } else {
                result.code = 6;
                result.message = "\u60a8\u6b63\u5728\u8bf7\u6c42\u8fde\u7ebf,\u8bf7\u65ad\u5f00\u8fde\u7ebf\u540e\u518d\u8fdb\u5165\u5176\u4ed6\u623f\u95f4\u54e6";
                result.showToast = true;
            }
            return checker;
        }
    }

    /**
     * Code 8 when self and peer share a live client id, as they do after createLive made the host
     * its own peer; otherwise HostChecker runs.
     */
    private class CurrentLiveChecker extends StartChecker {

        private CurrentLiveChecker() {
        }

        @Override
        public StartChecker runCheck(LiveStartParam startParam) {
            StartChecker checker = null;
            if (TextUtils.equals(VideoMemberRegistry.selfMemberInfo.getLiveClientId(), VideoMemberRegistry.peerMemberInfo.getLiveClientId())) {
                result.code = 8;
                result.message = "\u5f53\u524d\u60a8\u6b63\u5728\u76f4\u64ad,\u8bf7\u5148\u5173\u95ed\u76f4\u64ad\u518d\u8fdb\u5165\u5176\u4ed6\u76f4\u64ad\u95f4";
                result.showToast = true;
            } else {
                checker = new HostChecker();
            }
            return checker;
        }
    }

    /**
     * Final link: code 9 when the requested host uid equals the session's live user id, success
     * otherwise; it always ends the chain.
     */
    private class HostChecker extends StartChecker {

        private HostChecker() {
        }

        @Override
        public StartChecker runCheck(LiveStartParam startParam) {
            if (startParam.mHostUid.equals(SessionHolder.session.liveUserId)) {
                result.code = 9;
                result.message = "\u60a8\u4e0d\u662f\u4e3b\u6301\u4eba\uff0c\u4e0d\u80fd\u8fdb\u5165\u81ea\u5df1\u5728\u5176\u4ed6\u8bbe\u5907\u4e0a\u521b\u5efa\u7684\u76f4\u64ad\u95f4\u54e6";
                result.showToast = true;
            } else {
                result.code = 0;
                result.message = "success";
                result.showToast = false;
            }
            return null;
        }
    }

    /**
     * Builds LiveManager's start parameter from whichever of liveStartParam or createParam is
     * non-null, attaches the changeRoom flag and the SDK type, then starts the live and maps the
     * outcome onto callBack.
     */
    private void startLiveRoom(final LiveStartParam liveStartParam, LiveCreateParam createParam, final StartLiveCallBack callBack) {
        LiveManager.StartLiveParam startLiveParam = new LiveManager.StartLiveParam();
        if (null != liveStartParam) {
            startLiveParam.displayType = liveStartParam.mDisplayType;
            startLiveParam.startSrc = liveStartParam.mStartSrc;
            startLiveParam.bundle.putAll(liveStartParam.bundle);
        } else if (null != createParam) {
            startLiveParam.displayType = DisplayType.ACTIVITY;
            startLiveParam.shareType = createParam.mShareType;
        }
        startLiveParam.changeRoom = changeRoom;
        // Records the display type active before this start, read before startLive is called so it
        // still reflects the old display.
        startLiveParam.fromDisplayType = LiveManager.getInstance().getDisplayType();

        startLiveParam.sdkType = JavRoom.getType();

        LiveManager.getInstance().startLive(liveStartParam, statisticsParam, startLiveParam, new LiveManager.LiveCallback() {
            @Override
            public void onResult(int result) {
                if (callBack != null) {
                    // Any non-zero LiveManager result is reported as failure code 10, so the
                    // original value does not reach the caller.
                    if (result == 0) {
                        if (liveStartParam != null) {
                            // Stored only on success and only for viewer starts, so the stop
                            // methods keep acting on the last start that actually took effect.
                            synchronized (startLock) {
                                currentStartParam = liveStartParam;
                            }
                        }
                        callBack.onSuccess();
                    } else {
                        callBack.onFailed(10);
                    }
                }
            }

            @Override
            public void onReady() {
                if (callBack != null) {
                    callBack.onPlayError();
                }
            }
        });
    }

    /**
     * Toasts only for the ACTIVITY display type and a non-null context; other display types show
     * nothing.
     */
    private void showToast(String text, DisplayType displayType) {
        if (displayType == DisplayType.ACTIVITY && context != null) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    //从服务器接口获取直播间信息
    private void fetchStartParam(final LiveStartParam startParam, final LivePipe.StartLiveCallBack callBack) {
        // Every outcome ends in displayLive: errors and failures pass an empty LiveStartParam, so
        // the checks run on default values instead of the caller's parameters.
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                JavLogger.error("JavCore.LiveEntrance", "requestSchemaData onError");
                displayLive(new LiveStartParam(), callBack);
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                JavLogger.error("JavCore.LiveEntrance", "requestSchemaData onFailed");
                displayLive(new LiveStartParam(), callBack);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                LiveStartParam newStartParam = new LiveStartParam();
                List<LiveSelrelorMallParamRsp> dataList = getRsps(data);
                // Only the first entry of the response list is used.
                if (dataList != null && !dataList.isEmpty()) {
                    LiveSelrelorMallParamRsp rsp = dataList.get(0);
                    int roomNum = 0;
                    // Example: roomId "2048" becomes "2048", while "12a" fails to parse, is
                    // logged, and becomes "0".
                    try {
                        roomNum = Integer.valueOf(rsp.roomId);
                    } catch (NumberFormatException e) {
                        JavLogger.error("JavCore.LiveEntrance", "invalid roomId", e);
                    }
                    newStartParam.mHostUid = rsp.uid;
                    newStartParam.mRoomId = roomNum + "";
                    newStartParam.mImGroupId = rsp.imId;
                    newStartParam.mCover = "";
                    newStartParam.setSdkType(rsp.sdkType);
                    newStartParam.mStartSrc = startParam.mStartSrc;
                    newStartParam.mDisplayType = startParam.mDisplayType;
                    // The bundle is copied into a new map so later changes to the caller's map do
                    // not reach the rebuilt parameter.
                    newStartParam.bundle = new HashMap<>(startParam.bundle);
                } else {
                    // An empty or missing list yields room id "0" with the other fields left at
                    // their defaults.
                    newStartParam.mRoomId = "0";
                }
                JavLogger.debug("JavCore.LiveEntrance", "requestSchemaData onSuccess, hostUid:" + newStartParam.mHostUid +
                        ", roomId:" + newStartParam.mRoomId + ", imId:" + newStartParam.mImGroupId + ", sdkType:" + newStartParam.getSdkType());
                displayLive(newStartParam, callBack);
            }
        };

        // The lookup is keyed by the host uid alone, even when it is empty and only the room id
        // was malformed, and it uses the application context rather than the caller's.
        List<String> uidList = new ArrayList<>();
        uidList.add(startParam.mHostUid);
        SocialLiveApi.getSchemaUrls(SelreLorApplication.appContext, listener, uidList, LiveSelrelorMallParamRsp.class);
    }

    /**
     * Runs the check chain and acts on its code: 0 goes through social entry before starting, 7
     * restarts display of the room already joined without repeating that setup, and any other code
     * is passed to the caller unchanged.
     */
    void displayLive(LiveStartParam startParam, StartLiveCallBack callBack) {
        int errCode = runChecks(startParam);
        JavLogger.debug("JavCore.LiveEntrance", "displayLive, checkBeforeStart errCode:" + errCode);
        switch (errCode) {
            case 0:
                initSocial(startParam, callBack);
                break;
            // Social entry and member rebuilding are skipped because the room is already joined;
            // only the statistics parameter is refreshed before display.
            case 7:
                //已在该直播间，直接展示
                JavRoom.statisticsParam = statisticsParam;
                startLiveRoom(startParam, null, callBack);
                break;
            // With no callback the failure is dropped after any toast runChecks showed.
            default:
                if (callBack != null)
                    callBack.onFailed(errCode);
                break;
        }
    }

    /**
     * Walks the chain until a checker returns null and reports that last checker's code. Example:
     * state 4, PREVIEW, Wi-Fi active runs Initial, LiveState and WifiNetwork and returns 0; state
     * 2, ACTIVITY, a different room runs SameRoom, Connecting, CurrentLive and Host and returns 0
     * or 9.
     */
    private int runChecks(LiveStartParam startParam) {
        StartChecker checker = new InitialChecker();
        StartChecker result_checker = checker;
        while (checker != null) {
            result_checker = checker;
            checker = result_checker.runCheck(startParam);
        }

        // A toast appears only for a failing code whose checker asked for one, and then only for
        // the ACTIVITY display type.
        if (result_checker.getResult().code != 0 && result_checker.getResult().showToast) {
            showToast(result_checker.getResult().message, startParam.mDisplayType);
        }
        return result_checker.getResult().code;
    }
}
