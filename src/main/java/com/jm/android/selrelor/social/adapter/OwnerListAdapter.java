/*
 * Binds a list of user search results to rows of owner_list_item, one row per entry. getView
 * reuses rows through an OwnerViewHolder kept in the view tag and fills the avatar, badge,
 * nickname, signature, counts, live icon and follow button from each entry. listType chooses
 * between two styles, where type 2 shows formatted praise and fan counts. The current user's uid
 * is read once at construction from settings and hides the follow button on that user's own row.
 * The host activity receives every follow-button click.
 */
package com.jm.android.selrelor.social.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SearchUserRsp;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.social.views.AttentionButton;
import com.jm.android.selrelor.tools.TextCheckUtil;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OwnerListAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor or setUsers with the caller's list itself; appendUsers then adds
     * into that same list object.
     */
    private List<SearchUserRsp.UsersEntity> users = new ArrayList<>();
    private SelreLorBaseActivity activity;
    private LayoutInflater inflater;
    /**
     * Fixed at construction: 1 from the two-argument constructor, otherwise as given; 2 selects
     * the count style and any other value the plain style.
     */
    private byte listType;
    private boolean keepLastDivider = false;
    private String uid = "";
    /**
     * Cleared in getView once the row for this uid is drawn with a follow status.
     */
    private String pendingUid = "";

    public OwnerListAdapter(List<SearchUserRsp.UsersEntity> users, SelreLorBaseActivity activitya) {
        this.users = users;
        this.activity = activitya;
        this.inflater = LayoutInflater.from(activity);
        // The two-argument form defaults to the plain, non-count style.
        this.listType = 1;
        initUid();
    }

    public OwnerListAdapter(List<SearchUserRsp.UsersEntity> users, SelreLorBaseActivity activty, byte listType) {
        this.users = users;
        this.activity = activty;
        this.inflater = LayoutInflater.from(activity);
        this.listType = listType;
        initUid();
    }

    /**
     * Reads "uid" from the HTTP-header settings with an empty default; getView compares it with
     * each row's uid.
     */
    private void initUid() {

        SettingsManager settingManager = new SettingsManager(activity);
        uid = settingManager.useType(SettingsRegistry.SettingType.HTTPHEAD).get(
                "uid", "");
    }

    public void setPendingUid(String pendingUid) {

        this.pendingUid = pendingUid;
    }

    /**
     * When false, which is the default, the last row's divider is hidden.
     */
    public void enableLastDivider(boolean enable) {

        this.keepLastDivider = enable;
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the new list replaces the old
     * one and the views refresh.
     */
    public void setUsers(List<SearchUserRsp.UsersEntity> users) {

        if (users != null) {
            this.users = users;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Adds to the list currently held, which is the caller's own list object, then refreshes; null
     * is ignored.
     */
    public void appendUsers(List<SearchUserRsp.UsersEntity> users) {

        if (null != users) {
            this.users.addAll(users);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {

        // A null list and an empty list both yield zero rows.
        return users != null && users.size() > 0 ? users.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        // Positions past the end give null, which getView renders as a hidden row.
        return users != null && users.size() > position ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // ViewHolder
        OwnerViewHolder holder = null;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.owner_list_item, null);
            holder = new OwnerViewHolder();
            holder.root = (RelativeLayout) convertView.findViewById(R.id.owner_list_rel);
            holder.avatar = (ImageView) convertView.findViewById(R.id.cimage_owner_list_headicon);
            holder.recommendTag = (ImageView) convertView.findViewById(R.id.imag_recommend_tag);
            holder.userAvatar = (ImageView) convertView.findViewById(R.id.uimage_owner_list_headicon);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.tv_owner_list_nickname);

            holder.signatureView = (TextView) convertView.findViewById(R.id.tv_owner_list_sig);

            holder.thumbLayout = (LinearLayout) convertView.findViewById(R.id.linear_owner_list_thumb);
            holder.thumbCountView = (TextView) convertView.findViewById(R.id.tv_owner_list_thumb);

            holder.fansLayout = (LinearLayout) convertView.findViewById(R.id.linear_owner_list_fans);
            holder.fansCountView = (TextView) convertView.findViewById(R.id.tv_owner_list_fans);
            holder.fansIcon = (ImageView) convertView.findViewById(R.id.iv_owner_list_fans_icon);

            holder.attentionButton = (AttentionButton) convertView.findViewById(R.id.image_owner_list_attention);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_owner_list_time);
            holder.dividerLine = convertView.findViewById(R.id.wm_owner_list_line);
            holder.liveIcon = (ImageView) convertView.findViewById(R.id.iv_living);

            convertView.setTag(holder);
        } else {
            holder = (OwnerViewHolder) convertView.getTag();
        }

        final SearchUserRsp.UsersEntity bean = (SearchUserRsp.UsersEntity) getItem(position);

        // With 3 rows and keepLastDivider false, only position 2 hides its divider.
        if (position == getCount() - 1 && !keepLastDivider) {
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }

        if (bean != null) {

            holder.root.setVisibility(View.VISIBLE);

            // With no logo URL the badge is emptied and made invisible, so it still keeps its
            // layout space.
            if (TextUtils.isEmpty(bean.vip_logo)) {
                holder.recommendTag.setImageBitmap(null);
                holder.recommendTag.setVisibility(View.INVISIBLE);
            } else {
                holder.recommendTag.setVisibility(View.VISIBLE);
                Picasso.with(activity).load(bean.vip_logo).into(holder.recommendTag);
            }

            if (!TextUtils.isEmpty(bean.avatar)) {
                Picasso.with(activity).load(bean.avatar).transform(new CircleTransform()).into(holder.avatar);
            } else {
                // Cancelling first stops an earlier load for this reused view from replacing the
                // default head image.
                Picasso.with(activity).cancelRequest(holder.avatar);
                holder.avatar.setImageResource(R.drawable.icon_member_infor_head);
            }

            if (!TextUtils.isEmpty(bean.nickname)) {
                holder.nicknameView.setText(bean.nickname);
            } else {
                holder.nicknameView.setText("");
            }

            holder.nicknameView.requestLayout();
            // The signature falls back from the user's own text to the configured common
            // signature, then to a built-in default sentence.
            if (!TextUtils.isEmpty(bean.signature)) {
                holder.signatureView.setText(bean.signature);
            } else if (TextUtils.isEmpty(SocialConfigManager.getInstance().getCommonConfig().document.signature)) {
                holder.signatureView.setText("这个人很懒，什么都没有留下~");
            } else {
                holder.signatureView.setText(SocialConfigManager.getInstance().getCommonConfig().document.signature);
            }

            // Type 2 uses fixed colors and shows both count layouts, with counts passed through
            // TextCheckUtil.formatCount and left blank when empty.
            if (listType == 2) {

                holder.nicknameView.setTextColor(Color.parseColor("#FC5C6C"));
                holder.signatureView.setTextColor(Color.parseColor("#6A7682"));

                holder.thumbLayout.setVisibility(View.VISIBLE);
                holder.fansLayout.setVisibility(View.VISIBLE);

                holder.thumbCountView.setTextColor(Color.parseColor("#B7BDC2"));
                holder.fansCountView.setTextColor(Color.parseColor("#B7BDC2"));

                if (!TextUtils.isEmpty(bean.praise_count)) {
                    holder.thumbCountView.setText(TextCheckUtil.formatCount(bean.praise_count));
                } else {
                    holder.thumbCountView.setText("");
                }

                if (!TextUtils.isEmpty(bean.fans_count)) {
                    holder.fansCountView.setText(TextCheckUtil.formatCount(bean.fans_count));
                } else {
                    holder.fansCountView.setText("");
                }

                // The follow button's tag is the entry itself in type 2 but the Integer position
                // in other types, so the activity's click handler must read the tag accordingly.
                holder.attentionButton.setTag(bean);
                // Click listeners on the count layouts are cleared on every bind.
                holder.fansLayout.setOnClickListener(null);
                holder.thumbLayout.setOnClickListener(null);
            } else {
                holder.nicknameView.setTextColor(Color.parseColor("#333333"));
                holder.signatureView.setTextColor(Color.parseColor("#999999"));

                // Other types hide the praise counts and the fans icon, and show the raw
                // fans_count after a fixed label without formatting.
                holder.thumbLayout.setVisibility(View.GONE);
                holder.fansLayout.setVisibility(View.VISIBLE);
                holder.fansIcon.setVisibility(View.GONE);
                holder.fansCountView.setText("粉丝 " + bean.fans_count);

                holder.attentionButton.setTag(position);
            }

            holder.attentionButton.setOnClickListener(activity);

            //是否直播
            if (!TextUtils.isEmpty(bean.islive)) {
                // The live icon shows for any non-empty islive other than "0".
                if ("0".equals(bean.islive)) {
                    holder.liveIcon.setVisibility(View.GONE);
                } else {
                    holder.liveIcon.setVisibility(View.VISIBLE);
                }
            } else {
                holder.liveIcon.setVisibility(View.GONE);
            }

            // On the viewer's own row the button is hidden but keeps its space.
            if (uid.equals(bean.uid)) {
                holder.attentionButton.setVisibility(View.INVISIBLE);
            } else {
                holder.attentionButton.setVisibility(View.VISIBLE);
                // An empty is_attention leaves the button's status untouched.
                if (!TextUtils.isEmpty(bean.is_attention)) {
                    // Drawing the pending user's status clears pendingUid.
                    if (bean.uid.equals(pendingUid)) {
                        pendingUid = "";
                    }
                    holder.attentionButton.applyStatus(bean.is_attention);
                }
            }

        } else {
            // A null entry collapses the row.
            holder.root.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the views of one row, found once at inflation and kept in the row's tag.
     */
    class OwnerViewHolder {

        RelativeLayout root;
        ImageView avatar;
        ImageView recommendTag;
        ImageView userAvatar;
        TextView nicknameView;
        TextView signatureView;

        LinearLayout thumbLayout;
        TextView thumbCountView;

        LinearLayout fansLayout;
        TextView fansCountView;
        ImageView fansIcon;

        AttentionButton attentionButton;
        TextView timeView;

        ImageView liveIcon;
        View dividerLine;
    }
}
