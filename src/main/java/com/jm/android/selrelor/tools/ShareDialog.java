/*
 * Shows a share sheet and sends content from the ShareChannels it is given to Weibo, WeChat
 * friends, Moments, QQ or Qzone. shareByChannel maps channel codes 1 to 5 onto one method per
 * channel. Each method dismisses at once when its channel has no content; otherwise it logs
 * statistics chosen by pageName, tells shareListener, hands the content to a Weibo share activity,
 * WXSdkUtil or the Tencent SDK, and dismisses. QQ and Qzone results come back through
 * onActivityResult to ShareUiListener, which reads this dialog's fields. The context must be an
 * Activity, and setShareListener must come before release.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.jmav.core.VideoMemberRegistry;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.apis.AvApi;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.dialog.AvBaseDialog;
import com.jm.android.jmav.dialog.ThemedDialog;
import com.jm.android.jmav.entity.LiveShareInfo;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.ShareGoodsInfoActivity;
import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.selrelor.share.ShareData;
import com.selrelor.share.WXSdkUtil;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.share.entity.WxShareInfo;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Per-share state sits in package-private fields because ShareUiListener reads context, activity,
 * shareScene, shareChannel, postId and shareListener from this instance after the Tencent SDK
 * reports a result.
 */
public class ShareDialog extends com.jm.android.jmav.share.ActivityResultHandler {
    /**
     * Told the channel code on some clicks and, through ShareUiListener, on success; every use
     * checks it for null, so leaving it unset is allowed.
     */
    ShareListener shareListener;
    Dialog dialog;
    /**
     * liveShareEvent is used for the three live-room pages, and shareEvent for the home and
     * user-center pages.
     */
    final String liveShareEvent = "c_event_live_share";
    final String shareEvent="c_event_share";
    Activity activity;
    private String pageName = "";
    private String pageFlag = "";
    /**
     * An empty id makes ShareUiListener skip the share-count refresh. The id is also sent as
     * showId to the Weibo activity and to WeChat.
     */
    String postId = "";
    /**
     * The default of -1 maps to "unknow" in describePostType and sends neither of the column or
     * ordinary post-detail events.
     */
    private int postType = -1;
    // channel of the running Tencent share: 5 QQ, 4 Qzone
    int shareChannel = 0;
    /**
     * One listener instance serves QQ, Qzone and onActivityResult, so each Tencent callback
     * reaches this dialog.
     */
    final IUiListener uiListener = new ShareUiListener(this);
    private Tencent tencent;
    private LayoutInflater inflater;
    /**
     * A null entry for a channel turns that channel's share method into a plain dismiss.
     */
    private LiveShareInfo.ShareChannels shareChannels;
    Context context;
    // 1: share out, 2: share to friends
    int shareScene=1;

    /**
     * Registered in setShareListener and unregistered in release.
     */
    private BroadcastReceiver shareSucceedReceiver = new ShareResultReceiver(this);


    /**
     * Runs no initView, so context, dialog and shareChannels keep their defaults; only the
     * three-argument constructor builds the sheet.
     */
    public ShareDialog() {
    }

    /**
     * initView casts context to Activity, so an Activity must be passed. shareScene 2 changes the
     * title text and the dialog class.
     */
    public ShareDialog(Context context, LiveShareInfo.ShareChannels shareChannels,int shareScene) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.shareScene=shareScene;
        this.shareChannels = shareChannels;
        initView();
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    @Override
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Supplies the post_type value in the home and user-center stat strings, for example 1 gives
     * "info" and -1 gives "unknow".
     */
    private String describePostType(int postType) {
        if (postType == 0) {
            return "general";
        }
        if (postType == 1) {
            return "info";
        }
        if (postType == 2) {
            return "video";
        }
        return "unknow";
    }

