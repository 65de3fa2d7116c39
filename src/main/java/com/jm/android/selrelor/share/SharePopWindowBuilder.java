/*
 * Builds the share panel and routes each button to its share target. `createView` inflates the
 * layout, looks up every button and attaches a click handler. Most handlers write the target name
 * into the holder's statistics event, launch their target and then dismiss the window. The targets
 * are `ShareGoodsInfoActivity`, WeChat through `shareToWX`, an email or SMS intent, or the system
 * chooser. When the host context is `GodWakeYouUpActivity`, the handler also records the chosen
 * platform and asks the activity to refresh. `create` styles the window that the superclass
 * builds, and `riseFromBottom` shows it over the activity's content root.
 */
package com.jm.android.selrelor.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.ShareGoodsInfoActivity;
import com.jm.android.selrelor.alarm.GodWakeYouUpActivity;
import com.jm.android.selrelor.statistics.DefaultEvent;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.jm.android.selrelor.tools.ToastTools;

import unnamed.CustomPopupWindow;
import unnamed.ShareParams;
import unnamed.SimplePopup;

/**
 * "分享"控制模块
 *
 */
public class SharePopWindowBuilder extends SimplePopup {
    /**
     * Holds the title, description, URLs, images and statistics event for the share. It is set
     * once by the constructor and read by every click handler.
     */
    ShareHolder mShareHolder;
    private LayoutInflater mInflater;
    private LinearLayout mShareWindowLayout;
    /**
     * 分享到新浪微博
     */
    private LinearLayout mWeiboSina;
    /**
     * 分享到腾讯微博
     */
    private LinearLayout mWeiboTencent;
    private TextView mMore;
    private LinearLayout mWechatFriend;
    private LinearLayout mWechatTimeline;
    private LinearLayout mEmail;
    private LinearLayout mSms;
    private TextView mDialogClose;

    public SharePopWindowBuilder(Context context, ShareHolder shareHolder) {
        super(context);
        this.mShareHolder = shareHolder;
    }

    @Override
    public CustomPopupWindow create(View contentView, int width, int height, boolean focusable) {
        // The superclass builds the window first. The background and animation style are set
        // afterwards, and `update()` then applies the changes to that window.
        CustomPopupWindow mShareWindow = super.create(contentView, width, height, focusable);
        mShareWindow.setBackgroundDrawable(new BitmapDrawable());
        mShareWindow.setAnimationStyle(R.style.Animation_popWindow);
        mShareWindow.update();
        return mShareWindow;
    }

