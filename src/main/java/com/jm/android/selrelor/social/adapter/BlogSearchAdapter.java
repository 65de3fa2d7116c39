/*
 * Binds recommended-user entries to rows with a main picture, a round avatar, a description, a
 * nickname and a praise count whose icon and text color follow the entry's praise flag. The list
 * is taken by reference in the constructor, and no method here replaces it; a null list counts as
 * zero rows. Images load through Picasso, and each branch of getView sets or clears its view so
 * that a recycled row does not keep its previous entry's picture or praise style.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.RecommendUserRsp;
import com.jm.android.jumeisdk.util.ScreenUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * @ClassName: BlogSearchAdapter
 */
public class BlogSearchAdapter extends BaseAdapter {

    private Context context;
    private List<RecommendUserRsp.RecommendEntity> recommendUsers;
    /**
     * Created once in the constructor from the same context and reused for every inflated row.
     */
    LayoutInflater inflater;

    public BlogSearchAdapter(Context context, List<RecommendUserRsp.RecommendEntity> users) {
        this.context = context;
        this.recommendUsers = users;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return recommendUsers != null ? recommendUsers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return recommendUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns no row for an empty or null list; getCount is 0 in that case, so the list has no
        // position to request.
        if (recommendUsers == null || recommendUsers.size() == 0) {
            return null;
        }

        ViewHolder holder = null;
        // A new row is inflated and its views looked up once; a recycled row takes them from the
        // holder in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.social_search_blog_item, null);
            holder.blogImage = (ImageView) convertView.findViewById(R.id.iv_blog);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.iv_blog_avatar);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_blog_content);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_blog_name);
            holder.praiseCountView = (TextView) convertView.findViewById(R.id.tv_blog_prise_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecommendUserRsp.RecommendEntity mRecommendEntity = recommendUsers.get(position);
        // An empty picture URL clears the image with resource 0 instead of loading, so a recycled
        // row does not keep an earlier picture.
        if (!TextUtils.isEmpty(mRecommendEntity.major_pic)) {
            Picasso.with(context).load(mRecommendEntity.major_pic).into(holder.blogImage);
        } else {
            holder.blogImage.setImageResource(0);
        }
        if (!TextUtils.isEmpty(mRecommendEntity.avatar)) {
            Picasso.with(context).load(mRecommendEntity.avatar).transform(new CircleTransform()).into(holder.avatarImage);
        } else {
            // Clears an avatar a recycled row may still show when this entry has none.
            Picasso.with(context).cancelRequest(holder.avatarImage);
            holder.avatarImage.setImageResource(0);
        }
        holder.contentView.setText(mRecommendEntity.description);
        holder.nameView.setText(mRecommendEntity.nickname);
        holder.praiseCountView.setText(mRecommendEntity.praise_count);
        // An is_praise of 0 shows the normal thumbs icon with grey text; any other value,
        // including a negative one, shows the selected icon with the other color.
        if (mRecommendEntity.is_praise == 0) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.owner_shareandlike_imag_thumbs_tag_nomal);
            // setCompoundDrawables draws with the drawable's own bounds, so a 16dp square is set
            // first; at density 3 that is 48 by 48 pixels, and without bounds nothing would be
            // drawn.
            drawable.setBounds(0, 0, ScreenUtil.dip2px(context, 16.0F), ScreenUtil.dip2px(context, 16.0F));
            holder.praiseCountView.setCompoundDrawables(drawable, null, null, null);
            holder.praiseCountView.setTextColor(Color.parseColor("#B7BDC2"));
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.owner_shareandlike_imag_thumbs_tag_select);
            drawable.setBounds(0, 0, ScreenUtil.dip2px(context, 16.0F), ScreenUtil.dip2px(context, 16.0F));
            holder.praiseCountView.setCompoundDrawables(drawable, null, null, null);
            holder.praiseCountView.setTextColor(Color.parseColor("#FC5C6C"));
        }
        return convertView;
    }

    /**
     * Holds the views found once per inflated row, kept in that row's tag.
     */
    class ViewHolder {
        private ImageView blogImage;
        private ImageView avatarImage;
        private TextView contentView;
        private TextView nameView;
        private TextView praiseCountView;
    }
}
