/*
 * Builds and shows a popup share panel over an Activity. The constructors inflate the layout, fill
 * a grid of share targets from ShareInfo through ShareListAdapter, and wire the close and "more"
 * buttons. Tapping an item first records analytics properties through onSAData. Unless a
 * ShareItemClickListener consumes the tap, executeDispatch then routes the platform key to a
 * sender, the clipboard, the QR activity, or the delete and report listeners. The params map is
 * shared state: onSAData refills it on each tap, addSAParam adds caller values, and onSAStatusData
 * reads it back after a share result. Showing the popup dims the host window to half alpha, and
 * the dismiss listener restores full alpha.
 */
package com.selrelor.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.selrelor.share.adapter.ShareListAdapter;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.share.result.ShareResultListener;
import com.selrelor.share.sender.QQSender;
import com.selrelor.share.sender.WXSender;
import com.selrelor.share.sender.WeiboSender;
import com.selrelor.share.util.ShareUtil;
import com.selrelor.share.util.ViewUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 分享列表dialog
 */
public class Share {

    /**
     * BOTTOM_FULL is a full-width, wrap-height popup that slides up; CENTER_WRAP is a full-screen
     * popup whose container is 320dp wide and fades in.
     */
    public enum Style {
        BOTTOM_FULL, CENTER_WRAP
    }

    /**
     * Lets setStyle skip rebuilding when the style is unchanged; null until init calls setStyle,
     * so the first call always creates the popup.
     */
    private Style currentStyle;
    private View mRootView;
    private View mContainerView;
    /**
     * Replaced by a new PopupWindow on every style change, so anything attached to the old
     * instance, such as a custom dismiss listener, does not carry over.
     */
    private PopupWindow mSharePop;
    private Activity mActivity;
    /**
     * Host Activity window whose alpha is lowered while the popup shows and reset to 1 on dismiss.
     */
    private Window window;
    private GridView shareList;

    private List<ShareDeleteClickListener> shareDeleteClickListeners;
    private ShareResultListener shareResultListener;
    private List<ShareReportClickListener> shareReportClickListeners;
    private ShareItemClickListener shareItemClickListener;

    private ShareListAdapter shareAdapter;
    private ShareCloseListener shareCloseListener;

    /**
     * Root share data; getShareInfo() returns per-platform entries that the share methods look up
     * by key, falling back to this root object.
     */
    private ShareInfo shareInfo;
    private Context context;
    /**
     * Key of the last tapped item, exposed by getPlatForm; it is set even when a
     * ShareItemClickListener consumes the tap.
     */
    private String platForm;

    private TextView couTuanTitle;

    /**
     * Analytics properties reused across taps: keys are overwritten but never cleared, so
     * addSAParam values persist and "params" keeps its previous value when no branch in onSAData
     * sets it.
     */
    private Map<String, String> params;
    /**
     * Position of the last tapped item, replayed as material_order by onSAStatusData.
     */
    private int mPosition;
    /**
     * Held so showToast can cancel the previous toast before showing a new one.
     */
    private Toast toast;

    /**
     * Prefixed to the text of Weibo and system shares when the share type is "ismagic".
     */
    private String atString = " @示例商城 ";

    /**
     * The cast means the context must be an Activity, or construction fails with
     * ClassCastException; window and params must exist before init runs.
     */
    private Share(Context context) {
        this.context = context;
        mActivity = (Activity) context;
        params = new HashMap<>();
        window = mActivity.getWindow();
    }

    public Share(Context context, ShareInfo shareInfo) {
        this(context, shareInfo, null);
    }

    /**
     * shareInfo must be assigned before init, which reads its item list and flags to build the
     * adapter.
     */
    public Share(Context context, ShareInfo shareInfo, ShareItemClickListener shareItemClickListener) {
        this(context);
        this.shareInfo = shareInfo;
        this.shareItemClickListener = shareItemClickListener;
        init();
        mActivity = (Activity) context;
    }

    public Share(Context context, List<ShareInfo> shareList) {
       this(context, shareList, null);
    }

