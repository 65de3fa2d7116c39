/*
 * Binds a list of gold reward entries to rows, each showing a circular avatar loaded through
 * Picasso and the entry's formatted gold amount. Rows are reused through a holder stored in the
 * view tag. When constructed with a null context, no field is set, so getCount returns 0 and
 * getView returns null for every position.
 */
package com.jm.android.selrelor.social.adapter;

import com.jm.component.shortvideo.util.ShortVideoUtils;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialGoldReward;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jmav.util.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GoldRewardAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SocialGoldReward.RewardsListItem> rewards;

    public GoldRewardAdapter(Context context, List<SocialGoldReward.RewardsListItem> rewards) {
        // The list is kept only together with a non-null context, so a null context leaves the
        // adapter empty.
        if (context != null) {
            this.context = context;
            this.rewards = rewards;
            this.inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {
        return rewards == null ? 0 : rewards.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives null only when no list was stored; an out-of-range position is passed to the list.
        return rewards == null ? null : rewards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        RewardViewHolder viewHolder = null;
        // Without an inflater, list or entry, the method returns null instead of a row.
        if (inflater != null && rewards != null && rewards.get(position) != null) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.social_gold_item, null);
                viewHolder = new RewardViewHolder();
                viewHolder.avatar = (ImageView) convertView.findViewById(R.id.user_avatar);
                viewHolder.count = (TextView) convertView.findViewById(R.id.reward_count);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (RewardViewHolder) convertView.getTag();
            }
            SocialGoldReward.RewardsListItem rewardItem = rewards.get(position);
            if (!TextUtils.isEmpty(rewardItem.avatar)) {
                // The avatar is loaded with the shared bitmap config and passed through
                // CircleTransform before being set on the view.
                Picasso.with(context)
                        .load(rewardItem.avatar)
                        .config(SocialConstants.bitmapConfig)
                        .transform(new CircleTransform())
                        .into(viewHolder.avatar);
            } else {
                // A pending request for this reused view is cancelled first, so an earlier avatar
                // cannot arrive after the image is cleared.
                Picasso.with(context).cancelRequest(viewHolder.avatar);
                viewHolder.avatar.setImageDrawable(null);
            }
            viewHolder.count.setText(ShortVideoUtils.formatCount(rewardItem.gold, 0));
            view = convertView;
        }
        return view;
    }

    class RewardViewHolder {
        private ImageView avatar;
        private TextView count;
    }
}
