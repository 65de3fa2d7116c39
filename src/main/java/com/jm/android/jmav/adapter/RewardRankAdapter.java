/*
 * Renders a reward ranking list in which ranks 1 to 3 use a separate top-three row layout and
 * every other rank uses a plain row. Each row shows the nickname, hot value, a rank badge or rank
 * text, a gender icon for lower ranks and a circular avatar loaded with Picasso. Tapping a row
 * starts an activity for a fixed action string, passing the entry's uid. The constructor keeps the
 * given list by reference, and addEntities extends it in place, so later batches are appended to
 * the same list.
 */
package com.jm.android.jmav.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jmav.entity.RewardEntity;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RewardRankAdapter extends BaseAdapter {
    Context context;
    private List<RewardEntity.TopsEntity.ListEntity> entities;
    private int avatarSize;
    /**
     * When set, popularCountTv loses its compound drawables in each newly inflated row.
     */
    private boolean totalBuy;

    public RewardRankAdapter(Context context, List<RewardEntity.TopsEntity.ListEntity> rewardEntityList, boolean isTotalBuy) {
        this.context = context;
        this.entities = rewardEntityList;
        // Avatar bitmaps are always resized to a 40dp square in pixels, whatever size getView
        // gives the avatar view for a given rank.
        avatarSize = DisplayUtils.dipToPx(this.context, 40.0F);
        totalBuy = isTotalBuy;
    }

    public void addEntities(List<RewardEntity.TopsEntity.ListEntity> rewardEntityList) {
        // Null or empty batches are ignored, so no refresh is triggered for them.
        if (null != rewardEntityList && rewardEntityList.size() != 0) {
            entities.addAll(rewardEntityList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the top-three layout and the plain layout from being recycled into
        // each other's rows.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The rank is trimmed before comparing, so " 2 " still counts as top three.
        String rank = entities.get(position).no.trim();
        if ("1".equals(rank) || "2".equals(rank) || "3".equals(rank)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The type matters only when inflating; a recycled convertView already has the
            // matching layout because the list reuses views per view type.
            int type = getItemViewType(position);
            convertView = LayoutInflater.from(context).inflate(type == 0 ? R.layout.gratuity_rank_list_item_top3 : R.layout.gratuity_rank_list_item, null);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            viewHolder.avatarFg = (ImageView) convertView.findViewById(R.id.avatar_fg);
            viewHolder.rankIv = (ImageView) convertView.findViewById(R.id.rank_iv);
            viewHolder.rankText = (TextView) convertView.findViewById(R.id.rank_civ_normal);
            viewHolder.nicknameTv = (TextView) convertView.findViewById(R.id.nickname_tv);
            viewHolder.popularCountTv = (TextView) convertView.findViewById(R.id.popular_count_tv);
            viewHolder.genderIv = (ImageView) convertView.findViewById(R.id.image_gender);
            // Done once at inflation, because rows are reused only within this adapter, whose
            // totalBuy flag never changes.
            if (totalBuy) {
                viewHolder.popularCountTv.setCompoundDrawables(null, null, null, null);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final RewardEntity.TopsEntity.ListEntity rewardEntity = entities.get(position);
        viewHolder.nicknameTv.setText(rewardEntity.nickName);
        viewHolder.popularCountTv.setText(rewardEntity.hot);
        String rank = rewardEntity.no.trim();
        // The avatar's params are edited in place: ranks 1 to 3 get explicit sizes (40dp for
        // first, 27dp for second and third), while other ranks keep the size from the plain
        // layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.avatar.getLayoutParams();

        if ("1".equals(rank)) {
            viewHolder.rankIv.setVisibility(View.VISIBLE);
            viewHolder.rankText.setVisibility(View.GONE);
            viewHolder.rankIv.setImageResource(com.selrelor.web.R.drawable.social_rank_1);
            viewHolder.avatarFg.setImageResource(com.selrelor.web.R.drawable.avatar_fg1);
            layoutParams.width = DisplayUtils.dipToPx(context, 40.0F);
            layoutParams.height = DisplayUtils.dipToPx(context, 40.0F);
            viewHolder.avatar.setLayoutParams(layoutParams);
            viewHolder.nicknameTv.setTextColor(context.getResources().getColor(R.color.reward_rank_name_first));
        } else if ("2".equals(rank)) {
            viewHolder.rankIv.setVisibility(View.VISIBLE);
            viewHolder.rankText.setVisibility(View.GONE);
            viewHolder.rankIv.setImageResource(com.selrelor.web.R.drawable.social_rank_2);
            viewHolder.avatarFg.setImageResource(com.selrelor.web.R.drawable.avatar_fg2);
            layoutParams.width = DisplayUtils.dipToPx(context, 27.0F);
            layoutParams.height = DisplayUtils.dipToPx(context, 27.0F);
            viewHolder.avatar.setLayoutParams(layoutParams);
            viewHolder.nicknameTv.setTextColor(context.getResources().getColor(R.color.reward_rank_name_second));
        } else if ("3".equals(rank)) {
            viewHolder.rankIv.setVisibility(View.VISIBLE);
            viewHolder.rankText.setVisibility(View.GONE);
            viewHolder.rankIv.setImageResource(com.selrelor.web.R.drawable.social_rank_3);
            viewHolder.avatarFg.setImageResource(com.selrelor.web.R.drawable.avatar_fg3);
            layoutParams.width = DisplayUtils.dipToPx(context, 27.0F);
            layoutParams.height = DisplayUtils.dipToPx(context, 27.0F);
            viewHolder.avatar.setLayoutParams(layoutParams);
            viewHolder.nicknameTv.setTextColor(context.getResources().getColor(R.color.reward_rank_name_third));
        } else {    // 第三名之外的名次使用文本显示
            // Set back to VISIBLE first because a recycled row may have hidden it for an unknown
            // gender; "1" and "2" choose the icon and any other value hides it.
            viewHolder.genderIv.setVisibility(View.VISIBLE);
            viewHolder.rankText.setText(rank);
            viewHolder.rankIv.setVisibility(View.GONE);
            viewHolder.rankText.setVisibility(View.VISIBLE);
            if ("1".equals(rewardEntity.gender)) {
                viewHolder.genderIv.setImageResource(com.selrelor.web.R.drawable.man);
            } else if ("2".equals(rewardEntity.gender)) {
                viewHolder.genderIv.setImageResource(com.selrelor.web.R.drawable.woman);
            } else {
                viewHolder.genderIv.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(rewardEntity.avatar)) {
            Picasso.with(context)
                    .load(rewardEntity.avatar)
                    .config(Bitmap.Config.ARGB_8888)
                    .resize(avatarSize, avatarSize)
                    .transform(new CircleTransform())
                    .into(viewHolder.avatar);
        } else {
            // Cancelling keeps a pending load for the previous entry of a recycled row from
            // filling this avatar, and clearing the drawable removes the old image.
            Picasso.with(context).cancelRequest(viewHolder.avatar);
            viewHolder.avatar.setImageDrawable(null);
        }
        // A new listener is set on each bind, so the click always uses the entry the row currently
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Implicit intent matched by action string only; the receiving activity gets the
                // entry's uid as an extra.
                intent.setAction("com.jmvideo.intent.action.goOwnerActivity");
                intent.putExtra("uid", rewardEntity.uid);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views and is stored as the convertView tag, so findViewById runs only
     * at inflation.
     */
    class ViewHolder {
        private ImageView avatar;
        private ImageView avatarFg;
        private ImageView rankIv;
        private TextView rankText;
        private TextView nicknameTv;
        private TextView popularCountTv;
        private ImageView genderIv;
    }
}
