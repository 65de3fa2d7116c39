/*
 * Binds a CommentEntity into an example comment card and adds its analytics fields. The
 * constructor looks up every view once, and bindData fills them from the entity. Because the
 * holder is reused for different entities, each optional part sets both its visible and hidden
 * state on every bind rather than relying on an earlier bind. loadImages removes the old
 * thumbnails and builds new ones, either one large square or a grid with three per row.
 * saStatistics adds the comment id, fixed page and card labels, and the card's adapter position to
 * the analytics map.
 */
package com.selrelor.girls.publish.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.google.android.flexbox.FlexboxLayout;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.girls.R;
import com.selrelor.girls.base.GirlsBaseHolder;
import com.selrelor.girls.comment.data.CommentImage;
import com.selrelor.girls.group.model.CommentEntity;
import com.selrelor.girls.view.relationtag.RelationTagLayout;

import java.util.List;
import java.util.Map;

public class CommentExampleHolder extends GirlsBaseHolder<CommentEntity> {

    private CompactImageView iv_user_head;

    private TextView tv_user_name;

    private CompactImageView iv_lv_icon;

    private TextView tv_join_time;

    private TextView tv_comment_content;

    private FlexboxLayout fl_images;

    private CompactImageView iv_jinghua;

    private TextView tv_publish_date;

    private TextView tv_attribute;

    private RelationTagLayout fl_relation_tag;

    private LinearLayout ll_normal_time_sku;

    public CommentExampleHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.gb_holder_example_item, parent, false));
        iv_user_head = (CompactImageView) findView(R.id.iv_user_head);
        tv_user_name = (TextView) findView(R.id.tv_user_name);
        iv_lv_icon = (CompactImageView) findView(R.id.iv_lv_icon);
        tv_join_time = (TextView) findView(R.id.tv_join_time);
        tv_comment_content = (TextView) findView(R.id.tv_comment_content);
        fl_images = (FlexboxLayout) findView(R.id.fl_images);
        iv_jinghua = (CompactImageView) findView(R.id.iv_jinghua);
        tv_publish_date = (TextView) findView(R.id.tv_publish_date);
        tv_attribute = (TextView) findView(R.id.tv_attribute);
        fl_relation_tag = (RelationTagLayout) findView(R.id.fl_relation_tag);
        ll_normal_time_sku = (LinearLayout) findView(R.id.ll_normal_time_sku);
    }

    @Override
    public void bindData(CommentEntity commentEntity) {
        super.bindData(commentEntity);
        tv_user_name.setText(commentEntity.uname);
        tv_join_time.setText(commentEntity.register_time);

        // The place width is set before initData so the tags are laid out against 160dp.
        fl_relation_tag.setPlaceWidth(ScreenUtils.dpToPx(160f));
        fl_relation_tag.initData(commentEntity.relationTags);

        if (!TextUtils.isEmpty(commentEntity.face)) {
            iv_user_head.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(commentEntity.face, iv_user_head);
        } else {
            // The avatar uses INVISIBLE rather than GONE, so it still holds its space and the name
            // stays aligned; the level and badge icons collapse instead.
            iv_user_head.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(commentEntity.lv_icon)) {
            iv_lv_icon.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(commentEntity.lv_icon, iv_lv_icon);
        } else {
            iv_lv_icon.setVisibility(View.GONE);
        }

        // is_valuable is used as an image URL: any non-empty value is loaded into the badge view.
        if (!TextUtils.isEmpty(commentEntity.is_valuable)) {
            iv_jinghua.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(commentEntity.is_valuable, iv_jinghua);
        } else {
            iv_jinghua.setVisibility(View.GONE);
        }
        tv_comment_content.setText(commentEntity.comments);

        loadImages(commentEntity.images);
        // The shared date/attribute row starts hidden and is shown again if either field is
        // non-empty, so it appears when at least one of the two has text.
        ll_normal_time_sku.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(commentEntity.dateline)) {
            ll_normal_time_sku.setVisibility(View.VISIBLE);
            tv_publish_date.setVisibility(View.VISIBLE);
            tv_publish_date.setText(commentEntity.dateline);
        } else {
            tv_publish_date.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(commentEntity.attribute)) {
            ll_normal_time_sku.setVisibility(View.VISIBLE);
            tv_attribute.setVisibility(View.VISIBLE);
            tv_attribute.setText(commentEntity.attribute);
        } else {
            tv_attribute.setVisibility(View.GONE);
        }
    }

    @Override
    protected void saStatistics(CommentEntity data, Map<String, String> saParams) {
        saParams.put("material_id", data.comment_id);
        saParams.put("material_page", "example_comments");
        saParams.put("card_type", "comment");
        // getAdapterPosition is -1 when the holder is not bound to an adapter position.
        saParams.put("material_order", String.valueOf(getAdapterPosition()));
    }

    private void loadImages(List<CommentImage> images) {
        // Clears thumbnails left by an earlier bind of this reused holder.
        fl_images.removeAllViews();
        // images must not be null, since isEmpty is called on it directly.
        if (images.isEmpty()) {
            fl_images.setVisibility(View.GONE);
        } else {
            fl_images.setVisibility(View.VISIBLE);
            if (images.size() == 1) {
                CommentImage image = images.get(0);
                String imagePath = image.imageSmall;
                CompactImageView imageView = new CompactImageView(itemView.getContext());
                imageView.setScaleTypeFitXY();
                ImageLoader2.getInstance().displayImage(imagePath, imageView);
                // A single image is shown as a fixed 195dp square without the placeholder drawable
                // used in the grid.
                int imageWidth = ScreenUtils.dpToPx(195f);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(imageWidth, imageWidth);
                fl_images.addView(imageView, layoutParams);
            } else {
                // Three images per row
                int maxWidth = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPx(34f);
                // Example at density 3 on a 1080 px screen: maxWidth = 1080 - 102 = 978, and (978
                // - 27) / 3 = 317 px per side. Two gaps of 4dp use 8dp, which leaves 1dp of slack
                // so that three cells fit in one row.
                int imageWidth = (maxWidth - ScreenUtils.dpToPx(9f)) / 3;
                for (int i = 0; i < images.size(); i++) {
                    CommentImage image = images.get(i);
                    String imagePath = image.imageSmall;
                    CompactImageView imageView = new CompactImageView(itemView.getContext());
                    imageView.setScaleTypeFitXY();
                    imageView.setPlaceholderId(R.drawable.zhanweitu);
                    ImageLoader2.getInstance().displayImage(imagePath, imageView);
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(imageWidth, imageWidth);
                    // Only the middle column (i = 1, 4, 7, …) gets side margins, which gives a 4dp
                    // gap on each side of it: 3 × 317 + 4 × 12 = 999 px, so in the example the
                    // margins take 24 px of the 27 reserved.
                    if (i % 3 == 1) {
                        layoutParams.leftMargin = ScreenUtils.dpToPx(4f);
                        layoutParams.rightMargin = ScreenUtils.dpToPx(4f);
                    }
                    // Every row after the first (i ≥ 3) gets a 4dp gap above it.
                    if (i > 2) {
                        layoutParams.topMargin = ScreenUtils.dpToPx(4f);
                    }
                    fl_images.addView(imageView, layoutParams);
                }
            }
        }
    }
}
