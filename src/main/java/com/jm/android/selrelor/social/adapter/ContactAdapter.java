/*
 * Backs an alphabetically indexed friend list. The constructor and updateFriends copy SocialFriend
 * entries into an internal list, and getView binds each row's name, description, avatar and VIP
 * badge. Section headers come from the SectionIndexer pair: getSectionForPosition turns a row's
 * sort letters into a character code, and getPositionForSection finds the first row with that
 * letter. getView compares the two, so it shows the letter only on the first row of each group.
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

import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.jmav.util.UserLevelUtils;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialFriend;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.widget.UrlImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Non-null after construction. It holds a copy of the caller's entries, so later changes to
     * the caller's list do not show until updateFriends is called.
     */
    private List<SocialFriend> friends = null;
    private SelreLorBaseActivity activity;

    public ContactAdapter(SelreLorBaseActivity mContext, List<SocialFriend> list) {
        activity = mContext;
        friends = new ArrayList<SocialFriend>();
        if (list != null) {
            friends.addAll(list);
        }
    }

    /**
     * Replaces the contents in place and refreshes the list. Unlike the constructor, this does not
     * guard against null, so passing null makes addAll throw.
     */
    public void updateFriends(List<SocialFriend> list) {
        friends.clear();
        friends.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return friends == null ? 0 : friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static final class ContactHolder {
        ImageView avatarImage;
        TextView nameText;
        TextView signatureText;
        TextView letterText;
        View contentView;
        UrlImageView vipImage;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ContactHolder viewHolder = null;
        // Positions past the end get a blank row: either a freshly inflated layout with an empty
        // holder, or the recycled view returned unchanged.
        if (position >= friends.size()) {
            if (view == null) {
                viewHolder = new ContactHolder();
                view = LayoutInflater.from(activity).inflate(R.layout.social_im_friends_item_layout, null);
                view.setTag(viewHolder);
            }
            return view;
        }
        final SocialFriend mContent = friends.get(position);
        if (view == null) {
            viewHolder = new ContactHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.social_im_friends_item_layout, null);
            viewHolder.nameText = (TextView) view.findViewById(R.id.contact_name);
            viewHolder.signatureText = (TextView) view.findViewById(R.id.contact_signature);
            viewHolder.letterText = (TextView) view.findViewById(R.id.social_letter);
            viewHolder.contentView = view.findViewById(R.id.social_content);
            viewHolder.avatarImage = (ImageView) view.findViewById(R.id.social_avatar);
            viewHolder.vipImage = (UrlImageView)view.findViewById(R.id.social_v);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ContactHolder) view.getTag();
        }

        // 根据position获取分类的首字母的char ascii值
        if (friends.size() != 0) {
            // Example: sort letters A, A, B give sections 65, 65, 66. getPositionForSection then
            // returns 0 and 2, so only rows 0 and 2 show a letter header.
            int section = getSectionForPosition(position);

            // 如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
            if (position == getPositionForSection(section)) {
                viewHolder.letterText.setVisibility(View.VISIBLE);
                viewHolder.letterText.setText(mContent.getSortLetters() == null ? "" : mContent.getSortLetters());
            } else {
                viewHolder.letterText.setVisibility(View.GONE);
            }

            // The description falls back in order: recommend_desc, then the user's signature, then
            // the signature text from the shared common config, then a fixed placeholder.
            if (TextUtils.isEmpty(friends.get(position).user_info.recommend_desc)){
                if (!TextUtils.isEmpty(friends.get(position).user_info.signature)) {
                    viewHolder.signatureText.setText(friends.get(position).user_info.signature);
                } else if (TextUtils.isEmpty(SocialEntryManager.getInstance().getCommonConfig().document.signature)) {
                    viewHolder.signatureText.setText("这个人很懒，什么都没有留下~");
                } else {
                    viewHolder.signatureText.setText(SocialEntryManager.getInstance().getCommonConfig().document.signature);
                }
            }else {
                viewHolder.signatureText.setText(friends.get(position).user_info.recommend_desc);
            }
            viewHolder.nameText.setText(friends.get(position).getName());
            // Cancelling before clearing stops a pending load, started for this recycled row's
            // previous friend, from filling the image later.
            if(!TextUtils.isEmpty(mContent.user_info.avatar)){
                Picasso.with(activity).load(mContent.user_info.avatar).config(SocialConstants.bitmapConfig).transform(new CircleTransform()).into(viewHolder.avatarImage);
            } else {
                Picasso.with(activity).cancelRequest(viewHolder.avatarImage);
                viewHolder.avatarImage.setImageDrawable(null);
            }
            // An empty logo path hides the badge. Visibility is set again on each bind because
            // rows are reused.
            String vipLogoPath = UserLevelUtils.getVipLogo(activity,mContent.user_info.vip);
            if (!TextUtils.isEmpty(vipLogoPath)){
                Picasso.with(activity).load(vipLogoPath).into(viewHolder.vipImage);
                viewHolder.vipImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.vipImage.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public Object[] getSections() {
        return null;
    }


    @Override
    public int getSectionForPosition(int position) {
        try {
            // Returns the character code of the first sort letter; for example, B gives 66. Null
            // sort letters give -1, and any exception, such as an out-of-range position or an
            // empty string, also gives -1.
            String sortStr = friends.get(position).getSortLetters();
            return sortStr != null ? (int) sortStr.charAt(0) : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan that compares the upper-cased first letter of each non-empty sort string
        // with the section code. It returns the first match, or -1 when nothing matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = friends.get(i).getSortLetters();
            if (!TextUtils.isEmpty(sortStr)) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }

        return -1;
    }
}
