/*
 * Lists users found through search, each row showing an avatar, VIP logo, nickname, a second name
 * line and a follow button. The type value selects the source: 0 shows the weibo name and tags
 * statistics with the weibo list page, and 1 shows the phone contact name and tags the contact
 * list page. type is also passed as a string to FriendshipManager. Tapping the button calls
 * toggleFollow, which picks follow or unfollow from is_attention. On success the callbacks close
 * the activity's progress dialog, update is_attention, send a statistics event and refresh the
 * list so getView redraws the button.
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

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SearchUserRsp;
import com.jm.android.selrelor.statistics.Statistics;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FindFriendsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private SelreLorBaseActivity activity;
    /**
     * Replaced by the constructor's argument. If that argument is null, getCount is 0 and getView
     * returns null.
     */
    private List<SearchUserRsp.UsersEntity> users = new ArrayList<SearchUserRsp.UsersEntity>();
    /**
     * Only 0 and 1 are handled. Any other value leaves nameText as the recycled row last set it
     * and sends no statistics event.
     */
    private int type = 0;

    public FindFriendsAdapter(List<SearchUserRsp.UsersEntity> userInfoPacks, SelreLorBaseActivity context, int type) {
        super();
        this.users = userInfoPacks;
        activity = context;
        inflater = LayoutInflater.from(activity);
        this.type = type;

    }

    public int getCount() {
        if (users != null && users.size() > 0) {
            return users.size();
        } else
            return 0;
    }

    /**
     * Returns null instead of throwing when position is past the end.
     */
    public Object getItem(int position) {
        if (users != null && users.size() > position)
            return users.get(position);
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    class FriendHolder {
        ImageView avatarImage;
        ImageView vipImage;
        TextView attentionBtn;
        TextView nicknameText;
        TextView nameText;
        View divider;
    }


    public View getView(final int position, View convertView, ViewGroup arg2) {
        if (inflater == null) {
            return null;
        }
        if (users == null || users.get(position) == null) {
            return null;
        }
        FriendHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_find_friends_item, null);
            holder = new FriendHolder();
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.iv_friends_head);
            holder.vipImage = (ImageView) convertView.findViewById(R.id.iv_friends_vip);
            holder.attentionBtn = (TextView) convertView.findViewById(R.id.tv_attention_btn);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.tv_friends_nickname);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_friends_name);
            holder.divider = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (FriendHolder) convertView.getTag();
        }

        final SearchUserRsp.UsersEntity entity = users.get(position);
        // Without an avatar URL, any pending load for the recycled row is cancelled before the
        // default head image is set, so an earlier request cannot overwrite it.
        if (!TextUtils.isEmpty(entity.avatar)) {
            Picasso.with(activity).load(entity.avatar).transform(new CircleTransform()).into(holder.avatarImage);
        } else {
            Picasso.with(activity).cancelRequest(holder.avatarImage);
            holder.avatarImage.setImageResource(R.drawable.icon_member_infor_head);
        }
        if (!TextUtils.isEmpty(entity.vip_logo)) {
            holder.vipImage.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(entity.vip_logo).transform(new CircleTransform()).into(holder.vipImage);
        } else {
            holder.vipImage.setVisibility(View.GONE);
        }

        holder.nicknameText.setText(entity.nickname);
        if (type == 0) {
            holder.nameText.setText(entity.weibo_nickname);
        } else if (type == 1) {
            holder.nameText.setText(entity.phone_name);
        }

        // Meaning of is_attention: 1 is followed, 0 is not followed, 2 is mutual follow. Values 1
        // and 2 get grey styling and 0 gets the accent colour. The value must not be null, and any
        // other value leaves the button as it was last drawn.
        if (entity.is_attention.equals("1")) {
            holder.attentionBtn.setBackgroundResource(R.drawable.friends_attention);
            holder.attentionBtn.setText("已关注");
            holder.attentionBtn.setTextColor(Color.parseColor("#e0e0e0"));
        } else if (entity.is_attention.equals("0")) {
            holder.attentionBtn.setBackgroundResource(R.drawable.friends_isnot_attention);
            holder.attentionBtn.setText("＋关注");
            holder.attentionBtn.setTextColor(Color.parseColor("#fc5c6c"));
        } else if (entity.is_attention.equals("2")) {
            holder.attentionBtn.setBackgroundResource(R.drawable.friends_attention);
            holder.attentionBtn.setText("互相关注");
            holder.attentionBtn.setTextColor(Color.parseColor("#e0e0e0"));
        }
        // Hidden only under the last row and restored otherwise, because recycled rows may come
        // from either case.
        if (position == (users.size() - 1)) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // position and entity are captured for this bind, so the callback later writes back to
        // this same slot.
        holder.attentionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
	    @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                toggleFollow(position, entity);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Sends type as the source string. On success, is_attention takes the server's value, for
     * example 1 or 2, rather than an assumed one.
     */
    public void follow(final int position, final SearchUserRsp.UsersEntity entity) {
        FriendshipManager.getInstance(activity).followUser(entity.uid, "" + type, entity, new FriendshipManager.ResultCallback<FollowResponse>() {
            @Override
            public void onSuccess(FollowResponse response) {
                activity.cancelProgressDialog();
                entity.is_attention = response.is_attention;
                if (type == 0) {
                    Statistics.sendEagleEyeEvent("c_event_click_follow", "c_page_weibo_list", System.currentTimeMillis(), "followed_uid=" + entity.uid + "&result=" + entity
                            .is_attention, "");
                } else if (type == 1) {
                    Statistics.sendEagleEyeEvent("c_event_click_follow", "c_page_contact_list", System.currentTimeMillis(), "followed_uid=" + entity.uid + "&result=" + entity
                            .is_attention, "");
                }
                // Writes back the same object already in the list, then refreshes so the button
                // restyles.
                users.set(position, entity);
                notifyDataSetChanged();
            }

            @Override
            public void onFailed(Object o) {
                // Failure only closes the dialog; is_attention stays unchanged, so the button
                // keeps its old state.
                activity.cancelProgressDialog();
            }
        });

    }

    public void unfollow(final int position, final SearchUserRsp.UsersEntity entity) {
        FriendshipManager.getInstance(activity).unfollowUser(entity.uid, "" + type, entity, new FriendshipManager.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                activity.cancelProgressDialog();
                // Set to 0 locally, so the event below reports result=0 and the next tap follows
                // again.
                entity.is_attention = "0";
                if (type == 0) {
                    Statistics.sendEagleEyeEvent("c_event_click_follow", "c_page_weibo_list", System.currentTimeMillis(), "followed_uid=" + entity.uid + "&result=" + entity
                            .is_attention, "");
                } else if (type == 1) {
                    Statistics.sendEagleEyeEvent("c_event_click_follow", "c_page_contact_list", System.currentTimeMillis(), "followed_uid=" + entity.uid + "&result=" + entity
                            .is_attention, "");
                }
                users.set(position, entity);
                notifyDataSetChanged();
            }

            @Override
            public void onFailed(Object o) {
                activity.cancelProgressDialog();
            }
        });
    }

    /**
     * Only "0" leads to follow; "1", "2" or any other value leads to unfollow.
     */
    public void toggleFollow(int position, SearchUserRsp.UsersEntity entity) {
        if (entity.is_attention.equals("0")) {
            follow(position, entity);
        } else {
            unfollow(position, entity);
        }
    }
}
