/*
 * Shows one image block of a blog body in a list row, sizing the image view from the block's
 * width, height and scale before loading its content as the image URL. bindData casts the item at
 * the given position and skips null or empty content. It then runs layoutImage before setImageUrl,
 * so the view already has its final size when the load starts.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialDetailBlogContent;
import com.jm.android.selrelor.tools.DensityUtils;

import java.util.List;

public class BlogImageHolder extends CommonViewHolder {

    private CompactImageView image;

    public BlogImageHolder(final ViewGroup parent) {
        super(parent, R.layout.item_social_detail_info_image);
    }

    @Override
    public void initViews() {
        image = getView(R.id.iv_image);
    }

    @Override
    public void hideAll() {

    }

    @Override
    public void bindData(final BaseViewHolder2 viewHolder, final int position, final List<?> dataList, Object extra) {
        final SocialDetailBlogContent blogContent = (SocialDetailBlogContent) dataList.get(position);
        // This early return leaves whatever size and image the recycled view last held, because
        // hideAll resets nothing here.
        if (blogContent == null || TextUtils.isEmpty(blogContent.content)) {
            return;
        }
        layoutImage(dataList, blogContent, image, position);
        setImageUrl(R.id.iv_image, blogContent.content);
    }

    /**
     * 设置图片的尺寸
     *
     * @param target
     */
    private void layoutImage(final List<?> dataList, final SocialDetailBlogContent blogContent, final View target, final int position) {
        if (dataList == null || dataList.isEmpty() || blogContent == null || target == null) {
            return;
        }
        int width = blogContent.width;
        int height = blogContent.height;

        int screenWidth = DensityUtils.getScreenWidth(mContext);
        // Sources 320 or more wide are fitted to the screen width less dpToPx(36), with height
        // scaled by the same factor. For a 640x480 source on a 1080 screen where dpToPx(36) gives
        // 108, width becomes 972, the factor is 1.51875 and height is 729. Narrower sources are
        // simply doubled, so 200x150 becomes 400x300.
        if (width >= 320) {
            width = screenWidth - DensityUtils.dpToPx(36.0F);
            float i = width / (float) blogContent.width;
            height = (int) (height * i);
        } else {
            width *= 2;
            height *= 2;
        }

        // A zero or negative result, such as from a missing size, falls back to full width with
        // height equal to width times scale. A non-positive scale is written back to the bean as
        // 1, which gives a square.
        if (!isValidSize(width) || !isValidSize(height)) {
            width = screenWidth - DensityUtils.dpToPx(36.0F);
            if (blogContent.scale <= 0.0F) {
                blogContent.scale = 1.0F;
            }
            height = (int) (width * blogContent.scale);
        }

        // Building fresh LayoutParams on each bind keeps margins from the row's earlier use, such
        // as a last-item bottom margin, from carrying over.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        // The first block and any block after another image get a top margin of 12, and a block
        // after a non-image gets 20. The last block also gets 12 at the bottom.
        if (position == 0) {
            layoutParams.topMargin = DensityUtils.dpToPx(12);
        } else if (position > 0) {
            SocialDetailBlogContent preblogContent = (SocialDetailBlogContent) dataList.get(position - 1);
            if (preblogContent != null && (TextUtils.equals("img", preblogContent.type))) {
                layoutParams.topMargin = DensityUtils.dpToPx(12);
            } else {
                layoutParams.topMargin = DensityUtils.dpToPx(20);
            }
        }
        if (position == dataList.size() - 1) {
            layoutParams.bottomMargin = DensityUtils.dpToPx(12);
        }
        target.setLayoutParams(layoutParams);
    }

    private boolean isValidSize(int size) {
        return size > 0;
    }

}
