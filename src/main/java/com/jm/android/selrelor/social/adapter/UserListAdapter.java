/*
 * ListView adapter that renders a list of UsersEntity as user rows with an avatar, VIP badge,
 * nickname, signature, live marker, fan count and follow button. getView inflates the row layout
 * once per recycled view, caches its children in a UserViewHolder kept as the view's tag, and
 * rewrites the row's fields on every call. A viewType of 2 shows formatted praise and fan counts
 * in one color scheme. Any other value, including the default 1 from the two-argument constructor,
 * hides praise and shows a plain fan label. The hosting activity is the follow button's click
 * listener and, depending on the mode, receives either the user object or the row position as the
 * button's tag.
 */
package com.jm.android.selrelor.social.adapter;

import com.jm.component.shortvideo.util.ShortVideoUtils;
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
import com.jm.android.selrelor.social.bean.SearchUserRsp.UsersEntity;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.views.AttentionButton;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends BaseAdapter {

    class UserViewHolder {
        RelativeLayout container;
        ImageView avatarIcon;//头像
        ImageView vipTag;//vip图标
        ImageView userIcon;
        TextView nickname;
        TextView signature;//签名
        LinearLayout thumbLayout;
        TextView thumbCount;
        LinearLayout fansLayout;
        TextView fansCount;
        ImageView fansIcon;
        AttentionButton attentionButton;
        TextView timeText;
        View divider;
        ImageView liveIcon;

    }

    private LayoutInflater inflater;
    /**
     * This is the same list object the caller passed in, so addUsers also grows the caller's list.
     */
    private List<UsersEntity> users = new ArrayList<UsersEntity>();
    private boolean showLastLine = false;
    private SelreLorBaseActivity activity;
    private byte viewType;
    private String myUid = "";
    /**
     * Reset to empty once the matching user's row is bound with a follow status.
     */
    private String targetUserId = "";

    /**
     * Uses compact mode (viewType 1).
     */
    public UserListAdapter(List<UsersEntity> userInfoPacks, SelreLorBaseActivity activity) {
        super();
        this.users = userInfoPacks;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        viewType = 1;
        loadMyUid();
    }

    /**
     * A viewType of 2 selects the detailed mode; any other value behaves like the compact default.
     */
    public UserListAdapter(List<UsersEntity> userInfoPacks, SelreLorBaseActivity activity, byte viewType) {
        super();
        this.users = userInfoPacks;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.viewType = viewType;
        loadMyUid();
    }

    /**
     * Read once at construction; the empty-string default keeps the uid comparison in getView from
     * running on null.
     */
    private void loadMyUid() {
        myUid = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).getString(
                "uid", "");
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setShowLastLine(boolean isLine) {
        showLastLine = isLine;
    }

    /**
     * A null argument is ignored and the previous list stays in place.
     */
    public void setUsers(List<UsersEntity> userInfoPacks) {
        if (userInfoPacks != null) {
            this.users = userInfoPacks;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends into the current list object rather than a copy, then refreshes; a null argument is
     * ignored.
     */
    public void addUsers(List<UsersEntity> userInfoPacks) {
        if (userInfoPacks != null) {
            this.users.addAll(userInfoPacks);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Returns 0 for a null or empty list.
        return users != null && users.size() > 0 ? users.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position returns null, and getView then hides the row's container.
        return users != null && users.size() > position ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder hold;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.owner_list_item, null);
            hold = new UserViewHolder();
            hold.container = (RelativeLayout) convertView.findViewById(R.id.owner_list_rel);
            hold.avatarIcon = (ImageView) convertView.findViewById(R.id.cimage_owner_list_headicon);
            hold.vipTag = (ImageView) convertView.findViewById(R.id.imag_recommend_tag);
            hold.userIcon = (ImageView) convertView.findViewById(R.id.uimage_owner_list_headicon);
            hold.nickname = (TextView) convertView.findViewById(R.id.tv_owner_list_nickname);
            hold.signature = (TextView) convertView.findViewById(R.id.tv_owner_list_sig);
            hold.thumbLayout = (LinearLayout) convertView.findViewById(R.id.linear_owner_list_thumb);
            hold.thumbCount = (TextView) convertView.findViewById(R.id.tv_owner_list_thumb);
            hold.fansLayout = (LinearLayout) convertView.findViewById(R.id.linear_owner_list_fans);
            hold.fansCount = (TextView) convertView.findViewById(R.id.tv_owner_list_fans);
            hold.fansIcon = (ImageView) convertView.findViewById(R.id.iv_owner_list_fans_icon);
            hold.attentionButton = (AttentionButton) convertView.findViewById(R.id.image_owner_list_attention);
            hold.timeText = (TextView) convertView.findViewById(R.id.tv_owner_list_time);
            hold.divider = convertView.findViewById(R.id.wm_owner_list_line);
            hold.liveIcon = (ImageView) convertView.findViewById(R.id.iv_living);
            // The holder is stored as the tag so later calls with a recycled view skip the
            // lookups.
            convertView.setTag(hold);
        } else {
            hold = (UserViewHolder) convertView.getTag();
        }

        UsersEntity userInfoPack = (UsersEntity) getItem(position);

        // The divider under the last row is hidden unless setShowLastLine(true) was called.
        if (position == getCount() - 1 && !showLastLine) {
            hold.divider.setVisibility(View.GONE);
        } else {
            hold.divider.setVisibility(View.VISIBLE);
        }

        if (null != userInfoPack) {
            hold.container.setVisibility(View.VISIBLE);

            // INVISIBLE keeps the badge's space. Clearing the bitmap stops a recycled row from
            // showing the previous user's badge.
            if (TextUtils.isEmpty(userInfoPack.vip_logo)) {
                hold.vipTag.setImageBitmap(null);
                hold.vipTag.setVisibility(View.INVISIBLE);
            } else {
                hold.vipTag.setVisibility(View.VISIBLE);
                Picasso.with(activity).load(userInfoPack.vip_logo).into(hold.vipTag);
            }

            if (!TextUtils.isEmpty(userInfoPack.avatar)) {
                Picasso.with(activity).load(userInfoPack.avatar).transform(new CircleTransform()).into(hold.avatarIcon);
            } else {
                // Cancelling first stops a pending download for a previous user from landing on
                // this recycled view after the placeholder is set.
                Picasso.with(activity).cancelRequest(hold.avatarIcon);
                hold.avatarIcon.setImageResource(R.drawable.icon_member_infor_head);
            }


            if (!TextUtils.isEmpty(userInfoPack.nickname)) {
                hold.nickname.setText(userInfoPack.nickname);
            } else {
                hold.nickname.setText("");
            }
            hold.nickname.requestLayout();

            if (!TextUtils.isEmpty(userInfoPack.signature)) {
                hold.signature.setText(userInfoPack.signature);
            } else {

                // A missing signature falls back to the text from the shared common config, and
                // then to a built-in default line when that is empty too.
                if(TextUtils.isEmpty(SocialEntryManager.getInstance().getCommonConfig().document.signature)){
                    hold.signature.setText("这个人很懒，什么都没有留下~");
                }else{
                    hold.signature.setText(SocialEntryManager.getInstance().getCommonConfig().document.signature);
                }

            }

            // Both branches set the text colors and the visibility of the counts, so a recycled
            // row does not keep the other mode's look.
            if (viewType == 2) {

                hold.nickname.setTextColor(Color.parseColor("#FC5C6C"));
                hold.signature.setTextColor(Color.parseColor("#6A7682"));
                hold.thumbLayout.setVisibility(View.VISIBLE);
                hold.fansLayout.setVisibility(View.VISIBLE);

                hold.thumbCount.setTextColor(Color.parseColor("#B7BDC2"));
                hold.fansCount.setTextColor(Color.parseColor("#B7BDC2"));

                if (!TextUtils.isEmpty(userInfoPack.praise_count)) {
                    hold.thumbCount.setText(ShortVideoUtils.formatCount(userInfoPack.praise_count, 0));
                } else {
                    hold.thumbCount.setText("");
                }
                if (!TextUtils.isEmpty(userInfoPack.fans_count)) {
                    hold.fansCount.setText(ShortVideoUtils.formatCount(userInfoPack.fans_count, 0));
                } else {
                    hold.fansCount.setText("");
                }
                // In detailed mode the tag is the UsersEntity itself; the compact branch stores
                // the Integer position instead, so the activity's click handler receives either
                // kind.
                hold.attentionButton.setTag(userInfoPack);
                hold.fansLayout.setOnClickListener(null);
                hold.thumbLayout.setOnClickListener(null);
            } else {

                hold.nickname.setTextColor(Color.parseColor("#333333"));
                hold.signature.setTextColor(Color.parseColor("#999999"));
                hold.thumbLayout.setVisibility(View.GONE);
                // Compact mode keeps the fan area visible but hides its icon. The raw fans_count
                // is shown unformatted after a fixed label prefix.
                hold.fansLayout.setVisibility(View.VISIBLE);
                hold.fansIcon.setVisibility(View.GONE);
                hold.fansCount.setText("粉丝 " + userInfoPack.fans_count);
                hold.attentionButton.setTag(Integer.valueOf(position));
            }
            // The activity acts as the View.OnClickListener for every row's follow button.
            hold.attentionButton.setOnClickListener(activity);

            // Any non-empty value other than "0" counts as live; an empty or null value hides the
            // icon.
            if(!TextUtils.isEmpty(userInfoPack.islive)){
                if("0".equals(userInfoPack.islive)){
                    hold.liveIcon.setVisibility(View.GONE);
                }else{
                    hold.liveIcon.setVisibility(View.VISIBLE);
                }
            }else{
                hold.liveIcon.setVisibility(View.GONE);
            }


            // INVISIBLE hides the follow button on the current user's own row but keeps its space.
            if (myUid.equals(userInfoPack.uid)){
                hold.attentionButton.setVisibility(View.INVISIBLE);
            }else {
                hold.attentionButton.setVisibility(View.VISIBLE);
                // The status is applied only when is_attention is non-empty; otherwise the button
                // keeps whatever state the recycled view last showed.
                if (!TextUtils.isEmpty(userInfoPack.is_attention)){
                    if (userInfoPack.uid.equals(targetUserId)){
                        targetUserId = "";
                    }
                    hold.attentionButton.applyStatus(userInfoPack.is_attention);
                }
            }

        } else {
            // A null entry collapses the row's content while the recycled view itself is still
            // returned.
            hold.container.setVisibility(View.GONE);
        }
        return convertView;
    }
}
