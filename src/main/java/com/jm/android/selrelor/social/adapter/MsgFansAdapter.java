/*
 * Feeds a list of new followers: each row shows the follower's nickname, signature, avatar,
 * optional badge and a follow button whose look comes from the entry's is_attention value. The
 * constructor keeps the initial list and reads a default signature from the shared social config;
 * setFans swaps the list and addFans appends to it. getView reuses rows through a ViewHolder in
 * the row's tag. A row tap opens the follower's owner page. The follow button and its wrapper
 * share one listener that follows or unfollows through FriendshipManager, writes the new state
 * into the entry and refreshes the list.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.bean.MsgFanRsp;
import com.jm.android.selrelor.social.bean.SocialConfigRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.views.AttentionButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MsgFansAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	SelreLorBaseActivity activity;
	private List<MsgFanRsp.FansEntity> fans;
    /**
     * Stays null when the config, its document or its signature is missing or empty; rows without
     * their own signature then show no text.
     */
    private String defaultSignature;

	public MsgFansAdapter(SelreLorBaseActivity act,
			List<MsgFanRsp.FansEntity> attentionList) {
		if (act != null) {
			activity = act;
			fans = attentionList;
			inflater = LayoutInflater.from(act);
			// The config is read once here, so a later change to it is not seen by this adapter.
			SocialConfigRsp response = SocialEntryManager.getInstance()
					.getCommonConfig();
			if (response != null && response.document != null
					&& !TextUtils.isEmpty(response.document.signature)) {
				defaultSignature = response.document.signature;
			}
		}
	}

	/**
	 * Appends in place to the held list, which must be non-null and allow addAll; null or empty
	 * input is ignored.
	 */
	public void addFans(List<MsgFanRsp.FansEntity> datas) {
		if (datas != null && datas.size() > 0) {
			fans.addAll(datas);
			MsgFansAdapter.this.notifyDataSetChanged();
		}
	}

	/**
	 * Keeps the caller's list itself; null is ignored, while an empty list clears all rows.
	 */
	public void setFans(List<MsgFanRsp.FansEntity> datas) {
		if (datas != null) {
			fans = datas;
			MsgFansAdapter.this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return fans == null ? 0 : fans.size();
	}

	@Override
	public Object getItem(int position) {
		return fans == null ? null : fans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup paramViewGroup) {
		View view = null;
		// Returns no view when the adapter has no inflater or list, or when the entry at this
		// position is null.
		if(inflater==null||fans==null||fans.get(position)==null) return view;
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.msg_fans_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final MsgFanRsp.FansEntity mShows = fans.get(position);

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Reads userinfo without a null check, so each entry needs one; an empty uid only
				// records tracking.
				if (TextUtils.isEmpty(mShows.userinfo.uid)) {
					NBSActionInstrumentation.onClickEventExit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				Intent intent = new Intent(activity, OwnerActivity.class);
				intent.putExtra("uid", mShows.userinfo.uid);
				intent.putExtra("key_from_where", "c_page_msg");
				activity.startActivity(intent);
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// One listener per getView call serves both the button and its wrapper, and captures this
		// row's button and entry.
		View.OnClickListener attentionListener = new View.OnClickListener() {
            AttentionButton attentionButton = holder.mAttention;

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Only "0", compared case-insensitively, counts as not following; any other value,
				// including null, leads to unfollow.
				if ("0".equalsIgnoreCase(mShows.is_attention)) {
					follow(mShows.userinfo.uid);
				} else {
					// unfollow must run before is_attention is set to "0", because it saves the
					// current value for restoring on failure.
					unfollow(mShows.userinfo.uid);
					mShows.is_attention = "0";
					// The button is updated at once, before the server answers, and reverted in
					// onFailed if the call fails.
					attentionButton.applyStatus(mShows.is_attention);
				}
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}

            // Following waits for the server: on success the entry takes is_attention from the
            // response, while on failure the state is left unchanged.
            public void follow(final String mUserId) {
                FriendshipManager.getInstance(activity).followUser(mUserId,
                        "", mShows.userinfo, new FriendshipManager.ResultCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                // The result is cast to FollowResponse, so the callback must
                                // deliver that type on success.
                                handleFollowResult((FollowResponse) result);
                            }

                            @Override
                            public void onFailed(Object error) {
                                activity.cancelProgressDialog();
                            }

                            public void handleFollowResult(FollowResponse response) {
                                mShows.is_attention = response.is_attention;
                                // The whole list is refreshed so the button is redrawn from the
                                // new is_attention value.
                                MsgFansAdapter.this.notifyDataSetChanged();
                                activity.cancelProgressDialog();
                            }
                        });
            }

            public void unfollow(final String uid) {
                final String previous = mShows.is_attention;
                FriendshipManager.getInstance(activity).unfollowUser(uid,
                        "", mShows.userinfo, new FriendshipManager.ResultCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                handleUnfollowResult((Void) result);
                            }

                            @Override
                            public void onFailed(Object error) {
                                // On failure the state from before the click is restored.
                                mShows.is_attention = previous;
                                // The refresh redraws the button from the restored value, undoing
                                // the early switch to "0".
                                MsgFansAdapter.this.notifyDataSetChanged();
                                activity.cancelProgressDialog();
                            }

                            // Success only closes the dialog, since the entry and button were
                            // already set to "0" on click.
                            public void handleUnfollowResult(Void response) {
                                activity.cancelProgressDialog();
                            }
                        });
            }
        };
		holder.mAttention.setOnClickListener(attentionListener);
		holder.mAttentionWrapper.setOnClickListener(attentionListener);

		// An empty own signature falls back to the configured default.
		holder.mSignature
				.setText(TextUtils.isEmpty(mShows.userinfo.signature) ? defaultSignature
						: mShows.userinfo.signature);
		holder.mUserNickName.setText(mShows.userinfo.nickname);
		holder.mAttention.applyStatus(mShows.is_attention);
		if (!TextUtils.isEmpty(mShows.userinfo.avatar)) {
			com.android.imageloadercompact.ImageLoader2.getInstance().displayImage(mShows.userinfo.avatar, holder.mHeadIcon);
		}
		if (!TextUtils.isEmpty(mShows.userinfo.vip_logo)) {
			com.android.imageloadercompact.ImageLoader2.getInstance().displayImage(mShows.userinfo.vip_logo, holder.mIconV);
			holder.mIconV.setVisibility(View.VISIBLE);
		} else {
			holder.mIconV.setVisibility(View.GONE);
		}
		// Only the last row swaps lines; with 3 entries, position 2 hides mViewLine and shows
		// BottomLine.
		if(position==fans.size()-1){
			holder.mViewLine.setVisibility(View.GONE);
			holder.BottomLine.setVisibility(View.VISIBLE);
		}else{
			holder.mViewLine.setVisibility(View.VISIBLE);
			holder.BottomLine.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Row views are filled in by ButterKnife.bind through the generated binding, so every id below
	 * must exist in msg_fans_item.
	 */
	class ViewHolder {
		@BindView(R.id.user_name)
		TextView mUserNickName;
		@BindView(R.id.user_attention_wrapper)
		View mAttentionWrapper;
		@BindView(R.id.fans_signature)
		TextView mSignature;
		@BindView(R.id.user_attention_status)
		AttentionButton mAttention;
		@BindView(R.id.user_headicon)
		CompactImageView mHeadIcon;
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
