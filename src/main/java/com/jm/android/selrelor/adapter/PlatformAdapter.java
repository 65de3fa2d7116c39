/*
 * Lists account platforms, each with a logo, a name and a bound or unbound label. The list is
 * supplied through setPlatforms after construction, and until then the adapter reports no rows.
 * Each row reuses a holder stored in the view's tag and is refreshed from the platform at its
 * position.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.CircleImageView;
import com.jm.android.selrelor.pojo.PlatForm;

import java.util.List;

public class PlatformAdapter extends BaseAdapter{

	private Context context;
	private List<PlatForm> platforms;
	
	public PlatformAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * Does not call notifyDataSetChanged, so callers must refresh the list view themselves after
	 * setting new data.
	 */
	public void setPlatforms(List<PlatForm> platforms){
		this.platforms = platforms;
	}
	
	@Override
	public int getCount() {
		return platforms == null? 0:platforms.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end return null. getView then leaves the row's previous logo and
		// texts in place.
		return platforms != null && position < platforms.size()? platforms.get(position):null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountHolder holder = null;
		if(convertView == null){
			convertView =LayoutInflater.from(context).inflate(R.layout.item_account_list, null);
			holder = new AccountHolder();
			holder.logo = (CircleImageView) convertView.findViewById(R.id.iv_account_logo);
			holder.name = (TextView) convertView.findViewById(R.id.tv_account_name);
			holder.bindIcon = (ImageView) convertView.findViewById(R.id.iv_bind);
			holder.bindText = (TextView) convertView.findViewById(R.id.tv_bind);
			convertView.setTag(holder);
		}else{
			holder = (AccountHolder) convertView.getTag();
		}
		// Hides the bind icon first, so a recycled row starts in the unbound state even when the
		// item is null.
		holder.bindIcon.setVisibility(View.INVISIBLE);
		PlatForm platForm = (PlatForm) getItem(position);
		if(platForm != null){
			// The cast requires the context to be a SelreLorBaseActivity. Any other Context throws
			// ClassCastException.
			holder.logo.setImageUrl(platForm.site_img_logo, ((SelreLorBaseActivity)context).getImageLoader(), true);
			holder.name.setText(platForm.site_name);
			// Bound rows show the icon with dark text. Unbound rows hide the icon and use the
			// normal tab text color.
			if(platForm.is_bind){
				holder.bindIcon.setVisibility(View.VISIBLE);
				holder.bindText.setTextColor(context.getResources().getColor(R.color.TextColorBlack333333));
				holder.bindText.setText("已绑定");
			}else{
				holder.bindIcon.setVisibility(View.INVISIBLE);
				holder.bindText.setTextColor(context.getResources().getColor(R.color.social_tab_text_normal));
				holder.bindText.setText("未绑定");
			}
		}
	    return convertView;
	}
	
	static class AccountHolder{
		CircleImageView logo;
		TextView name;
		ImageView bindIcon;
		TextView bindText;
	}

}
