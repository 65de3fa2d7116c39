/*
 * Shows the live rooms of one topic either as one large card per row or as two small cards per
 * row, chosen by the showCode of the latest response. setTopics appends rooms from each response,
 * skipping any room id already added, and keeps that response for the topic name that every card
 * shows; clear resets all of this. Tapping a cover starts the live room through LiveEntrance, and
 * tapping the host's avatar, nickname or info area opens the host's owner page.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jmav.live.LiveEntrance;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.bean.SocialConfigRsp;
import com.jm.android.selrelor.social.bean.TogetherTopicsRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.selrelor.protocol.pipe.LivePipe;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TogetherTopicsAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and to build the owner-page intents.
     */
    Context context;
    /**
     * All rooms added since the last clear, in arrival order, with no repeated room ids.
     */
    List<TogetherTopicsRsp.TopicDetailBean> details = new ArrayList<>();
    /**
     * True for one card per row, false for two cards per row; it starts true and falls back to
     * true for unknown show codes.
     */
    boolean largeList = true;
    /**
     * The latest response passed to setTopics; binding reads its topic name, so rows must not be
     * bound before a response has been set.
     */
    TogetherTopicsRsp topicsRsp;
    /**
     * Room ids already in details, used to drop repeats across pages.
     */
    Set<String> addedRoomIds = new HashSet<>();

    public TogetherTopicsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // In two-card mode the row count is half the item count rounded up, e.g. 5 rooms give 3
        // rows, the last holding one card.
        int count = details.size();
        if (!largeList) {
            if (count % 2 == 0) {
                count /= 2;
            } else {
                count = count / 2 + 1;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (largeList) {
            // The holder type in the tag shows which layout a recycled view has. Because the mode
            // can change between setTopics calls, a view with the other layout is re-inflated
            // instead of reused.
            if (convertView == null || !(convertView.getTag() instanceof TopicViewHolder)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_togethertopics_largelist, null);
                convertView.setTag(new TopicViewHolder(convertView));
            }
            bindLargeItem(position, (TopicViewHolder) convertView.getTag());
        } else {
            if (convertView == null || !(convertView.getTag() instanceof DoubleTopicViewHolder)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_togethertopics_smalllist, null);
                convertView.setTag(new DoubleTopicViewHolder(convertView));
            }
            // Row n covers items 2n and 2n+1, e.g. row 2 binds items 4 and 5.
            bindDoubleItem(position * 2, (DoubleTopicViewHolder) convertView.getTag());
        }
        return convertView;
    }

    /**
     * Fills one large card from the room at this position and wires its click targets.
     */
    void bindLargeItem(int position, TopicViewHolder viewHolder) {
        TogetherTopicsRsp.TopicDetailBean entity = details.get(position);
        ImageLoader2.getInstance().displayImage(entity.room_cover, viewHolder.liveCover);
        ImageLoader2.getInstance().displayImage(entity.avatar, viewHolder.hostAvatar);
        String nickname = entity.nickname;
        String liveViewNum = entity.viewer_count;
        String liveTitle = entity.room_title;
        String topicName = topicsRsp.topicInfo.topicName;
        String hostLocation = entity.city;
        String sign = entity.signature;

        // Appends the count suffix unless it is already present, so "1200" becomes "1200人" and
        // "1200人" stays unchanged.
        if (!TextUtils.isEmpty(liveViewNum) && !liveViewNum.endsWith("人")) {
            liveViewNum += "人";
        }
        // Ensures a leading hash on the topic name, e.g. "music" becomes "#music".
        if (!TextUtils.isEmpty(topicName) && !topicName.startsWith("#")) {
            topicName = "#" + topicName;
        }

        viewHolder.hostUsername.setText(nickname);
        viewHolder.liveViewNum.setText(liveViewNum);
        viewHolder.liveTitle.setText(liveTitle);
        viewHolder.topicName.setText(topicName);

        // The VIP badge is shown only when user_info carries a non-empty logo.
        if (entity.user_info != null && !TextUtils.isEmpty(entity.user_info.vip_logo)) {
            viewHolder.hostSvip.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(entity.user_info.vip_logo, viewHolder.hostSvip);
        } else {
            viewHolder.hostSvip.setVisibility(View.GONE);
        }

        // The signature falls back from the recommendation description, to the host's own
        // signature, to the shared config's default signature, and finally to a built-in line.
        // None of this runs when user_info is null.
        if (entity.user_info != null) {
            String recommend = entity.user_info.recommend_desc;
            if (!TextUtils.isEmpty(recommend)) {
                viewHolder.hostSignature.setText(recommend);
            } else if (!TextUtils.isEmpty(sign)) {
                viewHolder.hostSignature.setText(sign);
            } else {
                SocialConfigRsp rsp = SocialEntryManager.getInstance().getCommonConfig();
                if (rsp != null && rsp.document != null && !TextUtils.isEmpty(rsp.document.signature)) {
                    viewHolder.hostSignature.setText(rsp.document.signature);
                } else {
                    viewHolder.hostSignature.setText("我需要一个长势旺盛的个性签名");
                }
            }
        }
        // An empty city hides the location view rather than leaving a blank line.
        if (TextUtils.isEmpty(hostLocation)) {
            viewHolder.hostLocation.setVisibility(View.GONE);
        } else {
            viewHolder.hostLocation.setVisibility(View.VISIBLE);
            viewHolder.hostLocation.setText(hostLocation);
        }

        // The cover opens the live room, while the avatar and the name/location/signature
        // container both open the owner page.
        setLiveClick(viewHolder.liveCover, entity);
        OwnerClickListener listener = new OwnerClickListener(entity);
        viewHolder.hostAvatar.setOnClickListener(listener);
        viewHolder.containerView.setOnClickListener(listener);
    }

    /**
     * Binds the pair of cards starting at this item index; the right card is hidden when the left
     * one is the last item.
     */
    void bindDoubleItem(int position, DoubleTopicViewHolder viewHolder) {
        TogetherTopicsRsp.TopicDetailBean entityLeft = details.get(position);
        if (entityLeft != null) {
            ImageLoader2.getInstance().displayImage(entityLeft.room_cover, viewHolder.coverLeft);
            String nicknameLeft = entityLeft.nickname;
            String liveViewNumLeft = entityLeft.viewer_count;
            String cityLeft = entityLeft.city;
            String roomTitleLeft = entityLeft.room_title;
            String topicNameLeft = topicsRsp.topicInfo.topicName;
            if (!TextUtils.isEmpty(liveViewNumLeft) && !liveViewNumLeft.endsWith("人")) {
                liveViewNumLeft += "人";
            }
            if (!TextUtils.isEmpty(topicNameLeft) && !topicNameLeft.startsWith("#")) {
                topicNameLeft = "#" + topicNameLeft;
            }
            viewHolder.nicknameLeft.setText(nicknameLeft);
            viewHolder.liveViewNumLeft.setText(liveViewNumLeft);
            viewHolder.cityLeft.setText(cityLeft);
            viewHolder.topicNameLeft.setText(topicNameLeft);
            if (entityLeft.user_info != null && !TextUtils.isEmpty(entityLeft.user_info.vip_logo)) {
                // A logo wrapped in braces, such as "{ url }", has the braces removed and is
                // trimmed to "url". The result is written back to the entity, so later binds see
                // the cleaned value.
                if (entityLeft.user_info.vip_logo.startsWith("{") && entityLeft.user_info.vip_logo.endsWith("}")) {
                    entityLeft.user_info.vip_logo = entityLeft.user_info.vip_logo.substring(1, entityLeft.user_info.vip_logo.length() - 1).trim();
                }
                // If nothing is left after stripping, the badge is hidden and the room title is
                // shown; with a badge, the recommendation description replaces the room title.
                if (TextUtils.isEmpty(entityLeft.user_info.vip_logo)){
                    viewHolder.vipLogoLeft.setVisibility(View.GONE);
                    viewHolder.liveTitleLeft.setText(roomTitleLeft);
                } else {
                    viewHolder.vipLogoLeft.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().displayImage(entityLeft.user_info.vip_logo, viewHolder.vipLogoLeft);
                    viewHolder.liveTitleLeft.setText(entityLeft.user_info.recommend_desc);
                }
            } else {
                viewHolder.vipLogoLeft.setVisibility(View.GONE);
                viewHolder.liveTitleLeft.setText(roomTitleLeft);
            }

            setLiveClick(viewHolder.coverLeft, entityLeft);
            OwnerClickListener listenerLeft = new OwnerClickListener(entityLeft);
            // In small cards only the nickname opens the owner page.
            viewHolder.nicknameLeft.setOnClickListener(listenerLeft);

            // With an odd count the last row has no right item. For 5 rooms, row 2 starts at 4 and
            // 5 >= 5, so the right half becomes invisible while keeping its space, and the left
            // card stays in place.
            if (position + 1 >= details.size()) {
                viewHolder.topicRightLayout.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.topicRightLayout.setVisibility(View.VISIBLE);
                TogetherTopicsRsp.TopicDetailBean entityRight = details.get(position + 1);
                if (entityRight != null){
                    ImageLoader2.getInstance().displayImage(entityRight.room_cover, viewHolder.coverRight);
                    String nicknameRight = entityRight.nickname;
                    String liveViewNumRight = entityRight.viewer_count;
                    String cityRight = entityRight.city;
                    String roomTitleRight = entityRight.room_title;
                    String mTopicNameRight = topicsRsp.topicInfo.topicName;
                    if (!TextUtils.isEmpty(liveViewNumRight) && !liveViewNumRight.endsWith("人")) {
                        liveViewNumRight += "人";
                    }
                    if (!TextUtils.isEmpty(mTopicNameRight) && !mTopicNameRight.startsWith("#")) {
                        mTopicNameRight = "#" + mTopicNameRight;
                    }
                    viewHolder.nicknameRight.setText(nicknameRight);
                    viewHolder.liveViewNumRight.setText(liveViewNumRight);
                    viewHolder.cityRight.setText(cityRight);
                    viewHolder.topicNameRight.setText(mTopicNameRight);
                    // Same brace stripping and badge rule as for the left card.
                    if (entityRight.user_info != null && !TextUtils.isEmpty(entityRight.user_info.vip_logo)) {
                        if (entityRight.user_info.vip_logo.startsWith("{") && entityRight.user_info.vip_logo.endsWith("}")) {
                            entityRight.user_info.vip_logo = entityRight.user_info.vip_logo.substring(1, entityRight.user_info.vip_logo.length() - 1).trim();
                        }
                        if (TextUtils.isEmpty(entityRight.user_info.vip_logo)) {
                            viewHolder.vipLogoRight.setVisibility(View.GONE);
                            viewHolder.liveTitleRight.setText(roomTitleRight);
                        } else {
                            viewHolder.vipLogoRight.setVisibility(View.VISIBLE);
                            ImageLoader2.getInstance().displayImage(entityRight.user_info.vip_logo, viewHolder.vipLogoRight);
                            viewHolder.liveTitleRight.setText(entityRight.user_info.recommend_desc);
                        }
                    } else {
                        viewHolder.vipLogoRight.setVisibility(View.GONE);
                        viewHolder.liveTitleRight.setText(roomTitleRight);
                    }

                    setLiveClick(viewHolder.coverRight, entityRight);
                    OwnerClickListener listenerRight = new OwnerClickListener(entityRight);
                    viewHolder.nicknameRight.setOnClickListener(listenerRight);
                }
            }
        }

    }

    /**
     * Each bind attaches a fresh listener that captures this room, so a recycled view always
     * starts the room it currently shows.
     */
    void setLiveClick(View view, TogetherTopicsRsp.TopicDetailBean detail) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LivePipe.LiveStartParam liveStartParam = new LivePipe.LiveStartParam();
                // Room id, host uid, IM group id, cover and SDK type are copied into the start
                // parameters, and the join source is fixed to "home_material_more" for statistics.
                liveStartParam.mRoomId = detail.room_id;
                liveStartParam.mHostUid = detail.uid;
                liveStartParam.mImGroupId = detail.im_id;
                liveStartParam.mCover = detail.room_cover;
                liveStartParam.setSdkType(detail.sdkType);

                LivePipe.LiveStatisticsParam liveStatisticsParam = new LivePipe.LiveStatisticsParam();
                liveStatisticsParam.mJoinFrom = "home_material_more";

                LiveEntrance.newInstance().startLive(view.getContext(), liveStartParam, liveStatisticsParam, null);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Opens the host's owner page for the captured entity; a null entity does nothing beyond the
     * instrumentation calls.
     */
    @NBSInstrumented
    class OwnerClickListener implements View.OnClickListener {
        TogetherTopicsRsp.TopicDetailBean entity;

        public OwnerClickListener(TogetherTopicsRsp.TopicDetailBean entity) {
            this.entity = entity;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (entity != null) {
                Intent intent = new Intent(context, OwnerActivity.class);
                // Passes the host uid, and a fixed "key_from_where" value of "c_page_search".
                intent.putExtra("uid", entity.uid);
                intent.putExtra("key_from_where", "c_page_search");
                context.startActivity(intent);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * A null response or a null list is ignored, leaving the mode, the stored response and the
     * rows unchanged.
     */
    public void setTopics(TogetherTopicsRsp liveTopicBean) {
        if (liveTopicBean != null && liveTopicBean.list != null) {
            for (int i = 0; i < liveTopicBean.list.size(); i++) {
                TogetherTopicsRsp.TopicDetailBean topicDetailBean = liveTopicBean.list.get(i);
                // Set.add returns false for a room id already seen, so repeats from later pages
                // are skipped while new rooms are appended in order.
                if (addedRoomIds.add(topicDetailBean.room_id)) {
                    details.add(topicDetailBean);
                }
            }
            // The newest response replaces the previous one, so its topic name is shown on every
            // card, including cards from earlier pages.
            topicsRsp = liveTopicBean;
            // Chooses the layout for all rows. A null showCode makes this string switch throw
            // NullPointerException, and any unknown code gives the large layout.
            switch (liveTopicBean.showCode) {
                case "largeList":
                    largeList = true;
                    break;
                case "smallList":
                    largeList = false;
                    break;
                default:
                    largeList = true;
                    break;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Resets to the state after construction, so room ids can be added again by the next
     * setTopics.
     */
    public void clear(){
        details.clear();
        addedRoomIds.clear();
        topicsRsp = null;
        largeList = true;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one large card; containerView wraps the name, location and signature
     * area.
     */
    protected class TopicViewHolder {
        CompactImageView hostAvatar;
        CompactImageView liveCover;
        TextView hostUsername;
        TextView liveViewNum;
        TextView liveTitle;
        TextView topicName;
        TextView hostLocation;
        TextView hostSignature;
        CompactImageView hostSvip;
        View containerView;

        public TopicViewHolder(View v) {
            hostAvatar = (CompactImageView) v.findViewById(R.id.host_avatar);
            liveCover = (CompactImageView) v.findViewById(R.id.live_cover);
            hostUsername = (TextView) v.findViewById(R.id.host_username);
            liveViewNum = (TextView) v.findViewById(R.id.live_view_num);
            liveTitle = (TextView) v.findViewById(R.id.live_title);
            topicName = (TextView) v.findViewById(R.id.together_topic_name);
            hostLocation = (TextView) v.findViewById(R.id.host_location);
            hostSignature = (TextView) v.findViewById(R.id.host_signature);
            hostSvip = (CompactImageView) v.findViewById(R.id.host_svip);
            containerView = v.findViewById(R.id.name_location_signature_container);
        }
    }

    /**
     * Holds both halves of a two-card row; topicRightLayout wraps the right half so it can be
     * hidden as a unit.
     */
    protected class DoubleTopicViewHolder {
        CompactImageView coverLeft;
        TextView nicknameLeft;
        TextView liveViewNumLeft;
        TextView topicNameLeft;
        TextView liveTitleLeft;
        TextView cityLeft;
        CompactImageView vipLogoLeft;
        LinearLayout topicRightLayout;

        CompactImageView coverRight;
        TextView nicknameRight;
        TextView liveViewNumRight;
        TextView topicNameRight;
        TextView liveTitleRight;
        TextView cityRight;
        CompactImageView vipLogoRight;

        public DoubleTopicViewHolder(View v) {
            coverLeft = (CompactImageView) v.findViewById(R.id.cover_left);
            nicknameLeft = (TextView) v.findViewById(R.id.nickname_left);
            liveViewNumLeft = (TextView) v.findViewById(R.id.live_view_num_left);
            topicNameLeft = (TextView) v.findViewById(R.id.topic_name_left);
            liveTitleLeft = (TextView) v.findViewById(R.id.live_title_left);
            cityLeft = (TextView) v.findViewById(R.id.city_left);
            vipLogoLeft = (CompactImageView) v.findViewById(R.id.vip_logo_left);
            topicRightLayout = (LinearLayout) v.findViewById(R.id.topic_right);

            coverRight = (CompactImageView) v.findViewById(R.id.cover_right);
            nicknameRight = (TextView) v.findViewById(R.id.nickname_right);
            liveViewNumRight = (TextView) v.findViewById(R.id.live_view_num_right);
            topicNameRight = (TextView) v.findViewById(R.id.topic_name_right);
            liveTitleRight = (TextView) v.findViewById(R.id.live_title_right);
            cityRight = (TextView) v.findViewById(R.id.city_right);
            vipLogoRight = (CompactImageView) v.findViewById(R.id.vip_logo_right);
        }
    }
}