    /**
     * Wraps the list in a fresh ShareInfo, so root-level fields such as share_link and the show
     * flags keep ShareInfo's defaults and only the per-platform entries carry data.
     */
    public Share(Context context, List<ShareInfo> shareList, ShareItemClickListener shareItemClickListener) {
        this(context);
        shareInfo = new ShareInfo();
        shareInfo.setShareInfo(shareList);
        this.shareItemClickListener = shareItemClickListener;
        mActivity = (Activity) context;
        init();
    }

    /**
     * Inflates the panel, wires its buttons and the adapter callbacks, appends optional items by
     * flag, and ends with setStyle, which creates the popup.
     */
    @SuppressLint("InflateParams")
    private void init() {
        mRootView = LayoutInflater.from(context).inflate(R.layout.sharelist_dialog_layout, null);
        mContainerView = mRootView.findViewById(R.id.ll_container);

        this.couTuanTitle = (TextView) mRootView.findViewById(R.id.coutuan_title);

        // The "more" button opens the system share chooser; because shareBySystem works on a
        // background thread, the popup is dismissed at once.
        mRootView.findViewById(R.id.share_dialog_more).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        shareBySystem();
                        dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

        // A ShareCloseListener replaces the default dismissal, so when one is set it must dismiss
        // the panel itself.
        mRootView.findViewById(R.id.share_dialog_close).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (shareCloseListener != null) {
                            shareCloseListener.onCloseClick();
                        } else {
                            dismiss();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        shareList = (GridView) mRootView.findViewById(R.id.gv_share_list);

        shareAdapter = new ShareListAdapter(mActivity, shareInfo.getShareInfo(), shareInfo.share_ignore);
        // params is filled before the event is tracked so the event carries this item's values; a
        // listener that returns true suppresses the built-in dispatch.
        shareAdapter.setOnItemClickedListener(new ShareListAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(ShareInfo mShareInfo, int position) {
                onSAData(mShareInfo, position);
                AnalyticsTracker.trackSensorsEvent("click_material", params, context);
                platForm = mShareInfo.share_platform;
                if (shareItemClickListener == null || !shareItemClickListener.onItemClick(mShareInfo)) {
                    executeDispatch(mShareInfo.share_platform);
                }
            }
        });
        // Fires a view_material event per browsed item, overwriting params with that item's values
        // each time.
        shareAdapter.setOnItemBrowerListener(new ShareListAdapter.OnItemBrowerListener() {
            @Override
            public void onItemBrower(ShareInfo mShareInfo, int position) {
                onSAData(mShareInfo, position);
                AnalyticsTracker.trackSensorsEvent("view_material", params, mActivity);
            }
        });
        shareAdapter.onBrower();
        shareList.setAdapter(shareAdapter);
        setCouTuan(shareInfo.couTuan);

        if (shareInfo.showReport) {
            shareAdapter.setReportItem();
        }

        if (shareInfo.showQRCode) {
            shareAdapter.setQRCodeItem();
        }

        if (shareInfo.showReport) {
            shareAdapter.setReportItem();
        }

        if (shareInfo.showDelete) {
            shareAdapter.setDeleteItem();
        }
        // Creates mSharePop; show and dismiss do nothing while it is null.
        setStyle(Style.CENTER_WRAP);
    }

