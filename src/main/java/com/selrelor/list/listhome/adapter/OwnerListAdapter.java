/*
 * Shows found users as list rows with avatar, badge, nickname, signature, fan and like counts, a
 * live mark and a follow button. The mode is fixed when the adapter is built: normal mode shows a
 * gray "粉丝" line, and recommend mode shows colored like and fan counts. The list passed in is kept
 * by reference, so setUserInfoPack, addUserInfoPack and clearUserInfoPack act on that same list
 * object and then notify the view. A follow tap hands the row's entity, read from the button's
 * tag, to the registered AttentionListener. Each bind also queues a delayed "view_material"
 * analytics event for that row view.
 */
package com.selrelor.list.listhome.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jm.android.selrelor.baselib.config2.ConfigFlags;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.list.R;
import com.selrelor.list.listhome.model.SearchUserRsp;
import com.selrelor.list.statistics.SASearchConstant;
import com.selrelor.list.view.AttentionButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 达人内容数据提供Adapter
 *
 */
public class OwnerListAdapter extends BaseAdapter {
	/**
	 * Rows hide likes, show "粉丝 " plus the raw fans count, and carry the entity as the tag.
	 */
	public static final byte TYPE_NORMAL = 1;//普通模式
	public static final byte TYPE_RECOMMEND = 2;//推荐达人模式
	/**
	 * Set only by the constructors; getView checks it on every bind to pick colors and which
	 * counts to show.
	 */
	private byte mCurrentType;
	private List<SearchUserRsp.UsersEntity> mUserInfoPacks = new ArrayList<>();//!<用户数据包
	private boolean mIsLine = false;// 是否将最后一条后的分割线隐藏/显示
	private LayoutInflater mInflater;//!<界面填充
	private String mSelfUid;//用户自己的Uid
	private Activity activity;//Activity
	/**
	 * Set by setUpdateUserId and reset to empty when the row with that uid is bound with a follow
	 * status.
	 */
	private String mUpdateUserId = "";
	private AttentionListener attentionListener;

	/**
	 * Uses normal mode; the own uid is read right away so getView can hide the follow button on
	 * the user's own row.
	 */
	public OwnerListAdapter(List<SearchUserRsp.UsersEntity> mUserInfoPacks, Activity context) {
		mSelfUid = "";
		this.mUserInfoPacks = mUserInfoPacks;
		activity = context;
		mInflater = LayoutInflater.from(activity);
		mCurrentType = TYPE_NORMAL;
		initUid();
	}

	/**
	 * Any type other than TYPE_RECOMMEND renders the same as TYPE_NORMAL.
	 */
	public OwnerListAdapter(List<SearchUserRsp.UsersEntity> mUserInfoPacks, Activity context, byte type) {
		mSelfUid = "";
		this.mUserInfoPacks = mUserInfoPacks;
		activity = context;
		mInflater = LayoutInflater.from(activity);
		mCurrentType = type;
		initUid();
	}

	private void initUid(){
		SettingManager settingsManset = new SettingManager(activity);//读取本地存储的用户信息
		SettingManager mUid = settingsManset.useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
		// Falls back to an empty string when no uid is stored; getView then compares it with each
		// row's uid.
		mSelfUid = mUid.getString("uid", "");
	}
	
	/**
	 * 更新关注用户信息
	 * @param uid
	 */
	public void setUpdateUserId(String uid){
		mUpdateUserId = uid;
	}

	/**
	 * 设置是否将最后一条后的分割线隐藏/显示
	 * @param is 是否将最后一条后的分割线隐藏/显示
	 */
	public void setIsLineLast(boolean is){
		mIsLine = is;
	}
	
	/**
	 * 设置数据包数据包
	 * @param infoPacks
	 */
	public void setUserInfoPack(List<SearchUserRsp.UsersEntity> infoPacks){
		// A null list is ignored, and the current data and view stay unchanged.
		if(infoPacks != null){
			mUserInfoPacks = infoPacks;
			notifyDataSetChanged();
		}
	}
	
	public void clearUserInfoPack(){
		// Empties the list object held by the adapter, which is the same object a caller passed
		// in.
		if(mUserInfoPacks != null){
			mUserInfoPacks.clear();
			notifyDataSetChanged();
		}
	}

	public void addUserInfoPack(List<SearchUserRsp.UsersEntity> userInfo){
		if(userInfo != null){
			// Appends in place to the held list, so a list passed to a constructor grows as well.
			mUserInfoPacks.addAll(userInfo);
			notifyDataSetChanged();
		}
	}

	
	public boolean isLogin(){
		return UserUtil.isLogin(activity);
	}

