/*
 * Pipe contract exposing main-app services to other modules: form uploads, push control and ids,
 * IM clearing and unread counts, social and guide navigation, live room queries and event reports.
 * Most methods take a Context or Activity. Only requestDynamic answers through a PipeCallback, and
 * the rest return values directly or nothing.
 */
package com.selrelor.protocol.pipe;

import android.app.Activity;
import android.content.Context;

import com.jm.android.jumeisdk.request.JsonParser;
import com.selrelor.protocol.pipe.core.Pipe;
import com.selrelor.protocol.pipe.core.PipeCallback;

import java.util.HashMap;
import java.util.Map;

public interface MainPipe extends Pipe {

    /**
     * Result codes run from 0x110 to 0x150 (272 to 336) in steps of 0x10, giving each
     * customer-service action a distinct value.
     */
    public interface JmCSManager {
        public static final int RESULT_CODE_TAKE_PHOTO = 0x110;
        public static final int RESULT_CODE_SEND_GOODS = 0x120;
        public static final int RESULT_CODE_SEND_ORDER = 0x130;
        public static final int RESULT_CODE_SEND_RED = 0x140;
        public static final int RESULT_CODE_SEND_PROMO = 0x150;
    }

    /**
     * Takes the url with datas and fileDatas as separate maps and returns an int. The reply
     * handler is any JsonParser, such as UserBindHandler.
     */
    public int formUpload(String url, Map<String, String> datas, Map<String, String> fileDatas, JsonParser mJsonParser);

    void collectBizMsg(Context context, String activityId);

    void resumePush(Context context);

    void stopPush(Context context);

    String getRegId(Context context);

    String getCurrentPushType(Context context);

    void saveSynWeiboToken(String value);

    void renovate(Context context);

    void clearIMMessage(Context context);

    /**
     * 在底部界面状态设置完成后点击某一项进行详情页面加载
     */
    void sendBottomMsg(Context context, int type, Object object);

    /**
     * 跳转进入向导页
     */
    void startGuidePageFromHelp(Activity activity);

    void enterSocial(Context context, int route, HashMap<String, String> map);

    void clearRecommend();

    void clearMyFavourite();

    void requestDynamic(Context context, PipeCallback callback);


    void avStatisticsEnd(String roomId);

    void refreshMessageRed();

    /**
     * The three unread counts come back as long values, one each for strangers, sent-and-friends,
     * and ignored strangers-friend messages.
     */
    long getStrangersUnreadMsgCount();

    long getSentAndFriendsUnreadMsgCount();

    long getStrangersFriendMsgIgnoreCount();

    /**
     * 获取当前roomId
     */
    String getCurrentRoomId();

    /**
     * 判断是否显示热门直播小红点
     */
    boolean isShowHotLiveDot(String liveTime);

    /**
     * 获取当前liveprecreate显示的类型
     */
    LivePipe.DisplayType getDisplayType();

    /**
     * The three report calls each take an event name plus either a platform and publish id, a view
     * number, or a map of properties.
     */
    void financialEventPlatformReport(String event,String platform,String publishId);
    void financialEventTypeReport(String event,String viewnumber);
    void financialPropertyReport(String event, Map<String,String> params);
}
