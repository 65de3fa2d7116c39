/*
 * Static helpers for social screens: click debouncing, soft keyboard control, regex and string
 * trimming, share payloads, list height fitting, network labels, private-message checks and number
 * formatting. The two debounce methods share one static timestamp, and keyboard requests are
 * mirrored in a public static flag. The other helpers keep no state of their own.
 */
package com.jm.android.selrelor.social.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.entity.LiveShareInfo;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@NBSInstrumented
public class SocialUtils {
    /**
     * Time of the last accepted action, shared by isRapidClick and isRapidRepeat, so an action
     * accepted by one counts against the other.
     */
    private static long lastActionTime;
    public static boolean softInputVisible = false;

    public static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastActionTime;
        // Rejected calls leave lastActionTime unchanged, so the window runs from the last accepted
        // action. Example: accepted at 0 ms, a call at 600 ms is rapid, and one at 1200 ms is
        // accepted and restarts the window. A zero or negative gap counts as not rapid.
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastActionTime = time;
        return false;
    }

    public static boolean isRapidRepeat(long delayTime) {
        long time = System.currentTimeMillis();
        long timeD = time - lastActionTime;
        // Follows the same rule as isRapidClick with a caller-chosen window; a delayTime of 0 or
        // less never reports a repeat.
        if (0 < timeD && timeD < delayTime) {
            return true;
        }
        lastActionTime = time;
        return false;
    }

    public static void setSoftInputVisible(Context mUI, EditText mEditText, boolean mStatus) {
        if (mUI != null) {
            // The flag records the requested state before the request is made, and stays unchanged
            // when the context is null.
            softInputVisible = mStatus;
            InputMethodManager mInputMethodManager = (InputMethodManager) mUI.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mStatus) {
                mInputMethodManager.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
            } else {
                mInputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        }
    }

    /**
     * 提取第一括号中内容
     *
     * @param regex 例如 "=([^;>]+)[;>]"
     * @param str 例如<iframe height=378 width=480 src=//open.youku.com/show_page/id_XOTIwODA5NDcy.html type=text/html?wmode=opaque&allowfullscreen=true/>
     * @return 第一组匹配结果，无匹配时为空字符串
     */
    public static String extractFirstGroup(String regex, String str) {
        // The regex needs at least one capturing group, because group(1) is read, and only the
        // first match counts. Example: "=([^;>]+)[;>]" on "a=1;b=2" returns "1". Null or empty
        // input returns an empty string.
        String firstGroup = "";
        if (!TextUtils.isEmpty(str)) {
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(str);
            if (m.find()) {
                firstGroup = m.group(1);
            }
        }
        return firstGroup;
    }

    /**
     * 保留前段字符串
     *
     * @param str        源字符串
     * @param signString 分隔字符串，其及之后的内容被去除
     */
    public static String cutBefore(String str, String signString) {
        if (!TextUtils.isEmpty(str)) {
            // Example: cutBefore("a.mp4?x=1", "?") returns "a.mp4". When the separator is absent,
            // or str is null or empty, str is returned unchanged.
            int index = str.indexOf(signString);
            if (index != -1) {
                str = str.substring(0, index);
            }
        }
        return str;
    }

    public static String toJson(Object parametersObject) {
        return JSON.toJSONString(parametersObject);
    }

    public static LiveShareInfo.ShareChannels buildShareInfo(boolean isLive, boolean isForward, String title, String text, String pic,
            String url) {
        LiveShareInfo.ShareChannelDetailInfo sinaInfo = new LiveShareInfo.ShareChannelDetailInfo();
        LiveShareInfo.ShareChannelDetailInfo momentsInfo = new LiveShareInfo.ShareChannelDetailInfo();

        // An empty title becomes the user's nickname plus a share suffix, or a fixed default when
        // the nickname is empty as well.
        if (TextUtils.isEmpty(title)) {
            String nickName = SocialEntryManager.getInstance().getUserInfo(SelreLorApplication.getAppContext()).nickname;
            if (TextUtils.isEmpty(nickName)) {
                title = "来自示例商城的分享";
            } else {
                title = nickName + "的分享";
            }
        }

        sinaInfo.title = title;
        sinaInfo.text = text;
        sinaInfo.pic = pic;
        sinaInfo.url = url;

        // Forwarding gives moments its own object whose text is prefixed with the title, so title
        // "T" and text "hi" give "T: hi". Otherwise moments reuses the shared object.
        if (isForward) {
            momentsInfo.title = title;
            momentsInfo.text = title + ": " + text;
            momentsInfo.pic = pic;
            momentsInfo.url = url;
        } else {
            momentsInfo = sinaInfo;
        }

        LiveShareInfo.ShareChannels shareChannels = new LiveShareInfo.ShareChannels();
        // sina, webchat, qqspace and qq all reference one object, so editing one channel's fields
        // afterwards changes all of them.
        shareChannels.sina = sinaInfo;
        shareChannels.webchat = sinaInfo;
        shareChannels.qqspace = sinaInfo;
        shareChannels.moments = momentsInfo;
        shareChannels.qq = sinaInfo;
        shareChannels.initMap(isLive);
        return shareChannels;
    }

    /**
     * 计算listview 高度
     */
    public static void fitListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Each row is built and measured with an unspecified size, and dividers are counted
        // between rows only. Three 100 px rows with a 2 px divider give 300 + 2 * 2 = 304 px; an
        // empty adapter gives 0.
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 获取网络类型信息
     */
    public static String getNetworkTypeName(Context context) {
        // Returns an empty string for a null context and "other" for any code not listed.
        String netType = "";
        if (context != null) {
            int networkType = NetworkUtils3.getNetworkType(context);
            switch (networkType) {
            case 3:
                netType = "4g";
                break;
            case 2:
                netType = "3g";
                break;
            case 1:
                netType = "2g";
                break;
            case -101:
                netType = "wifi";
                break;
            default:
                netType = "other";
                break;
            }
        }
        return netType;
    }

    public static boolean checkCanSendPrivateMessage(Context mContext) {
        // Both checks apply only while the room state is not 4; otherwise sending is allowed. Each
        // refusal shows a toast before returning false.
        if (JavRoom.getRoomState() != 4) {
            if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                Toast.makeText(mContext, "您正在直播,不能发送私信", Toast.LENGTH_SHORT).show();
                return false;
            }
            // Refuses while a video connection is not stopped and the other member's user id
            // equals this user's id.
            if (JavRoom.getVcState() != JavRoom.VCState.STOPPED && VideoMemberRegistry.otherMemberInfo.getUserId().equals(VideoMemberRegistry.selfMemberInfo.getUserId())) {
                Toast.makeText(mContext, "您正在连线主播,不能发送私信", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    public static String formatSeconds(long mseconds) {
        // Converts milliseconds to seconds with exactly three decimals, so 1500 gives "1.500".
        // DecimalFormat uses the default locale's symbols, so the separator can differ.
        double sec = (double) mseconds / 1000;
        DecimalFormat decimalFormat = new DecimalFormat("0.000");
        return decimalFormat.format(sec);
    }

    public static int[] getImageSize(String pathName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the header without allocating pixels; the result is {width,
        // height}.
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(pathName, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