	@Override
	public int getCount() {
		// A null or empty list both give a count of 0.
		return (mUserInfoPacks != null && mUserInfoPacks.size() > 0) ? mUserInfoPacks.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position past the end gives null, and getView then hides that row's content.
		return (mUserInfoPacks != null && mUserInfoPacks.size() > position) ? mUserInfoPacks.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OwnerListHold hold;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ls_owner_list_item, null);
			hold = new OwnerListHold();
			hold.rel = (RelativeLayout)convertView.findViewById(R.id.owner_list_rel);
			hold.circleImageView = (ImageView)convertView.findViewById(R.id.cimage_owner_list_headicon);
			hold.mImageRecommendTag =  (ImageView)convertView.findViewById(R.id.imag_recommend_tag);
			hold.urlImageView = (ImageView)convertView.findViewById(R.id.uimage_owner_list_headicon);
			hold.tvNickName = (TextView)convertView.findViewById(R.id.tv_owner_list_nickname);
			hold.tvSig = (TextView)convertView.findViewById(R.id.tv_owner_list_sig);
			hold.linearThumbs = (LinearLayout)convertView.findViewById(R.id.linear_owner_list_thumb);
			hold.tvThumbs = (TextView)convertView.findViewById(R.id.tv_owner_list_thumb);
			hold.linearFans = (LinearLayout)convertView.findViewById(R.id.linear_owner_list_fans);
			hold.tvFans = (TextView)convertView.findViewById(R.id.tv_owner_list_fans);
			hold.ivFansIcon = (ImageView)convertView.findViewById(R.id.iv_owner_list_fans_icon);
			hold.tvAttention = (AttentionButton)convertView.findViewById(R.id.image_owner_list_attention);
			hold.tvTime = (TextView)convertView.findViewById(R.id.tv_owner_list_time);
			hold.vmLine = convertView.findViewById(R.id.wm_owner_list_line);
			hold.ivLiving = (ImageView)convertView.findViewById(R.id.iv_living);
			convertView.setTag(hold);
		} else {
			hold = (OwnerListHold)convertView.getTag();
		}

		// Removing the holder's own runnable before posting it again leaves at most one pending
		// event per view. A view that is rebound within 2 seconds restarts its wait.
		convertView.removeCallbacks(hold.saRunnable);
		convertView.postDelayed(hold.saRunnable,2000);

		final SearchUserRsp.UsersEntity pack = (SearchUserRsp.UsersEntity)getItem(position);
		// Example: with 5 items and mIsLine false, position 4 hides its divider. With mIsLine
		// true, every row shows one.
		if (position == (getCount() - 1) && !mIsLine) {// 当分割线隐藏时，将最后一条后的分割线隐藏，否则显示
			hold.vmLine.setVisibility(View.GONE);
		}else{
			hold.vmLine.setVisibility(View.VISIBLE);
		}
		if (pack != null) {
			hold.rel.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(pack.vip_logo)){
				hold.mImageRecommendTag.setVisibility(View.VISIBLE);
				Glide.with(activity).load(pack.vip_logo).into(hold.mImageRecommendTag);
			}else{
				// Clears the badge a recycled view may still hold. INVISIBLE keeps its space, so
				// the layout does not shift.
				hold.mImageRecommendTag.setImageBitmap(null);
				hold.mImageRecommendTag.setVisibility(View.INVISIBLE);
			}
			if (!TextUtils.isEmpty(pack.avatar)) {

				Glide.with(activity).load(pack.avatar).apply(RequestOptions.circleCropTransform())
						.into(hold.circleImageView);
			} else {
				// Without this reset, a recycled view would keep the previous user's avatar.
				hold.circleImageView.setImageResource(R.drawable.icon_member_infor_head);
			}
			if (!TextUtils.isEmpty(pack.nickname)) {
				hold.tvNickName.setText(pack.nickname);
			} else {
				hold.tvNickName.setText("");
			}
			hold.tvNickName.requestLayout();
			if (!TextUtils.isEmpty(pack.signature)) {
				hold.tvSig.setText(pack.signature);
			}else{
				// An empty signature shows the cached config text when there is one, and a fixed
				// placeholder otherwise.
				if(TextUtils.isEmpty(ConfigFlags.cacheValue)){
					hold.tvSig.setText("这个人很懒，什么都没有留下~");
				}else{
					hold.tvSig.setText(ConfigFlags.cacheValue);
				}
			}
			if (mCurrentType == TYPE_RECOMMEND) { // 推荐模式
				hold.tvNickName.setTextColor(Color.parseColor("#FC5C6C"));
				hold.tvSig.setTextColor(Color.parseColor("#6A7682"));
				hold.linearThumbs.setVisibility(View.VISIBLE);	
				hold.linearFans.setVisibility(View.VISIBLE);
				hold.tvThumbs.setTextColor(Color.parseColor("#B7BDC2"));
				hold.tvFans.setTextColor(Color.parseColor("#B7BDC2"));
				if (!TextUtils.isEmpty(pack.praise_count)) {
					// The counts go through StringUtils.identity only in recommend mode. Normal
					// mode shows the raw fans value.
					hold.tvThumbs.setText(StringUtils.identity(pack.praise_count));
				}else{
					hold.tvThumbs.setText("");
				}
				if (!TextUtils.isEmpty(pack.fans_count)) {
					hold.tvFans.setText(StringUtils.identity(pack.fans_count));
				}else{
					hold.tvFans.setText("");
				}
				hold.tvAttention.setTag(pack);
				// Clears any click handlers on the count containers so tapping them does nothing.
				hold.linearFans.setOnClickListener(null);
				hold.linearThumbs.setOnClickListener(null);
			} else { // 普通模式
				hold.tvNickName.setTextColor(Color.parseColor("#333333"));
				hold.tvSig.setTextColor(Color.parseColor("#999999"));
				hold.linearThumbs.setVisibility(View.GONE);	
				hold.linearFans.setVisibility(View.VISIBLE);
				hold.ivFansIcon.setVisibility(View.GONE);
				hold.tvFans.setText("粉丝 " + pack.fans_count);
				hold.tvAttention.setTag(pack);
			}
			// A new listener is set on each bind. The entity comes from the button's tag at click
			// time, so it matches the last bind. The listener is checked for null when tapped, so
			// one set later still works.
			hold.tvAttention.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if(attentionListener != null){
						SearchUserRsp.UsersEntity pack = (SearchUserRsp.UsersEntity) v.getTag();
						attentionListener.onAttentionClick(pack);
					}
					NBSActionInstrumentation.onClickEventExit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			// A null or empty value, or "0", hides the live mark. Any other text, such as "1",
			// shows it.
			if (!TextUtils.isEmpty(pack.islive)){
				if("0".equals(pack.islive))
					hold.ivLiving.setVisibility(View.GONE);
				else
					hold.ivLiving.setVisibility(View.VISIBLE);
			}else{
				hold.ivLiving.setVisibility(View.GONE);
			}

			// On the user's own row the follow button is hidden but keeps its space.
			if (mSelfUid.equals(pack.uid)) {//如果pack中的uid是自己的uid
				hold.tvAttention.setVisibility(View.INVISIBLE);
			}else {
				hold.tvAttention.setVisibility(View.VISIBLE);
				// When is_attention is empty, refreshStatus is not called and the button keeps the
				// state it had before.
				if (!TextUtils.isEmpty(pack.is_attention)) {
					if(pack.uid.equals(mUpdateUserId)){
						mUpdateUserId = "";
					}
					hold.tvAttention.refreshStatus( pack.is_attention);
				}
			}
		} else {
			// A null item hides the row body but keeps the recycled view.
			hold.rel.setVisibility(View.GONE);
		}
		return convertView;
	}


	/**
	 * 列表Hold
	 *
	 */
	class OwnerListHold{
		View vmLine;
		RelativeLayout rel;
		ImageView circleImageView;
		ImageView urlImageView;
		ImageView mImageRecommendTag;
		TextView tvNickName;
		TextView tvSig;
		LinearLayout linearThumbs;
		TextView tvThumbs;
		LinearLayout linearFans;
		TextView tvFans;
		ImageView ivFansIcon;
		AttentionButton tvAttention;
		TextView tvTime;
		ImageView ivLiving;

		/**
		 * There is one runnable per holder. That lets removeCallbacks in getView cancel the exact
		 * instance posted earlier. It reports the user tab's material_position through the
		 * enclosing adapter's activity.
		 */
		Runnable saRunnable = new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<>();
				params.put("material_position", SASearchConstant.tabMap.get(SASearchConstant.TAB.USER).material_position);
				AnalyticsTracker.trackSensorsEvent("view_material", params,activity);
			}
		};
	}

	/**
	 * setter
	 * @param listener
	 */
	public void setAttentionListener(AttentionListener listener){
		attentionListener = listener;
	}

	/**
	 * 操作回调接口
	 *
	 */
	public interface AttentionListener{
		/**
		 * Called with the entity most recently bound to the tapped follow button.
		 */
		void onAttentionClick(SearchUserRsp.UsersEntity entity);
	}

}
