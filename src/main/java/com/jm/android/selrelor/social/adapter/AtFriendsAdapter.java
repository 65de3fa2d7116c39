/*
 * Binds a list of friends to rows with a name, a round avatar, an optional badge image and an
 * alphabet header, for a list that groups friends by initial. A row shows its header only when it
 * is the first row of its section, which getView finds by calling getSectionForPosition and then
 * getPositionForSection. The friend list is held by reference and replaced through setFriends,
 * which also refreshes the list. It must not be null, because getCount reads its size directly.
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

public class AtFriendsAdapter extends BaseAdapter implements SectionIndexer {
    private List<SocialFriend> friends = null;
    /**
     * The activity serves as the context for inflating rows and for every Picasso request.
     */
    private SelreLorBaseActivity activity;

    public AtFriendsAdapter(SelreLorBaseActivity mContext, List<SocialFriend> list) {
        this.activity = mContext;
        this.friends = list;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void setFriends(List<SocialFriend> list) {
        // The new list is kept by reference, so later changes made to it in place show only after
        // another notifyDataSetChanged.
        this.friends = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    /**
     * Typed counterpart of getItem; the position must be within the list's range.
     */
    public SocialFriend getFriend(int position) {
        return friends.get(position);
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final SocialFriend mContent = friends.get(position);
        // Rows are recycled: the views are looked up only when a row is first inflated, and after
        // that the holder stored in the tag supplies them.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.social_at_friends_item_layout, null);
            viewHolder.nameView = (TextView) view.findViewById(R.id.contact_name);
            viewHolder.letterView = (TextView) view.findViewById(R.id.social_letter);
            viewHolder.contentView = view.findViewById(R.id.social_content);
            viewHolder.avatarView = (ImageView) view.findViewById(R.id.social_avatar);
            viewHolder.vipView = (UrlImageView) view.findViewById(R.id.social_v);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A row opens its section when the first index sharing its initial is the row itself; e.g.
        // with sort letters A, B, B, position 1 gets section 66 ('B'), getPositionForSection(66)
        // returns 1, so row 1 shows the B header and row 2 hides it.
        int section = getSectionForPosition(position);

        if (position == getPositionForSection(section)) {
            viewHolder.letterView.setVisibility(View.VISIBLE);
            viewHolder.letterView.setText(mContent.getSortLetters());
        } else {
            viewHolder.letterView.setVisibility(View.GONE);
        }

        viewHolder.nameView.setText(this.friends.get(position).getName());
        // With no avatar URL, any pending Picasso load into this recycled view is cancelled and
        // the image cleared, so a late load cannot put an earlier friend's picture here.
        if (!TextUtils.isEmpty(mContent.user_info.avatar)) {
            Picasso.with(activity).load(mContent.user_info.avatar).transform(new CircleTransform()).into((viewHolder.avatarView));
        } else {
            Picasso.with(activity).cancelRequest(viewHolder.avatarView);
            viewHolder.avatarView.setImageDrawable(null);
        }
        // The badge is shown only when a badge URL exists and is hidden otherwise, because a
        // recycled row may still carry the other state.
        if (!TextUtils.isEmpty(mContent.user_info.vip_logo)) {
            Picasso.with(activity).load(mContent.user_info.vip_logo).into((viewHolder.vipView));
            viewHolder.vipView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vipView.setVisibility(View.GONE);
        }

        return view;

    }

    final static class ViewHolder {
        TextView letterView;
        TextView nameView;
        View contentView;
        ImageView avatarView;
        UrlImageView vipView;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the first sort character as its char code, e.g. "B" gives 66; each friend's sort
        // letters must be non-empty.
        return friends.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // Scans from the top, so each call costs up to getCount steps and getView makes one call
        // per row. The first character is upper-cased before comparing, and -1 means no friend has
        // that initial.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = friends.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied; the header text comes from each friend's own sort
        // letters.
        return null;
    }

}
