/*
 * Binds a list of social friends to alphabetically grouped list rows and reports section positions
 * for them. Each friend's section is the character code of the upper-cased first character of its
 * sort letters. getView asks getSectionForPosition for the row's section, then asks
 * getPositionForSection where that section first appears, and shows the letter header only on that
 * first row. Rows also show the name, a circular avatar loaded through Picasso, and a VIP badge
 * when a logo URL is present. The list must be non-null, and every friend's sort letters must be
 * non-empty.
 */
package com.jm.android.selrelor.social.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialFriend;
import com.jm.android.selrelor.widget.UrlImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SocialFriendAdapter extends BaseAdapter implements SectionIndexer {
    private List<SocialFriend> friends = null;
    private SelreLorBaseActivity activity;

    public SocialFriendAdapter(SelreLorBaseActivity activity, List<SocialFriend> list) {
        this.activity = activity;
        this.friends = list;
    }

    /**
     * The given list reference is stored as is, so later changes to it show up on the next redraw;
     * notifyDataSetChanged makes the attached list rebuild its rows at once.
     */
    public void setFriends(List<SocialFriend> list) {
        this.friends = list;
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return friends.size();
    }

    public SocialFriend getFriend(int position) {
        return friends.get(position);
    }

    @Override public Object getItem(int position) {
        return friends.get(position);
    }

    @Override public long getItemId(int position) {
        // The id is only the position, so an id points at a different friend after setFriends
        // replaces the list.
        return position;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        final SocialFriend mContent = friends.get(position);
        FriendHolder holder;
        if (convertView == null) {
            holder = new FriendHolder();

            // Inflating with a null parent means the layout parameters on the row layout's root
            // are not applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.social_at_friends_item_layout, null);
            holder.name = (TextView) convertView.findViewById(R.id.contact_name);
            holder.letter = (TextView) convertView.findViewById(R.id.social_letter);
            holder.content = convertView.findViewById(R.id.social_content);
            holder.avatar = (ImageView) convertView.findViewById(R.id.social_avatar);
            holder.vipBadge = (UrlImageView) convertView.findViewById(R.id.social_v);

            convertView.setTag(holder);
        } else {
            holder = (FriendHolder) convertView.getTag();
        }

        // Only the first row with a given initial shows the header. For example, in a list "adam",
        // "Bob", "bill", position 2 has section 66, getPositionForSection(66) returns 1, and so
        // row 2 hides its letter.
        int section = getSectionForPosition(position);

        if (position == getPositionForSection(section)) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(mContent.getSortLetters());
        } else {
            holder.letter.setVisibility(View.GONE);
        }

        holder.name.setText(friends.get(position).getName());

        if (!TextUtils.isEmpty(mContent.user_info.avatar)) {
            Picasso.with(activity).load(mContent.user_info.avatar)
                    .transform(new CircleTransform())
                    .into(holder.avatar);
        } else {
            // Cancelling the pending load stops a recycled row from later receiving the previous
            // friend's avatar, and clearing the drawable removes any image already shown there.
            Picasso.with(activity).cancelRequest(holder.avatar);
            holder.avatar.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(mContent.user_info.vip_logo)) {
            Picasso.with(activity).load(mContent.user_info.vip_logo)
                    .into(holder.vipBadge);
            holder.vipBadge.setVisibility(View.VISIBLE);
        } else {
            holder.vipBadge.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views in the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    static final class FriendHolder {
        TextView letter;
        TextView name;
        View content;
        ImageView avatar;
        UrlImageView vipBadge;
    }

    /**
     * The section is the character code of the upper-cased first sort letter, so "A" gives 65.
     */
    @Override public int getSectionForPosition(int position) {
        // An empty sort-letter string makes charAt(0) throw StringIndexOutOfBoundsException.
        return friends.get(position).getSortLetters().toUpperCase().charAt(0);
    }

    @Override public int getPositionForSection(int section) {
        // This is a linear scan of the whole list, and getView calls it once per row. A section
        // with no matching friend returns -1.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = friends.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);

            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override public Object[] getSections() {
        return null;
    }
}
