/*
 * Lays out live rooms two per list row: row n shows rooms 2n and 2n+1, and getCount rounds up so
 * that an odd last room sits alone with the right half made invisible. getView reuses rows through
 * LiveRoomViewHolder, and bindRoomPair fills each half with its cover, description, nickname with
 * VIP logo, viewer count, city, first topic and, when AppConfig.debugEnabled is set, client info.
 * Click listeners are created anew on each bind and are given this adapter and the room.
 * reportJoinLive and openTopicPage are package-visible helpers for the stats event and topic
 * navigation, and nothing in this class calls them.
 */
package com.jm.android.jmav.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jm.android.jmav.entity.LiveJoinRsp;
import com.jm.android.jmav.entity.LiveNotHotRsp.LiveMoreItemEntity;
import com.jm.android.jmav.entity.LiveNotHotRsp.LiveMoreItemEntity.TopicList;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.TogetherTopicsActivity;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.jumeisdk.AppConfig;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LiveNotHotAdapter extends BaseAdapter {

    private List<LiveMoreItemEntity> rooms;
    /**
     * Used for inflation, image loading and starting the topic activity.
     */
    Context context;

    public LiveNotHotAdapter(Context context, List<LiveMoreItemEntity> rooms) {
        this.context = context;
        this.rooms = rooms;
    }

    // Each row shows two rooms side by side.
    @Override
    public int getCount() {
        int count = 0;
        if (rooms != null) {
            int len = rooms.size();
            // For example, 5 rooms give 5/2+1 = 3 rows, 4 rooms give 2, and a null list gives 0.
            if (len % 2 == 0) {
                count = len / 2;
            } else {
                count = len / 2 + 1;
            }
        }
        return count;

    }

    @Override
    public Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is built only when a row is inflated; recycled rows read it back from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.itme_live_not_hot, null);
            LiveRoomViewHolder holder = new LiveRoomViewHolder(convertView);
            convertView.setTag(holder);
        }
        LiveRoomViewHolder holder = (LiveRoomViewHolder) convertView.getTag();
        // The row position maps to the index of its left room, so row 2 binds rooms 4 and 5.
        bindRoomPair(position * 2, holder);
        return convertView;
    }

    private void bindRoomPair(int index, LiveRoomViewHolder holder) {

        final LiveMoreItemEntity item1 = rooms.get(index);

        // Listeners are replaced on every bind so that a recycled row acts on its current rooms.
        holder.leftContainer.setOnClickListener(new LiveStartClickListener(this, item1));

        // Only the first topic is shown; an empty list or a blank topic name hides the label.
        if (item1.topicList != null && item1.topicList.size() > 0) {
            String topicName = item1.topicList.get(0).topicName;
            if (!TextUtils.isEmpty(topicName)) {
                holder.leftTopic.setVisibility(View.VISIBLE);
                holder.leftTopic.setText(topicName);
            } else {
                holder.leftTopic.setVisibility(View.GONE);
            }
        } else {
            holder.leftTopic.setVisibility(View.GONE);
        }

        holder.leftTopic.setOnClickListener(new EntityClickListener(this, item1));
        // A missing cover is made INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (!TextUtils.isEmpty(item1.roomCover)) {
            holder.leftCover.setVisibility(View.VISIBLE);
            Picasso.with(context).load(item1.roomCover)
                    .into(holder.leftCover);
        } else {
            holder.leftCover.setVisibility(View.INVISIBLE);
        }
        // Sets the title from the recommendation text when there is one, otherwise from the room
        // title.
        bindDescription(item1, holder.leftTitle);
        holder.leftNickname.setText(item1.nickName);
        loadVipLogo(holder.leftNickname, item1.userInfo);
        // The viewer count is followed by "人" (people).
        holder.leftViewerCount.setText(item1.viewerCount + "人");

        if (!TextUtils.isEmpty(item1.city)) {
            holder.leftCity.setText(item1.city);
        } else {
            // An empty city is cleared explicitly so a recycled row does not show the previous
            // room's city.
            holder.leftCity.setText("");
        }
        // Client info is shown only when AppConfig.debugEnabled is set and is hidden otherwise.
        if(AppConfig.debugEnabled) {
            holder.leftMobileInfo.setText(item1.mobileClientInfo);
            holder.leftMobileInfo.setVisibility(View.VISIBLE);
        } else {
            holder.leftMobileInfo.setVisibility(View.GONE);
        }

        // An odd total leaves the last row without a right room: with 5 rooms, row 2 has index 4,
        // and 4 + 1 >= 5 hides the right half.
        if (index + 1 >= rooms.size()) {
            holder.rightContainer.setVisibility(View.INVISIBLE);
        } else {
            holder.rightContainer.setVisibility(View.VISIBLE);
            final LiveMoreItemEntity item2 = rooms.get(index + 1);

            // The right half uses different listener classes from the left, each given this
            // adapter and item2.
            holder.rightContainer.setOnClickListener(new LiveStartAltClickListener(this,item2));
            if (item2.topicList != null && item2.topicList.size() > 0) {
                String topicName = item2.topicList.get(0).topicName;
                if (!TextUtils.isEmpty(topicName)) {
                    holder.rightTopic.setVisibility(View.VISIBLE);
                    holder.rightTopic.setText(topicName);
                } else {
                    holder.rightTopic.setVisibility(View.GONE);
                }
            } else {
                holder.rightTopic.setVisibility(View.GONE);
            }

            holder.rightTopic.setOnClickListener(new EntityDetailClickListener(this,item2));
            if (!TextUtils.isEmpty(item2.roomCover)) {
                holder.rightCover.setVisibility(View.VISIBLE);
                Picasso.with(context).load(item2.roomCover)
                        .into(holder.rightCover);
            } else {
                holder.rightCover.setVisibility(View.INVISIBLE);
            }
            bindDescription(item2,holder.rightTitle);
            holder.rightNickname.setText(item2.nickName);
            loadVipLogo(holder.rightNickname, item2.userInfo);
            holder.rightViewerCount.setText(item2.viewerCount + "人");

            if (!TextUtils.isEmpty(item2.city)) {
                holder.rightCity.setText(item2.city);
            } else {
                holder.rightCity.setText("");
            }
            if(AppConfig.debugEnabled) {
                holder.rightMobileInfo.setText(item2.mobileClientInfo);
                holder.rightMobileInfo.setVisibility(View.VISIBLE);
            } else {
                holder.rightMobileInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds both halves' views, looked up once per inflated row by their paired left and right
     * ids.
     */
    protected class LiveRoomViewHolder {
        private LinearLayout leftContainer;
        private LinearLayout rightContainer;
        private ImageView leftCover;
        private ImageView rightCover;
        private TextView leftNickname;
        private TextView rightNickname;
        private TextView leftViewerCount;
        private TextView rightViewerCount;
        private TextView leftTitle;
        private TextView rightTitle;
        private TextView leftTopic;
        private TextView rightTopic;
        private TextView leftCity;
        private TextView rightCity;

        private TextView leftMobileInfo;
        private TextView rightMobileInfo;

        public LiveRoomViewHolder(View root) {
            leftContainer = (LinearLayout) root.findViewById(R.id.layout_item_left);
            leftCover = (ImageView) root.findViewById(R.id.image_cover_left);
            leftTitle = (TextView) root.findViewById(R.id.room_name_left);
            leftNickname = (TextView) root.findViewById(R.id.text_nickname_left);
            leftViewerCount = (TextView) root.findViewById(R.id.text_view_num_left);
            leftTopic = (TextView) root.findViewById(R.id.tv_topic_left);
            leftCity = (TextView) root.findViewById(R.id.tv_city_left);
            rightContainer = (LinearLayout) root.findViewById(R.id.layout_item_right);
            rightCover = (ImageView) root.findViewById(R.id.image_cover_right);
            rightTitle = (TextView) root.findViewById(R.id.room_name_right);
            rightNickname = (TextView) root.findViewById(R.id.text_nickname_right);
            rightViewerCount = (TextView) root.findViewById(R.id.text_view_num_right);
            rightTopic = (TextView) root.findViewById(R.id.tv_topic_right);
            rightCity = (TextView) root.findViewById(R.id.tv_city_right);
            leftMobileInfo = (TextView) root.findViewById(R.id.mobile_client_Info_left);
            rightMobileInfo = (TextView) root.findViewById(R.id.mobile_client_Info_right);
        }
    }

    /**
     * Records a join-live stat event for the normal channel list page, with the room id passed in
     * a query-style parameter string.
     */
    void reportJoinLive(String roomId) {
        StatUtils.onEvent("c_join_live",
                "c_page_channel_normal_live_list", System.currentTimeMillis(),
                "join_from=channel_normal_live&room_id=" + roomId, "");
    }

    void openTopicPage(LiveMoreItemEntity entity) {
        // Requires at least one topic; the first topic's id and name are passed to
        // TogetherTopicsActivity, and nothing happens otherwise.
        if (entity != null && entity.topicList != null && entity.topicList.size() >= 1) {
            TopicList topicItem = entity.topicList.get(0);
            Intent intent = new Intent(context,TogetherTopicsActivity.class);
            intent.putExtra("topicId",topicItem.topicId);
            intent.putExtra("topicName",topicItem.topicName);
            context.startActivity(intent);

        }
    }

    /**
     * Clears any earlier compound drawable first so that a recycled row does not keep the previous
     * room's logo.
     */
    private void loadVipLogo(final TextView tvNickname, LiveJoinRsp.UserInfoEntity userInfo) {
        tvNickname.setCompoundDrawables(null, null, null, null);
        if (null == userInfo || null == userInfo.vip_logo
                || TextUtils.isEmpty(userInfo.vip_logo)) {
            // The tag records which logo URL this view currently expects, or "" when there is
            // none.
            tvNickname.setTag("");
        } else {
            tvNickname.setTag(userInfo.vip_logo);
            Glide.with(context).load(userInfo.vip_logo)
                    .into(new VipLogoTarget(this, tvNickname, userInfo));
        }
    }
    /**
     * Prefers the user's recommendation text, then the room title, and otherwise clears the view;
     * a null entity leaves the view untouched.
     */
    private void bindDescription(LiveMoreItemEntity entity, TextView tvRoomTitle) {
        if (entity == null) {
            return;
        }

        if( entity.userInfo != null && !TextUtils.isEmpty(entity.userInfo.recommend_desc)) {
            tvRoomTitle.setText(entity.userInfo.recommend_desc);
        } else if(!TextUtils.isEmpty(entity.roomTitle)) {
            tvRoomTitle.setText(entity.roomTitle);
        } else {
            tvRoomTitle.setText("");
        }
    }

}
