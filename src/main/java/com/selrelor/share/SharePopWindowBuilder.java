/*
 * Builds a bottom share popup whose buttons each log a statistics event and then send a share to
 * Weibo, WeChat, QQ, Qzone or the system chooser. One constructor takes a single holder, kept for
 * event logging. The other takes a list that initShareList routes into one field per target.
 * createView inflates the layout and wires the buttons, and the click handlers read those fields.
 * The static AppConfig.shareEventId acts as a one-shot event id: statistics() logs with it and
 * then clears it, so the holder-based event is used on later clicks.
 */
package com.selrelor.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.util.JMToast;
import com.jm.android.selrelor.baselib.statistics.StatisticsAgent;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.AppLogger;
import com.jm.android.jumeisdk.DeviceUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.selrelor.share.entity.DefaultEvent;
import com.selrelor.share.entity.WxShareInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class SharePopWindowBuilder extends CustomPopupWindow.BaseBuilder {
    private TextView mDialogClose;
    private ShareHolder mEmail_ShareHolder;
    private LayoutInflater mInflater;
    private TextView mMore;
    private ShareHolder mMore_ShareHolder;
    private LinearLayout mQQFriends;
    private LinearLayout mQRCode;
    private LinearLayout mQzone;
    private LinearLayout mShareWindowLayout;
    private ShareHolder mSms_ShareHolder;
    /**
     * Assigned in createView from QQSdkUtil, so the QQ and Qzone handlers depend on createView
     * having run first.
     */
    Tencent mTencent;
    private LinearLayout mWechatFriend;
    private LinearLayout mWechatTimeline;
    private ShareHolder mWechat_ShareHolder;
    private LinearLayout mWeiboSina;
    Context context;
    /**
     * Set only by the single-holder constructor; the list constructor leaves it null, so
     * holder-based events and the More fallback then have nothing to read.
     */
    ShareHolder mShareHolder;

    private ArrayList<ShareHolder> shareList;
    ShareHolder mWeibo_ShareHolder;
    ShareHolder mQQFirends_ShareHolder;
    ShareHolder mQzone_ShareHolder;
    /**
     * Starts as an empty ShareHolder, so the More share still has a non-null holder when neither
     * mMore_ShareHolder nor mShareHolder was ever set.
     */
    ShareHolder mM_ShareHold = new ShareHolder();

    public SharePopWindowBuilder(Context context, ShareHolder mShareHolder) {
        super(context);
        this.context = context;
        this.mShareHolder = mShareHolder;
    }

    /**
     * The list is routed by initShareList before any view exists, so the per-target fields are
     * ready when createView wires the clicks.
     */
    public SharePopWindowBuilder(Context context, ArrayList<ShareHolder> list){
        super(context);
        this.context = context;
        shareList = list;
        initShareList(shareList);
    }

    /**
     * Each entry goes to the field matching its shareTo key, and a later entry with the same key
     * overwrites an earlier one. Any key not listed goes to mMore_ShareHolder, so for keys
     * "wechat", "weibo", "facebook" the facebook entry becomes the More holder. Targets with no
     * entry keep a null field.
     */
    public void initShareList(ArrayList<ShareHolder> list){

        for(int i = 0; i < list.size(); i++){
            String shareTo = list.get(i).shareTo;
            if(shareTo.equals("weibo")){
                mWeibo_ShareHolder = list.get(i);
            }else if(shareTo.equals("wechat")){
                mWechat_ShareHolder = list.get(i);
            }else if(shareTo.equals("sms")){
                mSms_ShareHolder = list.get(i);
            }else if(shareTo.equals("email")){
                mEmail_ShareHolder = list.get(i);
            }else if(shareTo.equals("qzone")){
                mQzone_ShareHolder = list.get(i);
            }else if(shareTo.equals("qqfriends")){
                mQQFirends_ShareHolder  = list.get(i);
            }else{
                mMore_ShareHolder = list.get(i);
            }
        }

    }

    /**
     * Gives the popup a non-null background drawable before returning it; update() applies that
     * change to the popup window.
     */
    @Override
    public CustomPopupWindow create(View patentView, int width, int height, boolean focusable) {
        CustomPopupWindow dialog = super.create(patentView, width, height, focusable);
        dialog.setBackgroundDrawable(new BitmapDrawable());
        dialog.update();
        return dialog;
    }


    /**
     * Anchors the popup on the Activity's content view. A context that is not an Activity, or any
     * other failure, is swallowed, so the popup silently does not appear.
     */
    public void riseFromBottom(int width, int height, int gravity) {
        try {
            final ViewGroup content = (ViewGroup) ((Activity) getContext()).getWindow()
                    .getDecorView().findViewById(android.R.id.content);
            showAtLocation(content, width, height, gravity);
        } catch (Exception e) {

        }
    }

    /**
     * Inflates the share layout, looks up each target button, hides the QR entry, and hides Weibo
     * when SdkConfig disables it.
     */
    @Override
    protected View createView() {
        mInflater = LayoutInflater.from(getContext());
        mTencent = QQSdkUtil.getTencent(getContext());

        mShareWindowLayout = (LinearLayout) mInflater.inflate(R.layout.share_dialog_layout, null);

        mWeiboSina = (LinearLayout) mShareWindowLayout.findViewById(R.id.share_dialog_weibo_sina);
        mWechatFriend = (LinearLayout) mShareWindowLayout.findViewById(R.id.share_dialog_wechat_friend);
        mWechatTimeline = (LinearLayout) mShareWindowLayout.findViewById(R.id.share_dialog_wechat_timeline);
        mQRCode = (LinearLayout) mShareWindowLayout.findViewById(R.id.share_dialog_qr);
        mQzone = (LinearLayout) mShareWindowLayout.findViewById(R.id.share_dialog_Qzone);
        mQQFriends = (LinearLayout) mShareWindowLayout.findViewById(R.id.share_dialog_qq_friends);
        mMore = (TextView) mShareWindowLayout.findViewById(R.id.share_dialog_more);

        mDialogClose = (TextView) mShareWindowLayout.findViewById(R.id.share_dialog_close);
        mQRCode.setVisibility(View.GONE);
        // A click on the root layout dismisses the popup. Buttons with their own listeners handle
        // their own clicks and then dismiss explicitly.
        mShareWindowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopupWindow().dismiss();
            }
        });
        mWeiboSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The Weibo entry is used, and when it is null no activity starts, but the popup
                // still closes.
                ShareHolder _shareHolder = mWeibo_ShareHolder;

                // When a one-shot event id is pending, statistics() logs with it and clears it,
                // and the holder event is skipped. Otherwise the Weibo holder's own event is
                // tagged and logged.
                if (!TextUtils.isEmpty(AppConfig.shareEventId)) {
                    statistics("分享到新浪微博");
                }
                else {
                    DefaultEvent localDefaultEvent = _shareHolder != null ? _shareHolder.getShareEvent() : null;
                    if (localDefaultEvent != null) {
                        localDefaultEvent.param = "分享到新浪微博";
                        localDefaultEvent.paramValue = "总点击量次数";
                        StatisticsAgent.onEvent(context, localDefaultEvent.event_id, localDefaultEvent.event_label, localDefaultEvent.param, localDefaultEvent.paramValue);
                    }
                }

                Intent localIntent = new Intent(getContext(), ShareGoodsInfoActivity.class);
                if(_shareHolder != null){
                    // Weibo sharing opens ShareGoodsInfoActivity, passing a ShareData built from
                    // the Weibo holder as the "data" extra.
                    localIntent.putExtra("data", new ShareData(_shareHolder, "1"));
                    getContext().startActivity(localIntent);
                }
                getPopupWindow().dismiss();
            }
        });


        mWechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(AppConfig.shareEventId)) {
                    statistics("分享到微信好友");
                }
                else {
                    DefaultEvent localDefaultEvent;
                    // This reads mShareHolder, not the WeChat holder, so the event is logged only
                    // in single-holder mode.
                    if (mShareHolder != null) {
                        localDefaultEvent = mShareHolder.getShareEvent();
                        if (localDefaultEvent != null) {
                            localDefaultEvent.param = "分享到微信好友";
                            localDefaultEvent.paramValue = "总点击量次数";
                            StatisticsAgent.onEvent(context, localDefaultEvent.event_id, localDefaultEvent.event_label, localDefaultEvent.param, localDefaultEvent.paramValue);
                        }
                    }
                }
                // The friend button passes 0 and the timeline button passes 1 to shareToWX, which
                // forwards the value into WxShareInfo.
                shareToWX(0);
                getPopupWindow().dismiss();
            }
        });
        mWechatTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(AppConfig.shareEventId)) {
                    statistics("分享到微信朋友圈");
                }
                else {
                    DefaultEvent localObject = null;
                    if (mShareHolder != null) {
                        localObject = mShareHolder.getShareEvent();
                    }

                    if (localObject != null) {
                        localObject.param = "分享到微信朋友圈";
                        localObject.paramValue = "总点击量次数";
                        StatisticsAgent.onEvent(context, localObject.event_id, localObject.event_label, localObject.param, localObject.paramValue);
                    }
                }
                shareToWX(1);
                getPopupWindow().dismiss();
            }
        });

        mQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {

                // Without QQ installed, the handler shows a toast and closes, skipping both the
                // statistics and the share.
                if (!DeviceUtils.isQQInstalled(context)) {
                    JMToast.makeText(context, "请安装qq", Toast.LENGTH_SHORT).show();
                    getPopupWindow().dismiss();
                    return;
                }

                // Unlike the Weibo and WeChat buttons, Qzone ignores AppConfig.shareEventId and
                // logs only the holder event.
                DefaultEvent localDefaultEvent = mShareHolder != null ? mShareHolder.getShareEvent() : null;
                if (localDefaultEvent != null) {
                    localDefaultEvent.param = "分享到QQ空间";
                    localDefaultEvent.paramValue = "总点击量次数";
                    StatisticsAgent.onEvent(context, localDefaultEvent.event_id, localDefaultEvent.event_label, localDefaultEvent.param, localDefaultEvent.paramValue);
                }

                ShareData data = new ShareData(mQzone_ShareHolder, "1");
                Bundle bundle = new Bundle();
                bundle.putInt("req_type", 1);
                bundle.putString("title", data.getContent()); // 标题
                bundle.putString("targetUrl", data.getProUrl()); // 内容地址

                // Qzone takes its image as a string list, while the QQ friends share passes a
                // single imageUrl string.
                ArrayList<String> imageUrls = new ArrayList<String>();
                imageUrls.add(data.getImgUrl());
                bundle.putStringArrayList("imageUrl", imageUrls);
                // The cast requires the builder's context to be an Activity. Results reach
                // qZoneShareListener, whose callbacks do nothing.
                mTencent.shareToQzone(((Activity) getContext()), bundle, qZoneShareListener);
                getPopupWindow().dismiss();
            }
        });



        mQQFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DeviceUtils.isQQInstalled(context)) {
                    JMToast.makeText(context, "请安装qq", Toast.LENGTH_SHORT).show();
                    getPopupWindow().dismiss();
                    return;
                }

                DefaultEvent localDefaultEvent = mShareHolder != null ? mShareHolder.getShareEvent() : null;
                if (localDefaultEvent != null) {
                    localDefaultEvent.param = "分享到QQ好友";
                    localDefaultEvent.paramValue = "总点击量次数";
                    StatisticsAgent.onEvent(context, localDefaultEvent.event_id, localDefaultEvent.event_label, localDefaultEvent.param, localDefaultEvent.paramValue);
                }

                // The ShareData is built from the qqfriends holder, which only the list
                // constructor sets.
                ShareData data = new ShareData(mQQFirends_ShareHolder, "1");

                Bundle bundle = new Bundle();
                bundle.putInt("req_type", 1);
                bundle.putString("title", data.getContent());// 标题
                bundle.putString("targetUrl", data.getProUrl());// 内容地址
                bundle.putString("imageUrl", data.getImgUrl());// 网络图片地址
                // The QQ friends share reuses the Qzone listener, so its outcome is ignored as
                // well.
                mTencent.shareToQQ(((Activity) getContext()), bundle, qZoneShareListener);
                getPopupWindow().dismiss();
            }
        });


        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fixed event is logged on every More click, before the optional holder
                // event.
                StatisticsAgent.onEvent(v.getContext(), "贴心男神", "分享点击更多");
                DefaultEvent localDefaultEvent = mShareHolder != null ? mShareHolder.getShareEvent() : null;
                if (localDefaultEvent != null) {
                    localDefaultEvent.param = "分享到更多";
                    localDefaultEvent.paramValue = "总点击量次数";
                    StatisticsAgent.onEvent(context, localDefaultEvent.event_id, localDefaultEvent.event_label, localDefaultEvent.param, localDefaultEvent.paramValue);
                }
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

        if(!SdkConfig.weiboShareEnabled){
            mWeiboSina.setVisibility(View.GONE);
        }

        return mShareWindowLayout;
    }

    /**
     * Logs the label under the pending AppConfig.shareEventId and then clears it, so only the
     * first share click after the id is set uses it. A null context or empty label returns early
     * and leaves the id in place.
     */
    final void statistics(String value) {
        if ((getContext() == null) || (TextUtils.isEmpty(value))) {
            return;
        }
        StatisticsAgent.onEvent(getContext(), AppConfig.shareEventId, "分享按钮", value);
        AppConfig.shareEventId = null;
    }


    /**
     * QQ 分享回调监听器
     */
    final IUiListener qZoneShareListener = new IUiListener() {

        // All three callbacks are empty, so cancelled, completed and failed QQ shares all look the
        // same to this class.
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {
        }

    };

    /**
     * Does nothing when no "wechat" entry was routed in, which is always the case with the
     * single-holder constructor.
     */
    protected void shareToWX(int i){
        if(mWechat_ShareHolder != null){
            WxShareInfo wxShareInfo = new WxShareInfo(mWechat_ShareHolder,i);
            ShareAgent.shareToWX(getContext(), wxShareInfo);
        }
    }


    public void shareBySystemInProductDetail(){

        // If either holder is set, mM_ShareHold is replaced by the More holder even when that
        // holder is null. With the single-holder constructor this gives null, and the code then
        // takes the onShareUnavailable branch. With both holders null, the empty default is kept.
        if (mMore_ShareHolder != null || mShareHolder != null) {
            mM_ShareHold = mMore_ShareHolder;
        }
        if (DeviceUtils.canShare(getContext()) && mM_ShareHold != null) {
            // The chooser is built and started on a new background thread, so failures surface
            // only in the catch block below and not to the click handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent localIntent = new Intent(Intent.ACTION_SEND);
                        localIntent.setType("text/plain");
                        localIntent.putExtra(Intent.EXTRA_SUBJECT, "分享商品");
                        String body = mM_ShareHold.description;
                        // The page URL is appended only when the description exists, does not
                        // already contain "http" and the URL is not empty. For example,
                        // description "Nice lipstick " with URL "u" gives "Nice lipstick u". A
                        // description that already contains "http" is sent unchanged, and a null
                        // description sends a null body.
                        if (mM_ShareHold.description != null
                                && !mM_ShareHold.description.contains("http")
                                && !TextUtils.isEmpty(mM_ShareHold.webpageUrl)) {
                            body = body + mM_ShareHold.webpageUrl;
                        }
                        localIntent.putExtra(Intent.EXTRA_TEXT, body);
                        Intent localIntent4 = Intent.createChooser(localIntent, "请选择分享方式");
                        // startActivity needs NEW_TASK when the
                        // context is not an Activity.
                        localIntent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(localIntent4);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Failures are printed and logged through AppLogger only, and the user
                        // sees no message.
                        AppLogger.getInstance().log("Share Exception", "" + e);
                    }
                }
            }).start();

        } else {
            // Used when the device cannot share or no holder is available for the More share.
            DeviceUtils.onShareUnavailable(getContext());
        }
    }

}
