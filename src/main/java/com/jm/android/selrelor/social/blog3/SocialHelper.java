/*
 * Static helpers for the social screens: a one-second click debounce, soft keyboard show and hide,
 * an offer to resend posts saved for the current user, fastjson conversion and a share-channel
 * builder. The debounce time and keyboard flag are static fields shared by every caller in the
 * process.
 */
package com.jm.android.selrelor.social.blog3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmav.entity.LiveShareInfo;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.social.bean.SocialBlogContent;
import com.jm.android.selrelor.social.bean.SocialBlogPicture;
import com.jm.android.selrelor.social.blog.BlogPublisher;
import com.jm.android.selrelor.social.blog2.BlogDbHelper;
import com.jm.android.jumeisdk.CookieProvider;

import java.util.List;

public class SocialHelper {
    public static boolean softInputVisible = false;
    private static long lastClickTime;

    // True when called again within one second of the last accepted click.
    public static boolean isRapidClick() {
        boolean flag;
        long l = System.currentTimeMillis();
        long l1 = l - lastClickTime;
        // Only an accepted click moves lastClickTime. Clicks at 5000, 5600 and 6200 ms give false,
        // true, false: 5600 is 600 ms after 5000, and 6200 is 1200 ms after it. A zero or negative
        // gap, such as after the clock moves back, counts as accepted.
        if (0L < l1 && l1 < 1000L) {
            flag = true;
        } else {
            lastClickTime = l;
            flag = false;
        }
        return flag;
    }

    public static void toggleSoftInput(Activity activity, EditText editText, boolean visible) {
        // A null activity makes the call do nothing and leaves softInputVisible unchanged.
        if (activity != null) {
            softInputVisible = visible;
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
            if(visible){
                // The hide branch dereferences editText, so it must not be
                // null.
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }else{
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    public static void resendFailedPosts(Context context, Intent intent) {
        String str = CookieProvider.getUid(context);
        List<SocialBlogPicture> pictures = BlogDbHelper.getInstance(context).queryPictures(str);
        List<SocialBlogContent> queryContents = BlogDbHelper.getInstance(context).queryContents(str);
        // With no saved contents, or while BlogPublisher reports a publish in progress, the intent
        // starts at once. FLAG_ACTIVITY_NEW_TASK lets it start from a context that is not an
        // Activity.
        if (queryContents == null || queryContents.isEmpty() || BlogPublisher.isPublishing) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        // Otherwise the dialog offers to republish the saved contents and pictures or to discard
        // them, and the discard listener is handed the intent.
        final SelreLorDialog dialog = new SelreLorDialog(context, "小美提示您", "您有发送失败的帖子",
                "再次发布", new PublishClickListener(context, queryContents, pictures), "丢弃", new StartActivityClickListener(context, intent));
        dialog.show();
        // Turning off both back-key cancel and outside-touch dismissal leaves the two buttons as
        // the only way to close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public static String toJsonString(Object obj) {
        return JSON.toJSONString(obj);
    }

    public static LiveShareInfo.ShareChannels buildShareChannels(String title, String text, String pic, String url) {
        LiveShareInfo.ShareChannelDetailInfo channelDetailInfo = new LiveShareInfo.ShareChannelDetailInfo();
        channelDetailInfo.title = title;
        channelDetailInfo.text = text;
        channelDetailInfo.pic = pic;
        channelDetailInfo.url = url;
        LiveShareInfo.ShareChannels shareChannels = new LiveShareInfo.ShareChannels();
        // All five channels share one detail object, so changing a field on one channel's detail
        // changes it for every channel.
        shareChannels.sina = channelDetailInfo;
        shareChannels.webchat = channelDetailInfo;
        shareChannels.qqspace = channelDetailInfo;
        shareChannels.moments = channelDetailInfo;
        shareChannels.qq = channelDetailInfo;
        shareChannels.initMap();
        return shareChannels;
    }
}
