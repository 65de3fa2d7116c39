/*
 * Implements MainPipe by forwarding each request to the app module that owns it: chat unread
 * counts and message clearing, social entry and red dots, push control, financial event reporting,
 * live room data, uploads and login refresh. Most methods are a single call. The four count and
 * red-dot queries, which take no Context, use AppContextHolder's application context.
 * requestDynamic is the one callback-driven path: it fires the dynamic-init request, records the
 * outcome in SelreLorPreference, saves two handler fields to settings on success, and then
 * notifies the optional callback. The class has no fields of its own.
 */
package com.jm.android.pipe;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.financial.PropertyReporter;
import com.jm.android.jmav.core.display.LiveManager;
import com.jm.android.jmchat.JmChatIM;
import com.jm.android.selrelor.api.DynamicInitApis;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.controls.GuidePagesFactory;
import com.jm.android.selrelor.handler.AddMyFavouriteHandler;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.handler.RecommendHandler;
import com.jm.android.selrelor.legacy.LegacyDefaultRequestListener;
import com.jm.android.selrelor.service.MessageRedManager;
import com.jm.android.selrelor.session.SessionManager;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.jm.android.selrelor.social.index.fragment.SocialIndexChatFragment;
import com.jm.android.selrelor.social.index.views.SocialViewPageTitleLayout;
import com.jm.android.selrelor.tools.ImageUploader;
import com.jm.android.selrelor.tools.LiveUseTimer;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.request.JsonParser;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.watcher.report.Reporter;
import com.selrelor.protocol.pipe.LivePipe;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeCallback;

import java.util.HashMap;
import java.util.Map;

public class MainPipeImpl implements MainPipe {

    @Override
    public long getSentAndFriendsUnreadMsgCount() {
        return JmChatIM.getInstance(AppContextHolder.getApplicationContext()).getFriendUnreadCount();
    }

    @Override
    public long getStrangersUnreadMsgCount() {
        // A null JmChatIM yields 0 without calling it.
        JmChatIM jmChatIM = JmChatIM.getInstance(AppContextHolder.getApplicationContext());
        long count = 0;
        if (jmChatIM != null) {
            count = jmChatIM.getStrangerUnreadCount();
        }
        return count;
    }

    @Override
    public long getStrangersFriendMsgIgnoreCount() {
        return SocialIndexChatFragment.getStrangersFriendMsgIgnoreCount(AppContextHolder.getApplicationContext());
    }

    @Override
    public boolean isShowHotLiveDot(String displayRedDot) {
        return SocialViewPageTitleLayout.isShowHotLiveDot(AppContextHolder.getApplicationContext(), displayRedDot);
    }

    @Override
    public void enterSocial(Context context, int fromPage, HashMap<String, String> extraInfo) {
        SocialEntryManager.getInstance().openSocialPage(context, fromPage, extraInfo);
    }

    @Override
    public void refreshMessageRed() {
        MessageRedManager.fetchMessageRed();
    }

