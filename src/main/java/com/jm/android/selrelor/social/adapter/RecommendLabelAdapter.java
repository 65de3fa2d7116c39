/*
 * Supplies a list of recommended community labels. setLabels replaces the shown list, and getView
 * binds each label's picture and name into a row holder that is reused when rows are recycled.
 * Each picture gets a RecommendLabelClickListener, which calls back into openLabelUrl. Row layout
 * depends on position: the first row gets a left margin and its own icon rule, and the last row
 * shows a trailing divider.
 */
package com.jm.android.selrelor.social.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.views.RoundCompatImageView;
import com.jm.android.selrelor.tools.BaseToolsHelper2;
import com.jm.android.selrelor.tools.UrlSchemeRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区热门推荐标签列表适配器
 * <p>
 */
public class RecommendLabelAdapter extends BaseAdapter {

    /**
     * The adapter's own copy of the labels, which setLabels clears and refills instead of keeping
     * the caller's list.
     */
    protected List<SocialLabel> labels = new ArrayList<>();
    protected SelreLorBaseActivity activity;

    public RecommendLabelAdapter(SelreLorBaseActivity activity) {
        // The activity is used for inflating rows and for routing, and a null argument leaves it
        // unset.
        if (null != activity) {
            this.activity = activity;
        }
    }

    /**
     * 设置需要展示的推荐标签列表
     *
     * @param labels 标签列表
     */
    public void setLabels(List<SocialLabel> labels) {
        // Passing null throws from addAll after the old items have already been cleared.
        this.labels.clear();
        this.labels.addAll(labels);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SocialLabel channel = labels.get(position);
        final LabelViewHolder viewHolder;
        // Holder lookups run once per inflated row, and recycled rows reuse the holder stored in
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.social_hotrecommend_item, parent, false);
            viewHolder = new LabelViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.hot_recommend_icon);
            viewHolder.image = (RoundCompatImageView) convertView.findViewById(R.id.hot_recommend_img);
            viewHolder.backgroundImage = (RoundCompatImageView) convertView.findViewById(R.id.iv_recommend_bg);
            viewHolder.text = (TextView) convertView.findViewById(R.id.hot_recommend_txt);
            viewHolder.divider = convertView.findViewById(R.id.channel_divider);
            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.mContainer);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LabelViewHolder) convertView.getTag();
        }
        RelativeLayout.LayoutParams containerLp = (RelativeLayout.LayoutParams) viewHolder.container.getLayoutParams();
        // Only the first row gets a 12 dp left margin, and every other row resets to 0, which
        // matters because rows are recycled.
        containerLp.leftMargin = BaseToolsHelper2.dpToPx(position == 0 ? 12.0F : 0.0F);
        viewHolder.container.setLayoutParams(containerLp);
        loadImage(channel.pic, viewHolder.image);
        // An empty name still sets the text, so a recycled row never keeps the previous label's
        // name.
        if (!TextUtils.isEmpty(channel.name)) {
            viewHolder.text.setText(channel.name);
        } else {
            viewHolder.text.setText("");
        }
        // A new listener is made on each bind so that it carries the current label and position.
        viewHolder.image.setOnClickListener(createClickListener(channel, position));
        // Only the last row shows the divider, so a list of 5 labels shows it at position 4. When
        // getScreenWidth() is below 640, its width is fixed at 25 dp.
        if (position == labels.size() - 1) {
            viewHolder.divider.setVisibility(View.VISIBLE);
            if (BaseToolsHelper2.getScreenWidth() < 640) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(BaseToolsHelper2.dpToPx(25.0F), ViewGroup.LayoutParams.MATCH_PARENT);
                viewHolder.divider.setLayoutParams(lp);
            }
        } else {
            viewHolder.divider.setVisibility(View.GONE);
        }
        // For operative type 2 the icon shows only at position 0 and is INVISIBLE elsewhere, so it
        // keeps its space. Other types hide it with GONE.
        if ("2".equals(channel.operative_type)) {
            viewHolder.icon.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.GONE);
        }
        return convertView;
    }

    View.OnClickListener createClickListener(final SocialLabel channel, final int position) {
        return new RecommendLabelClickListener(this, channel, position);
    }

    /**
     * 打开需要进行跳转的链接
     *
     * @param social 需要跳转的社区标签
     */
    void openLabelUrl(final SocialLabel social) {
        // Null labels and labels without a url are ignored.
        if (null != social && !TextUtils.isEmpty(social.url)) {
            UrlSchemeRouter.route(activity, social.url);
        }
    }

    private static class LabelViewHolder {
        ImageView icon;
        RoundCompatImageView image;
        RoundCompatImageView backgroundImage;
        TextView text;
        View divider;
        RelativeLayout container;
    }

    /**
     * With an empty URL the drawable is cleared so a recycled view drops the old picture, and a
     * null view is skipped.
     */
    private void loadImage(String picUrl, CompactImageView imageView) {
        if (!TextUtils.isEmpty(picUrl) && imageView != null) {
            ImageLoader.getInstance().loadImageWithThumbnail(picUrl, imageView, true);
        } else if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

}
