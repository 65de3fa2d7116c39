/*
 * Shows a friend list grouped by first sort letter and implements SectionIndexer so that the first
 * row of each letter shows a letter header. It keeps its own copy of the friends list, and
 * setFriends replaces that copy's contents. getView binds the name, a description, a
 * circle-cropped avatar, and a VIP badge whose URL comes from GradeUtils. A section number is the
 * char code of a row's upper-cased first sort letter. getPositionForSection finds the first row
 * with that code, and a row shows the header only when it is that first row.
 */
package com.jm.android.selrelor.social.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.jm.android.jmav.util.GradeUtils;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialFriend;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.social.common.SocialUtils;
import com.jm.android.selrelor.widget.UrlImageView;
import com.squareup.picasso.Picasso;
import com.jm.android.jmav.util.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class SocialFriendAdapter2 extends BaseAdapter implements  SectionIndexer{
    private List<SocialFriend> friends = null;
    private SelreLorBaseActivity activity;
    public SocialFriendAdapter2(SelreLorBaseActivity activity, List<SocialFriend> friends){
        this.activity = activity;

        // Copies the entries into a new list, so later changes to the caller's list show only
        // after setFriends.
        this.friends = new ArrayList<SocialFriend>();
        if(friends != null){
            this.friends.addAll(friends);
        }
    }

    /**
     * Needs a non-null list, since ArrayList.addAll throws NullPointerException on null.
     */
    public void setFriends(List<SocialFriend> friends){
        this.friends.clear();
        this.friends.addAll(friends);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return friends == null ? 0 : friends.size();
    }

    @Override
    public Object getItem(int position) {
        // No range check; a position outside the list throws IndexOutOfBoundsException.
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A position past the list end gets a freshly inflated row with an empty holder and no
        // bound data, and a recycled view is returned untouched.
        if(position >= friends.size()){
            if(convertView == null){
                FriendViewHolder holder = new FriendViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.social_im_friends_item_layout, null);
                convertView.setTag(holder);
            }
        }else{
            final SocialFriend friend = friends.get(position);
            FriendViewHolder holder;
            if(convertView == null){
                holder = new FriendViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.social_im_friends_item_layout, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.contact_name);
                holder.signatureText = (TextView) convertView.findViewById(R.id.contact_signature);
                holder.letterText = (TextView) convertView.findViewById(R.id.social_letter);
                holder.contentView = convertView.findViewById(R.id.social_content);
                holder.avatarImage = (ImageView) convertView.findViewById(R.id.social_avatar);
                holder.vipImage = (UrlImageView) convertView.findViewById(R.id.social_v);
                convertView.setTag(holder);
            }else{
                holder = (FriendViewHolder) convertView.getTag();
            }

            if(friends.size() != 0){
                //根据position获取分类的首字母的Char ascii值
                int section = getSectionForPosition(position);

                //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
                if(position == getPositionForSection(section)){
                    // Example with sort letters A, A, B: position 2 gives section 66, whose first
                    // row is 2, so header "B" shows; position 1 gives 65, first found at 0, so its
                    // header is hidden.
                    holder.letterText.setVisibility(View.VISIBLE);
                    holder.letterText.setText( friend.getSortLetters()==null?"": friend.getSortLetters());
                }else{
                    // GONE rather than INVISIBLE removes the header's space, so rows inside a
                    // section sit directly under each other.
                    holder.letterText.setVisibility(View.GONE);
                }
                // A recommendation description takes priority over the signature. Without one, the
                // order is the user's signature, then the configured document signature, then the
                // built-in text.
                if(TextUtils.isEmpty(friends.get(position).user_info.recommend_desc)){
                    //个人签名
                    if(!TextUtils.isEmpty(friends.get(position).user_info.signature)){
                        holder.signatureText.setText(friends.get(position).user_info.signature);
                    }else{
                        if(TextUtils.isEmpty(SocialConfigManager.getInstance().getCommonConfig().document.signature)){
                            holder.signatureText.setText("这个人很懒，什么都没有留下~");
                        }else{
                            holder.signatureText.setText(SocialConfigManager.getInstance().getCommonConfig().document.signature);
                        }
                    }
                }else{
                    holder.signatureText.setText(friends.get(position).user_info.recommend_desc);
                }
                //昵称
                holder.nameText.setText(friends.get(position).getName());
                //头像
                if(!TextUtils.isEmpty(friend.user_info.avatar)) {
                    // When the avatar URL is empty, the image view is cleared.
                    Picasso.with(activity)
                            .load(friend.user_info.avatar)
                            .tag(SocialUtils.IMAGE_PLACEHOLDER)
                            .transform(new CircleTransform())
                            .into(holder.avatarImage);
                } else {
                    // Cancelling first stops a load started for the row this view showed before
                    // from finishing after the clear and showing the wrong avatar.
                    Picasso.with(activity).cancelRequest(holder.avatarImage);
                    holder.avatarImage.setImageDrawable(null);
                }
                //VIP
                String vipLogoUrl = GradeUtils.getVipLogoUrl(activity, friend.user_info.vip);
                if(!TextUtils.isEmpty(vipLogoUrl)){
                    Picasso.with(activity).load(vipLogoUrl).into(holder.vipImage);
                    holder.vipImage.setVisibility(View.VISIBLE);
                }else{
                    holder.vipImage.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the char code of the upper-cased first sort letter, so "B" gives 66. A
        // null or empty sort letter, or any exception, gives -1.
        int section = -1;
        try {
            String sectionStr = friends.get(position).getSortLetters();
            section = sectionStr != null ? (int) sectionStr.toUpperCase().charAt(0) : -1;
        } catch (Exception e) {
        }
        return section;
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan that returns the first index whose upper-cased first sort letter equals
        // section, or -1. Entries with a null or empty sort letter are skipped.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = friends.get(i).getSortLetters();
            if(sortStr != null && sortStr.length() > 0){
                char firstChar = sortStr.toUpperCase().charAt(0);
                // A char widens to an int from 0 to 65535, so section -1 never matches; rows
                // without a sort letter therefore never show a header.
                if (firstChar == section) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied; getView uses only the position and section mapping
        // above.
        return null;
    }

    /**
     * Kept in each row's tag. Rows inflated past the list end carry one whose fields are all null.
     */
    static final class FriendViewHolder{
        TextView nameText, signatureText,letterText;
        View contentView;
        ImageView avatarImage;
        UrlImageView vipImage;
    }
}