    @Override
    public void requestDynamic(final Context context, final PipeCallback callback) {
        // The handler is created before the request and captured by the listener, so onExSuccess
        // reads btn_click_time and userTagId from the same instance that was passed to
        // requestDynamicInit.
        DynamicInitHandler dynamicInitHandler = new DynamicInitHandler(context);
        DynamicInitApis.requestDynamicInit(context,
                new LegacyDefaultRequestListener(context) {
                    @Override
                    public void onExFailed(final RequestResult data) {
                        // The failure and error paths both mark bottom data as unsuccessful and
                        // call onError with null, so callers get no detail about the cause. A null
                        // callback is skipped.
                        SelreLorPreference.getInstance(context).setBottomDataSuccess(false);
                        if (callback != null) {
                            callback.onError(null);
                        }
                    }

                    @Override
                    public void onExSuccess(final RequestResult data) {
                        // The preference flag is set before the two settings writes and before
                        // callback.parse, which here always receives an empty string.
                        SelreLorPreference.getInstance(context).setBottomDataSuccess(true);
                        SettingManager mSharedPreferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.SELRELOR);
                        mSharedPreferences.putString("btn_click_time", dynamicInitHandler.btn_click_time);
                        mSharedPreferences.putString("userTagId", dynamicInitHandler.userTagId);
                        if (callback != null) {
                            callback.parse("");
                        }
                    }

                    @Override
                    public void onExError(final JMNewError error) {
                        SelreLorPreference.getInstance(context).setBottomDataSuccess(false);
                        if (callback != null) {
                            callback.onError(null);
                        }
                    }
                }, dynamicInitHandler);
    }

    @Override
    public void sendBottomMsg(Context context, int what, Object obj) {
        // what and obj are copied into a newly constructed Message unchanged and handed to
        // JmCSChatIM for the given context.
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        JmCSChatIM.getInstance(context).sendCSEventMsg(message);
    }

    @Override
    public int formUpload(String urlStr, Map<String, String> textMap, Map<String, String> fileMap, JsonParser jsonParser) {
        // The int from ImageUploader.uploadAndParse is returned unchanged.
        return ImageUploader.uploadAndParse(urlStr, textMap, fileMap, jsonParser);
    }

    @Override
    public void financialPropertyReport(String eventName, Map<String, String> params) {
        PropertyReporter.reportEvent(eventName, params);
    }

    @Override
    public void financialEventTypeReport(String eventName, String type) {
        // An empty or null type still reports the event, just with an empty map.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(type)) {
            params.put("jr_app_event_type", type);
        }
        PropertyReporter.reportEvent(eventName, params);
    }

    @Override
    public void financialEventPlatformReport(String eventName, String eventType, String loginPlatfom) {
        Map<String, String> params = new HashMap<>();
        // Both keys go in when either value is non-empty, so the other may carry null or an empty
        // string. For example, eventType login with a null platform gives jr_app_event_type=login
        // and jr_app_login_platform=null. With both empty, the map stays empty.
        if (!TextUtils.isEmpty(eventType) || !TextUtils.isEmpty(loginPlatfom)) {
            params.put("jr_app_event_type", eventType);
            params.put("jr_app_login_platform", loginPlatfom);
        }
        PropertyReporter.reportEvent(eventName, params);
    }

    @Override
    public void resumePush(Context context) {
        PushManager2.getInstance().resumePush(context);
    }

    @Override
    public void stopPush(Context context) {
        PushManager2.getInstance().stopPush(context);
    }

    /**
     * The Context argument is not used here or in getRegId; the PushManager2 singleton answers
     * directly.
     */
    @Override
    public String getCurrentPushType(Context context) {
        return PushManager2.getInstance().getPushType();
    }

    @Override
    public String getRegId(Context context) {
        return PushManager2.getInstance().getRegId();
    }

    @Override
    public void clearIMMessage(Context context) {
        JmChatIM.getInstance(context).clearAllMessages();
    }

    @Override
    public void renovate(Context context) {
        SessionManager.refreshLoginState(context, null);
    }

    @Override
    public void clearMyFavourite() {
        // Clears a static map on AddMyFavouriteHandler, so the reset is seen by every user of that
        // map in the process.
        AddMyFavouriteHandler.map.clear();
    }

    @Override
    public void clearRecommend() {
        // Clears the data of the instance returned by getInstanceForLastData.
        RecommendHandler.getInstanceForLastData().clearData();
    }

    @Override
    public void startGuidePageFromHelp(Activity activity) {
        // Always opens the guide with the downloadApp introductory type, whichever activity calls
        // it.
        GuidePagesFactory.startGuidePage(activity, GuidePagesFactory.IntroductoryType.downloadApp);
    }

    @Override
    public void saveSynWeiboToken(String token) {
        SocialEntryManager.getInstance().setSynWeiboToken(token);
    }

    @Override
    public void avStatisticsEnd(String key) {
        LiveUseTimer.recordUsage(key);
    }

    @Override
    public void collectBizMsg(Context context, String params) {
        // params is passed as one string, together with the given context, to
        // Reporter.INSTANCE.report.
        Reporter.INSTANCE.report(context, params);
    }

    @Override
    public LivePipe.DisplayType getDisplayType() {
        // Both live room queries read from the LiveManager singleton, so they reflect its current
        // state at call time.
        return LiveManager.getInstance().getDisplayType();
    }

    @Override
    public String getCurrentRoomId() {
        return LiveManager.getInstance().getRoomId();
    }


}
