/*
 * Manages push as a singleton on top of AbsPushManager. init creates the instance and installs a
 * start-complete listener; each time a channel reports a registration, that listener sends a
 * notify_push analytics event, posts the registration to /Account/Push, and reports an ACS
 * cold_boot event. getInstance returns null until init runs, so init must come before
 * AcsPushHelper or any other caller uses it. startPush only starts anything when the user
 * preference allows push messages, using the stored default type or GTPush. The useLocal flag
 * lives in PushPreferences and lets AcsPushHelper keep a locally chosen type.
 */
package com.jm.android.selrelor.baselib.push;

import com.jm.android.device.ids.DeviceIdUtil;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.jm.android.jmpush.AbsPushManager;
import com.jm.android.jmpush.PushCore;
import com.jm.android.jmpush.listener.PushEventListener;
import com.jm.android.jmpush.util.DeviceUtil;
import com.jm.android.jmpush.util.PushPreferences;
import com.jm.android.jmpush.util.VirtualEnvUtil;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.DeviceTypeUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.ta.utdid2.device.UTDevice;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PushManager2 extends AbsPushManager {

    /**
     * Written only by init, with no locking; a second init replaces the instance and its listener.
     */
    private static PushManager2 instance;
    private static final String TAG = PushManager2.class.getSimpleName();

    public PushManager2(Context context) {
        super(context);
    }

    public static PushManager2 getInstance() {
        return instance;
    }

    public static void init(final Context appContext) {
        // Activities extend ContextThemeWrapper, so passing one throws here. A null context fails
        // instanceof and reaches the next check instead.
        if (appContext instanceof ContextThemeWrapper) {
            throw new IllegalStateException("不能在Activity中进行启动");
        }
        if (appContext == null) {
            throw new RuntimeException(TAG + " init 中 context 不能为空");
        }
        instance = new PushManager2(appContext);
        instance.setStartCompleteListener(new PushEventListener() {
            @Override
            public void onPushEvent(String readyStartPush, String vendorPush, String pushType, String regId) {
                LogManager.getInstance().logInfo(TAG, "readyStartPush=" + readyStartPush
                        + " | vendorPush=" + vendorPush
                        + " | pushType=" + pushType
                        + " | regId=" + regId);
                // The order is analytics, then server upload, then ACS report; pushType goes to
                // the server as sdk_vendor and to ACS as the channel.
                AnalyticsTracker.trackSensorsEvent("notify_push", buildNotifyParams(appContext, pushType, regId), appContext);
                uploadPushRegId(appContext, pushType, regId);
                AcsPushHelper.reportAcsEvent(appContext, AcsPushHelper.PushEvent.coldBoot, pushType, regId, readyStartPush, vendorPush);
            }
        });
    }

    public void startPush() {
        // When push messages are disabled, it only logs and starts no channel.
        if (SelreLorPreference.getInstance(context).isReceivePushMessage()) {
            String pushType = getInstance().getDefaultPushType();
            LogManager.getInstance().logInfo(TAG, "startPush pushType==" + pushType);
            if (TextUtils.isEmpty(pushType)) {
                pushType = "GTPush";
                LogManager.getInstance().logError(TAG, "startPush: pushType is null, automatic switch to " + pushType);
            }
            startPushByType(context, pushType);
        } else {
            LogManager.getInstance().logError(TAG, "startPush: isReceivePushMsg==false.");
        }
    }

    /**
     * Whether the push type picked on the developer screen is kept (true) or the one the ACS
     * config sends is followed (false, the default).
     */
    public boolean isUseLocal() {
        return PushPreferences.getInstance(context).getBoolean("push_type_use_local", false);
    }

    public void setUseLocal(boolean useLocal) {
        PushPreferences.getInstance(context).putBoolean("push_type_use_local", useLocal);
    }

    public void startPushByType(Context ctx, String type) {
        try {
            LogManager.getInstance().logInfo(TAG, "startPushByType: " + type);
            // The application context is passed on rather than ctx, and any exception is logged
            // and swallowed, so callers never see a failed start.
            startPush(ctx.getApplicationContext(), false, type, true);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "startPush: ", e);
        }
    }

    public void stopPush(Context context) {
        String pushType = getPushType();
        LogManager.getInstance().logInfo(TAG, "stopPush: " + pushType);
        // Stops the push service whatever the current type is; the type is read only for the log
        // line.
        PushCore.getInstance().stopPushService(context);
    }

    public void resumePush(Context context) {
        LogManager.getInstance().logInfo(TAG, "resumePush: PushType==" + getPushType());
        // Resuming reruns startPush, so it is still gated by the receive preference and uses the
        // stored default type rather than getPushType.
        startPush();
    }

    /**
     * 上传push 注册信息到服务端，传三方参数
     */
    public static void uploadPushRegId(final Context context, String sdkVendor, String sdkRegId) {
        String uid = UserUtil.getUid(AppContextHolder.getApplicationContext());
        String url = "/Account/Push";
        Map<String, String> param = new HashMap<>();
        param.put("platform_model", android.os.Build.MODEL);
        param.put("platform_brand", android.os.Build.BRAND);
        param.put("platform_type", DeviceTypeUtils.isPad(context) ? "pad" : "phone");
        param.put("sdk_vendor", sdkVendor);
        param.put("sdk_reg_id", sdkRegId);
        // A non-empty imei is sent as device_id; otherwise the identifier from DeviceIdUtil is
        // used.
        if (!TextUtils.isEmpty(CommonUtils2.imei)) {
            param.put("device_id", CommonUtils2.imei);
        } else {
            param.put("device_id", DeviceIdUtil.getDeviceIdentifier(context));
        }

        // A null uid is sent as an empty string rather than being left out.
        if (TextUtils.isEmpty(uid)) {
            uid = "";
        }

        param.put("uid", uid);
        final PushRegIdEntity netResponse = new PushRegIdEntity();

        ApiRequest request = new ApiBuilder(ServerUrls.apiDefaultUrl, url)
                .setParams(param)
                .setNetResponse(netResponse)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(new ApiRequest.ApiWithParamListener() {
                    @Override
                    public void onSuccess(BaseJsonData response) {
                        SettingManager jmSettings = new SettingManager(context);
                        // 接口返回当前的服务器时间戳
                        long timestamp = (System.currentTimeMillis() / 1000 - netResponse.time);
                        jmSettings.putLong("key_server_token_time", timestamp);
                    }

                    // Failures and network errors are ignored, leaving any earlier
                    // key_server_token_time in place.
                    @Override
                    public void onFail(BaseJsonData response) {

                    }

                    @Override
                    public void onError(NetError error) {

                    }
                })
                .build();
        request.signRequest();
    }

    private static Map<String, String> buildNotifyParams(Context context, String pushType, String regId) {
        Map<String, String> map = new HashMap<>();
        // Entries are added in order inside one try. If any getter throws, the catch logs it and
        // the map keeps only the entries put before the failure. gt_reg_id joins type and id, so
        // GTPush and abc give "GTPush[cid]：abc".
        try {
            //厂商名称
            String brand = ServerUrls.deviceBrand;
            map.put("brand", brand);
            //手机型号
            map.put("model", ServerUrls.deviceModel);
            //操作系统版本
            map.put("platform_v", ServerUrls.osRelease);
            //App版本号
            map.put("app_version", ServerUrls.appVersion);
            //厂商通道状态
            map.put("gt_brand_push", DeviceUtil.getBrandPushStatus(context, brand));
            //设备id
            map.put("unique_device_id", UTDevice.getUtdid(context));
            //推送状态
            map.put("notify_state", String.valueOf(DeviceUtil.isNotificationEnabled(context)));
            //透传通道+cid
            map.put("gt_reg_id", pushType+ "[cid]：" +regId);
            //上报当时时间
            long currentTime = System.currentTimeMillis();
            // The pattern is numeric, so the locale does not change the digits; the time is
            // formatted in the device's default time zone.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(currentTime);
            map.put("notify_event_time", time);
            //当前时间
            map.put("currentTime", String.valueOf(currentTime));
            //经度
            String lon = ServerUrls.longitude;
            // A missing longitude or latitude is reported as "0" rather than empty.
            if (TextUtils.isEmpty(lon)) {
                lon = "0";
            }
            map.put("user_longitude", lon);
            //纬度
            String lat = ServerUrls.latitude;
            if (TextUtils.isEmpty(lat)) {
                lat = "0";
            }
            map.put("user_latitude", lat);
            //分辨率
            map.put("resolution", NetworkUtils2.getResolution(context));
            //是否虚拟机
            map.put("is_virtual", String.valueOf(VirtualEnvUtil.isVirtual()));
            //是否模拟器
            map.put("is_emulator", String.valueOf(DeviceUtil.isEmulator()));
            //手机号
            map.put("user_phone_number", DeviceUtil.getPhoneNumber(context));
            //sim卡运营商
            map.put("sim_operator", DeviceUtil.getSimOperatorName(context));
        } catch (Exception e) {
            LogManager.getInstance().logError(TAG, "onNotifyEvent 获取数据的时候产生异常：" + e.getMessage());
        }

        return map;
    }

}
