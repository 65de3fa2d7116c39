/*
 * Fills a list of expert rows from a List<FindExpert>. getView inflates or reuses a row, keeps its
 * child views in an ExpertViewHolder stored as the row's tag, and binds each field, hiding a view
 * whose text or URL is empty. The follow button's tag is set to the row position, and a click goes
 * through toggleFollow, which calls follow or unfollow depending on the entity's follow string.
 * Their callbacks write the new state into the entity, restyle the button through
 * updateFollowButton only when the tag still maps to that entity, and send a click statistic. The
 * digest grid gets a fresh ExpertPicAdapter on each bind, and a click on any of its cells opens
 * OwnerActivity for that expert.
 */
package com.jm.android.selrelor.social.recyclerview.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.util.UserLevelUtils;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.adapter.ExpertPicAdapter;
import com.jm.android.selrelor.social.bean.FindExpert;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.widget.NestGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FindExpertAdapter extends BaseAdapter {

    SelreLorBaseActivity activity;
    LayoutInflater inflater;
    /**
     * Reassigned on every getView call to the holder of the row being bound; the listeners created
     * there capture the entity, not this field.
     */
    ExpertViewHolder currentHolder = null;
    List<FindExpert> expertList;

    /**
     * Holds only the ExpertPicAdapter created by the most recent bind that had digests.
     */
    ExpertPicAdapter digestAdapter;

    /**
     * The list is kept by reference, so changes the caller makes to it show up at the next
     * getCount or getView.
     */
    public FindExpertAdapter(List<FindExpert> findExpertLists, SelreLorBaseActivity context) {
        super();
        this.expertList = findExpertLists;
        this.activity = context;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return (expertList != null ? expertList.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position past the end. follow and unfollow use this lookup to tell
        // whether a button's row still shows the same entity.
        return (expertList != null && expertList.size() > position) ? expertList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Returns null instead of a row when the inflater or list is missing or the entry at
        // position is null.
        if (inflater != null && expertList != null && expertList.get(position) != null) {
            if (convertView == null) {
                // Inflated without a parent, so the root's layout params from the XML are not
                // applied. Child views are looked up once here and later reused through the tag.
                convertView = inflater.inflate(R.layout.social_findexpert_item, null);
                currentHolder = new ExpertViewHolder();
                currentHolder.avatarView = (CompactImageView) convertView.findViewById(R.id.image_btn_user_logo);
                currentHolder.vipBadgeView = (CompactImageView) convertView.findViewById(R.id.iv_livelist_svip);
                currentHolder.nameView = (TextView) convertView.findViewById(R.id.text_view_user_name);
                currentHolder.cityView = (TextView) convertView.findViewById(R.id.tv_host_city);
                currentHolder.signatureView = (TextView) convertView.findViewById(R.id.host_signature);
                currentHolder.followButton = (TextView) convertView.findViewById(R.id.follow_button);
                currentHolder.digestGrid = (NestGridView) convertView.findViewById(R.id.gridView);
                convertView.setTag(currentHolder);
            } else {
                currentHolder = (ExpertViewHolder) convertView.getTag();
            }

            final FindExpert mFindExpert = expertList.get(position);

            if (mFindExpert != null) {

                if (!TextUtils.isEmpty(mFindExpert.avatar)) {
                    ImageLoader2.getInstance().load(mFindExpert.avatar, currentHolder.avatarView, DensityUtils.dpToPx(32.0F), DensityUtils.dpToPx(32.0F));
                } else {
                    // With no avatar URL, the image is cleared and the default head drawable is
                    // set as the background.
                    currentHolder.avatarView.setImageDrawable(null);
                    currentHolder.avatarView.setBackgroundResource(R.drawable.icon_member_infor_head);
                }

                // An empty logo URL for the vip value hides the badge; otherwise the same URL is
                // fetched again and loaded at 10 dp square.
                if (!TextUtils.isEmpty(UserLevelUtils.getVipLogo(activity, mFindExpert.vip))) {
                    currentHolder.vipBadgeView.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().load(UserLevelUtils.getVipLogo(activity, mFindExpert.vip), currentHolder.vipBadgeView, DensityUtils.dpToPx(10.0F),DensityUtils.dpToPx(10.0F));
                } else {
                    currentHolder.vipBadgeView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(mFindExpert.nickName)) {
                    currentHolder.nameView.setVisibility(View.VISIBLE);
                    currentHolder.nameView.setText(mFindExpert.nickName);
                } else {
                    currentHolder.nameView.setVisibility(View.GONE);
                }

                // The view held as cityView displays fansCount, and signatureView displays
                // praiseCount; each is hidden when its string is empty.
                if (!TextUtils.isEmpty(mFindExpert.fansCount)) {
                    currentHolder.cityView.setVisibility(View.VISIBLE);
                    currentHolder.cityView.setText(mFindExpert.fansCount);
                } else {
                    currentHolder.cityView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(mFindExpert.praiseCount)) {
                    currentHolder.signatureView.setVisibility(View.VISIBLE);
                    currentHolder.signatureView.setText(mFindExpert.praiseCount);
                } else {
                    currentHolder.signatureView.setVisibility(View.GONE);
                }

                // The button is hidden when the expert's userId equals the current uid. Because
                // getCurrentUserId never returns null, this comparison cannot throw even when
                // userId is null.
                if (!getCurrentUserId().equals(mFindExpert.userId)) {
                    currentHolder.followButton.setVisibility(View.VISIBLE);
                } else {
                    currentHolder.followButton.setVisibility(View.GONE);
                }

                // The position tag lets the follow callbacks check later whether this button still
                // belongs to the same expert after the row has been recycled.
                currentHolder.followButton.setTag(position);
                currentHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        int position = (int) v.getTag();
                        if (v instanceof TextView & v.getId() == R.id.follow_button) {
                            // Toggles the entity captured when this listener was bound, not one
                            // looked up from the tag.
                            toggleFollow(mFindExpert, (TextView) v);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The style is applied on every bind because a reused row may still show the
                // previous expert's follow state.
                updateFollowButton(mFindExpert, currentHolder.followButton);

                if (mFindExpert.digests != null && mFindExpert.digests.size() > 0) {
                    currentHolder.digestGrid.setVisibility(View.VISIBLE);
                    // The grid's height is set to the full screen height in pixels, with a 12 dp
                    // bottom margin.
                    int height = DensityUtils.getScreenHeight(activity);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                    layoutParams.setMargins(0, 0, 0, DensityUtils.dpToPx(12.0F));
                    currentHolder.digestGrid.setLayoutParams(layoutParams);
                    // Pad the digest list to three cells with empty entries
                    if (mFindExpert.digests.size() == 1) {
                        // The padding goes into the entity's own digests list, so a later bind of
                        // the same expert sees size 3 and adds nothing. For example, one digest
                        // becomes [d1, empty, empty], two become [d1, d2, empty], and three or
                        // more are left unchanged.
                        mFindExpert.digests.add(1, new FindExpert.FindExpertBlog());
                        mFindExpert.digests.add(2, new FindExpert.FindExpertBlog());
                    } else if (mFindExpert.digests.size() == 2) {
                        mFindExpert.digests.add(2, new FindExpert.FindExpertBlog());
                    }
                    // A new ExpertPicAdapter is built on each bind, over the same list that was
                    // just padded.
                    digestAdapter = new ExpertPicAdapter(mFindExpert.digests, activity);
                    currentHolder.digestGrid.setAdapter(digestAdapter);
                    // Every cell click, including a click on a padding cell, opens OwnerActivity
                    // with the expert's userId under the extra key "uid". The clicked position
                    // only reaches the tracking calls.
                    currentHolder.digestGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            NBSActionInstrumentation.onItemClickEnter(view, position, this);
                            Intent mIntent = new Intent(activity, OwnerActivity.class);
                            mIntent.putExtra("uid", mFindExpert.userId);
                            activity.startActivity(mIntent);
                            NBSActionInstrumentation.onItemClickExit();
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        }
                    });
                } else {
                    currentHolder.digestGrid.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
        return null;
    }

    /**
     * Caches a row's child views so findViewById runs only when that row is first inflated.
     */
    class ExpertViewHolder {
        CompactImageView avatarView;
        CompactImageView vipBadgeView;
        TextView nameView;
        TextView cityView;
        TextView signatureView;
        TextView followButton;
        NestGridView digestGrid;
    }

    /**
     * Sends a follow request. Both outcomes cancel the activity's progress dialog. On success the
     * response's is_attention becomes entity.follow, the button is restyled if its row still shows
     * this expert, and a click statistic is sent.
     */
    public void follow(final FindExpert entity, final TextView view) {
        // Passes an empty string as the second argument and hands the entity itself to followUser.
        FriendshipManager. getInstance(activity). followUser(entity. userId,"",entity, new FriendshipManager. ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleFollowSuccess((FollowResponse) o);
            }
            @Override
            public void onFailed(Object obj) {
                activity. cancelProgressDialog();
            }
            public void handleFollowSuccess(FollowResponse response) {
                activity. cancelProgressDialog();
                entity. follow = response.is_attention;
                // The == check compares object identity. The button is left alone if its row now
                // shows any other entry, or if its tag is not an Integer.
                if (view.getTag() instanceof Integer && getItem((Integer) view.getTag()) == entity) {
                    updateFollowButton(entity, view);
                }
                // For example, userId "42" with a response state of "1" gives
                // "followed_uid=42&result=1".
                String eventAttribute = "followed_uid=" + entity.userId + "&result=" + entity.follow;
                sendFollowStatistics(eventAttribute);
            }
        });
    }

    /**
     * Mirrors follow for removal. On success it sets follow to "0" without reading the response,
     * restyles the button under the same recycled-row check, and sends the statistic with
     * result=0. A failure only cancels the progress dialog.
     */
    public void unfollow(final FindExpert entity, final TextView view) {
        FriendshipManager. getInstance(activity). unfollowUser(entity. userId,"",entity, new FriendshipManager. ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleUnfollowSuccess((Void) o);
            }
            @Override
            public void onFailed(Object obj) {
                activity. cancelProgressDialog();
            }
            public void handleUnfollowSuccess(Void response) {
                activity. cancelProgressDialog();
                entity. follow = "0";
                if (view.getTag() instanceof Integer && getItem((Integer) view.getTag()) == entity) {
                    updateFollowButton(entity, view);
                }
                String eventAttribute = "followed_uid=" + entity.userId + "&result=" + entity.follow;
                sendFollowStatistics(eventAttribute);
            }
        });
    }

    public void toggleFollow(FindExpert entity, TextView view) {
        // Only the exact string "0" leads to follow; "1", "2" or any other value leads to
        // unfollow.
        if (entity. follow.equals("0")) {
            follow(entity, view);
        } else {
            unfollow(entity, view);
        }
    }

    private void sendFollowStatistics(String eventAttribute) {
        // Sends the click event with the current time in milliseconds, the attribute string built
        // by the callbacks, and an empty final argument.
        Statistics.sendEagleEyeEvent("c_event_click_follow", "c_page_find_talent", System.currentTimeMillis(), eventAttribute, "");
    }

    /**
     * Returns the signed-in user's uid, or an empty string when there is no user info or its uid
     * is null or empty, so callers can safely call equals on the result.
     */
    private String getCurrentUserId() {
        String uid = "";
        SocialUserRsp userInfo = SocialEntryManager.getInstance().getUserInfo(activity);
        if (userInfo != null) {
            uid = userInfo.uid;
        }
        if (TextUtils.isEmpty(uid))
            uid = "";
        return uid;
    }

    /**
     * Values "1" and "2" share the followed background and grey text and differ only in the label,
     * while "0" gets the unfollowed background and red text. Any other value leaves the button's
     * current look as it was.
     */
    void updateFollowButton(FindExpert mFindExpert, TextView btnAttention) {
        if (mFindExpert.follow.equals("1")) {
            btnAttention.setBackgroundResource(R.drawable.friends_attention);
            btnAttention.setText("已关注");
            btnAttention.setTextColor(Color.parseColor("#e0e0e0"));
        } else if (mFindExpert.follow.equals("0")) {
            btnAttention.setBackgroundResource(R.drawable.friends_isnot_attention);
            btnAttention.setText("＋关注");
            btnAttention.setTextColor(Color.parseColor("#fc5c6c"));
        } else if (mFindExpert.follow.equals("2")) {
            btnAttention.setBackgroundResource(R.drawable.friends_attention);
            btnAttention.setText("互相关注");
            btnAttention.setTextColor(Color.parseColor("#e0e0e0"));
        }
    }
}
