/*
 * Backs a list of share targets with ShareInfo items built once in the constructor. A non-empty
 * caller list is filtered and labelled by filterShareList; otherwise createDefaultShareList
 * supplies a fixed set. After that, any platforms named in the share_ignore string are removed.
 * Callers may later append QR code, delete or report entries, each at most once, and each addition
 * refreshes the view. getView binds each item's name and icon and routes taps to the
 * OnItemClickedListener, while onBrower reports every current item to the OnItemBrowerListener.
 */
package com.selrelor.share.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrelor.share.R;
import com.selrelor.share.entity.ShareInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareListAdapter extends BaseAdapter {

    /**
     * The items shown, in display order; positions passed to listeners and returned by getItemId
     * index into this list.
     */
    private List<ShareInfo> mShareList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    private OnItemClickedListener onItemClickedListener;
    private OnItemBrowerListener onItemBrowerListener;

    public ShareListAdapter(Context context, List<ShareInfo> shareList, String share_ignore) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // A null or empty shareList falls back to the default set. Filtering can still leave only
        // the copy-link item if no entry has a recognised platform.
        if (shareList != null && shareList.size() > 0) {
            filterShareList(shareList);
        } else {
            createDefaultShareList();
        }
        if (!TextUtils.isEmpty(share_ignore)) {
            ignoreShare(share_ignore);
        }
    }

    /**
     * share_ignore is a '|'-separated list of tokens such as "wxCircle|copy". Each known token
     * removes the first item with the matching platform, and unknown tokens remove nothing.
     */
    private void ignoreShare(String share_ignore) {
        String[] ignoreShareItems = share_ignore.split("\\|");
        // Only a string made solely of separators, such as "||", splits into an empty array,
        // because split drops trailing empty strings.
        if (ignoreShareItems.length == 0) {
            return;
        }
        for (String ignore_item : ignoreShareItems) {
            Iterator<ShareInfo> iterator = mShareList.iterator();
            while (iterator.hasNext()) {
                ShareInfo shareItem = iterator.next();
                if (TextUtils.equals(ignore_item, "wxCircle") && ShareItemType.CIRCLE.equals(shareItem.share_platform)) {
                    iterator.remove();
                    // The break ends the scan after one removal, so each token removes at most one
                    // item even if duplicates exist.
                    break;
                } else if (TextUtils.equals(ignore_item, "wxFriends") && ShareItemType.WEIXIN.equals(shareItem.share_platform)) {
                    iterator.remove();
                    break;
                } else if (TextUtils.equals(ignore_item, "QQFriends") && ShareItemType.QQFRIEDNDS.equals(shareItem.share_platform)) {
                    iterator.remove();
                    break;
                } else if (TextUtils.equals(ignore_item, "QQZone") && ShareItemType.QZONE.equals(shareItem.share_platform)) {
                    iterator.remove();
                    break;
                } else if (TextUtils.equals(ignore_item, "weibo") && ShareItemType.WEIBO.equals(shareItem.share_platform)) {
                    iterator.remove();
                    break;
                } else if (TextUtils.equals(ignore_item, "copy") && ShareItemType.COPY.equals(shareItem.share_platform)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds mShareList from the caller's list, keeping only platforms accepted by contain and
     * always ending with a copy-link item. Recognised entries are the caller's own objects,
     * relabelled in place, whereas "wechat" entries are expanded into new Moments and
     * WeChat-friend items.
     */
    private void filterShareList(List<ShareInfo> shareInfoList) {
        mShareList.clear();
        if (shareInfoList == null || shareInfoList.size() == 0) {
            return;
        }
        // A first pass looks for an explicit moments or circle entry, so that a wechat entry does
        // not add a second Moments item.
        boolean hasWxCircle = false;
        for (int i = 0; i < shareInfoList.size(); i++) {
            if (ShareItemType.MOMENTS.equals(shareInfoList.get(i).share_platform) || ShareItemType.CIRCLE.equals(shareInfoList.get(i).share_platform)) {
                hasWxCircle = true;
                break;
            }
        }
        for (ShareInfo shareItem : shareInfoList) {
            if ("wechat".equals(shareItem.share_platform)) {
                if (!hasWxCircle && shareItem.showWXCircle) {
                    ShareInfo wxCircle = new ShareInfo();
                    wxCircle.share_platform = ShareItemType.CIRCLE;
                    wxCircle.icon = R.drawable.share_wechat_timeline;
                    // The name is assigned after copyInfo, so it is the label shown no matter what
                    // copyInfo copies from the wechat entry.
                    wxCircle.copyInfo(shareItem);
                    wxCircle.name = "朋友圈";
                    mShareList.add(wxCircle);
                }
                if (shareItem.showWXFriend) {
                    ShareInfo wxFriends = new ShareInfo();
                    wxFriends.share_platform = ShareItemType.WEIXIN;
                    wxFriends.icon = R.drawable.share_wechat_friend;
                    wxFriends.copyInfo(shareItem);
                    wxFriends.name = "微信好友";
                    mShareList.add(wxFriends);
                }
            } else if (contain(shareItem.share_platform)) {
                // moments is normalised to circle, so later checks such as ignoreShare's wxCircle
                // token match it.
                if (ShareItemType.CIRCLE.equals(shareItem.share_platform) || ShareItemType.MOMENTS.equals(shareItem.share_platform)) {
                    shareItem.name = "朋友圈";
                    shareItem.share_platform = ShareItemType.CIRCLE;
                    shareItem.icon = R.drawable.share_wechat_timeline;
                } else if (ShareItemType.WEIXIN.equals(shareItem.share_platform)) {
                    shareItem.name = "微信好友";
                    shareItem.icon = R.drawable.share_wechat_friend;
                } else if (ShareItemType.QQFRIEDNDS.equals(shareItem.share_platform)) {
                    shareItem.name = "QQ好友";
                    shareItem.icon = R.drawable.share_qq_friends;
                } else if (ShareItemType.QZONE.equals(shareItem.share_platform)) {
                    shareItem.name = "QQ空间";
                    shareItem.icon = R.drawable.share_qzone;
                } else if (ShareItemType.WEIBO.equals(shareItem.share_platform)) {
                    shareItem.name = "新浪微博";
                    shareItem.icon = R.drawable.share_weibo_sina;
                } else if (ShareItemType.IMAGE.equals(shareItem.share_platform)) {
                    shareItem.name = "生成长图";
                    shareItem.icon = R.drawable.share_create_image;
                } else if (ShareItemType.DELETE.equals(shareItem.share_platform)) {
                    shareItem.name = "删除";
                    shareItem.icon = R.drawable.share_delete;
                }
                // Platforms not listed in contain, including copy, qrcode and report, are dropped
                // here; copy is added back exactly once below.
                mShareList.add(shareItem);

            }
        }
        ShareInfo copyLink = new ShareInfo();
        copyLink.share_platform = ShareItemType.COPY;
        copyLink.name = "复制链接";
        copyLink.icon = R.drawable.share_copy_link;
        mShareList.add(copyLink);
    }

    /**
     * Reports every current item with its position to the browse listener; when no listener is
     * set, it does nothing.
     */
    public void onBrower() {
        for (int i = 0; i < mShareList.size(); i++) {
            ShareInfo shareItem = mShareList.get(i);
            if (onItemBrowerListener != null) {
                onItemBrowerListener.onItemBrower(shareItem, i);
            }
        }
    }

    /**
     * Default order is Moments, WeChat friends, QQ friends, QQ Zone, Weibo, then copy link;
     * share_ignore can still remove any of these afterwards.
     */
    private void createDefaultShareList() {
        mShareList.clear();

        ShareInfo wxCircle = new ShareInfo();
        wxCircle.share_platform = ShareItemType.CIRCLE;
        wxCircle.name = "朋友圈";
        wxCircle.icon = R.drawable.share_wechat_timeline;
        mShareList.add(wxCircle);

        ShareInfo wxFriends = new ShareInfo();
        wxFriends.share_platform = ShareItemType.WEIXIN;
        wxFriends.name = "微信好友";
        wxFriends.icon = R.drawable.share_wechat_friend;
        mShareList.add(wxFriends);

        ShareInfo qqFriends = new ShareInfo();
        qqFriends.share_platform = ShareItemType.QQFRIEDNDS;
        qqFriends.name = "QQ好友";
        qqFriends.icon = R.drawable.share_qq_friends;
        mShareList.add(qqFriends);

        ShareInfo qZone = new ShareInfo();
        qZone.share_platform = ShareItemType.QZONE;
        qZone.name = "QQ空间";
        qZone.icon = R.drawable.share_qzone;
        mShareList.add(qZone);

        ShareInfo weibo = new ShareInfo();
        weibo.share_platform = ShareItemType.WEIBO;
        weibo.name = "新浪微博";
        weibo.icon = R.drawable.share_weibo_sina;
        mShareList.add(weibo);

        ShareInfo copyLink = new ShareInfo();
        copyLink.share_platform = ShareItemType.COPY;
        copyLink.name = "复制链接";
        copyLink.icon = R.drawable.share_copy_link;
        mShareList.add(copyLink);

    }

    /**
     * Appends a QR code item after the existing items, copy link included, unless one is already
     * present, then notifies the view. Repeated calls therefore add it only once.
     */
    public void setQRCodeItem() {
        for (int i = 0; i < mShareList.size(); i++) {
            if (ShareItemType.QRCODE.equals(mShareList.get(i).share_platform)) {
                return;
            }
        }
        ShareInfo qrcode = new ShareInfo();
        qrcode.share_platform = ShareItemType.QRCODE;
        qrcode.name = "二维码分享";
        qrcode.icon = R.drawable.share_qr;
        mShareList.add(qrcode);
        this.notifyDataSetChanged();
    }
    /**
     * Follows the same pattern as setQRCodeItem for a delete item; a delete entry already produced
     * by filterShareList also prevents a second one.
     */
    public void setDeleteItem() {
        for (int i = 0; i < mShareList.size(); i++) {
            if (ShareItemType.DELETE.equals(mShareList.get(i).share_platform)) {
                return;
            }
        }
        ShareInfo delete = new ShareInfo();
        delete.name = "删除";
        delete.icon = R.drawable.share_delete;
        delete.share_platform = ShareItemType.DELETE;
        mShareList.add(delete);
        this.notifyDataSetChanged();
    }
    /**
     * Follows the same pattern for a report item, which only this method can add because contain
     * rejects report.
     */
    public void setReportItem() {
        for (int i = 0; i < mShareList.size(); i++) {
            if (ShareItemType.REPORT.equals(mShareList.get(i).share_platform)) {
                return;
            }
        }
        ShareInfo report = new ShareInfo();
        report.name = "举报";
        report.icon = R.drawable.share_report;
        report.share_platform = ShareItemType.REPORT;
        mShareList.add(report);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mShareList.size();
    }

    @Override
    public Object getItem(int position) {
        return mShareList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay fixed when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are reused through the ViewHolder stored as the tag, so each inflated row looks up
        // its child views only once.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.share_dialog_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on every call, whether the row is new or recycled, so a reused row always
        // shows and reports the item at its current position.
        bindItemData(viewHolder, position);
        return convertView;
    }


    private void bindItemData(ViewHolder viewHolders, final int position) {
        // Guards against a position past the end of the list; in that case the row keeps whatever
        // it showed before.
        if (mShareList == null || position >= mShareList.size()) {
            return;
        }
        final ShareInfo shareInfo = mShareList.get(position);
        if (shareInfo != null) {
            bindItemLabel(viewHolders, shareInfo);
        }
        // The click listener is replaced on each bind and captures this item and position, so a
        // tap reports the row's current content.
        viewHolders.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The NBS enter and exit calls and the Sensors tracking call wrap the click for
                // monitoring; the listener call between them does nothing when no listener is set.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (onItemClickedListener != null) {
                    onItemClickedListener.onItemClicked(shareInfo, position);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void bindItemLabel(ViewHolder viewHolders, ShareInfo shareInfo) {
        viewHolders.itemLabel.setText(shareInfo.name);
        // The icon is applied as a background resource, not as the image drawable.
        viewHolders.ivIcon.setBackgroundResource(shareInfo.icon);
    }

    public class ViewHolder {

        View rootView;
        ImageView ivIcon;
        TextView itemLabel;

        public ViewHolder(View convertView) {
            this.rootView = convertView;
            this.itemLabel = (TextView) convertView.findViewById(R.id.tv_item_label);
            this.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
        }

    }

    /**
     * Lists the platform values filterShareList accepts; "wechat" appears here but is handled
     * separately before this check is reached.
     */
    private boolean contain(String str) {
        return ShareItemType.WEIBO.equals(str) || "wechat".equals(str) || ShareItemType.QZONE.equals(str) || ShareItemType.QQFRIEDNDS.equals(str) || ShareItemType.IMAGE.equals(str) || ShareItemType.MOMENTS.equals(str) || ShareItemType.CIRCLE.equals(str)
                || ShareItemType.WEIXIN.equals(str) || ShareItemType.DELETE.equals(str);
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    public void setOnItemBrowerListener(OnItemBrowerListener onItemBrowerListener) {
        this.onItemBrowerListener = onItemBrowerListener;
    }

    public interface OnItemClickedListener {
        void onItemClicked(ShareInfo shareItem, int position);
    }

    public interface OnItemBrowerListener {
        void onItemBrower(ShareInfo shareItem, int position);
    }
}
