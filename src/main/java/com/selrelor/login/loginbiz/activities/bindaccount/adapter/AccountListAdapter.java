/*
 * Supplies the rows of a list of PlatForm items, each showing a logo, a site name and whether that
 * platform is bound. The caller hands over the list with setList. The list view then calls
 * getCount and getView, and getView reuses recycled rows through a cached ViewHolder and fills
 * them from getItem.
 */
package com.selrelor.login.loginbiz.activities.bindaccount.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.pojo.PlatForm;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {

    private List<PlatForm> mList;
    private Context mContext;

    public AccountListAdapter(Context context){
        this.mContext = context;
    }

    /**
     * Keeps the caller's list reference as it is; nothing here asks the view to redraw, so new
     * rows appear only on a later refresh.
     */
    public void setList(List<PlatForm> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or for a position at or past the end, and getView checks
        // for that before filling the row.
        return mList != null && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered; its child views are cached in
        // the tag so that reused rows skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.lg_item_account_list,null);
            viewHolder = new ViewHolder();
            viewHolder.CircleImageView = (ImageView) convertView.findViewById(R.id.iv_account_logo);
            viewHolder.accountNameTextView = (TextView) convertView.findViewById(R.id.tv_account_name);
            viewHolder.bindImageView = (ImageView) convertView.findViewById(R.id.iv_bind);
            viewHolder.bindTextView = (TextView) convertView.findViewById(R.id.tv_bind);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reset first because a recycled row may still show the icon from a bound item; a null
        // item keeps the row's earlier logo and name.
        viewHolder.bindImageView.setVisibility(View.INVISIBLE);

        PlatForm info = (PlatForm) getItem(position);

        if(info != null){
            Glide.with(mContext).load(info.site_img_logo).dontAnimate().into(viewHolder.CircleImageView);
            viewHolder.accountNameTextView.setText(info.site_name);
            // Bound items show the icon with the first fixed label in gray_3; unbound items hide
            // it and use the second label in gray_9.
            if (info.is_bind) {
                viewHolder.bindImageView.setVisibility(View.VISIBLE);
                viewHolder.bindTextView.setTextColor(mContext.getResources().getColor(R.color.selrelor_gray_3));
                viewHolder.bindTextView.setText("\u5df2\u7ed1\u5b9a");
            } else {
                viewHolder.bindImageView.setVisibility(View.INVISIBLE);
                viewHolder.bindTextView.setTextColor(mContext.getResources().getColor(R.color.selrelor_gray_9));
                viewHolder.bindTextView.setText("\u672a\u7ed1\u5b9a");
            }
        }

        return convertView;
    }

    /**
     * Holds the four child views of one row, stored in that row's tag.
     */
    static class ViewHolder {
        ImageView CircleImageView;
        TextView accountNameTextView;
        ImageView bindImageView;
        TextView bindTextView;
    }
}
