/*
 * Static helpers for the social features: a shared timestamp that throttles repeated actions, soft
 * keyboard toggling, string extraction and truncation, JSON conversion, assembly of per-channel
 * share content, list height measurement, checks on whether a post or private message may proceed,
 * and formatting of network type, seconds and image bounds. The two repeat checks read and write
 * the same timestamp, and the checks that refuse an action show their own toasts.
 */
package com.jm.android.selrelor.social.util;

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
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.data.RoomInfo;
import com.jm.android.jmav.entity.LiveShareInfo;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.NetworkUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class SocialUtils {
    /**
     * Shared by isRapidRepeat and isRepeatWithin, so an action accepted by either one starts the
     * window for both; it is updated only when a call is accepted.
     */
    private static long lastActionTime = 0;

    /**
     * 是否快速重复的操作
     */
    public static boolean isRapidRepeat() {
        long nowTime = System.currentTimeMillis();
        long offset = nowTime - lastActionTime;
        // Example: accepted at 5000 ms, a call at 5400 gives offset 400 and is rejected without
        // moving the timestamp, and one at 6000 gives 1000 and is accepted; an offset of 0 or a
        // clock that went backwards is also accepted.
        if (0 < offset && offset < 1000) {
            return true;
        } else {
            lastActionTime = nowTime;
            return false;
        }
    }


    /**
     * 是否在指定之间内重复的操作
     */
    public static boolean isRepeatWithin(long duration) {
        long nowTime = System.currentTimeMillis();
        long offset = nowTime - lastActionTime;
        // Same rule with a caller-chosen window; a duration of 0 or less never reports a repeat.
        if (0 < offset && offset < duration) {
            return true;
        } else {
            lastActionTime = nowTime;
            return false;
        }
    }

    /**
     * 是否显示软键盘
     */
    public static boolean softInputShown = false;

    public static void setSoftInputVisible(Context context, EditText editText, boolean visible) {
        if (context != null) {
            // The flag records the requested state before the input method call and does not
            // confirm the keyboard actually changed; a null context leaves it unchanged.
            softInputShown = visible;
            InputMethodManager imm =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (visible) {
                imm.showSoftInput(editText,
                        InputMethodManager.SHOW_FORCED);
            } else {
                // Hiding goes through the view's window token, so editText must be attached to a
                // window for the keyboard to close.
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    /**
     * 根据输入的正则表达式RegEx，在text中提取匹配的字符
     * 提取到的字符放在java.util.regex.Matcher对象的group(1)里面
     */
    public static String extractMatch(String regEx, String text) {
        String result = "";
        if (!TextUtils.isEmpty(text)) {
            // The pattern is compiled on every call and must contain at least one capturing group,
            // since group(1) is read; empty or null text, or no match, returns the empty string,
            // and a group that took no part in the match yields null.
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(text);
            if (matcher.find()) {
                result = matcher.group(1);
            }
        }
        return result;
    }

    /**
     * 从target处截断text，结果不包含target
     * 比如从abc#def中提取abc，那么target是#
     *
     * @param text      输入字符串
     * @param target    截断点字符串
     */
    public static String truncateAt(String text, String target) {
        if (!TextUtils.isEmpty(text)) {
            // Cuts at the first occurrence: ("a#b#c", "#") gives "a"; an empty target matches at
            // index 0 and yields the empty string, and null or empty text is returned as given.
            int index = text.indexOf(target);
            if (index != -1) {
                text = text.substring(0, index);
            }
        }

        return text;
    }

    /**
     * 将bean对象转成json字符串
     */
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * 根据原有，ShareChannelDetailInfo，转化为ShareChannels
     *
     * @param noverticalimage 是否无垂直封面
     */
    public static LiveShareInfo.ShareChannels buildShareInfo(boolean noverticalimage, boolean moments, String title, String text, String pic, String url) {
        LiveShareInfo.ShareChannelDetailInfo detailInfo = new LiveShareInfo.ShareChannelDetailInfo();
        LiveShareInfo.ShareChannelDetailInfo momentsInfo = new LiveShareInfo.ShareChannelDetailInfo();
        String t = title;
        // An empty title falls back to the current social user's nickname plus a suffix, or to a
        // fixed default when the nickname is also empty.
        if (TextUtils.isEmpty(title)) {
            // 默认昵称
            String n = SocialConfigManager.getInstance().getSocialUser(SelreLorApplication.getAppContext()).nickname;
            if (!TextUtils.isEmpty(n)) {
                t = n + "的分享";
            } else {
                t = "来自云购的分享";
            }
        }
        detailInfo.title = t;
        detailInfo.text = text;
        detailInfo.pic = pic;
        detailInfo.url = url;

        // 朋友圈特殊处理下
        if (moments) {
            momentsInfo.title = t;
            // Moments text is prefixed with the resolved title, e.g. title "A" and text "B" give
            // "A: B".
            momentsInfo.text = t + ": " + text;
            momentsInfo.pic = pic;
            momentsInfo.url = url;
        } else {
            // Here all five channels share one object; even with moments, sina, webchat, qqspace
            // and qq share detailInfo, so changing one of them changes the others.
            momentsInfo = detailInfo;
        }

        LiveShareInfo.ShareChannels channels = new LiveShareInfo.ShareChannels();
        channels.sina = detailInfo;
        channels.webchat = detailInfo;
        channels.qqspace = detailInfo;
        channels.moments = momentsInfo;
        channels.qq = detailInfo;
        channels.initMap(noverticalimage);

        return channels;
    }

    public static void measureListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                // measure(0, 0) passes UNSPECIFIED specs for both dimensions, so each row reports
                // its natural height; every row view is created fresh rather than recycled.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304; Math.max
            // keeps an empty adapter from subtracting a divider, giving 0. The list must already
            // have layout params.
            params.height = totalHeight
                    + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    /**
     * 包括发送端，接收端的检测
     * 检测是否有未发布的微话题
     *
     * @return true 有 false 没有
     */
    public static boolean hasPendingPost(Context context) {
        // Pending when a failed publish is stored for this user, or when the sticky RoomInfo (its
        // title holds the publisher's uid) belongs to this user. A toast is shown whenever it returns true.
        String selfUID = SocialConfigManager.getInstance().getSocialUser(context).uid;
        RoomInfo microInfo = EventBus.getDefault().getStickyEvent(RoomInfo.class);
        String pendingMicId = AppPreferences.getInstance(context).getSocialPublishVideoData(selfUID);
        boolean pending = !TextUtils.isEmpty(pendingMicId)
                || (microInfo != null && selfUID.equals(microInfo.getTitle()));
        if (pending) {
            ToastHelper.showShort(context, "请等待上一条发布完成");
        }
        return pending;
    }

    public static String getNetworkType(Context context){
        if (context == null) return "";
        String network;
        int networkType = NetworkUtils.getNetworkType(context);
        // Only the four codes handled here get a named label; any other code from NetworkUtils
        // maps to "other", and a null context returns the empty string.
        switch (networkType){
            case -101:
                network = "wifi";
                break;
            case 1:
                network = "2g";
                break;
            case 2:
                network = "3g";
                break;
            case 3:
                network = "4g";
                break;
            default:
                network = "other";
                break;
        }
        return network;
    }

    public static boolean canSendPrivateMessage(Context context) {
        // A room state of 4 allows sending outright; otherwise a user holding permission 2 is
        // refused, and the rest may send when VcState is STOPPED or the other member is a
        // different user. Each refusal shows a short toast.
        if(RoomSession.getRoomState() == 4){
            return true;
        }else if(VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)){
            Toast.makeText(context,"您正在直播,不能发送私信",Toast.LENGTH_SHORT).show();
            return false;
        }else if(RoomSession.getVcState()== RoomSession.VcState.STOPPED
                || !VideoMemberRegistry.otherMemberInfo.getUserId().equals(VideoMemberRegistry.selfMemberInfo.getUserId())){
            return true;
        }else {
            Toast.makeText(context,"您正在连线主播,不能发送私信",Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public static String formatSeconds(long milliSeconds){
        // Example: 1500 gives "1.500" and 61234 gives "61.234"; DecimalFormat uses the default
        // locale's symbols, so the decimal separator can differ.
        return new DecimalFormat("0.000").format(milliSeconds / 1000D);
    }

    public static int[] getImageSize(String path){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated; the array holds width then
        // height as the decode left them in the options.
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(path,options);
        return new int[]{options.outWidth,options.outHeight};
    }

}