    /**
     * Derives the link for the tapped item: a "copy" item takes the "others" entry's link, an
     * ImgURLActivity host takes the root link, and an empty item link falls back to the root link.
     * The first two cases overwrite the item's share_link. share_platform must not be null, since
     * equals is called on it.
     */
    public void onSAData(ShareInfo mShareInfo, int position) {
        mPosition = position;
        params.put("material_page", shareInfo.material_page);
        params.put("material_position", shareInfo.material_position);
        params.put("material_id", mShareInfo.share_platform);
        params.put("card_type", "click_share_to");
        params.put("material_name", mShareInfo.name);
        // 如果是复制链接的分享，就是用非icon的列表里面的数据
        if (mShareInfo.share_platform.equals("copy")) {
            ShareInfo temp_shareInfo = ShareUtil.getShareInfo("others", shareInfo.getShareInfo());
            if (null != temp_shareInfo)
                mShareInfo.share_link = temp_shareInfo.share_link;
        }
        if ("ImgURLActivity".equals(mActivity.getClass().getSimpleName())) {
            mShareInfo.share_link = shareInfo.share_link;
        }
        String link;
        if (TextUtils.isEmpty(mShareInfo.share_link)) {
            link = shareInfo.share_link;
        } else {
            link = mShareInfo.share_link;
        }

        // Example: link L, uid 42, platform weibo gives "L&share_uid=42&share_method=weibo".
        params.put("material_link", link + "&share_uid=" + UserUtil.getUid(context) + "&share_method=" + mShareInfo.share_platform);
        params.put("material_order", position + "");
        // With a product, only GroupBuyActivity with a tid, ProductDetailsActivity, or
        // GroupDetailActivity with itemId and type set "params"; any other host leaves the earlier
        // value in place.
        if (shareInfo.product != null) {
            if ("GroupBuyActivity".equals(mActivity.getClass().getSimpleName()) && !TextUtils.isEmpty(shareInfo.product.tid)) {//凑团页面只需要tid
                params.put("params", "uid=" + UserUtil.getUid(context) + "|method=" + mShareInfo.share_platform + "|凑团参数=" + shareInfo.product.tid + "|item_id=" + shareInfo.product.itemId + "|type=" + shareInfo.product.type);
            } else if ("ProductDetailsActivity".equals(mActivity.getClass().getSimpleName()) || ("GroupDetailActivity".equals(mActivity.getClass().getSimpleName()) && !TextUtils.isEmpty(shareInfo.product.itemId) && !TextUtils.isEmpty(shareInfo.product.type))) {//详情页 || 拼购详情页，要需要item_id 和type
                params.put("params", "uid=" + UserUtil.getUid(context) + "|method=" + mShareInfo.share_platform + "|item_id=" + shareInfo.product.itemId + "|type=" + shareInfo.product.type);
            }
        } else {
            // Without a product, material_params entries are appended in key-set order, so {a=1}
            // with uid 42 and platform copy gives "uid=42|method=copy|a=1"; material_params must
            // not be null.
            StringBuilder sb = new StringBuilder();
            sb.append("uid=" + UserUtil.getUid(context) + "|method=" + mShareInfo.share_platform);
            if (!shareInfo.material_params.isEmpty()) {
                Set<String> set = shareInfo.material_params.keySet();
                for (String key : set) {
                    sb.append("|" + key + "=" + shareInfo.material_params.get(key));
                }
            }
            params.put("params", sb.toString());

        }

    }

    // 监听分享回调
    public void onSAStatusData(int status) {
        // Uses a separate map so the click properties in params stay intact, copying the last
        // tap's values and replacing "params" with the result, e.g. status 1 gives "status=1".
        // current_page_url is only present if a caller added it through addSAParam.
        Map<String, String> paramsFinished = new HashMap<>();
        paramsFinished.put("material_id", params.get("material_id"));
        paramsFinished.put("card_type", "click_share_to_back");
        paramsFinished.put("material_name", params.get("material_name"));
        paramsFinished.put("material_link", params.get("material_link"));
        paramsFinished.put("material_order", mPosition + "");
        paramsFinished.put("material_page", params.get("material_page"));
        paramsFinished.put("material_position", params.get("material_position"));
        paramsFinished.put("params", "status=" + status);
        paramsFinished.put("current_page_url_nav", params.get("current_page_url"));
        AnalyticsTracker.trackSensorsEvent("click_material", paramsFinished, context);
    }

    /**
     * Rebuilds the popup as focusable only when the style actually changes, resizing the container
     * to full width or 320dp before it is attached.
     */
    public void setStyle(Style style1) {
        if (currentStyle != style1) {
            currentStyle = style1;
            ViewGroup.LayoutParams layoutParams = mContainerView.getLayoutParams();
            if (style1 == Style.BOTTOM_FULL) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mSharePop = new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mSharePop.setAnimationStyle(R.style.anim_up);
            } else {
                layoutParams.width = ViewUtils.dp2px(320f);
                mSharePop = new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, true);
                mSharePop.setAnimationStyle(R.style.anim_alpha);
            }
            mContainerView.setLayoutParams(layoutParams);