    public void setPageFlag(String pageFlag) {
        this.pageFlag = pageFlag;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    /**
     * The order matters: the dialog object is created before getWindow and setContentView are
     * called on it, and Tencent is initialised first so the QQ and Qzone paths can check it.
     */
    private void initView() {
        tencent = TencentManager.initTencent(context);
        activity = (Activity) context;
        LinearLayout layoutView = (LinearLayout) inflater.inflate(R.layout.simple_share_dialog_layout, null);
        TextView dialogTv = (TextView) layoutView.findViewById(R.id.share_dialog_text);
        LinearLayout dialogSinaWeibo = (LinearLayout) layoutView.findViewById(R.id.share_dialog_weibo_sina);
        LinearLayout dialogWechatFriend = (LinearLayout) layoutView.findViewById(R.id.share_dialog_wechat_friend);
        LinearLayout dialogQqFriends = (LinearLayout) layoutView.findViewById(R.id.share_dialog_qq_friends);
        LinearLayout dialogQqZone = (LinearLayout) layoutView.findViewById(R.id.share_dialog_Qzone);
        LinearLayout dialogWechatTimeline = (LinearLayout) layoutView.findViewById(R.id.share_dialog_wechat_timeline);
        TextView dialogMoreTv = (TextView) layoutView.findViewById(R.id.share_dialog_more);
        // A tap on the root layout outside the buttons goes to its own listener, separate from the
        // close button's.
        layoutView.setOnClickListener(new CloseDialogClickListener(this));
        dialogSinaWeibo.setOnClickListener(new AvAuthClickListener(this));
        dialogWechatFriend.setOnClickListener(new JavGuardClickListener(this));
        dialogQqFriends.setOnClickListener(new JavGuardRetryClickListener(this));
        dialogQqZone.setOnClickListener(new JavGuardSkipClickListener(this));
        dialogWechatTimeline.setOnClickListener(new JavGuardCancelClickListener(this));
        dialogMoreTv.setOnClickListener(new JavGuardDismissClickListener(this));
        layoutView.findViewById(R.id.share_dialog_close).setOnClickListener(new DismissDialogClickListener(this));

        // 是否上线微博
        if (!AppConstants.weiboEnabled) {
            dialogSinaWeibo.setVisibility(View.GONE);
        }
        // Scene 2 sets the friend-sharing title and uses AvBaseDialog. Any other scene keeps the
        // layout's text and uses ThemedDialog. Both use the same style.
        if(shareScene==2){
            dialogTv.setText("分享给好友观看");
            dialog = new AvBaseDialog(context, R.style.host_exit_dialog);
        }else {
            dialog = new ThemedDialog(context, R.style.host_exit_dialog);
        }
        dialog.getWindow().setWindowAnimations(R.style.anim_share_dialog);
        dialog.setContentView(layoutView);
    }

    /**
     * Reads the stored Weibo uid, token, expiry, remind-in and refresh token, defaulting to empty
     * strings and 0, and posts them to bindSinaWeibo. The result goes to WeiboBindResultCallback,
     * which holds this dialog. The expiry is sent as a decimal string, so nothing stored gives
     * "0".
     */
    final void fetchSinaInfo() {
        FastJsonCommonHandler fastJsonCommonHandler = new FastJsonCommonHandler<Object> (null);
        WeiboBindResultCallback callback = new WeiboBindResultCallback(this, fastJsonCommonHandler);

        String uid = PrefsHelper.getInstance(context).getString("SINA_UID", "");
        String token = PrefsHelper.getInstance(context).getString("SINA_ACCESS_TOKEN", "");
        long expiresTime = PrefsHelper.getInstance(context).getLong("SINA_EXPIRES_IN", 0);

        String remindIn = PrefsHelper.getInstance(context).getString("SINA_REMIND_IN","");
        String flushToken = PrefsHelper.getInstance(context).getString("sina_flush_access_token","");

        AvApi.bindSinaWeibo(uid, token, "" + expiresTime,remindIn,flushToken, fastJsonCommonHandler, callback);
    }

    /**
     * When Weibo content exists, logs the click, builds one text of at most 140 units that ends
     * with a link, starts ShareGoodsInfoActivity with it and dismisses. No Weibo content means a
     * dismiss only.
     */
    private void shareToWeibo(final Context context) {
        if (shareChannels.sina == null) {
            if (dialog != null) {
                dialog.dismiss();
            }

            return;
        }

        // On post detail, only postType 0 or 1 sends a click event, but the listener is told
        // channel 3 whatever the type.
        if ("c_page_post_detail".equals(pageName)) {
            if(postType==0){
                StatUtils.sendEvent(context,"cm_click_share_post_column_weibo");
            }else if(postType==1){
                StatUtils.sendEvent(context,"cm_click_share_post_ordinary_weibo");
            }
            if(shareListener!=null) shareListener.onShareClick(3);
        } else if ("c_page_audience_live".equals(pageName)) {
            StatUtils.sendEvent(context, "cm_click_share_live_viewer_weibo");
            // The live-room stat strings read RoomSession.pendingRoomState and
            // VideoMemberRegistry.selfMemberInfo, so selfMemberInfo must be set on these pages.
            StatUtils.sendTimedEvent2(liveShareEvent, pageName, System.currentTimeMillis(), "channel=Weibo&room_id=" + RoomSession.pendingRoomState + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
        } else if ("c_page_anchor_live".equals(pageName)) {
            StatUtils.sendTimedEvent2(liveShareEvent, pageName, System.currentTimeMillis(), "channel=Weibo&room_id=" + RoomSession.pendingRoomState + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
        } else if ("c_page_anchor_create_live".equals(pageName)) {
            StatUtils.sendTimedEvent2(liveShareEvent, pageName, System.currentTimeMillis(), "channel=Weibo&room_id=" + RoomSession.pendingRoomState + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
        } else if("c_page_label_detail".equals(pageName)){
            StatUtils.sendEvent(context, "cm_click_share_label_weibo");
        } else if ("c_page_home".equals(pageName)) {
            StatUtils.sendTimedEvent2(shareEvent, pageName, System.currentTimeMillis(), "post_id=" + postId + "&channel=Weibo&post_type=" + describePostType(postType), "pageflag=" + pageFlag);
        } else if("c_page_user_center".equals(pageName)){
            StatUtils.sendTimedEvent2(shareEvent, pageName, System.currentTimeMillis(), "post_id=" + postId + "&channel=Weibo&post_type=" + describePostType(postType), "pageflag=" + pageFlag);
        }
        // Runs for every page, including a pageName that matched no branch above.
        StatUtils.trackLabeled(context, "详情页", "分享按钮点击次数", "分享方式：微博分享");
        PageTracker.getInstance().track(AppConfig.trackPathPrefix + "share_sina");

        Intent intent = new Intent(context, ShareGoodsInfoActivity.class);


        String text = shareChannels.sina.text;
        String jmShareContent = "";
        // Scene 1 links shareChannels.sina.url. Scene 2 links nativeUrl when it is non-empty and
        // url otherwise, in both permission branches. Any other scene leaves the text empty.
        if(shareScene==1)
            jmShareContent = buildShareText(text, shareChannels.sina.url);
        else if(shareScene==2){
            if(VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)){
                if(TextUtils.isEmpty(shareChannels.sina.nativeUrl))
                    jmShareContent = buildShareText(text, shareChannels.sina.url);
                else
                    jmShareContent = buildShareText(text, shareChannels.sina.nativeUrl);
            }else{
                if(TextUtils.isEmpty(shareChannels.sina.nativeUrl))
                    jmShareContent = buildShareText(text, shareChannels.sina.url);
                else
                    jmShareContent = buildShareText(text, shareChannels.sina.nativeUrl);
            }
        }
        // Each part passes through TextSizeUtils.normalize. The activity gets the text, the
        // picture, a fixed link, "1", editing turned off and postId as showId.
        intent.putExtra("data", new ShareData(TextSizeUtils.normalize(jmShareContent)
                , TextSizeUtils.normalize(shareChannels.sina.pic), TextSizeUtils.normalize("http://d.shop.example"), "1"));
        intent.putExtra("canEdit", false);
        intent.putExtra("showId", postId);
        context.startActivity(intent);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Null or empty text and url become "". The text is cut to 140 minus the url length, as
     * TextCheckUtil counts it, and the url is appended. For example, a 40-character url leaves
     * room for 100 units of text. If the encoding fails, only the url is returned.
     */
    private String buildShareText(String text, String url) {
        if (TextUtils.isEmpty(text) == true) {
            text = "";
        }
        if (TextUtils.isEmpty(url) == true) {
            url = "";
        }
        String sinaText = "";
        try {
            sinaText = TextCheckUtil.truncate(text,
                    140 - url.length());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sinaText + url;
    }

    /**
     * Empty or null text gives "", and anything else is cut to 140 units. If the encoding fails,
     * the result is "".
     */
    private String truncateText(String text) {
        String resultText = "";
        if (TextUtils.isEmpty(text) == false) {
            try {
                resultText = TextCheckUtil.truncate(text,
                        140);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return resultText;
    }

    /**
     * Logs the same page-keyed stats as Weibo, but with channel WeChat and listener code 2. It
     * then sends scene 0 through shareToWx and dismisses.
     */
    private void shareToWechat(Context context) {
        if (shareChannels.webchat == null) {
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }


        if ("c_page_post_detail".equals(pageName)) {
            if(postType==0){
                StatUtils.sendEvent(context,"cm_click_share_post_column_wechat");
            }else if(postType==1){
                StatUtils.sendEvent(context,"cm_click_share_post_ordinary_wechat");
            }
            if(shareListener!=null) shareListener.onShareClick(2);
        } else if ("c_page_audience_live".equals(pageName)) {
            StatUtils.sendEvent(context, "cm_click_share_live_viewer_wechat");
            StatUtils.sendTimedEvent2(liveShareEvent, pageName, System.currentTimeMillis(), "channel=WeChat&room_id=" + RoomSession.pendingRoomState + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
        } else if ("c_page_anchor_live".equals(pageName)) {
            StatUtils.sendTimedEvent2(liveShareEvent, pageName, System.currentTimeMillis(), "channel=WeChat&room_id=" + RoomSession.pendingRoomState + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
        } else if ("c_page_anchor_create_live".equals(pageName)) {
            StatUtils.sendTimedEvent2(liveShareEvent, pageName, System.currentTimeMillis(), "channel=WeChat&room_id=" + RoomSession.pendingRoomState + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
        } else if("c_page_label_detail".equals(pageName)){
            StatUtils.sendEvent(context, "cm_click_share_label_wechat");
        } else if ("c_page_home".equals(pageName)) {
            StatUtils.sendTimedEvent2(shareEvent, pageName, System.currentTimeMillis(), "post_id=" + postId + "&channel=WeChat&post_type=" + describePostType(postType), "pageflag=" + pageFlag);
        } else if("c_page_user_center".equals(pageName)){
            StatUtils.sendTimedEvent2(shareEvent, pageName, System.currentTimeMillis(), "post_id=" + postId + "&channel=WeChat&post_type=" + describePostType(postType), "pageflag=" + pageFlag);
        }
        StatUtils.trackLabeled(context, "详情页", "分享按钮点击次数", "分享方式：微信好友分享");
        shareToWx(0);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The label is tracked before the install check, so a click with QQ missing still counts.
     * Without QQ, a toast is shown and the sheet dismissed. When tencent is null nothing further
     * happens and the sheet stays open.
     */
    private void shareToQQ(Context context) {
        if (shareChannels.qq == null) {
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }

        StatUtils.trackLabeled(context, "详情页", "分享按钮点击次数", "分享方式：QQ好友分享");

        if (!LoginHelper.isQQInstalled(context)) {
            ToastHelper.makeToast(context, "请安装qq", Toast.LENGTH_SHORT).show();
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            if (tencent != null) {

                if (shareListener != null) {
                    // Here the listener hears code 5 on every page, not only on post detail.
                    shareListener.onShareClick(5);
                }

                if ("c_page_audience_live".equals(pageName)) {
                    StatUtils.sendTimedEvent2(liveShareEvent, pageName, System.currentTimeMillis(), "channel=QQ&room_id=" + RoomSession.pendingRoomState + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
                } else if ("c_page_anchor_live".equals(pageName)) {
                    StatUtils.sendTimedEvent2(liveShareEvent, pageName, System.currentTimeMillis(), "channel=QQ&room_id=" + RoomSession.pendingRoomState + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
                } else if ("c_page_anchor_create_live".equals(pageName)) {
                    StatUtils.sendTimedEvent2(liveShareEvent, pageName, System.currentTimeMillis(), "channel=QQ&room_id=" + RoomSession.pendingRoomState + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
                } else if ("c_page_home".equals(pageName)) {
                    StatUtils.sendTimedEvent2(shareEvent, pageName, System.currentTimeMillis(), "post_id=" + postId + "&channel=qq&post_type=" + describePostType(postType), "pageflag=" + pageFlag);
                } else if("c_page_user_center".equals(pageName)){
                    StatUtils.sendTimedEvent2(shareEvent, pageName, System.currentTimeMillis(), "post_id=" + postId + "&channel=qq&post_type=" + describePostType(postType), "pageflag=" + pageFlag);
                }

                Bundle params = new Bundle();
                // Builds the Tencent share bundle. A null title falls back to a fixed default,
                // while summary and targetUrl are passed as they are.
                params.putInt("req_type",
                        1);
                params.putString("title",
                        shareChannels.qq.title == null ? "商城Title" : shareChannels.qq.title);
                params.putString("summary",
                        shareChannels.qq.text);
                params.putString("targetUrl",
                        shareChannels.qq.url);
                // imageUrl is left out of the bundle when the picture is empty.
                if (!TextUtils.isEmpty(shareChannels.qq.pic))
                    params.putString("imageUrl", shareChannels.qq.pic);
                // Set before the SDK call because ShareUiListener reports this value when the
                // share completes.
                shareChannel = 5;
                tencent.shareToQQ(activity, params, uiListener);

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Follows the QQ flow with channel code 4, except that it has no tencent null check and no
     * trackLabeled call.
     */
    private void shareToQzone(Context context) {
        if (shareChannels.qqspace == null) {
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }

        if (!LoginHelper.isQQInstalled(context)) {
            ToastHelper.makeToast(context, "请安装qq", Toast.LENGTH_SHORT).show();
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        } else {
            if (shareListener != null) {
                shareListener.onShareClick(4);
            }

            if ("c_page_audience_live".equals(pageName)) {
                StatUtils.sendTimedEvent2(liveShareEvent, pageName, System.currentTimeMillis(), "channel=qzone&room_id=" + RoomSession.pendingRoomState + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
            } else if ("c_page_anchor_live".equals(pageName)) {
                StatUtils.sendTimedEvent2(liveShareEvent, pageName, System.currentTimeMillis(), "channel=qzone&room_id=" + RoomSession.pendingRoomState + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
            } else if ("c_page_anchor_create_live".equals(pageName)) {
                StatUtils.sendTimedEvent2(liveShareEvent, pageName, System.currentTimeMillis(), "channel=qzone&room_id=" + RoomSession.pendingRoomState + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
            } else if ("c_page_home".equals(pageName)) {
                StatUtils.sendTimedEvent2(shareEvent, pageName, System.currentTimeMillis(), "post_id=" + postId + "&channel=Qzone&post_type=" + describePostType(postType), "pageflag=" + pageFlag);
            } else if ("c_page_user_center".equals(pageName)) {
                StatUtils.sendTimedEvent2(shareEvent, pageName, System.currentTimeMillis(), "post_id=" + postId + "&channel=Qzone&post_type=" + describePostType(postType), "pageflag=" + pageFlag);
            }

            final Bundle params = new Bundle();
            // Qzone takes images as a string list, so an empty picture gives an empty list instead
            // of a missing key.
            ArrayList<String> picList = new ArrayList<>();
            params.putInt("req_type", 1);
            params.putString("title", shareChannels.qqspace.title == null ? "商城Title" : shareChannels.qqspace.title);
            params.putString("summary", shareChannels.qqspace.text);
            params.putString("targetUrl", shareChannels.qqspace.url);
            if (!TextUtils.isEmpty(shareChannels.qqspace.pic))
                picList.add(shareChannels.qqspace.pic);

            params.putStringArrayList("imageUrl", picList);
            shareChannel = 4;
            tencent.shareToQzone(activity, params, uiListener);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Mirrors shareToWechat with channel Moments and listener code 1, and sends scene 1 through
     * shareToWx.
     */
    final void shareToMoments(Context context) {
        if (shareChannels.moments == null) {
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }


        if ("c_page_post_detail".equals(pageName)) {
            if(postType==0){
                StatUtils.sendEvent(context,"cm_click_share_post_column_moment");
            }else if(postType==1){
                StatUtils.sendEvent(context,"cm_click_share_post_ordinary_moment");
            }
            if(shareListener!=null) shareListener.onShareClick(1);
        } else if ("c_page_audience_live".equals(pageName)) {
            StatUtils.sendEvent(context, "cm_click_share_live_viewer_moment");
            StatUtils.sendTimedEvent2(liveShareEvent, pageName, System.currentTimeMillis(), "channel=Moments&room_id=" + RoomSession.pendingRoomState + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
        } else if ("c_page_anchor_live".equals(pageName)) {
            StatUtils.sendTimedEvent2(liveShareEvent, pageName, System.currentTimeMillis(), "channel=Moments&room_id=" + RoomSession.pendingRoomState + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
        } else if ("c_page_anchor_create_live".equals(pageName)) {
            StatUtils.sendTimedEvent2(liveShareEvent, pageName, System.currentTimeMillis(), "channel=Moments&room_id=" + RoomSession.pendingRoomState + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");
        } else if("c_page_label_detail".equals(pageName)){
            StatUtils.sendEvent(context, "cm_click_share_label_moment");
        } else if ("c_page_home".equals(pageName)) {
            StatUtils.sendTimedEvent2(shareEvent, pageName, System.currentTimeMillis(), "post_id=" + postId + "&channel=Moments&post_type=" + describePostType(postType), "pageflag=" + pageFlag);
        } else if("c_page_user_center".equals(pageName)){
            StatUtils.sendTimedEvent2(shareEvent, pageName, System.currentTimeMillis(), "post_id=" + postId + "&channel=Moments&post_type=" + describePostType(postType), "pageflag=" + pageFlag);
        }
        StatUtils.trackLabeled(context, "详情页", "分享按钮点击次数", "分享方式：朋友圈分享");
        shareToWx(1);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void shareByChannel(Context context, int which) {
        switch (which) {
            case 1://moments
                shareToMoments(context);
                break;
            //微信好友
            case 2:
                shareToWechat(context);
                break;
            case 3:
                shareToWeibo(context);
                break;
            case 4:
                shareToQzone(context);
                break;
            case 5:
                shareToQQ(context);
                break;
        }
    }

    /**
     * Scene 1 reads shareChannels.moments and any other scene reads webchat; the callers have
     * already checked that entry for null. The text is cut to 140 units, and a missing image uses
     * the app icon as the thumbnail.
     */
    protected void shareToWx(int scene) {
        ShareInfo shareInfo = new ShareInfo();

        if (scene == 1) {
            shareInfo.share_link = shareChannels.moments.url;
            if (!TextUtils.isEmpty(shareChannels.moments.pic))
                shareInfo.share_image_url_set = shareChannels.moments.pic;
            shareInfo.share_title = shareChannels.moments.title;
            shareInfo.share_text = truncateText(shareChannels.moments.text);
        } else {
            shareInfo.share_link = shareChannels.webchat.url;
            if (!TextUtils.isEmpty(shareChannels.webchat.pic))
                shareInfo.share_image_url_set = shareChannels.webchat.pic;
            shareInfo.share_title = shareChannels.webchat.title;
            shareInfo.share_text = truncateText(shareChannels.webchat.text);
        }
        WxShareInfo wxshare_info = new WxShareInfo(shareInfo, "isWebView");
        if (TextUtils.isEmpty(shareInfo.share_image_url_set)) {
            wxshare_info.setThumbResId(R.drawable.icon_short_cut);
        }

        // For Moments, the message description is also used as the timeline title.
        if (scene == 1)
            wxshare_info.timeLineTitle = wxshare_info.mDescription;
        // The scene and postId go to WXSdkUtil together with the content.
        wxshare_info.scene = scene;
        wxshare_info.showId = this.postId;
        WXSdkUtil.shareToWX(context, wxshare_info);
    }


    @Override
    public void showDialog(final Activity activity) {
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent, Handler handler) {
        // Sends the Weibo auth request code to SinaWeiboUtil and the two Tencent codes to
        // uiListener. Any other request code is ignored.
        if (requestCode == 32973) {
            SinaWeiboUtil.getInstance(context).authCallBack(requestCode, resultCode, intent);
        } else if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, intent, uiListener);
        }
    }

    /**
     * Also registers the receiver for the "share_succeed" action, which ShareUiListener broadcasts
     * in scene 2. Pair each call with release.
     */
    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
        context.registerReceiver(shareSucceedReceiver, new IntentFilter("share_succeed"));
    }

    /**
     * Clears the listener and unregisters the receiver. An exception, such as when
     * setShareListener was never called, is only printed.
     */
    public void release() {
        shareListener = null;
        try {
            context.unregisterReceiver(shareSucceedReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onShareClick gets a channel code when a channel is chosen: always for QQ and Qzone, and on
     * post detail for the other three. ShareUiListener calls onShareSucceed in scene 1 with the
     * Tencent channel code, 4 or 5.
     */
    public interface ShareListener {
        void onShareClick(int shareChannel);

        void onShareSucceed(int shareChannel);
    }
}
