/*
 * Feeds a list of comment messages: each row shows the commenter's nickname, avatar, optional
 * badge, optional cover picture and the comment text. Entries come in through the constructor,
 * then setComments swaps the list and addComments appends to it, and both refresh the list.
 * getView reuses rows through a ViewHolder kept in the row's tag and rebuilds the click listeners
 * on every call. A row tap opens a post detail screen, or the video detail page for post_type "3",
 * and an avatar tap opens the commenter's owner page.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.bean.MsgCommentRsp;
import com.jm.android.selrelor.usercenter.util.JMToast;
import com.jm.component.shortvideo.activities.videolist.VideoListBundleBuilder;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.LinkedList;
import java.util.List;

public class MsgCommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Stays null when the constructor gets a null activity, and inflater and comments stay null
	 * with it.
	 */
	SelreLorBaseActivity activity;
	private List<MsgCommentRsp.CommentEntity> comments;

	public MsgCommentAdapter(SelreLorBaseActivity act,
			List<MsgCommentRsp.CommentEntity> attentionList) {
		// With a null activity nothing is stored, so getCount returns 0 and getView returns null.
		if (act != null) {
			activity = act;
			comments = attentionList;
			inflater = LayoutInflater.from(activity);
		}
	}

	/**
	 * Appends in place to the list the adapter holds, so that list must be non-null and allow
	 * addAll; a null or empty argument changes nothing and skips the refresh.
	 */
	public void addComments(List<MsgCommentRsp.CommentEntity> datas) {
		if (datas != null && datas.size() > 0) {
			comments.addAll(datas);
			MsgCommentAdapter.this.notifyDataSetChanged();
		}
	}

	/**
	 * Keeps the caller's list itself rather than a copy; null is ignored, but an empty list clears
	 * all rows.
	 */
	public void setComments(List<MsgCommentRsp.CommentEntity> datas) {
		if (datas != null) {
			comments = datas;
			MsgCommentAdapter.this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments == null ? null : comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it shifts whenever entries are replaced or inserted.
		return position;
	}

	/**
	 * Opens the owner page tagged with source "c_page_msg"; a null or empty uid does nothing.
	 */
	void openOwnerPage(String uid) {
		if (!TextUtils.isEmpty(uid)) {
			Intent intent = new Intent(activity, OwnerActivity.class);
			intent.putExtra("uid", uid);
			intent.putExtra("key_from_where", "c_page_msg");
			activity.startActivity(intent);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup paramViewGroup) {
		View view = null;
		// Returns no view when the adapter has no inflater or list, or when the entry at this
		// position is null.
		if(inflater==null||comments==null||comments.get(position)==null) return view;
		// Both click listeners are created anew on each call and capture this entry, so a reused
		// row always acts on the entry it shows now.
		final MsgCommentRsp.CommentEntity mShows = comments.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.msg_praise_item,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				openOwnerPage(mShows.uid);
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		};

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Without a show_id the tap only records the tracking events and opens nothing.
				if (TextUtils.isEmpty(mShows.show_id)) {
					NBSActionInstrumentation.onClickEventExit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				// Every post_type except "3" opens SocialDetailActivity by show_id; for example,
				// type "1" with show_id "42" starts it with extra show_id "42".
				if (!"3".equals(mShows.post_type)) {
					//只有 非视频  或者视频包含信息流数据的时候才能跳转
					Intent intent = new Intent(activity, SocialDetailActivity.class);
					intent.putExtra("show_id", mShows.show_id);
					intent.putExtra("key_from_where", "c_page_msg");
					activity.startActivity(intent);
				} else {
					// A video entry without new_video_info cannot be opened, so a toast is shown
					// instead.
					if(mShows.new_video_info != null) {
						openVideoDetail(mShows.new_video_info);
					} else {
						JMToast.show("这个视频已经被删除啦，快去看看其他视频吧~");
					}
				}
				// Each path that gets here records the exit and the tap, just as the early return
				// does.
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		holder.mHeadIcon.setOnClickListener(listener);
		holder.mUserNickName.setText(mShows.nickname);
		holder.mComment.setText(mShows.getAtString());
		// Without an avatar URL the image is cleared, so a reused row does not keep the previous
		// commenter's face.
		if (!TextUtils.isEmpty(mShows.avatar)) {
			com.android.imageloadercompact.ImageLoader2.getInstance().displayImage(mShows.avatar, holder.mHeadIcon);
		} else {
			holder.mHeadIcon.setImageDrawable(null);
		}
		// INVISIBLE keeps the picture's space in the layout, so text widths stay the same with or
		// without a cover.
		holder.mMajorPic.setVisibility(TextUtils.isEmpty(mShows.major_pic)?View.INVISIBLE:View.VISIBLE);
		if (!TextUtils.isEmpty(mShows.major_pic)) {
			com.android.imageloadercompact.ImageLoader2.getInstance().displayImage(mShows.major_pic, holder.mMajorPic);
		}
		if (!TextUtils.isEmpty(mShows.vip_logo)) {
			com.android.imageloadercompact.ImageLoader2.getInstance().displayImage(mShows.vip_logo, holder.mIconV);
			holder.mIconV.setVisibility(View.VISIBLE);
		} else {
			// GONE removes the badge's space entirely when the entry has no vip_logo.
			holder.mIconV.setVisibility(View.GONE);
		}
		// Only the last row swaps lines; with 5 entries, position 4 hides mViewLine and shows
		// BottomLine, while positions 0 to 3 do the opposite.
		if(position==comments.size()-1){
			holder.mViewLine.setVisibility(View.GONE);
			holder.BottomLine.setVisibility(View.VISIBLE);
		}else{
			holder.mViewLine.setVisibility(View.VISIBLE);
			holder.BottomLine.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Wraps the chosen video in a one-item list, sets from-type 6 and routes to the video details
	 * page with that bundle.
	 */
	private void openVideoDetail(VideoDetail selected) {
		VideoListBundleBuilder builder = VideoListBundleBuilder.from((Bundle) null);
		builder.setFromType(6);
		List<VideoDetail> data = new LinkedList<>();
		data.add(selected);

		builder.setDataList(data);
		Router.create("jumeimall://page/newvideo/videodetails")
				.withExtras(builder.build())
				.start(activity);
	}

	/**
	 * Row views are filled in by ButterKnife.bind through the generated binding, so every id below
	 * must exist in msg_praise_item.
	 */
	class ViewHolder {
		@BindView(R.id.user_name)
		TextView mUserNickName;
		@BindView(R.id.user_headicon)
		CompactImageView mHeadIcon;
		@BindView(R.id.right_image)
		CompactImageView mMajorPic;
		@BindView(R.id.fans_signature)
		TextView mComment;
		@BindView(R.id.icon_v)
		CompactImageView mIconV;
		@BindView(R.id.bottom_line)
		View mViewLine;
		@BindView(R.id.view_bottom_line)
		View BottomLine;

		public ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}
}
