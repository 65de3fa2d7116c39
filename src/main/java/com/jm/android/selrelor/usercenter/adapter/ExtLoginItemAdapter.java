/*
 * Feeds a list of external login sites into a list-style view, with one row per site showing its
 * logo, loaded by Picasso, and its name in grey. Rows are recycled by keeping a ViewHolder in each
 * row view's tag, so a row view's layout is inflated and its child views looked up only once.
 * ButterKnife fills the holder's fields when the holder is built.
 */
package com.jm.android.selrelor.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.ExtLoginRsp;
import com.jm.android.selrelor.social.session.SocialConstants;

import java.util.List;

public class ExtLoginItemAdapter extends BaseAdapter {

    private Context context;
    private List<ExtLoginRsp.ExtBean> loginItems;

    public ExtLoginItemAdapter(){

    }

    /**
     * The list is stored by reference, so later changes to it are seen on the next getCount or
     * getView call.
     */
    public ExtLoginItemAdapter(Context context, List<ExtLoginRsp.ExtBean> loginItems) {
        this.context = context;
        this.loginItems = loginItems;
    }

    @Override
    public int getCount() {
        return loginItems.size();
    }

    @Override
    public Object getItem(int position) {
        return loginItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids shift whenever items are inserted, removed
        // or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available; inflating with attachToRoot false
        // keeps the parent's layout params without adding the row to the parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ext_login_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every view is set on each call, text color included, because a recycled row still shows
        // the previous site's logo and name.
        ExtLoginRsp.ExtBean extBean = loginItems.get(position);
        Picasso.with(context).load(extBean.siteImgLogo).config(SocialConstants.bitmapConfig).into(holder.imgExtLoginIcon);
        holder.tvExtLogin.setText(extBean.siteName);
        holder.tvExtLogin.setTextColor(context.getResources().getColor(R.color.cor_999999));
        return convertView;
    }

    public static class ViewHolder {

        @BindView(R.id.ext_login_icon)
        ImageView imgExtLoginIcon;
        @BindView(R.id.ext_login_text)
        TextView tvExtLogin;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

}