            // Fully transparent, so only the inflated layout's own background shows.
            mSharePop.setBackgroundDrawable(new ColorDrawable(0x00000000));

            mSharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.alpha = 1f;
                    window.setAttributes(params);
                }
            });
        }
    }

    /**
     * Replaces the default dismiss listener but still restores window alpha before calling the
     * given one, which must not be null. Call it after any setStyle change, because setStyle
     * builds a new popup.
     */
    public void setOnDismissListener(final PopupWindow.OnDismissListener onDismissListener) {
        mSharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 1f;
                window.setAttributes(params);
                onDismissListener.onDismiss();
            }
        });
    }

    public void setCouTuan(ShareInfo.CouTuan couTuan) {
        // A null CouTuan or an empty title hides the header; otherwise ViewUtil renders the title
        // using the style and the highlight color.
        if (couTuan == null || TextUtils.isEmpty(couTuan.title)) {
            couTuanTitle.setVisibility(View.GONE);
        } else {
            ViewUtil.showTextViewMutiColor(couTuan.title, couTuan.style, 0, Color.parseColor("#F8A722"), couTuanTitle);
            couTuanTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the QR item at runtime, the same as the showQRCode flag does during init.
     */
    public void showQRCode() {
        shareAdapter.setQRCodeItem();

    }

    /**
     * Registers the listener first (duplicates are ignored), then adds the report item that
     * triggers it.
     */
    public void showReport(ShareReportClickListener shareReportClickListener) {
        addShareReportClickListener(shareReportClickListener);
        shareAdapter.setReportItem();
    }

    /**
     * Registers the listener first (duplicates are ignored), then adds the delete item that
     * triggers it.
     */
    public void showDelete(ShareDeleteClickListener shareDeleteClickListener) {
        addShareDeleteClickListener(shareDeleteClickListener);
        shareAdapter.setDeleteItem();
    }

    /**
     * 分发
     */
    private void executeDispatch(String share_platform) {
        // Unknown keys do nothing and leave the panel open; delete and report also leave it open,
        // so their listeners decide whether to dismiss.
        if ("circle".equals(share_platform)) {  //微信朋友圈
            shareToWXCircle();
        } else if ("weixin".equals(share_platform)) {    //微信朋友
            shareToWXFriend();
        } else if ("qqfriends".equals(share_platform)) {
            shareToQQFriend();
        } else if ("qzone".equals(share_platform)) {
            shareToQQZone();
        } else if ("weibo".equals(share_platform)) {
            shareToWeiBo();
        } else if ("copy".equals(share_platform)) {
            copyLink();
        } else if ("qrcode".equals(share_platform)) {
            shareQRCode();
        } else if ("delete".equals(share_platform)) {
            delete();
        } else if ("report".equals(share_platform)) {
            report();
        }
    }

    /**
     * The WXSender gets the whole root ShareInfo and the current result listener; the panel closes
     * right after the share is started.
     */
    private void shareToWXFriend() {
        WXSender sender = new WXSender(context);
        sender.shareInfo(shareInfo);
        sender.listener(shareResultListener);
        sender.toFriend();
        dismiss();
    }

    private void shareToWXCircle() {
        WXSender sender = new WXSender(context);
        sender.shareInfo(shareInfo);
        sender.listener(shareResultListener);
        sender.toCircle();
        dismiss();
    }

    private void shareToQQFriend() {
        // Without QQ installed, the user gets a toast and the panel closes. Otherwise the
        // "qqfriends" entry is used, or the root info if there is none, and its image URL is
        // passed as both remote and local image. The share type comes from the root info.
        if (!NetworkUtils2.isQQInstalled(context)) {
            showToast("请安装qq");
            dismiss();
        } else {
            ShareInfo tempInfo = ShareUtil.getShareInfo("qqfriends", shareInfo.getShareInfo());
            if (tempInfo == null) {
                tempInfo = shareInfo;
            }
            if (tempInfo != null) {
                QQSender sender = new QQSender(context);
                sender.title(tempInfo.share_title).content(tempInfo.share_text).h5Link(tempInfo.share_link)
                        .imgUrl(tempInfo.share_image_url_set)
                        .imgLocal(tempInfo.share_image_url_set)
                        .listener(shareResultListener);
                sender.toFriend(shareInfo.shareType());
                dismiss();
            }
        }
    }

    private void shareToQQZone() {
        // Same flow as the QQ friend share but with the "qzone" entry; an empty image URL is
        // replaced by a fixed default image address.
        if (!NetworkUtils2.isQQInstalled(context)) {
            showToast("请安装qq");
            dismiss();
        } else {
            ShareInfo tempInfo = ShareUtil.getShareInfo("qzone", shareInfo.getShareInfo());
            if (tempInfo == null) {
                tempInfo = shareInfo;
            }
            if (tempInfo != null) {
                QQSender sender = new QQSender(context);
                sender.title(tempInfo.share_title).content(tempInfo.share_text).h5Link(tempInfo.share_link)
                        .imgLocal(tempInfo.share_image_url_set)
                        .imgUrl(!TextUtils.isEmpty(tempInfo.share_image_url_set) ? tempInfo.share_image_url_set : "http://static.example/static_account/dist/v1.0.107906/images/other/logo.jpg")
                        .listener(shareResultListener);
                sender.toQZone(shareInfo.shareType());
                dismiss();
            }
        }
    }

    private void shareToWeiBo() {
        // Logs a click event before building the Weibo text.
        String title = "详情页";
        String item = "分享按钮点击次数";
        String content = "分享方式：微博分享";
        AnalyticsTracker.trackEvent(context, title, item, content);

        ShareInfo tempInfo = ShareUtil.getShareInfo("weibo", shareInfo.getShareInfo());
        if (tempInfo == null) {
            tempInfo = shareInfo;
        }
        if (tempInfo != null) {
            String imgUrl = tempInfo.share_image_url_set;
            // Empties a missing share_string on the looked-up entry itself, so the change persists
            // on that object.
            if (TextUtils.isEmpty(tempInfo.share_string)) {
                tempInfo.share_string = "";
            }
            String text;
            // share_string is preferred only when it already contains share_text; otherwise
            // share_text alone is used.
            if (!TextUtils.isEmpty(tempInfo.share_string) && tempInfo.share_string.contains(tempInfo.share_text)) {
                text = tempInfo.share_string;
            } else {
                text = tempInfo.share_text;
            }
            if ("ismagic".equals(tempInfo.shareType())) {
                text = atString + text;
            }
            // When the link is missing from the text, the title is appended and the result cut to
            // 129 chars before " " + link is added. For example, 100 chars of text plus a 40-char
            // title is cut from 140 to 129 chars, then the link follows.
            if (!TextUtils.isEmpty(tempInfo.share_link) && !text.contains(tempInfo.share_link)) {
                text = text + tempInfo.share_title;
                if (text.length() > 129) {
                    text = text.substring(0, 129);
                }
                text = text + " " + tempInfo.share_link;
            }
            text = CommonUtils2.decodeUrl(text);
            WeiboSender sender = new WeiboSender(context);
            sender.content(text).imgUrl(imgUrl).listener(shareResultListener);
            sender.toWeibo();
            dismiss();
        }
    }

    /**
     * 复制链接
     */
    private void copyLink() {
        // Prefers the "others" entry's link over the root link; when both are empty nothing is
        // copied and no toast appears, but the panel still closes.
        String title = "详情页";
        String item = "分享按钮点击次数";
        String content = "分享方式：复制链接";
        AnalyticsTracker.trackEvent(context, title, item, content);
        String copyShareLink = "";
        ShareInfo temp_shareInfo = ShareUtil.getShareInfo("others", shareInfo.getShareInfo());
        if (null != temp_shareInfo) {
            copyShareLink = temp_shareInfo.share_link;
        }
        if (TextUtils.isEmpty(copyShareLink)) {
            copyShareLink = shareInfo.share_link;
        }
        if (!TextUtils.isEmpty(copyShareLink)) {
            // Unless the flag says otherwise, the link passes through
            // ShareUtil.copyLinkAppendEncyUid before it is copied.
            if (!shareInfo.share_need_remove_copylink_uid) {
                copyShareLink = ShareUtil.copyLinkAppendEncyUid(context, copyShareLink);
            }
            ClipboardManager cbManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cbManager != null) {
                cbManager.setPrimaryClip(ClipData.newPlainText("sharelink", copyShareLink));
            }
            showToast("已复制链接");
        }
        dismiss();
    }

    /**
     * 二维码
     */
    private void shareQRCode() {
        // Starts ShareForQRCodeActivity with function 1. For the image it uses the root image URL,
        // else the first gallery image, else no image extra; product extras are added only when a
        // product exists.
        Intent intent = new Intent(context, ShareForQRCodeActivity.class);
        intent.putExtra("function", 1);
        if (!TextUtils.isEmpty(shareInfo.share_image_url_set)) {
            intent.putExtra("image_url", shareInfo.share_image_url_set);
        } else {
            if (shareInfo.getGalleryImage() != null && shareInfo.getGalleryImage().size() > 0) {
                intent.putExtra("image_url", shareInfo.getGalleryImage().get(0));
            }
        }
        intent.putExtra("url", shareInfo.share_link);
        intent.putExtra("short_title", shareInfo.share_title);
        intent.putExtra("middle_title", shareInfo.share_middle_title);
        if (shareInfo.product != null) {
            intent.putExtra("is_global", shareInfo.product.isGlobal);
            intent.putExtra("id", shareInfo.product.itemId);
            intent.putExtra("selrelor_price", shareInfo.product.redPrice);
            intent.putExtra("market_price", shareInfo.product.grayPrice);
            if (shareInfo.product.isPop) {
                intent.putExtra("is_pop", true);
            } else {
                intent.putExtra("is_pop", false);
            }

        }

        context.startActivity(intent);
        dismiss();
    }

    /**
     * With no network, only the error is shown and no chooser opens, though the caller still
     * dismisses the panel.
     */
    private void shareBySystem() {
        if (!NetworkUtils2.isNetworkConnected(context)) {
            NetworkUtils2.showNetworkError(context);
            return;
        }
        // Builds a text/plain ACTION_SEND wrapped in a chooser; any exception is only logged, and
        // nothing happens when shareInfo is null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    if (shareInfo != null) {
                        String content = shareInfo.share_string;

                        if ("ismagic".equals(shareInfo.shareType())) {
                            content = atString + shareInfo.share_string;
                        }

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");

                        intent.putExtra(Intent.EXTRA_SUBJECT, "分享商品");
                        intent.putExtra(Intent.EXTRA_TEXT, CommonUtils2.decodeUrl(content));

                        intent = Intent.createChooser(intent, "请选择分享方式");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    LogManager.getInstance().logError("Share Exception", e.getMessage());
                }
            }
        }).start();
    }

    /**
     * 删除
     */
    private void delete() {
        // Notifies every registered delete listener in registration order; without listeners the
        // tap has no effect.
        if (shareDeleteClickListeners != null) {
            for (ShareDeleteClickListener shareDeleteClickListener : shareDeleteClickListeners) {
                shareDeleteClickListener.onDeleteClick();
            }
        }
    }

    /**
     * 举报
     */
    private void report() {
        // Notifies every registered report listener in registration order; without listeners the
        // tap has no effect.
        if (shareReportClickListeners != null) {
            for (ShareReportClickListener shareReportClickListener : shareReportClickListeners) {
                shareReportClickListener.onReportClick();
            }
        }
    }

    /**
     * 显示在Activity根布局底部
     */
    public void showAtRoot() {
        // Anchors the popup to the Activity's content view with bottom gravity.
        if(context != null && context instanceof Activity){
            Activity activity = (Activity) context;
            ViewGroup activityRoot = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            showAtLocation(activityRoot);
        }

    }

    public void showAtLocation(View parent) {
        showAtLocation(parent, Gravity.BOTTOM);
    }

    public void showAtLocation(View parent, int gravity) {
        showAtLocation(parent, gravity, 0, 0);
    }

    /**
     * Unlike showAtLocation, this leaves the window alpha alone and tints the panel's root with a
     * translucent black background instead.
     */
    public void showAtLocationVideo(View parent) {
        if (mSharePop != null) {
            mSharePop.update();
            mSharePop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            mRootView.setBackgroundColor(Color.parseColor("#80000000"));
        }
        // The open_share event is tracked even when no popup exists, and it uses an empty map
        // rather than params.
        AnalyticsTracker.trackSensorsEvent("open_share", new HashMap<String, String>(), context);
    }

    /**
     * Dims the host window to 0.5 alpha; the dismiss listener set in setStyle or
     * setOnDismissListener brings it back to 1.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (mSharePop != null) {
            mSharePop.update();
            mSharePop.showAtLocation(parent, gravity, x, y);
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 0.5f;
            window.setAttributes(params);
        }
        AnalyticsTracker.trackSensorsEvent("open_share", new HashMap<String, String>(), context);
    }

    /**
     * Safe to call before a popup exists; the dismiss listener then restores the window alpha.
     */
    public void dismiss() {
        if (mSharePop != null) {
            mSharePop.dismiss();
        }
    }

    private void showToast(String str) {
        // Empty text is ignored; any visible toast is cancelled first, so rapid messages replace
        // each other instead of queueing.
        if (!TextUtils.isEmpty(str)) {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public interface ShareCloseListener {
        void onCloseClick();
    }

    /**
     * Return true to handle the tap yourself and skip executeDispatch; false keeps the built-in
     * share.
     */
    public interface ShareItemClickListener {
        boolean onItemClick(ShareInfo shareInfo);
    }

    public interface ShareDeleteClickListener {
        void onDeleteClick();
    }

    public interface ShareReportClickListener {
        void onReportClick();
    }

    /**
     * Null until the first item tap.
     */
    public String getPlatForm() {
        return this.platForm;
    }


    /**
     * 增加统计参数
     */
    public Share addSAParam(String key, String value) {
        // Empty keys are ignored and null values allowed; entries stay in params for later events
        // unless onSAData writes the same key.
        if (!TextUtils.isEmpty(key)) {
            this.params.put(key, value);
        }
        return this;
    }

    /**
     * 分享到列表项点击时的回调函数
     */
    public Share setShareItemClickListener(ShareItemClickListener shareItemClickListener) {
        // Read at tap time, so it can be set or replaced after construction.
        this.shareItemClickListener = shareItemClickListener;
        return this;
    }

    /**
     * 分享关闭按钮回调的函数
     */
    public Share setShareCloseListener(ShareCloseListener shareCloseListener) {
        // When set, the close button no longer dismisses the panel by itself.
        this.shareCloseListener = shareCloseListener;
        return this;
    }

    /**
     * 增加分享结果监听函数
     */
    public Share setShareResultListener(ShareResultListener shareResultListener) {
        // Handed to each sender when a share starts, so it must be set before the user taps an
        // item.
        this.shareResultListener = shareResultListener;
        return this;
    }

    /**
     * 增加删除监听函数
     */
    public Share addShareDeleteClickListener(ShareDeleteClickListener shareDeleteClickListener) {
        // Null is ignored, the list is created on first use, and a listener already in the list
        // (by equals) is not added again.
        if (shareDeleteClickListener != null) {
            if (shareDeleteClickListeners == null) {
                shareDeleteClickListeners = new ArrayList<>();
            }
            if (!shareDeleteClickListeners.contains(shareDeleteClickListener)) {
                shareDeleteClickListeners.add(shareDeleteClickListener);
            }
        }
        return this;
    }

    /**
     * 增加举报监听函数
     */
    public Share addShareReportClickListener(ShareReportClickListener shareReportClickListener) {
        // Null is ignored, the list is created on first use, and a listener already in the list
        // (by equals) is not added again.
        if (shareReportClickListener != null) {
            if (shareReportClickListeners == null) {
                shareReportClickListeners = new ArrayList<>();
            }
            if (!shareReportClickListeners.contains(shareReportClickListener)) {
                shareReportClickListeners.add(shareReportClickListener);
            }
        }
        return this;
    }
}