    @Override
    protected View createView() {
        mInflater = LayoutInflater.from(getContext());
        mShareWindowLayout = (LinearLayout) mInflater.inflate(R.layout.dialog_share, null);
        // 分享到新浪微博
        mWeiboSina = (LinearLayout) mShareWindowLayout.findViewById(R.id.weibo_sina);
        // 分享到微信好友
        mWechatFriend = (LinearLayout) mShareWindowLayout.findViewById(R.id.wechat_friend);
        // 分享到微信朋友圈
        mWechatTimeline = (LinearLayout) mShareWindowLayout.findViewById(R.id.wechat_timeline);
        // 分享到email
        mEmail = (LinearLayout) mShareWindowLayout.findViewById(R.id.email);
        // 分享到短信
        mSms = (LinearLayout) mShareWindowLayout.findViewById(R.id.sms);
        // 分享到腾讯微博
        mWeiboTencent = (LinearLayout) mShareWindowLayout.findViewById(R.id.weibo_tencent);
        // 更多
        mMore = (TextView) mShareWindowLayout.findViewById(R.id.more);
        // 取消分享
        mDialogClose = (TextView) mShareWindowLayout.findViewById(R.id.dialog_close);

        // Only clicks that reach the root layout itself, outside the buttons, land here, so
        // tapping the panel's empty area closes it.
        mShareWindowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopupWindow().dismiss();
            }
        });

        mWeiboSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's event object is changed in place: `param` names the target and
                // `paramValue` names the counter before it is sent. That same object is reused by
                // later clicks and read again in `shareToWX`.
                DefaultEvent shareEvent = mShareHolder.getShareEvent();
                if (shareEvent != null) {
                    shareEvent.param = "分享到新浪微博";
                    shareEvent.paramValue = "总点击量次数";
                    Statistics.sendEvent(getContext(), shareEvent);
                }

                // The holder travels to `ShareGoodsInfoActivity` under the `"data"` extra, paired
                // with code `"1"`; the Tencent button sends code `"2"` to the same activity.
                // Nothing is started when the holder is null.
                Intent intent = new Intent(getContext(), ShareGoodsInfoActivity.class);
                if (mShareHolder != null) {
                    intent.putExtra("data", new ShareParams(mShareHolder, "1"));
                    getContext().startActivity(intent);
                }

                // The `shareTo` values written across the handlers are `"sina"`, `"weixin"` for
                // both WeChat buttons, and `"qq"` for the Tencent button. The activity then
                // receives the updated holder.
                if (getContext() instanceof GodWakeYouUpActivity) {
                    mShareHolder.shareTo = "sina";
                    ((GodWakeYouUpActivity) getContext()).refreshWakeUpInfo(mShareHolder);
                }
                // Every handler ends by dismissing, so the panel closes whether or not the launch
                // succeeded.
                getPopupWindow().dismiss();
            }
        });

        mWechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DefaultEvent shareEvent = mShareHolder.getShareEvent();
                if (shareEvent != null) {
                    shareEvent.param = "分享到微信好友";
                    shareEvent.paramValue = "总点击量次数";
                    Statistics.sendEvent(getContext(), shareEvent);
                }

                // Scene 0 sends to a WeChat friend.
                shareToWX(0);

                if (getContext() instanceof GodWakeYouUpActivity) {
                    mShareHolder.shareTo = "weixin";
                    ((GodWakeYouUpActivity) getContext()).refreshWakeUpInfo(mShareHolder);
                }
                getPopupWindow().dismiss();
            }
        });

        mWechatTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DefaultEvent shareEvent = mShareHolder.getShareEvent();
                if (shareEvent != null) {
                    shareEvent.param = "分享到微信朋友圈";
                    shareEvent.paramValue = "总点击量次数";
                    Statistics.sendEvent(getContext(), shareEvent);
                }
                // Scene 1 posts to the WeChat timeline.
                shareToWX(1);

                if (getContext() instanceof GodWakeYouUpActivity) {
                    mShareHolder.shareTo = "weixin";
                    ((GodWakeYouUpActivity) getContext()).refreshWakeUpInfo(mShareHolder);
                }
                getPopupWindow().dismiss();
            }
        });

        mEmail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DefaultEvent shareEvent = mShareHolder.getShareEvent();
                if (shareEvent != null) {
                    shareEvent.param = "分享到邮件";
                    shareEvent.paramValue = "总点击量次数";
                }
                Intent send = new Intent(Intent.ACTION_SEND);
                // `setPackage` limits the intent to that single mail app. If the app is absent,
                // `startActivity` throws and the catch below shows a toast instead of crashing.
                send.setPackage("com.android.email");
                send.setType("text/plain");
                String[] emailReciver = {""};
                String emailSubject = mShareHolder.title;
                String emailBody = mShareHolder.description;
                // `EXTRA_EMAIL` takes an array of recipient addresses, with the holder's title as
                // the subject and its description as the body.
                send.putExtra(Intent.EXTRA_EMAIL, emailReciver);
                send.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                send.putExtra(Intent.EXTRA_TEXT, emailBody);

                try {
                    getContext().startActivity(send);
                }
                catch (Exception e) {
                    ToastTools.makeText(getContext(), "系统未检测到可用邮件客户端", Toast.LENGTH_SHORT).show();
                }
                getPopupWindow().dismiss();
            }
        });

        mSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DefaultEvent shareEvent = mShareHolder.getShareEvent();
                if (shareEvent != null) {
                    shareEvent.param = "分享到短信";
                    shareEvent.paramValue = "总点击量次数";
                }
                if (mShareHolder != null) {
                    // The `smsto:` URI carries no number, so the messaging app opens with the
                    // recipient left for the user to fill in. The text goes in through the
                    // `"sms_body"` extra.
                    Uri smsToUri = Uri.parse("smsto:");
                    Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    mIntent.putExtra("sms_body", mShareHolder.description);
                    // If no app handles `ACTION_SENDTO`, the exception is caught and a toast
                    // explains why nothing opened.
                    try {
                        getContext().startActivity(mIntent);
                    }
                    catch (Exception e) {
                        ToastTools.makeText(getContext(), "系统未检测到可用短信应用", Toast.LENGTH_SHORT).show();
                    }
                }
                getPopupWindow().dismiss();
            }
        });

        mWeiboTencent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DefaultEvent shareEvent = mShareHolder.getShareEvent();
                if (shareEvent != null) {
                    shareEvent.param = "分享到腾讯微博";
                    shareEvent.paramValue = "总点击量次数";
                    Statistics.sendEvent(getContext(), shareEvent);
                }
                if (mShareHolder != null) {
                    Intent intent = new Intent(getContext(), ShareGoodsInfoActivity.class);
                    intent.putExtra("data", new ShareParams(mShareHolder, "2"));
                    getContext().startActivity(intent);
                }

                if (getContext() instanceof GodWakeYouUpActivity) {
                    mShareHolder.shareTo = "qq";
                    ((GodWakeYouUpActivity) getContext()).refreshWakeUpInfo(mShareHolder);
                }
                getPopupWindow().dismiss();
            }
        });

        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a fixed statistics event and then opens the system share chooser.
                Statistics.onEvent(v.getContext(), "贴心男神", "分享点击更多");
                shareBySystemInProductDetail();
                getPopupWindow().dismiss();
            }
        });

        mDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopupWindow().dismiss();
            }
        });

        return mShareWindowLayout;
    }

    /**
     * `anchor` is passed through as the gravity argument of `showAtLocation`, with the activity's
     * content view as parent. If the context is not an `Activity` the cast throws, the exception
     * is swallowed, and nothing is shown.
     */
    public void riseFromBottom(int anchor, int xoff, int yoff) {
        try {
            ViewGroup activityRoot = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
            showAtLocation(activityRoot, anchor, xoff, yoff);
        }
        catch (Exception e) {

        }
    }

    /**
     * 在商品详情分享，使用系统分享窗口
     *
     */
    public void shareBySystemInProductDetail() {
        // Both network access and a holder are required. Otherwise `netErrorToBack` handles the
        // failure and no thread is started.
        if (DefaultTools.isAccessNetwork(getContext()) && mShareHolder != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The intent carries a fixed subject and the holder's description as plain
                        // text.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享商品");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, mShareHolder.description);
                        // `createChooser` wraps the send intent so the user picks the app each
                        // time. `FLAG_ACTIVITY_NEW_TASK` lets the chooser start from a context
                        // that may not be an activity.
                        shareIntent = Intent.createChooser(shareIntent, "请选择分享方式");
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(shareIntent);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        SelreLorLogMng.getInstance().e("Share Exception", "" + e);
                    }
                }
            }).start();
        }
        else {
            DefaultTools.netErrorToBack(getContext());
        }
    }

    /**
     * 分享到微信
     *
     * scene 0 为好友；1 为朋友圈
     */
    protected void shareToWX(int scene) {
        // With no holder there is nothing to share, and no WeChat call is made.
        if (mShareHolder == null) {
            return;
        }
        // WXEntryActivity reads the share module's WxShareInfo: filled from the holder as the
        // holder constructor of this package's WxShareInfo fills it.
        com.selrelor.share.entity.WxShareInfo wxInfo = new com.selrelor.share.entity.WxShareInfo();
        // `scene` is passed through unchanged from the caller: 0 for friend, 1 for timeline.
        wxInfo.scene = scene;
        wxInfo.mTitle = mShareHolder.title;
        wxInfo.mDescription = mShareHolder.description;
        wxInfo.webpageUrl = mShareHolder.webpageUrl;
        wxInfo.mThumbResId = mShareHolder.mThumbResId;
        wxInfo.mThumbUrl = mShareHolder.mThumbUrl;
        wxInfo.mImageUrl = mShareHolder.imgUrl;
        wxInfo.mImageResId = mShareHolder.imgResID;
        wxInfo.absBitmappath = mShareHolder.absBitmapFilePath;
        wxInfo.timeLineTitle = mShareHolder.wxTimelineTitle;
        // Only `event_id` and `event_label` are copied into the share module's own `DefaultEvent`
        // type. The `param` fields set by the click handler do not travel with it.
        DefaultEvent event = mShareHolder.getShareEvent();
        if (event != null) {
            wxInfo.shareEvent = new com.selrelor.share.entity.DefaultEvent();
            wxInfo.shareEvent.event_id = event.event_id;
            wxInfo.shareEvent.event_label = event.event_label;
        }
        // `ShareAgent` takes the filled `WxShareInfo` together with the popup's context.
        ShareAgent.shareToWX(getContext(), wxInfo);
    }
}
