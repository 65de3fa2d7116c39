/*
 * Binds user search results to rows of owner_list_new_item the same way OwnerListAdapter does.
 * Rows are reused through a holder kept in the view tag, and each shows an avatar, badge,
 * nickname, signature, live icon and a follow button whose clicks go to the host activity. The
 * follow button is hidden on the current user's own row. listType 2 adds formatted praise and fan
 * counts, and other types hide both count layouts. It has one constructor, no append method and no
 * divider toggle.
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

public class OwnerListNewAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself, replaced by setUsers.
     */
    private List<SearchUserRsp.UsersEntity> users = new ArrayList<>();
    private SelreLorBaseActivity activity;
    private LayoutInflater inflater;
    /**
     * Set once at construction; 2 selects the count style and any other value hides the counts.
     */
    private byte listType;
    /**
     * Never changed after construction, so the last row's divider is always hidden.
     */
    private boolean keepLastDivider = false;
    private String uid = "";
    /**
     * Starts null; getView clears it to an empty string once the matching row shows a follow
     * status.
     */
    private String pendingUid;

    public OwnerListNewAdapter(List<SearchUserRsp.UsersEntity> users, SelreLorBaseActivity activty, byte listType) {

        this.users = users;
        this.activity = activty;
        this.inflater = LayoutInflater.from(activity);
        this.listType = listType;
        initUid();
    }

    /**
     * Reads "uid" from the HTTP-header settings with an empty default, for comparison with each
     * row's uid.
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
     * Null is ignored; otherwise the new list replaces the old one and the views refresh.
     */
    public void setUsers(List<SearchUserRsp.UsersEntity> users) {

        if (users != null) {
            this.users = users;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {

        // A null list and an empty list both give zero rows.
        return users != null && users.size() > 0 ? users.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        // Out-of-range positions give null, and getView hides such rows.
        return users != null && users.size() > position ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // ViewHolder
        OwnerNewViewHolder holder = null;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.owner_list_new_item, null);

            holder = new OwnerNewViewHolder();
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

            holder.attentionButton = (AttentionButton) convertView.findViewById(R.id.image_owner_list_attention);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_owner_list_time);
            holder.dividerLine = convertView.findViewById(R.id.wm_owner_list_line);
            holder.liveIcon = (ImageView) convertView.findViewById(R.id.iv_living);

            convertView.setTag(holder);
        } else {
            holder = (OwnerNewViewHolder) convertView.getTag();
        }

        final SearchUserRsp.UsersEntity bean = (SearchUserRsp.UsersEntity) getItem(position);

        // Because keepLastDivider stays false, with 5 rows position 4 loses its divider and
        // positions 0 to 3 keep theirs.
        if (position == getCount() - 1 && !keepLastDivider) {
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }

        if (bean != null) {

            holder.root.setVisibility(View.VISIBLE);

            // With no logo URL the badge is emptied and kept invisible, so it still holds its
            // space.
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
                // Cancels any load still pending for this reused view so it cannot replace the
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
            // Falls back from the user's own text to the configured common signature, then to a
            // built-in default sentence.
            if (!TextUtils.isEmpty(bean.signature)) {
                holder.signatureView.setText(bean.signature);
            } else if (TextUtils.isEmpty(SocialConfigManager.getInstance().getCommonConfig().document.signature)) {
                holder.signatureView.setText("这个人很懒，什么都没有留下~");
            } else {
                holder.signatureView.setText(SocialConfigManager.getInstance().getCommonConfig().document.signature);
            }


            // Type 2 shows both count layouts, with counts formatted by TextCheckUtil.formatCount
            // and left blank when empty; the signature color is not set here.
            if (listType == 2) {

                // The nickname color is the same fixed value in both branches.
                holder.nicknameView.setTextColor(Color.parseColor("#333333"));

                holder.thumbLayout.setVisibility(View.VISIBLE);
                holder.fansLayout.setVisibility(View.VISIBLE);

                holder.thumbCountView.setTextColor(Color.parseColor("#B7BDC2"));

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

                // The follow button's tag is the entry in type 2 and the Integer position
                // otherwise; the activity's click handler receives whichever is set.
                holder.attentionButton.setTag(bean);
                // Click listeners on the count layouts are cleared on each bind.
                holder.fansLayout.setOnClickListener(null);
                holder.thumbLayout.setOnClickListener(null);
            } else {
                holder.nicknameView.setTextColor(Color.parseColor("#333333"));

                // Other types hide both count layouts.
                holder.thumbLayout.setVisibility(View.GONE);

                holder.fansLayout.setVisibility(View.GONE);

                holder.attentionButton.setTag(position);
            }

            holder.attentionButton.setOnClickListener(activity);

            //是否直播
            if (!TextUtils.isEmpty(bean.islive)) {
                // The live icon appears for any non-empty islive except "0".
                if ("0".equals(bean.islive)) {
                    holder.liveIcon.setVisibility(View.GONE);
                } else {
                    holder.liveIcon.setVisibility(View.VISIBLE);
                }
            } else {
                holder.liveIcon.setVisibility(View.GONE);
            }

            // On the viewer's own row the button is invisible but keeps its space.
            if (uid.equals(bean.uid)) {
                holder.attentionButton.setVisibility(View.INVISIBLE);
            } else {
                holder.attentionButton.setVisibility(View.VISIBLE);
                // An empty is_attention leaves the button's status as it was.
                if (!TextUtils.isEmpty(bean.is_attention)) {

                    // Clears pendingUid once that user's status is drawn.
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
     * Holds one row's views, looked up once at inflation and stored in its tag.
     */
    class OwnerNewViewHolder {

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

        AttentionButton attentionButton;
        TextView timeView;

        ImageView liveIcon;
        View dividerLine;
    }
}
