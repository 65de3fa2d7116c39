/*
 * Pipe contract for the live-streaming module. Callers fill a LiveStartParam and a
 * LiveStatisticsParam and pass them to startLive, whose outcome comes back through
 * StartLiveCallBack. Callers fill a LiveCreateParam for createLive. The nested interfaces hold the
 * int and String codes that these parameter objects and the callback use, and DisplayType names
 * how a live page is shown.
 */
package com.selrelor.protocol.pipe;

import android.content.Context;
import android.text.TextUtils;

import com.selrelor.protocol.pipe.core.Pipe;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public interface LivePipe extends Pipe {

    interface LiveStartSrcType {
        int START_SRC_NORMAL = 1; // 手动进入直播间
        int START_SRC_PUSH = 2; // Push进入直播间
    }

    interface LiveShareType {
        int SHARE_TYPE_NONE = 0;
        int SHARE_TYPE_MOMENT = 1; // 朋友圈
        int SHARE_TYPE_WECHAT = 2; // 微信
        int SHARE_TYPE_WEIBO = 3; // 微博
        int SHARE_TYPE_QZONE = 4; // Q空间
        int SHARE_TYPE_QQFRIENDS = 5; // QQ好友
    }

    interface LiveSdkType {
        String TYPE_TX = "tx"; //腾讯server
        String TYPE_JM = "jm";
    }

    /**
     * live start statistics param
     */
    class LiveStatisticsParam {
        public String mJoinFrom = ""; // 从哪里进入直播间
        public String mLiveStatistics = ""; // 直播回调的统计参数
        public String mActionLabel = "";
        public String mStoreId = "";
        public String mTabCode = ""; // tab的code
    }

    /**
     * live start param
     */
    class LiveStartParam {
        /**
         * Defaults to ACTIVITY. MainPipe.getDisplayType reports values of this same enum.
         */
        public DisplayType mDisplayType = DisplayType.ACTIVITY; // 页面展示类型
        /**
         * Holds one of the LiveStartSrcType codes and stays 1, manual entry, unless the caller
         * sets it.
         */
        public int mStartSrc = LiveStartSrcType.START_SRC_NORMAL; // 直播间来源
        public String mHostUid = ""; // 主播uid
        /**
         * The room id is kept as a string and defaults to "0" rather than empty.
         */
        public String mRoomId = "0"; // 房间id
        public String mImGroupId = ""; // 群组id
        public String mCover = ""; // 封面图片
        /**
         * Starts as an empty map, so extra string pairs can be added without a null check.
         */
        public Map<String, String> bundle = new HashMap<>();
        /**
         * Private so that changes go through setSdkType. The field starts as "tx" and the setter
         * stores only non-empty text, so it is never null or empty.
         */
        private String mSdkType = LiveSdkType.TYPE_TX;

        public String getSdkType() {
            return mSdkType;
        }

        public void setSdkType(String sdkType) {
            // TextUtils.isEmpty is true for both null and "", so setSdkType(null) or
            // setSdkType("") falls back to "tx", while "jm" is stored as given.
            if (TextUtils.isEmpty(sdkType)) {
                mSdkType = LiveSdkType.TYPE_TX;
            } else {
                mSdkType = sdkType;
            }
        }
    }

    /**
     * live create param
     */
    class LiveCreateParam {
        public String mTitle = ""; // 标题
        public String mCover = ""; // 封面图片
        /**
         * Defaults to share code 3, Weibo, rather than SHARE_TYPE_NONE.
         */
        public int mShareType = LivePipe.LiveShareType.SHARE_TYPE_WEIBO; // 分享渠道
        public boolean mNeedUpload = true; // 是否需要上传记录
        public String mTopicId = "";
        /**
         * Public and set directly, without the empty-value fallback that LiveStartParam applies
         * through setSdkType.
         */
        public String mSdkType = LiveSdkType.TYPE_TX; // 创建的直播平台
    }

    /**
     * 界面展示类型
     */
    enum DisplayType implements Serializable {
        NONE, ACTIVITY, PIP, DIRECT_DISPLAY, PREVIEW
    }

    /**
     * Codes 0 to 10 are declared here, and onFailed takes one of them as its int errorCode.
     */
    interface StartLiveCallBack {
        int OK = 0;
        int ERR_WIFI = 1;
        int ERR_FLOAT_PERMISSION = 2;
        int ERR_ROOM_STATE = 3;
        int ERR_NOT_LOGIN = 4;
        int ERR_NETWORK = 5;
        int ERR_VC = 6;
        int ERR_SAME_ROOM = 7;
        int ERR_HAS_BEEN_LIVE = 8;
        int ERR_GRADE_ONE = 9;
        int ERR_ENTER_ROOM = 10;


        void onSuccess();

        void onPlayError();

        void onFailed(int errorCode);
    }

    void createLiveFromSchema();
    /**
     * 停止直播预览
     */
    void stopPreviewLive();

    void stopDirectDisplayLive();

    /**
     * 直播开播
     *
     * @param activity        直播activity所属context
     * @param startParam      开播参数
     * @param statisticsParam 统计参数
     * @param callBack        开播结果回调
     */

    void startLive(Context activity, LiveStartParam startParam, LiveStatisticsParam statisticsParam, StartLiveCallBack callBack);

    /**
     * 直播创建
     *
     * @return 创建结果
     */
    boolean createLive(Context activity, LiveCreateParam createParam);

}
