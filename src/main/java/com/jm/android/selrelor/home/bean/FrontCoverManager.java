/*
 * Drives the launch splash. It requests the splash configuration, shows the first cover whose time
 * window contains the server time, prefetches the other covers, and saves the raw cover JSON in
 * preferences. It falls back to that cached JSON when the request fails, errors, or gives no
 * answer within 2500 ms. A main-thread Handler runs both the per-second countdown label and the
 * request timeout, while a background thread drains a progress value from 100 to 0 over the same
 * span. kaipingTimeUp is the completion flag callers read; it is set when a countdown ends and on
 * paths that decide not to show a cover, while requestFinished, requestTimedOut, cacheChecked and
 * destroyed stop late or repeated callbacks from acting twice.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.tools.CacheDirUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.android.imageloadercompact.BitmapFetchListener;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jmvdplayer.simple.SimpleUtils;
import com.jm.android.selrelor.CountdownDoneCallback;
import com.jm.android.selrelor.baselib.config2.ConfigFlags;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiHeadTool;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.home.handler.FrontCoverHandler;
import com.jm.android.selrelor.pojo.SplashPromptEntity;
import com.jm.android.selrelor.service.GlobalDownloadService;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.FileMd5Util;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.selrelor.views.SplashViewContract;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class FrontCoverManager {

    /**
     * Message ids for the handler; they must differ because handleMessage dispatches on msg.what,
     * and removeCountdownMessages removes only the countdown id.
     */
    private static final int MSG_COUNTDOWN = 949494;
    private static final int MSG_TIMEOUT = 1000;

    /**
     * Used as the request path, the request tag and, on timeout, the log tag.
     */
    private final String apiPath = "/Common/Front";
    private Context appContext;
    /**
     * Preferences file "front_cover", holding the last saved cover JSON and boot settings;
     * saveFrontCoverJson writes it and loadCachedCovers reads it.
     */
    private SharedPreferences prefs;
    /**
     * Startup text from the last successful response, passed to showText together with the cover
     * image.
     */
    private String startupAd;
    private FrontCoverListener frontCoverListener;
    /**
     * Set only by skipSplash, and only while the view is usable; exposed through isSplashSkipped.
     */
    private boolean splashSkipped;

    public boolean isKaipingTimeUp() {
        return kaipingTimeUp;
    }

    /**
     * Called from the main thread and from the progress thread; the volatile field lets each
     * thread see the other's writes.
     */
    public void setKaipingTimeUp(boolean kaipingTimeUp) {
        this.kaipingTimeUp = kaipingTimeUp;
        LogManager.getInstance().logInfo("FrontCoverManager","SplashPresenter isKaipingTimeUp状态设置完成:"+ this.kaipingTimeUp);
    }

    private volatile boolean kaipingTimeUp = false;

    /**
     * 当前闪屏信息，如果有广告，就实例化此对象显示广告。
     */
    private SplashAdBean currentCover;
    /**
     * 页面View抽象类，显示闪屏用
     */
    private SplashViewContract splashView;
    /**
     * Set by any of the three request callbacks; the timeout message reads it to decide whether to
     * fall back to the cache.
     */
    private boolean requestFinished = false;

    /**
     * Set when the 2500 ms timeout fires first; after that every request callback returns at once,
     * so a late answer cannot show a second cover.
     */
    private boolean requestTimedOut = false;

    private CountdownDoneCallback countdownListener = null;
    /**
     * Set by destroy; the handler, the request callbacks and the progress thread (at its start)
     * check it and do nothing once it is true.
     */
    private boolean destroyed = false;
    /**
     * 倒计时所用的handler
     *
     * @see #MSG_COUNTDOWN
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }
            switch (msg.what) {
                case MSG_COUNTDOWN: {
                    // Shows the current value, schedules the next tick, then decrements; starting
                    // at 3 the label reads 3s, 2s and 1s one second apart, and the tick that finds
                    // 0 finishes the countdown.
                    if (countdownSeconds > 0) {
                        // If the view is gone, the tick breaks without rescheduling, so the
                        // countdown stops and neither onDone nor the time-up flag is fired from
                        // here.
                        if (splashView == null || splashView.getAdView() == null || ViewUtils.isContextInvalid(splashView.getAdView().getContext())) {
                            break;
                        }
                        splashView.setKaipingSecondText(countdownSeconds + "s");
                        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                        countdownSeconds--;
                        LogManager.getInstance().logError("FrontCoverManager","handler " + countdownSeconds);
                    } else {
                        // Clears any queued tick before reporting completion to the listener and
                        // setting the time-up flag.
                        handler.removeMessages(MSG_COUNTDOWN);
                        if (countdownListener != null) {
                            countdownListener.onDone();
                        }
                        setKaipingTimeUp(true);
                    }
                    break;
                }
                case MSG_TIMEOUT: {
                    // Acts only if no callback has arrived yet; setting requestTimedOut first
                    // makes the eventual response be ignored.
                    if (!requestFinished) {
                        LogManager.getInstance().logInfo("FrontCoverManager","广告图片请求超时--");
                        requestTimedOut = true;
                        ApiRequest.setLogTag(apiPath);
                        fallbackToCache();
                    }
                    break;
                }
            }

        }
    };

    /**
     * 倒计时
     */
    private volatile int countdownSeconds = 0;

    public SplashAdBean getCurrentCover() {
        return currentCover;
    }

    /**
     * Stops further countdown ticks without firing onDone or setting the time-up flag.
     */
    public void removeCountdownMessages() {
        handler.removeMessages(MSG_COUNTDOWN);
    }

    public void setSplashView(SplashViewContract splashViewControl) {
        this.splashView = splashViewControl;
    }

    /**
     * Holds only the application context, so the manager does not keep an activity alive.
     */
    public FrontCoverManager(Context context) {
        appContext = context.getApplicationContext();
        prefs = context.getApplicationContext().getSharedPreferences("front_cover", Context.MODE_PRIVATE);
        LogManager.getInstance().logError("FrontCoverManager","FrontCoverManager init");
    }

    /**
     * 请求闪屏数据；若有广告，就显示之
     */
    public void requestFrontCovers(SplashViewContract splashViewControl) {
        // Stores the view first so the display steps triggered from the callbacks can reach it.
        this.splashView = splashViewControl;
        // Filled while the response is parsed, then read in onSuccess for covers, server time,
        // startup text, prompt data and the raw JSON to save.
        final FrontCoverHandler frontCoverHandler = new FrontCoverHandler();
        new ApiBuilder(ServerUrls.apiDefaultUrl, apiPath)
                .setMethodType(ApiTool.MethodType.GET)
                .setDefaultErrorToast(false)
                .setTag(apiPath)
                .setUseCache(false)
                .setParamListener(new ApiRequest.ApiWithParamListener() {
                    @Override
                    public void onSuccess(BaseJsonData resp) {
                        // Ignored once the timeout has already switched to the cache, or once the
                        // manager is destroyed.
                        if (requestTimedOut || destroyed) {
                            return;
                        }
                        LogManager.getInstance().logInfo("FrontCoverManager","加载封面图片onSuccess");
                        requestFinished = true;

                        List<SplashAdBean> frontCovers = frontCoverHandler.frontCovers;
                        startupAd = frontCoverHandler.startupPageAd;

                        // A non-empty cover list wins; otherwise a prompt entity is shown, and
                        // with neither the splash is skipped.
                        if (frontCovers != null && frontCovers.size() > 0) {
                            handleFrontCovers(frontCovers, frontCoverHandler);
                        } else {
                            SplashPromptEntity splashPromptEntity = frontCoverHandler.splashPromptEntity;
                            if (splashPromptEntity != null) {
                                // Fonts are fetched only on Wi-Fi, and only when the entity
                                // reports that their download has not completed.
                                if (NetworkUtils3.isWifiEnabled(appContext)) {
                                    if (!splashPromptEntity.isNameFontDownloadDone()) {
                                        LogManager.getInstance().logInfo("FrontCoverManager","下载name字体");
                                        downloadFont(splashPromptEntity.font_system_nickname);
                                    }
                                    if (!splashPromptEntity.isTitleFontDownloadDone()) {
                                        LogManager.getInstance().logInfo("FrontCoverManager","下载title字体");
                                        downloadFont(splashPromptEntity.font_title);
                                    }
                                }
                                LogManager.getInstance().logInfo("FrontCoverManager","显示智能开屏提示");
                                if(splashViewControl != null && splashViewControl.getAdView() != null && !ViewUtils.isContextInvalid(splashViewControl.getAdView().getContext())) {
                                    SplashPromptEntity data = splashPromptEntity;
                                    splashView.showPrompt(data);
                                }
                                // The prompt counts down three seconds, and only under the same
                                // flag combination that lets covers display.
                                if(!ServerUrls.flagCN && ConfigFlags.debug) {
                                    startCountdown(3);
                                }
                            } else {
                                skipSplash(splashView);
                            }
                        }
                    }

                    @Override
                    public void onFail(BaseJsonData response) {
                        if (requestTimedOut || destroyed) {
                            return;
                        }
                        requestFinished = true;
                        LogManager.getInstance().logInfo("FrontCoverManager","加载封面图片onFail");
                        // Failure and error both reach the cache at most once, through
                        // fallbackToCache.
                        fallbackToCache();
                    }

                    @Override
                    public void onError(NetError tVolleyError) {
                        if (requestTimedOut || destroyed) {
                            return;
                        }
                        requestFinished = true;
                        LogManager.getInstance().logInfo("FrontCoverManager","加载封面图片onError");
                        fallbackToCache();
                    }

                })
                .setNetResponse(frontCoverHandler)
                .setHeadHandle((ApiHeadTool.IHeadHandle) null)
                .build()
                .signRequest();
        // Armed after the request is sent; if no callback marks the request finished within 2500
        // ms, the cache is used instead.
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 2500);
    }

    /**
     * Asks GlobalDownloadService to save the font in the external "fonts" directory, with a file
     * name built from the URL plus its suffix.
     */
    private void downloadFont(String url) {
        String fileName = NetworkUtils2.urlToFileName(url) + CacheDirUtils.getFileSuffix(url);
        String path = CacheDirUtils.getExternalFilesPath("fonts");
        // For one device brand, matched case-insensitively against Build.BRAND, a failing service
        // start is caught and only printed; on other devices the exception reaches the caller.
        if ("oppo".equalsIgnoreCase(Build.BRAND)){
            // OPPO设备上启动服务时捕获异常
            try{
                Intent intent = new Intent(appContext, GlobalDownloadService.class);
                intent.putExtra("URL", url);
                intent.putExtra("FILE_NAME", fileName);
                intent.putExtra("DOWNLOAD_PATH", path);
                appContext.startService(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            Intent intent = new Intent(appContext, GlobalDownloadService.class);
            intent.putExtra("URL", url);
            intent.putExtra("FILE_NAME", fileName);
            intent.putExtra("DOWNLOAD_PATH", path);
            appContext.startService(intent);
        }
    }

    /**
     * Shows the first cover whose window [startTime, endTime) contains the server time, and
     * prefetches every other cover, including those after the shown one. For example, with
     * serverTime 100 and windows [50,150) and [90,200), the first is shown and the second is
     * prefetched. The time-up flag is set when no cover qualifies, and the raw JSON is saved in
     * every case.
     */
    private void handleFrontCovers(List<SplashAdBean> frontCovers, final FrontCoverHandler frontCoverHandler) {
        boolean isShow = false;

        for (int i = 0; i < frontCovers.size(); i++) {
            final SplashAdBean frontCover = frontCovers.get(i);
            //是否显示
            if (!isShow &&
                    frontCoverHandler.serverTime >= frontCover.startTime &&
                    frontCoverHandler.serverTime < frontCover.endTime) {
                //可以显示
                LogManager.getInstance().logInfo("FrontCoverManager","showImage--执行--");
                currentCover = frontCover;
                showCurrentCover();
                isShow = true;

            } else {
                // Videos go to the download service under the shared download path; images are
                // only fetched into the image loader, whose callbacks just log.
                if (frontCover.isVideo()) {
                    if ("oppo".equalsIgnoreCase(Build.BRAND)) {
                        try {
                            Intent intent = new Intent(appContext, GlobalDownloadService.class);
                            intent.putExtra("URL", frontCover.image);
                            intent.putExtra("FILE_NAME", NetworkUtils2.urlToFileName(frontCover.image) + CacheDirUtils.getFileSuffix(frontCover.image));
                            intent.putExtra("DOWNLOAD_PATH", CacheDirUtils.getDownloadPath(appContext, null));
                            appContext.startService(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent intent = new Intent(appContext, GlobalDownloadService.class);
                        intent.putExtra("URL", frontCover.image);
                        intent.putExtra("FILE_NAME", NetworkUtils2.urlToFileName(frontCover.image) + CacheDirUtils.getFileSuffix(frontCover.image));
                        intent.putExtra("DOWNLOAD_PATH", CacheDirUtils.getDownloadPath(appContext, null));
                        appContext.startService(intent);
                    }
                } else {
                    ImageLoader2.getInstance().fetchBitmap(frontCover.image, new BitmapFetchListener() {
                        @Override
                        public void onFetchBitmapSuccess(String url, Bitmap bitmap) {
                            LogManager.getInstance().logInfo("FrontCoverManager","缓存图片Success--" + frontCover.image);
                        }

                        @Override
                        public void onFetchBitmapFailure(String url) {
                            LogManager.getInstance().logInfo("FrontCoverManager","缓存图片Failure--" + frontCover.image);
                        }
                    });
                }
            }
        }
        if(!isShow) {
            setKaipingTimeUp(true);
        }
        saveFrontCoverJson(frontCoverHandler);
    }

    /**
     * Does nothing while the view or its context is unusable, so in that case neither
     * splashSkipped nor the time-up flag is set.
     */
    private void skipSplash(SplashViewContract splashViewControl) {
        if(splashViewControl != null && splashViewControl.getAdView() != null && !ViewUtils.isContextInvalid(splashViewControl.getAdView().getContext())){
            splashSkipped = true;
            setKaipingTimeUp(true);
            if (splashViewControl != null) {
                splashViewControl.setAdVisible(false);
            }
        }
    }

    /**
     * 是否已读取过缓存的封面数据
     */
    private boolean cacheChecked = false;

    private void fallbackToCache() {
        if (!cacheChecked) {
            cacheChecked = true;
            showCachedCovers();
        }
    }

    /**
     * 如果有封面图片等 就优先显示
     */
    public boolean showCachedCovers() {
        List<SplashAdBean> frontCovers = loadCachedCovers();
        if (frontCovers == null || frontCovers.size() == 0) {
            skipSplash(splashView);
            return false;
        }

        boolean isShow = false;
        // Seconds since the epoch, the unit this comparison assumes for startTime and endTime.
        long currentTime = System.currentTimeMillis() / 1000;
        for (int i = 0; i < frontCovers.size(); i++) {
            SplashAdBean frontCover = frontCovers.get(i);
            if (currentTime >= frontCover.startTime &&
                    currentTime < frontCover.endTime) {
                //可以显示
                currentCover = frontCover;
                showCurrentCover();
                isShow = true;
                break;
            }
        }

        if (!isShow) {
            setKaipingTimeUp(true);
            if (countdownListener != null) {
                countdownListener.onDone();
            }
        }

        return isShow;
    }

    /**
     * 显示当前封面内容，包括图片和视频
     */
    private void showCurrentCover() {
        // Without a usable view nothing is shown and no flag is set, although the caller has
        // already recorded currentCover.
        if(splashView == null || splashView.getAdView() == null || ViewUtils.isContextInvalid(splashView.getAdView().getContext())){
            return;
        }
        // A video plays only from a local file named by the MD5 of its URL plus its suffix; if the
        // file is absent, it is queued for download and the splash ends at once.
        if (currentCover.isVideo()) {
            String dir = CacheDirUtils.getDownloadPath(appContext, null);
            String fileName = FileMd5Util.getMd5(currentCover.image) + CacheDirUtils.getFileSuffix(currentCover.image);
            if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) {
                setKaipingTimeUp(true);
                return;
            }
            File temp = new File(dir, fileName);
            if (temp.exists()) {
                // An existing file is still not played while the device is offline.
                if(!SimpleUtils.isNetworkConnected(appContext)) {
                    setKaipingTimeUp(true);
                    return;
                }
                // Display happens only when ConfigFlags.debug is on and ServerUrls.flagCN is off;
                // otherwise the time-up flag is set and nothing is shown, and the image branch
                // below uses the same test.
                if (!ConfigFlags.debug || ServerUrls.flagCN) {
                        setKaipingTimeUp(true);
                } else {
                    reportSplashShow();
                    String videoLocalPath = temp.getAbsolutePath();

                    // The video view receives the local path, and a tap on it forwards to
                    // onCoverClick; no countdown is started for a video.
                    splashView.showButton(videoLocalPath, new View.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            if (frontCoverListener != null) {
                                frontCoverListener.onCoverClick();
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });

                    setAdClickListener();
                }
            } else {
                if ("oppo".equalsIgnoreCase(Build.BRAND)) {
                    try {
                        Intent intent = new Intent(appContext, GlobalDownloadService.class);
                        intent.putExtra("URL", currentCover.image);
                        intent.putExtra("FILE_NAME", fileName);
                        intent.putExtra("DOWNLOAD_PATH", CacheDirUtils.getDownloadPath(appContext, null));
                        appContext.startService(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent(appContext, GlobalDownloadService.class);
                    intent.putExtra("URL", currentCover.image);
                    intent.putExtra("FILE_NAME", fileName);
                    intent.putExtra("DOWNLOAD_PATH", CacheDirUtils.getDownloadPath(appContext, null));
                    appContext.startService(intent);
                }
                setKaipingTimeUp(true);
            }
        } else {
            if(!ConfigFlags.debug || ServerUrls.flagCN) {
                setKaipingTimeUp(true);
            } else {
                // An image cover shows the image with the startup text, then counts down
                // currentCover.showTime seconds.
                splashView.showText(currentCover.image, startupAd);
                reportSplashShow();
                startCountdown(currentCover.showTime);
            }
        }
    }
    /**
     * 开屏秒数倒计时
     */
    private void startCountdown(int time) {
        // Returns without touching any flag if the view is unusable.
        if(splashView == null || splashView.getAdView() == null || ViewUtils.isContextInvalid(splashView.getAdView().getContext())){
            return;
        }
        setAdClickListener();
        splashView.setAdVisible(true);
        // Set before the first tick is posted, because the handler reads it immediately.
        countdownSeconds = time;

        handler.sendEmptyMessage(MSG_COUNTDOWN);

        // Sleep per step in ms; the thread takes 50 steps (100 down to 0 by 2), so the bar spans
        // time seconds, e.g. for time 5 it is 50 × 100 ms = 5000 ms.
        final int sleepTime = countdownSeconds * 20;


        new Thread(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                int num = 100;
                // Stops early once any path sets the time-up flag, so a skip also ends the bar.
                while (num > 0 && !kaipingTimeUp) {
                    num -= 2;
                    splashView.setSecondsViewProgress(num);
                    SystemClock.sleep(sleepTime);
                }
                // Once the bar empties, the flag is set here as well if the label countdown
                // already reached 0; otherwise the handler sets it on its final tick.
                if (countdownSeconds <= 0) {
                    setKaipingTimeUp(true);
                }
            }
        }).start();
    }

    /**
     * Shows the second button labelled with the cover type, or "other" when no cover is current; a
     * tap forwards to onSkipClick.
     */
    private void setAdClickListener() {
        if(splashView == null || splashView.getAdView() == null || ViewUtils.isContextInvalid(splashView.getAdView().getContext())){
            return;
        }
        String type = "other";
        if (currentCover != null) {
            type = currentCover.type;
        }
        splashView.showSecondButton(type, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (frontCoverListener != null) {
                    frontCoverListener.onSkipClick();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Sends a splash_ads_show event with the parameters from getStatParams.
     */
    private void reportSplashShow() {
        // 统计广告播放
        Map<String, String> params4SA = getStatParams();
        Statistics.trackEvent("splash_ads_show", params4SA, appContext);
    }

    /**
     * Returns an empty map unless a current cover has a non-empty jumpUrl, in which case link, id
     * and type are filled in.
     */
    public Map<String,String> getStatParams(){
        Map<String, String> params4SA = new HashMap<>();
        if(currentCover != null && !TextUtils.isEmpty(currentCover.jumpUrl)) {
            params4SA.put("material_link",currentCover.jumpUrl);
            params4SA.put("material_id",currentCover.id);
            params4SA.put("material_type",currentCover.type);
        }
        return params4SA;
    }

    /**
     * 保存frontCovers到SharedPreferences，为下次读取
     */
    private void saveFrontCoverJson(FrontCoverHandler coverHandler) {
        // An empty JSON leaves the previous cache untouched, so an empty answer does not erase
        // covers saved earlier; apply() writes asynchronously.
        if (appContext == null || coverHandler == null) {
            return;
        }
        String frontCoverJson = coverHandler.frontCoverJson;
        if (!TextUtils.isEmpty(frontCoverJson)) {
            LogManager.getInstance().logInfo("FrontCoverManager","持久化FrontCover--" + frontCoverJson);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("haveData", true);
            editor.putString("front_cover_json", frontCoverJson);
            editor.putBoolean("isHotBoot", coverHandler.isHotBoot);
            editor.putLong("hotBootIntervalTime", coverHandler.hotBootIntervalTime);
            editor.apply();
        }
    }

    /**
     * A missing key reads as an empty string, which yields an empty list.
     */
    public List<SplashAdBean> loadCachedCovers() {
        String frontCoverJson = prefs.getString("front_cover_json", "");
        return parseFrontCovers(frontCoverJson);
    }

    /**
     * 解析frontCoverJson为List<SplashAdBean>
     */
    public static List<SplashAdBean> parseFrontCovers(String frontCoverJson) {
        // Never returns null: empty input, or a string that is not a JSON array, gives an empty
        // list, and each element is parsed into its own SplashAdBean in order.
        List<SplashAdBean> covers = new ArrayList<>();
        if (!TextUtils.isEmpty(frontCoverJson)) {
            try {
                JSONArray frontCoverArr = new JSONArray(frontCoverJson);
                for (int i = 0; i < frontCoverArr.length(); i++) {
                    SplashAdBean cover = new SplashAdBean();
                    cover.parse(frontCoverArr.optJSONObject(i));
                    covers.add(cover);
                }
            } catch (JSONException e) {
                LogManager.getInstance().logInfo("FrontCoverManager","FRONT_COVER_JSON 解析错误");
                e.printStackTrace();
            }
        }
        return covers;
    }

    public boolean isSplashSkipped() {
        return splashSkipped;
    }

    public void setFrontCoverListener(FrontCoverListener frontCoverListener) {
        this.frontCoverListener = frontCoverListener;
    }

    public void setCountdownListener(CountdownDoneCallback countdownListener) {
        this.countdownListener = countdownListener;
    }

    /**
     * Only sets the flag; queued messages are not removed but are ignored by handleMessage, and a
     * progress thread already looping runs until its own loop ends.
     */
    public void destroy() {
        destroyed = true;
    }

    /**
     * Receives taps: onCoverClick from the video view, onSkipClick from the second button.
     */
    public interface FrontCoverListener{
        void onCoverClick();
        void onSkipClick();
    }
}
