/*
 * Builds a developer options screen as one scrollable list of rows. initPages reads each setting's
 * current value from several stores: PreferenceUtil keys, SettingsHelper stores of different
 * types, an "AvContextSetting" SharedPreferences file, and static flags on config and SDK classes.
 * It then adds a row for each setting to a single SetAreaLayout inside the container. Each row's
 * click or toggle goes to a small listener object that receives this activity, and usually the row
 * and the store, so it can write the new value and refresh the row. The three choice dialogs share
 * one builder helper. signRequest and resetDeveloperState are package-visible helpers that other
 * classes in the package can call.
 */
package com.jm.android.selrelor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jm.android.jmav.config.AvConfig;
import com.jm.android.jmav.config.FloatWindowConfig;
import com.jm.android.jmav.util.DeviceCpuInfo;
import com.jm.android.jmim.JmTIM;
import com.jm.android.selrelor.baselib.jmtoken.SelreLorSignFactory;
import com.jm.android.selrelor.baselib.statistics.SaLogManager;
import com.jm.android.selrelor.baselib.util.PreferenceUtil;
import com.jm.android.selrelor.httpdns.HttpDnsDebugHelper;
import com.jm.android.selrelor.push.PushInfoUtil;
import com.jm.android.selrelor.social.bean.HotPatchConfigRsp;
import com.jm.android.selrelor.tinker.app.TinkerInfo;
import com.jm.android.selrelor.tools.ToolsAlias;
import com.jm.android.selrelor.usercenter.util.LoginChecker;
import com.jm.android.selrelor.usercenter.view.SetAreaLayout;
import com.jm.android.selrelor.usercenter.view.SetItemLayout;
import com.jm.android.selrelor.usercenter.view.SetItemSelectLayout;
import com.jm.android.jumeisdk.DeviceUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.SdkConstants;
import com.jm.android.jumeisdk.SdkLogger;
import com.jm.android.jumeisdk.net.NetworkLogConfig;
import com.jm.android.jumeisdk.settings.SettingsConfig;
import com.jm.android.jumeisdk.settings.SettingsHelper;
import com.jm.android.mqtt.service.local.LocalMqttManager;
import com.jm.android.watcher.util.AppInfoUtil;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.ta.utdid2.device.UTDevice;
import com.tencent.TIMManager;
import com.tencent.av.sdk.AVContext;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DeveloperOptionsActivity extends SelreLorBaseActivity {
    /**
     * Assigned in initPages from R.id.set_container, so addAreaLayout only works after initPages
     * has set it.
     */
    private LinearLayout container;

    String emptyText = "";
    /**
     * Indexed by the int stored under the "environment" preference key; index 4 is the default and
     * the fallback.
     */
    String[] environmentNames = new String[]{"测试环境", "staging环境", "PUB环境（弃用）", "SIT环境", "正式环境"};
    private String[] pushNames = new String[]{"个推push", "阿里push", "小米push", "跟随Dynamic接口"};
    /**
     * Holds 4 until initPages overwrites it with the stored preference value.
     */
    int environmentIndex = 4;
    /**
     * Indexed by the "sa_model" preference; with three entries, stored values above 2 are reset to
     * 0 before lookup.
     */
    String[] debugModes = new String[]{"DEBUG_OFF", "DEBUG_ONLY", "DEBUG_AND_TRACK"};
    Toast toast;
    /**
     * Static, so all instances of the activity share it and it keeps its value when the activity
     * is recreated in the same process.
     */
    static boolean socialWebviewEnabled = true;
    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the activity; messages
     * posted by resetDeveloperState are handled by DeveloperMessageCallback.
     */
    Handler messageHandler = new Handler(new DeveloperMessageCallback(this));

    @Override
    public int setLayoutId() {
        return R.layout.activity_developer_options;
    }

    @Override
    public void initPages() {
        // This SELRELOR-typed helper backs the location and super scan rows, and the same instance
        // is passed to their listeners.
        SettingsHelper userSettings = new SettingsHelper(getActivity()).withType(SettingsConfig.Type.SELRELOR);
        toast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);

        // A missing key yields 4, so a fresh install shows the fifth name in environmentNames.
        environmentIndex = PreferenceUtil.getInstance(this).getInt("environment", 4);

        findViewById(R.id.back).setOnClickListener(this);
        container = (LinearLayout) findViewById(R.id.set_container);
        SetAreaLayout area1 = new SetAreaLayout(this);
        // The environment row is added only when SdkConfig.debugEnabled is true at the moment the
        // page is built.
        if (SdkConfig.debugEnabled) {
            SetItemLayout environment = new SetItemLayout(getActivity());
            environment.setTitle("后台环境");
            environment.setOnClickListener(this);
            environment.setClickEventListener(new EnvironmentClickListener(this, environment));
            // A stored index of 2 shows the third name; a stored 7 is out of range and falls back
            // to index 4.
            if (environmentIndex < environmentNames.length) {
                environment.setSubTitle(environmentNames[environmentIndex]);
            } else {
                environment.setSubTitle(environmentNames[4]);
            }
            environment.showArrowIcon();
            area1.addSetItem(environment);
        }
        if (SdkConfig.debugEnabled) {
            // Example: a stored 5 is above 2, so v becomes 0 and the subtitle reads DEBUG_OFF.
            int v = PreferenceUtil.getInstance(mContext).getInt("sa_model", 0);
            if (v > 2) {
                v = 0;
            }
            SetItemLayout debugModel = new SetItemLayout(getActivity());
            debugModel.setTitle("神策模式");
            debugModel.setSubTitle(debugModes[v]);
            debugModel.setClickEventListener(new SaModelClickListener(this, debugModel));
            debugModel.showArrowIcon();
            area1.addSetItem(debugModel);
        }

        SetItemSelectLayout httpdnsLayout = new SetItemSelectLayout(getActivity());
        httpdnsLayout.setTitle("HTTPDNS");
        // The flag is negated, so the switch shows on while httpDnsDisabled is false.
        httpdnsLayout.setOpen(!SdkConfig.httpDnsDisabled);
        area1.addSetItem(httpdnsLayout);

        httpdnsLayout.setClickEventListener(new HttpDnsSwitchListener(this, httpdnsLayout));

        SetItemSelectLayout maaSwitchLayout = new SetItemSelectLayout(getActivity());
        maaSwitchLayout.setTitle("MAA_开关");
        // A missing "maa_enable" key counts as on. The switch state and the subtitle text are set
        // together, and the listener gets the row so it can change both.
        if (PreferenceUtil.getInstance(mContext).getBoolean("maa_enable", true)) {
            maaSwitchLayout.enable();
            maaSwitchLayout.setSubTitle("状态为：开");
        } else {
            maaSwitchLayout.disable();
            maaSwitchLayout.setSubTitle("状态为：关");
        }
        maaSwitchLayout.setClickEventListener(new MaaSwitchListener(this, maaSwitchLayout));

        area1.addSetItem(maaSwitchLayout);
        SetItemSelectLayout locationSwitchLayout = new SetItemSelectLayout(getActivity());
        locationSwitchLayout.setTitle("定位_开关");

        // Reads from the SELRELOR settings. The same helper goes to the listener, so reads and writes
        // use one store. A missing key counts as on.
        if (userSettings.getBoolean("locationSign", true)) {
            locationSwitchLayout.enable();
            locationSwitchLayout.setSubTitle("状态为：开");
        } else {
            locationSwitchLayout.disable();
            locationSwitchLayout.setSubTitle("状态为：关");
        }
        locationSwitchLayout.setClickEventListener(new LocationSwitchListener(this, locationSwitchLayout, userSettings));

        area1.addSetItem(locationSwitchLayout);
        SetItemLayout timVerLayout = new SetItemLayout(getActivity());
        timVerLayout.setTitle("TIM版本号");
        timVerLayout.setSubTitle(TIMManager.getInstance().getVersion());
        area1.addSetItem(timVerLayout);


        SetItemLayout qalVerLayout = new SetItemLayout(getActivity());
        qalVerLayout.setTitle("腾讯云appid");
        // sdkAppId is converted with String.valueOf because the subtitle takes text.
        qalVerLayout.setSubTitle(String.valueOf(AvConfig.sdkAppId));
        area1.addSetItem(qalVerLayout);


        SetItemLayout qavVerLayout = new SetItemLayout(getActivity());
        qavVerLayout.setTitle("QAV版本号");
        qavVerLayout.setSubTitle(AVContext.getVersion());
        area1.addSetItem(qavVerLayout);


        SetItemLayout watcherLayout = new SetItemLayout(getActivity());
        watcherLayout.setTitle("watcher日志上传");
        watcherLayout.setSubTitle(AVContext.getVersion());
        watcherLayout.setClickEventListener(new WatcherLogUploadListener(this));
        area1.addSetItem(watcherLayout);

        SetItemLayout mqttTestLayout = new SetItemLayout(getActivity());
        mqttTestLayout.setTitle("Mqtt测试页面");
        mqttTestLayout.setSubTitle("前往");
        mqttTestLayout.setClickEventListener(new MqttTestPageListener(this));
        area1.addSetItem(mqttTestLayout);

        SetItemLayout imLayout = new SetItemLayout(getActivity());
        imLayout.setTitle("Social IM Send");
        imLayout.setSubTitle("前往");
        imLayout.setClickEventListener(new SocialImSendListener(this));
        area1.addSetItem(imLayout);

        SetItemLayout chatLayout = new SetItemLayout(getActivity());
        chatLayout.setTitle("IM Chat List");
        chatLayout.setSubTitle("前往");
        chatLayout.setClickEventListener(new ImChatListListener(this));
        area1.addSetItem(chatLayout);

        SetItemSelectLayout owlNetTypeLayout = new SetItemSelectLayout(getActivity());
        owlNetTypeLayout.setTitle("OWL网络层监控");
        // Reads through the application context; a missing "owl_monitor_net" key counts as off.
        owlNetTypeLayout.setOpen(PreferenceUtil.getInstance(SelreLorApplication.appContext).getBoolean("owl_monitor_net", false));
        area1.addSetItem(owlNetTypeLayout);
        owlNetTypeLayout.setClickEventListener(new OwlMonitorSwitchListener(this, owlNetTypeLayout));

        final SetItemSelectLayout layoutToFastJSON = new SetItemSelectLayout(getActivity());
        layoutToFastJSON.setTitle("Fastjson兼容中括号");
        layoutToFastJSON.setOpen(SdkConfig.fastjsonBracketCompat);
        area1.addSetItem(layoutToFastJSON);
        layoutToFastJSON.setClickEventListener(new FastjsonSwitchListener(this, layoutToFastJSON));

        SetItemSelectLayout memoryFloatCheck = new SetItemSelectLayout(getActivity());
        memoryFloatCheck.setTitle("内存悬浮窗");
        memoryFloatCheck.setOpen(SdkConfig.memoryFloatEnabled);
        area1.addSetItem(memoryFloatCheck);
        memoryFloatCheck.setClickEventListener(new MemoryFloatSwitchListener(this, memoryFloatCheck));

        SetItemSelectLayout httpdnsDebugLayout = new SetItemSelectLayout(getActivity());
        httpdnsDebugLayout.setTitle("HTTPDNS调试窗口");
        // Shows the current showDebugWindow field of the HttpDnsDebugHelper singleton.
        httpdnsDebugLayout.setOpen(HttpDnsDebugHelper.getInstance().showDebugWindow);
        area1.addSetItem(httpdnsDebugLayout);
        httpdnsDebugLayout.setClickEventListener(new HttpDnsDebugSwitchListener(this, httpdnsDebugLayout));

        SetItemSelectLayout networklog = new SetItemSelectLayout(getActivity());
        networklog.setTitle("网络数据Log");
        networklog.setOpen(NetworkLogConfig.logEnabled);
        area1.addSetItem(networklog);
        networklog.setClickEventListener(new NetworkLogSwitchListener(this, networklog));

        SetItemLayout cpuabiLayout = new SetItemLayout(getActivity());
        cpuabiLayout.setTitle("CPU_ABI");
        // On API 21 and up the ABIs are joined with commas, e.g. arm64-v8a and armeabi-v7a give
        // "arm64-v8a,armeabi-v7a". If SUPPORTED_ABIS is null the subtitle stays unset. Older
        // releases use the single Build.CPU_ABI value.
        if (Build.VERSION.SDK_INT >= 21) {
            StringBuilder builder = new StringBuilder();
            if (Build.SUPPORTED_ABIS != null) {
                for (String abi : Build.SUPPORTED_ABIS) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(abi);
                }
                cpuabiLayout.setSubTitle(builder.toString());
            }
        } else {
            cpuabiLayout.setSubTitle(Build.CPU_ABI);
        }
        area1.addSetItem(cpuabiLayout);

        SetItemLayout buildBranchLayout = new SetItemLayout(getActivity());
        buildBranchLayout.setTitle("Build Branch");
        // The row is added only when the value does not start with "BUILD"; the current literal
        // passes that test, so the row is always shown.
        if (!"6.3/default".startsWith("BUILD")) {
            buildBranchLayout.setSubTitle("6.3/default");
            area1.addSetItem(buildBranchLayout);
        }

        SetItemLayout buildTimeLayout = new SetItemLayout(getActivity());
        buildTimeLayout.setTitle("Build Time");
        if (!"7-2 19:2".startsWith("BUILD")) {
            buildTimeLayout.setSubTitle("7-2 19:2");
            area1.addSetItem(buildTimeLayout);
        }
        SetItemLayout hgLayout = new SetItemLayout(getActivity());
        hgLayout.setTitle("HG ID");
        // Same prefix rule with "HG". The row and its click listener are attached only when the
        // test passes, which holds for the current literal.
        if (!"6e2954db38dd".startsWith("HG")) {
            hgLayout.setSubTitle("6e2954db38dd");
            area1.addSetItem(hgLayout);
            hgLayout.setClickEventListener(new HgIdClickListener(this));
        }

        SetItemLayout channelLayout = new SetItemLayout(getActivity());
        channelLayout.setTitle("Channel");
        channelLayout.setSubTitle(ToolsAlias.getChannel((Object) getActivity()));

        area1.addSetItem(channelLayout);

        SetItemLayout modelLayout = new SetItemLayout(getActivity());
        modelLayout.setTitle("MODEL");
        // Guards against a null model; the row is still added, with no subtitle.
        if (Build.MODEL != null) {
            modelLayout.setSubTitle(Build.MODEL);
        }

        area1.addSetItem(modelLayout);

        SetItemLayout cpuNumLayout = new SetItemLayout(getActivity());
        cpuNumLayout.setTitle("Cpu Number");
        // Concatenating "" turns the numeric CPU count into subtitle text.
        cpuNumLayout.setSubTitle(DeviceCpuInfo.cpuCount + "");
        area1.addSetItem(cpuNumLayout);

        SetItemLayout cpuHzLayout = new SetItemLayout(getActivity());
        cpuHzLayout.setTitle("Cpu Hz");
        cpuHzLayout.setSubTitle(DeviceCpuInfo.cpuFrequency + "");
        area1.addSetItem(cpuHzLayout);

        SetItemSelectLayout imEnableLayout = new SetItemSelectLayout(getActivity());
        imEnableLayout.setTitle("IM日志打印");
        // The initial state comes from the JmTIM singleton's current log flag.
        imEnableLayout.setOpen(JmTIM.getInstance(this).isLogEnabled());
        imEnableLayout.setClickEventListener(new ImLogSwitchListener(this, imEnableLayout));
        area1.addSetItem(imEnableLayout);

        SetItemLayout delPrivateMsg = new SetItemLayout(getActivity());
        delPrivateMsg.setTitle("清空私信消息");
        delPrivateMsg.setSubTitle("");
        delPrivateMsg.showArrowIcon();
        delPrivateMsg.setClickEventListener(new ClearPrivateMessageListener(this));
        area1.addSetItem(delPrivateMsg);

        SetItemLayout ijkMediaPlayer = new SetItemLayout(getActivity());
        ijkMediaPlayer.setTitle("播放器版本");
        ijkMediaPlayer.setSubTitle(IjkMediaPlayer.getVersion() + "");
        area1.addSetItem(ijkMediaPlayer);

        SetItemSelectLayout huiduSelectLayout = new SetItemSelectLayout(getActivity());
        huiduSelectLayout.setTitle("灰度升级测试");
        huiduSelectLayout.setOpen(HotPatchConfigRsp.ENABLE_HUIDU_TEST);
        area1.addSetItem(huiduSelectLayout);
        huiduSelectLayout.setClickEventListener(new HuiduTestSwitchListener(this, huiduSelectLayout));

        SetItemLayout brandLayout = new SetItemLayout(getActivity());
        brandLayout.setTitle("手机品牌");
        brandLayout.setSubTitle(Build.BRAND);
        area1.addSetItem(brandLayout);

        SetItemLayout patchLayout = new SetItemLayout(getActivity());
        patchLayout.setTitle("tinkerId");
        patchLayout.setSubTitle(TinkerInfo.tinkerId);
        area1.addSetItem(patchLayout);

        SetItemLayout manufacturerLayout = new SetItemLayout(getActivity());
        manufacturerLayout.setTitle("手机厂商");
        manufacturerLayout.setSubTitle(Build.MANUFACTURER);
        area1.addSetItem(manufacturerLayout);

        SetItemLayout osVersionLayout = new SetItemLayout(getActivity());
        osVersionLayout.setTitle("系统版本(API Level)");
        // Example: release "9" with SDK level 28 is shown as "9(28)".
        osVersionLayout.setSubTitle(String.format("%s(%s)", Build.VERSION.RELEASE, Build.VERSION.SDK_INT));
        area1.addSetItem(osVersionLayout);

        SetItemSelectLayout layoutHwCodec = new SetItemSelectLayout(getActivity());
        // The same SharedPreferences object goes to HwCodecSwitchListener, so the initial read and
        // later writes use the "AvContextSetting" file; a missing "HwCodec" key counts as on.
        final SharedPreferences settings = mContext.getSharedPreferences("AvContextSetting", MODE_PRIVATE);
        boolean bHwCodec = settings.getBoolean("HwCodec", true);
        layoutHwCodec.setTitle("直播硬件加速");
        layoutHwCodec.setOpen(bHwCodec);
        layoutHwCodec.setClickEventListener(new HwCodecSwitchListener(this, layoutHwCodec, settings));
        area1.addSetItem(layoutHwCodec);


        SetItemSelectLayout layoutFloat = new SetItemSelectLayout(getActivity());
        layoutFloat.setTitle("画中画进入直播间");
        layoutFloat.setOpen(FloatWindowConfig.enabled);
        layoutFloat.setClickEventListener(new FloatWindowSwitchListener(this, layoutFloat));
        area1.addSetItem(layoutFloat);


        SetItemSelectLayout layoutSDK = new SetItemSelectLayout(getActivity());
        layoutSDK.setTitle("是否开启Debug开关");
        layoutSDK.setOpen(SdkConfig.debugEnabled);
        layoutSDK.setClickEventListener(new DebugSwitchListener(this, layoutSDK));
        area1.addSetItem(layoutSDK);


        SetItemSelectLayout webview = new SetItemSelectLayout(getActivity());
        webview.setTitle("isSocialWebview");
        webview.setOpen(socialWebviewEnabled);
        webview.setClickEventListener(new SocialWebviewSwitchListener(this, webview));
        area1.addSetItem(webview);


        SetItemLayout visitwebview = new SetItemLayout(getActivity());
        visitwebview.setTitle("打开webview");
        visitwebview.setClickEventListener(new OpenWebviewListener(this));
        area1.addSetItem(visitwebview);

        // The IMEI comes from the HTTPHEAD settings and falls back to DeviceUtils.getImei when the
        // key is absent; if both give null, the row is left out.
        String imei = new SettingsHelper(this).withType(SettingsConfig.Type.HTTPHEAD)
                .getString("imei", DeviceUtils.getImei(this));
        SetItemLayout huiduReferLayout = new SetItemLayout(getActivity());
        huiduReferLayout.setTitle("灰度参考值");
        if (imei != null) {
            // The hash is folded to a two-digit bucket; for imei "abc", hashCode is 96354, so the
            // row shows 54.
            huiduReferLayout.setSubTitle(String.valueOf(Math.abs(imei.hashCode()) % 100));
            area1.addSetItem(huiduReferLayout);
        }


        SetItemLayout quScan = new SetItemLayout(getActivity());
        quScan.setTitle("去扫码");
        quScan.setSubTitle("绕过验证,轻松扫码");
        quScan.showArrowIcon();
        quScan.setClickEventListener(new ScanClickListener(this));
        area1.addSetItem(quScan);

        // Mode "2" means the switch is on. In a debug build an unset or "0" value is promoted to
        // "2" and written back. Any other value, such as "1", is kept and shows the switch off.
        String superScanMode = userSettings.getString("super_scan", "0");
        if (TextUtils.equals("0", superScanMode) && SdkConfig.debugEnabled) {
            superScanMode = "2";
            userSettings.putString("super_scan", superScanMode);
        }
        // This runs after the promotion above, so outside debug builds the stored value is always
        // forced to "0" and the switch shows off.
        if (!SdkConfig.debugEnabled) {
            superScanMode = "0";
            userSettings.putString("super_scan", "0");
        }
        SetItemSelectLayout superScan = new SetItemSelectLayout(getActivity());
        superScan.setTitle("开启超级扫码");
        superScan.setOpen(TextUtils.equals(superScanMode, "2"));
        superScan.setClickEventListener(new SuperScanSwitchListener(this, superScan, userSettings));
        area1.addSetItem(superScan);

        SetItemSelectLayout httpsEnable = new SetItemSelectLayout(getActivity());
        // A USER-typed store, separate from userSettings; a missing "https_enable" key counts as
        // on, and the listener writes to this same instance.
        SettingsHelper userSetting1 = new SettingsHelper(this).withType(SettingsConfig.Type.USER);
        httpsEnable.setTitle("开启https请求");
        httpsEnable.setOpen(userSetting1.getBoolean("https_enable", true));
        httpsEnable.setClickEventListener(new HttpsSwitchListener(this, httpsEnable, userSetting1));
        area1.addSetItem(httpsEnable);

        SetItemSelectLayout executeModel = new SetItemSelectLayout(getActivity());
        executeModel.setTitle("开启JMTestActivity界面");
        // No setOpen call, so the switch starts in the SetItemSelectLayout default state.
        executeModel.setClickEventListener(new TestActivityListener(this));
        area1.addSetItem(executeModel);

        SetItemSelectLayout neuraModel = new SetItemSelectLayout(getActivity());
        neuraModel.setTitle("开启神策日志");
        // The initial state is the SaLogManager singleton's current log flag, obtained through the
        // application context.
        neuraModel.setOpen(SaLogManager.getInstance(SelreLorApplication.getAppContext()).isLogEnabled());
        neuraModel.setClickEventListener(new SaLogSwitchListener(this, neuraModel));
        area1.addSetItem(neuraModel);

        SetItemLayout architectInfoLayout = new SetItemLayout(getActivity());
        architectInfoLayout.setTitle("架构组件信息");
        architectInfoLayout.setClickEventListener(new ArchitectureInfoListener(this));
        area1.addSetItem(architectInfoLayout);

        // area1 is attached to the container here, but the pushType row below is still added to it
        // afterwards, so it appears at the end of the same area.
        addAreaLayout(area1);

        SetItemLayout callPushLayout = new SetItemLayout(getActivity());
        callPushLayout.setTitle("pushType");
        callPushLayout.setOnClickListener(this);
        callPushLayout.setClickEventListener(new PushTypeClickListener(this, callPushLayout));
        // The prefix tells whether the push type is set locally or comes from the dynamic source,
        // e.g. "local：" followed by the value from PushInfoUtil.getPushType.
        callPushLayout.setSubTitle((PushInfoUtil.isLocalPushType(this) ? "local：" : "dynamic：")
                + PushInfoUtil.getPushType(this));
        callPushLayout.showArrowIcon();
        area1.addSetItem(callPushLayout);
    }

    private void addAreaLayout(SetAreaLayout layout) {
        // The area fills the container's width and wraps its rows in height.
        container.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    /**
     * Sends a logged-out user to LoginActivity instead of signing. Otherwise it builds the request
     * fields: device type, an empty phone, the app version and the UTDevice id. These are signed
     * asynchronously, and SignCallback receives the same map and the HTTPHEAD settings.
     */
    public void signRequest() {
        if (!LoginChecker.isLogin(this)) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        } else {
            Map<String, String> params = new HashMap<String, String>();
            SettingsHelper userSettings = new SettingsHelper(getApplicationContext()).withType(SettingsConfig.Type.HTTPHEAD);
            params.put("devicetype", "android");
            params.put("phone", "");
            params.put("appversion", AppInfoUtil.getAppVersion(this));
            params.put("deviceid", UTDevice.getUtdid(this));
            // The progress dialog opens before the asynchronous sign call is started.
            showProgressDialog();
            SelreLorSignFactory.getInstance(getApplicationContext()).sign(params, new SignCallback(this, params, userSettings));
        }
    }


    /**
     * The title joins the SDK title prefix and the label with a full-width colon;
     * EnvironmentSelectListener gets the row so it can update the subtitle after a choice.
     */
    final void showEnvironmentDialog(SetItemLayout layout) {
        showChoiceDialog(SdkConstants.titlePrefix + "：" + "环境选择", environmentNames,
                new EnvironmentSelectListener(this, layout));
    }

    final void showSaModelDialog(SetItemLayout layout) {
        // This title uses an ASCII colon, unlike the environment dialog title.
        String PRE = SdkConstants.titlePrefix + ":";
        final String title = PRE + "神策模式";
        SdkLogger.getInstance().log("SA_MODEL", "sa model dialog");
        showChoiceDialog(title, debugModes, new SaModelSelectListener(this, layout));
    }

    final void showPushTypeDialog(SetItemLayout layout) {
        final String title = "推送类型";
        // Offers the four pushNames entries; unlike the other dialogs, the listener is not given
        // the row.
        showChoiceDialog(title, pushNames, new PushTypeSelectListener(this));
    }

    /**
     * Builds a plain list dialog with no buttons; selecting an item calls the listener with that
     * item's position, which indexes the array passed in.
     */
    private void showChoiceDialog(String title, String[] items, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(title);

        dialogBuilder.setItems(items, listener);

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();

    }

    /**
     * Resets the local MQTT manager and broadcasts a developer-change action. It then posts a
     * message with what 4097 and arg1 5 to messageHandler.
     */
    final void resetDeveloperState() {
        LocalMqttManager.getInstance(this).reset();
        sendBroadcast(new Intent("com.jm.android.selrelor.mqtt.EVENT_CHANGE_DEVELOPER"));
        Message message = new Message();
        message.what = 4097;
        message.arg1 = 5;
        // sendMessage only queues the message; DeveloperMessageCallback handles it later on the
        // handler's Looper, after the reset and broadcast have been issued.
        messageHandler.sendMessage(message);
    }

    @Override
    protected void onClickListener(int id) {
        // Only the back button id is handled here, and it closes the screen; any other id does
        // nothing.
        switch (id) {
            case R.id.back:
                finish();
                break;
        }
    }
}
