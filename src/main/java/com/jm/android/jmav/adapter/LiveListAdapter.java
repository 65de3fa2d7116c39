/*
 * Shows live rooms two per row in a list: getCount halves the entry count rounded up, and getView
 * maps row r to entries 2r and 2r+1 before bindItem fills the left and right halves of one
 * recycled row view. Clicking a half reports a join event through reportJoin and then opens that
 * room via LiveEntrance. Clicking a topic opens TogetherTopicsActivity for the entry's first
 * topic. Each bind resets visibility and text on the cached views, because a recycled row may
 * still show values from an earlier entry.
 */
package com.jm.android.jmav.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jm.android.jmav.entity.LiveJoinRsp;
import com.jm.android.jmav.entity.LiveNotHotRsp;
import com.jm.android.jmav.entity.LiveNotHotRsp.LiveMoreItemEntity;
import com.jm.android.jmav.live.LiveEntrance;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.TogetherTopicsActivity;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.protocol.pipe.LivePipe.LiveStartParam;
import com.selrelor.protocol.pipe.LivePipe.LiveStatisticsParam;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LiveListAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, load images, start activities and launch rooms.
	 */
	Context context;
	/**
	 * The caller's list is held by reference and read directly on every bind, so its order decides
	 * which entries share a row.
	 */
	private List<LiveNotHotRsp.LiveMoreItemEntity> liveList;

	public LiveListAdapter(Context context, List<LiveNotHotRsp.LiveMoreItemEntity> liveList) {
		this.context = context;
		this.liveList = liveList;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		if (liveList != null) {
			int num = liveList.size();
			// Rounds up so an odd last entry still gets a row: 5 entries give 5/2 + 1 = 3 rows,
			// and 4 entries give 2.
			if (num % 2 == 0) {
				return num/2;
			} else {
				return (num/2) + 1;
			}
		}		
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return liveList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The row layout is inflated only for a fresh view, and its holder rides in the view tag
		// so later binds skip the view lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.itme_live_not_hot, null);
			LiveListViewHolder viewHolder = new LiveListViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		// Converts the row index to the index of its left entry: row 2 binds entries 4 and 5.
		bindItem(position*2, (LiveListViewHolder) convertView.getTag());
		return convertView;
	}

	/**
	 * Builds a query-style parameter string and sends it with the current time; room id 42 gives
	 * "join_from=channel_normal_live&room_id=42".
	 */
	private void reportJoin(String roomId){
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("join_from=channel_normal_live&")
				.append("room_id=").append(roomId);
		Statistics.sendEagleEyeEvent("c_join_live", "c_page_channel_normal_live_list", System.currentTimeMillis(),
				stringBuilder.toString(), "");
	}

	/**
	 * The position here is an entry index, always even, not a row index; the entry after it, if
	 * any, fills the right half.
	 */
	private void bindItem(int position, LiveListViewHolder holder) {
		final LiveMoreItemEntity liveMoreItemEntity = liveList.get(position);
		// The listener is replaced on every bind so a recycled row always launches the entry it
		// currently shows.
		holder.leftLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// The enter and exit hooks bracket the handler body, and the view click is tracked
				// afterwards, so new work belongs between them.
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// The join event is sent before the room is started.
				reportJoin(liveMoreItemEntity.roomId);
				// Room id, host uid, group id, SDK type and cover all come from the bound entry.
				LiveStartParam liveStartParam = new LiveStartParam();
				liveStartParam.mRoomId = liveMoreItemEntity.roomId;
				liveStartParam.mHostUid = liveMoreItemEntity.uid;
				liveStartParam.mImGroupId = liveMoreItemEntity.imId;
				liveStartParam.setSdkType(liveMoreItemEntity.sdkType);
				liveStartParam.mCover  = liveMoreItemEntity.roomCover ;
				LiveStatisticsParam liveStatisticsParam = new LiveStatisticsParam();
				liveStatisticsParam.mJoinFrom = "channel_normal_live";
				LiveEntrance liveEntrance = LiveEntrance.newInstance();
				liveEntrance.startLive(context, liveStartParam, liveStatisticsParam, null);
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		//左item话题
		if (liveMoreItemEntity.topicList != null && liveMoreItemEntity.topicList.size() > 0) {
			// Only the first topic in the list is shown.
			String topicName =  liveMoreItemEntity.topicList.get(0).topicName;// 默认就设置话题一个
			// A topic with an empty name hides the label, just as having no topics does.
			if (TextUtils.isEmpty(topicName)){
				holder.leftTopic.setVisibility(View.GONE);
			} else {
				holder.leftTopic.setVisibility(View.VISIBLE);
				holder.leftTopic.setText(topicName);
							  }
		}else {
			// The label must be hidden here explicitly, because a recycled row may still show an
			// earlier entry's topic.
			holder.leftTopic.setVisibility(View.GONE);
		}
		// The listener is set even when the label is hidden; openTopic itself returns without
		// effect when the entry has no topics.
		holder.leftTopic.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				openTopic(liveMoreItemEntity);
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		if (!TextUtils.isEmpty(liveMoreItemEntity.roomCover)) {
			holder.leftCover.setVisibility(View.VISIBLE);
			Picasso.with(context).load(liveMoreItemEntity.roomCover).into(holder.leftCover);
		} else {
			// INVISIBLE rather than GONE keeps the cover's space so the card layout does not
			// shift.
			holder.leftCover.setVisibility(View.INVISIBLE);
		}
		bindTitle(liveMoreItemEntity, holder.leftRoomName);
		holder.leftNickname.setText(liveMoreItemEntity.nickName);
		loadVipLogo(holder.leftNickname, liveMoreItemEntity.userInfo);
		// The viewer count is shown as a number followed by a fixed suffix.
		holder.leftViewCount.setText(liveMoreItemEntity.viewerCount +  "人");
		if (!TextUtils.isEmpty(liveMoreItemEntity.city)){
			holder.leftCity.setText(liveMoreItemEntity.city);
		}else {
			// Clearing the text stops a recycled row from keeping an earlier city.
			holder.leftCity.setText("");
		}

		// The static flag on ServerUrls decides whether the client info line is shown at all.
		if (ServerUrls.flagCh){
			holder.leftMobileInfo.setText(liveMoreItemEntity.mobileClientInfo);
			holder.leftMobileInfo.setVisibility(View.VISIBLE);
		}else {
			holder.leftMobileInfo.setVisibility(View.GONE);
		}
		// With 5 entries, row 2 binds entry 4; 4 + 1 >= 5, so the right half is hidden. INVISIBLE
		// keeps its width, so the left card does not stretch.
		if (position + 1 >= liveList.size()) {
			holder.rightLayout.setVisibility(View.INVISIBLE);
		} else {
			holder.rightLayout.setVisibility(View.VISIBLE);
			// The right half repeats every left-half rule for the following entry, including the
			// recycled-view resets.
			final LiveMoreItemEntity liveMoreItemEntity1 = liveList.get(position + 1);
			holder.rightLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					reportJoin(liveMoreItemEntity1.roomId);
					LiveStartParam liveStartParam = new LiveStartParam();
					liveStartParam.mRoomId = liveMoreItemEntity1.roomId;
					liveStartParam.mHostUid = liveMoreItemEntity1.uid;
					liveStartParam.mImGroupId = liveMoreItemEntity1.imId;
					liveStartParam.setSdkType(liveMoreItemEntity1.sdkType);
					liveStartParam.mCover  = liveMoreItemEntity1.roomCover ;
					LiveStatisticsParam liveStatisticsParam = new LiveStatisticsParam();
					liveStatisticsParam.mJoinFrom = "channel_normal_live";
					LiveEntrance liveEntrance = LiveEntrance.newInstance();
					liveEntrance.startLive(context, liveStartParam, liveStatisticsParam, null);
					NBSActionInstrumentation.onClickEventExit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			//右item话题
			if (liveMoreItemEntity1.topicList != null && liveMoreItemEntity1.topicList.size() > 0) {
				String topicName =  liveMoreItemEntity1.topicList.get(0).topicName;// 默认就设置话题一个
				if (TextUtils.isEmpty(topicName)){
					holder.rightTopic.setVisibility(View.GONE);
				} else {
					holder.rightTopic.setVisibility(View.VISIBLE);
					holder.rightTopic.setText(topicName);
				}
			}else {
				holder.rightTopic.setVisibility(View.GONE);
			}
			holder.rightTopic.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					openTopic(liveMoreItemEntity1);
					NBSActionInstrumentation.onClickEventExit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			if (!TextUtils.isEmpty(liveMoreItemEntity1.roomCover)) {
				holder.rightCover.setVisibility(View.VISIBLE);
				Picasso.with(context).load(liveMoreItemEntity1.roomCover).into(holder.rightCover);
			} else {
				holder.rightCover.setVisibility(View.INVISIBLE);
			}
			bindTitle(liveMoreItemEntity1, holder.rightRoomName);
			holder.rightNickname.setText(liveMoreItemEntity1.nickName);
			loadVipLogo(holder.rightNickname, liveMoreItemEntity1.userInfo);
			holder.rightViewCount.setText(liveMoreItemEntity1.viewerCount +  "人");
			if (!TextUtils.isEmpty(liveMoreItemEntity1.city)){
				holder.rightCity.setText(liveMoreItemEntity1.city);
			}else {
				holder.rightCity.setText("");
			}
			if (ServerUrls.flagCh){
				holder.rightMobileInfo.setText(liveMoreItemEntity1.mobileClientInfo);
				holder.rightMobileInfo.setVisibility(View.VISIBLE);
			}else {
				holder.rightMobileInfo.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * Passes the id and name of the first topic as extras; a null entry or an empty topic list
	 * opens nothing.
	 */
	private void openTopic(LiveMoreItemEntity liveInfo) {
		if (liveInfo != null && liveInfo.topicList != null && liveInfo.topicList.size() >= 1) {
			LiveMoreItemEntity.TopicList topicList = liveInfo.topicList.get(0);
			Intent intent = new Intent(context, TogetherTopicsActivity.class);
			intent.putExtra("topicId", topicList.topicId);
			intent.putExtra("topicName", topicList.topicName);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Loads the VIP logo asynchronously and places it to the right of the nickname text, but only
	 * if the view still belongs to the same logo URL when the image arrives.
	 */
	private void loadVipLogo(final TextView view, final LiveJoinRsp.UserInfoEntity userInfo){
		// Drops any logo from a previous bind first, so entries without a logo show none.
		view.setCompoundDrawables(null,null,null,null);
		if (userInfo != null && userInfo.vip_logo != null && !TextUtils.isEmpty(userInfo.vip_logo) ) {
			// the tag guards against a recycled view receiving a stale logo
			view.setTag(userInfo.vip_logo);
			Glide.with(context).load(userInfo.vip_logo).into(new SimpleTarget<Drawable>() {

				@Override
				public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> glideAnimation) {
					String currentImageTag = (String) view.getTag();
					if (userInfo.vip_logo.equals(currentImageTag)) {
						// setCompoundDrawables uses the drawable's existing bounds, so the bounds
						// are set to the drawable's minimum size before it is attached.
						resource.setBounds(0, 0, resource.getMinimumWidth(), resource.getMinimumHeight());
						view.setCompoundDrawables(null, null, resource, null);
					}
				}
			});
		} else {
			// Resetting the tag makes any load still pending for an earlier URL fail the equality
			// check in its callback.
			view.setTag("");
		}
	}
	
	/**
	 * Recommendation text takes priority over the room title. When both are empty the view's text
	 * is cleared.
	 */
	private void bindTitle(LiveMoreItemEntity liveInfo, TextView textView) {
		// A null entry leaves the title view unchanged.
		if(liveInfo != null) {
			if(liveInfo.userInfo != null && ! TextUtils.isEmpty(liveInfo.userInfo.recommend_desc)){
				textView.setText(liveInfo.userInfo.recommend_desc);
			} else if (!TextUtils.isEmpty(liveInfo.roomTitle)) {
				textView.setText(liveInfo.roomTitle);
			} else {
				textView.setText("");
			}
		}
	}
	
	
	/**
	 * Caches the child views of both halves of one row, looked up once per inflated view in the
	 * constructor.
	 */
	protected class LiveListViewHolder {
		private LinearLayout leftLayout;
		private ImageView leftCover;
		private TextView leftRoomName;
		private TextView leftNickname;
		private TextView leftViewCount;
		private TextView leftTopic;
		private TextView leftCity;
		private LinearLayout rightLayout;
		private ImageView rightCover;
		private TextView rightRoomName;
		private TextView rightNickname;
		private TextView rightViewCount;
		private TextView rightTopic;
		private TextView rightCity;
		private TextView leftMobileInfo;
		private TextView rightMobileInfo;
		
		public LiveListViewHolder(View convertView){
			leftLayout = (LinearLayout) convertView.findViewById(R.id.layout_item_left);
			leftCover = (ImageView) convertView.findViewById(R.id.image_cover_left);
			leftRoomName = (TextView) convertView.findViewById(R.id.room_name_left);
			leftNickname = (TextView) convertView.findViewById(R.id.text_nickname_left);
			leftViewCount = (TextView) convertView.findViewById(R.id.text_view_num_left);
			leftTopic = (TextView) convertView.findViewById(R.id.tv_topic_left);
			leftCity = (TextView) convertView.findViewById(R.id.tv_city_left);
			rightLayout = (LinearLayout) convertView.findViewById(R.id.layout_item_right);
			rightCover = (ImageView) convertView.findViewById(R.id.image_cover_right);
			rightRoomName = (TextView) convertView.findViewById(R.id.room_name_right);
			rightNickname = (TextView) convertView.findViewById(R.id.text_nickname_right);
			rightViewCount = (TextView) convertView.findViewById(R.id.text_view_num_right);
			rightTopic = (TextView) convertView.findViewById(R.id.tv_topic_right);
			rightCity = (TextView) convertView.findViewById(R.id.tv_city_right);
			leftMobileInfo = (TextView) convertView.findViewById(R.id.mobile_client_Info_left);
			rightMobileInfo = (TextView) convertView.findViewById(R.id.mobile_client_Info_right);

		}
	}

}
