/*
 * Lists user search results with an avatar, a VIP badge, a nickname, a secondary name and a follow
 * button per row. The type field chooses which secondary name is shown. It is also sent as a
 * string with follow and unfollow requests, and the callbacks use it to pick the statistics page
 * name. A button tap goes through UserSearchAttentionClickListener to toggleAttention, which calls
 * follow or unfollow on FriendshipManager2. UserSearchFollowCallback or UserSearchUnfollowCallback
 * then updates the entity's is_attention, writes it back into users and redraws the list, reading
 * the package-private fields directly.
 */
package com.jm.android.selrelor.social.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SearchUserRsp;
import com.jm.android.jmchat.friendship.FriendshipManager2;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class UserSearchAdapter extends BaseAdapter{
    /**
     * The constructor replaces this list with the caller's list itself, which the callbacks later
     * update by position.
     */
    List<SearchUserRsp.UsersEntity> users = new ArrayList<SearchUserRsp.UsersEntity>();
    SelreLorBaseActivity activity;
    private LayoutInflater inflater;
    /**
     * 0 shows the weibo nickname and 1 shows the phone contact name.
     */
    int type = 0;
    public UserSearchAdapter(List<SearchUserRsp.UsersEntity> users, SelreLorBaseActivity activity, int type){
        this.users = users;
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        return users != null && users.size() > 0 ? users.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns null instead of throwing.
        return users != null && users.size() > position ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // When the inflater, the list or the item at this position is null, no row is built and
        // null is returned.
        if(inflater != null && users != null && users.get(position) != null){
            UserViewHolder holder;
            if(convertView == null){
                convertView = inflater.inflate(R.layout.activity_find_friends_item, null);
                holder = new UserViewHolder();
                holder.headImage = (ImageView) convertView.findViewById(R.id.iv_friends_head);
                holder.vipImage = (ImageView) convertView.findViewById(R.id.iv_friends_vip);
                holder.attentionButton = (TextView)convertView.findViewById(R.id.tv_attention_btn);
                holder.nicknameText = (TextView)convertView.findViewById(R.id.tv_friends_nickname);
                holder.nameText = (TextView)convertView.findViewById(R.id.tv_friends_name);
                holder.dividerView = convertView.findViewById(R.id.view_line);
                convertView.setTag(holder);
            }else{
                holder = (UserViewHolder) convertView.getTag();
            }
            SearchUserRsp.UsersEntity entity = users.get(position);
            if(!TextUtils.isEmpty(entity.avatar)){
                Picasso.with(activity).load(entity.avatar).transform(new CircleTransform()).into(holder.headImage);
            }else{
                // Cancelling keeps a pending load for the recycled row's previous user from
                // replacing the default head image set next.
                Picasso.with(activity).cancelRequest(holder.headImage);
                holder.headImage.setImageResource(R.drawable.icon_member_infor_head);

            }
            if(!TextUtils.isEmpty(entity.vip_logo)){
                holder.vipImage.setVisibility(View.VISIBLE);
                // The VIP logo is circle-cropped like the avatar.
                Picasso.with(activity).load(entity.vip_logo).transform(new CircleTransform()).into(holder.vipImage);
            }else{
                holder.vipImage.setVisibility(View.GONE);
            }
            holder.nicknameText.setText(entity.nickname);
            if(type == 0){
                holder.nameText.setText(entity.weibo_nickname);
            }else if(type == 1){
                holder.nameText.setText(entity.phone_name);
            }
            // is_attention is compared as a string and must not be null: "1" shows followed, "0"
            // shows the add-follow button, and "2" shows mutual follow.
            if(entity.is_attention.equals("1")){
                holder.attentionButton.setBackgroundResource(R.drawable.friends_attention);
                holder.attentionButton.setText("已关注");
                holder.attentionButton.setTextColor(Color.parseColor("#e0e0e0"));
            }else if(entity.is_attention.equals("0")){
                holder.attentionButton.setBackgroundResource(R.drawable.friends_isnot_attention);
                holder.attentionButton.setText("＋关注");
                holder.attentionButton.setTextColor(Color.parseColor("#fc5c6c"));
            }else if(entity.is_attention.equals("2")){
                holder.attentionButton.setBackgroundResource(R.drawable.friends_attention);
                holder.attentionButton.setText("互相关注");
                holder.attentionButton.setTextColor(Color.parseColor("#e0e0e0"));
            }
            // Hides the divider under the last row; with 5 users, only position 4 hides it.
            if(position == users.size() - 1){
                holder.dividerView.setVisibility(View.GONE);
            }else{
                holder.dividerView.setVisibility(View.VISIBLE);
            }

            // A new listener on each bind captures this position and the very entity held in
            // users.
            holder.attentionButton.setOnClickListener(new UserSearchAttentionClickListener(this, position, entity));
        }else{
            convertView = null;
        }
        return convertView;
    }

    /**
     * The type goes out as a string, so type 1 sends "1"; the result arrives at
     * UserSearchFollowCallback.
     */
    public void follow(final int position, final SearchUserRsp.UsersEntity entity) {

        FriendshipManager2.getInstance(activity).followUser(entity.uid,""+type,entity, new UserSearchFollowCallback(this, entity, position));
    }

    public void unfollow(final int position, final SearchUserRsp.UsersEntity entity) {
        FriendshipManager2.getInstance(activity).unfollowUser(entity.uid,""+type,entity, new UserSearchUnfollowCallback(this, entity, position));
    }

    /**
     * Only "0" leads to a follow. "1", "2" and any other value lead to an unfollow.
     */
    public void toggleAttention(final int position, final SearchUserRsp.UsersEntity entity) {
        if(entity.is_attention.equals("0")) {
            follow(position, entity);
        } else {
            unfollow(position, entity);
        }
    }

    class UserViewHolder{
        ImageView headImage, vipImage;
        TextView nicknameText, nameText, attentionButton;
        View dividerView;
    }
}
