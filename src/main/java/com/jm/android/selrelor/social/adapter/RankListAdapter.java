/*
 * Binds a list of user rank entries to the rows of a ranking list. Each row shows a medal image
 * for ranks 1 to 3 or the rank as text, a circular avatar, a grade logo, a nickname, a signature
 * and a count whose label depends on the list's rank type. setRanks replaces the backing list and
 * appendRanks extends it, and both refresh the view. Tapping a row opens OwnerActivity for that
 * user, tagged with the source given through setFromSource.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.activity.SocialRankListAvtivity.RankType;
import com.jm.android.selrelor.social.bean.SocialRankRsp;
import com.jm.android.selrelor.social.bean.SocialRankRsp.UserRank;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RankListAdapter extends BaseAdapter {

	private SelreLorBaseActivity activity;
	/**
	 * This empty list is replaced by the constructor's argument, so rows come from the caller's
	 * list.
	 */
	private List<UserRank> rankList = new ArrayList<SocialRankRsp.UserRank>();
	private LayoutInflater layoutInflater;
	/**
	 * Starts empty and is passed to the from-page attribute of every opened profile until
	 * setFromSource changes it.
	 */
	private String fromSource = "";
	private RankType rankType;

	public RankListAdapter(SelreLorBaseActivity context, List<UserRank> ranks, RankType type) {
		activity = context;
		// Keeps the caller's list by reference, so setRanks and appendRanks modify that same list
		// object.
		rankList = ranks;
		layoutInflater = LayoutInflater.from(context);
		rankType = type;
	}

	/**
	 * Clears and refills the shared list in place. A null argument is ignored and the current rows
	 * stay.
	 */
	public void setRanks(List<UserRank> ranks) {
		if (ranks != null) {
			rankList.clear();
			rankList.addAll(ranks);
			notifyDataSetChanged();
		}
	}

	/**
	 * Adds entries after the existing ones, for example 20 shown plus 20 more gives 40 rows.
	 */
	public void appendRanks(List<UserRank> ranks) {
		if (ranks != null) {
			rankList.addAll(ranks);
			notifyDataSetChanged();
		}
	}

	public void setFromSource(String fromSource) {
		this.fromSource = fromSource;
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row, not on every bind.
	 */
	class ViewHolder {
		private ImageView rankImage;
		private TextView rankText;
		private ImageView avatarImage;
		private ImageView gradeImage;
		private TextView nicknameText;
		private TextView signatureText;
		private TextView popularCountText;
		private TextView rankTypeText;
		private RelativeLayout contentLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.social_rank_list_item,
					null);
			vh = new ViewHolder();
			vh.rankImage = (ImageView) convertView.findViewById(R.id.rank_iv);
			vh.rankText = (TextView) convertView.findViewById(R.id.rank_civ_normal);
			vh.avatarImage = (ImageView) convertView.findViewById(R.id.avatar_civ);
			vh.gradeImage = (ImageView) convertView.findViewById(R.id.grade_iv);
			vh.nicknameText = (TextView) convertView.findViewById(R.id.nickname_tv);
			vh.signatureText = (TextView) convertView.findViewById(R.id.signature_tv);
			vh.popularCountText = (TextView) convertView.findViewById(R.id.popular_count_tv);
			vh.rankTypeText = (TextView) convertView.findViewById(R.id.rank_type_tv);
			vh.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content_rl);
			// Storing the holder as the tag lets a recycled convertView reuse its looked-up views
			// in the else branch.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		UserRank userRank = rankList.get(position);

		// The rank is compared after trim, so " 1 " gets the first medal image, while "4" or "10"
		// is shown as text.
		if (userRank.rank != null) {
			if (userRank.rank.trim().equals("1")) {
				vh.rankImage.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps the slot's space, so rows with medals and rows
				// with text stay aligned.
				vh.rankText.setVisibility(View.INVISIBLE);
				vh.rankImage.setImageResource(R.drawable.social_rank_1);
			} else if (userRank.rank.trim().equals("2")) {
				vh.rankImage.setVisibility(View.VISIBLE);
				vh.rankText.setVisibility(View.INVISIBLE);
				vh.rankImage.setImageResource(R.drawable.social_rank_2);
			} else if (userRank.rank.trim().equals("3")) {
				vh.rankImage.setVisibility(View.VISIBLE);
				vh.rankText.setVisibility(View.INVISIBLE);
				vh.rankImage.setImageResource(R.drawable.social_rank_3);
			} else {
				vh.rankText.setText(userRank.rank.trim());
				vh.rankImage.setVisibility(View.INVISIBLE);
				vh.rankText.setVisibility(View.VISIBLE);
			}
		} else {
			// A null rank hides both the medal and the text, because a recycled row may still show
			// an earlier entry's rank.
			vh.rankImage.setVisibility(View.INVISIBLE);
			vh.rankText.setVisibility(View.INVISIBLE);
		}

		// 头像部分
		final String uId = userRank.uid;
		String imageUrl = userRank.avatar;
		// An empty avatar falls back to the shared config icon. If that is also empty, the avatar
		// is cleared.
		if(TextUtils.isEmpty(imageUrl)){
			imageUrl = SocialEntryManager.getInstance().getCommonConfig().icon.follow_topic;
		}
		if (!TextUtils.isEmpty(imageUrl)) {
			Picasso.with(activity)
					.load(imageUrl)
					.config(SocialConstants.bitmapConfig)
					.transform(new CircleTransform()).into(vh.avatarImage);
		} else {
			// Cancelling stops an earlier load into this recycled ImageView from finishing later
			// and showing another user's avatar.
			Picasso.with(activity).cancelRequest(vh.avatarImage);
			vh.avatarImage.setImageDrawable(null);
		}

		// 点击事件
		vh.contentLayout.setOnClickListener(new View.OnClickListener() {

			// A new listener is set on every bind, so each click uses the uid captured for the
			// row's current entry.
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				openOwnerActivity(uId);
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// 名字
		vh.nicknameText.setText(userRank.nickname);

		// 位階部分
		if (TextUtils.isEmpty(userRank.vip_logo)) {
			// The grade view is hidden when there is no logo URL. Otherwise it is made visible
			// after the load starts.
			vh.gradeImage.setVisibility(View.INVISIBLE);
		} else {
			Picasso.with(activity)
					.load(userRank.vip_logo)
					.config(SocialConstants.bitmapConfig)
					.into(vh.gradeImage);
			vh.gradeImage.setVisibility(View.VISIBLE);
		}

		// 签名
		if (!TextUtils.isEmpty(userRank.signature)) {
			vh.signatureText.setText(userRank.signature);
		} else {
			// An empty signature falls back to the configured default text, and then to a fixed
			// placeholder when that is also empty.
			if (TextUtils.isEmpty(SocialEntryManager.getInstance().getCommonConfig().document.signature)) {
				vh.signatureText.setText("这个人很懒，什么都没有留下~");
			} else {
				vh.signatureText.setText(SocialEntryManager.getInstance().getCommonConfig().document.signature);
			}
		}

		// 人气指数
		vh.popularCountText.setText(userRank.rankCount);
		// For a rank type other than POPULAR or ACTIVE, str stays null and the label is set to
		// null.
		String str = null;
		if(rankType == RankType.POPULAR){
			str =  "人气指数";
		} else if(rankType == RankType.ACTIVE){
			str =  "活跃指数";
		}
		vh.rankTypeText.setText(str);
		
		return convertView;
	}
	
	/**
	 * Passes the row's uid, a fixed source key, and a from-page attribute built from fromSource,
	 * then starts the profile screen.
	 */
	private void openOwnerActivity(String uid){
		Intent intent = new Intent(activity, OwnerActivity.class);
		intent.putExtra("uid", uid);
		intent.putExtra("key_from_where", "c_page_item_list");
		intent.putExtra(SocialConstants.fromPageAttributeKey, SocialConstants.buildFromPageAttribute(fromSource, ""));
		activity.startActivity(intent);
	}

	@Override
	public int getCount() {
		// Reports zero rows when the list is null, so the ListView draws nothing instead of
		// calling size on null.
		return rankList == null ? 0 : rankList.size();
	}

	@Override
	public Object getItem(int position) {
		return rankList == null ? null : rankList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable across setRanks or
		// appendRanks.
		return position;
	}

}
