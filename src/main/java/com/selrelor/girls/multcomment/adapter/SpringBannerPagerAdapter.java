/*
 * Pages a list of post images in a ViewPager, building one LabelImageView per page. Each view is
 * sized to the screen width, capped in height and overlaid with clickable tags. Each page also
 * fetches its bitmap a second time to keep a blurred copy in a per-image array, and the first
 * image's blur becomes the collapsing toolbar's content scrim. heightOffset, the space kept free
 * below the image, starts at 110 dp and is raised or reset by the host; it is read whenever a page
 * is built, so it must be set before pages are instantiated. Tag clicks send a click_material
 * analytics event that carries the post's show id.
 */
package com.selrelor.girls.multcomment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.imageloadercompact.BitmapFetchListener;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.BitmapUtil;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.selrelor.girls.R;
import com.selrelor.girls.multcomment.data.PostImage;
import com.selrelor.girls.multcomment.data.PostImageLabel;
import com.selrelor.girls.multcomment.view.LabelImageView;
import com.selrelor.uiwidget.labelmark.LabelMarkView;
import com.selrelor.uiwidget.lang.ViewSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpringBannerPagerAdapter extends PagerAdapter {

    /**
     * Source of pages; the page count and every position index into this list.
     */
    private List<PostImage> blogMajorList = new ArrayList<>();
    private Context context;
    private CollapsingToolbarLayout collapsing_toolbar;
    /**
     * One slot per image, filled asynchronously by blur loads and null until a load finishes; each
     * setData call with a non-null list makes a new array.
     */
    private Bitmap[] blurBitmapList;
    /**
     * Pixels taken off the screen height to cap each image's height.
     */
    private int heightOffset;
    private String showId;
    private boolean fixHeight;

    public SpringBannerPagerAdapter(Context context) {
        this.context = context;
        heightOffset = CommonUtils2.dipToPx(context, 110f);
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public void fixHeightOffset(boolean fix) {
        fixHeight = fix;
        // Each call with true adds another 80 dp, so two such calls reserve 270 dp in total; false
        // clears the flag but leaves the offset unchanged.
        if (fix) heightOffset += CommonUtils2.dipToPx(context, 80f);
    }

    public boolean isFixHeight() {
        return fixHeight;
    }

    public int getHeightOffset() {
        return heightOffset;
    }

    public int getNewHeightOffset() {
        // Resets the offset to the initial 110 dp and drops any addition from fixHeightOffset,
        // while fixHeight keeps its value.
        heightOffset = CommonUtils2.dipToPx(context, 110f);
        return heightOffset;
    }

    public void setData(List<PostImage> dataList) {
        blogMajorList.clear();
        if (dataList == null) {
            notifyDataSetChanged();
        } else {
            blogMajorList.addAll(dataList);
            // Replaced before notifying, so blur loads still running for the previous list see a
            // different array and discard their result.
            blurBitmapList = new Bitmap[blogMajorList.size()];
            notifyDataSetChanged();
        }
    }

    public void setCollapsing_toolbar(CollapsingToolbarLayout collapsing_toolbar) {
        this.collapsing_toolbar = collapsing_toolbar;
    }

    public Bitmap[] getBlurBitmapList() {
        return blurBitmapList;
    }

    public List<PostImage> getDataList() {
        return blogMajorList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Builds a new view on each instantiation with no recycling; destroyItem removes it, and
        // isViewFromObject matches it by identity.
        final LabelImageView labelView = new LabelImageView(context);
        setLabelImage(labelView, position);
        container.addView(labelView);
        return labelView;
    }

    private void setLabelImage(final LabelImageView labelView, final int position) {
        PostImage postImage = blogMajorList.get(position);
        if (labelView != null && postImage != null) {
            float imageWidth = CommonUtils2.getScreenWidth(context);
            // The height starts equal to the width, giving a square that is used when the image
            // has no usable size.
            float imageHeight = CommonUtils2.getScreenWidth(context);
            if (postImage.viewSize != null && postImage.viewSize.width > 0 && postImage.viewSize.height > 0) {
                float scale = imageWidth / postImage.viewSize.width;
                // Scales the height by the factor that fits the width to the screen; a 540x900
                // image on a 1080-wide screen gives scale 2 and height 1800.
                imageHeight = postImage.viewSize.height * scale;
            }
            // Caps the height at the screen height minus heightOffset; on a 1920-high screen with
            // a 330-pixel offset, the 1800 above becomes 1590.
            if (imageHeight > CommonUtils2.getScreenHeight(context) - heightOffset) {
                imageHeight = CommonUtils2.getScreenHeight(context) - heightOffset;
            }

            labelView.setLabelEnabled(false);
            labelView.setImageWidth(imageWidth);
            labelView.setImageHeight(imageHeight);
            labelView.setScaleTypeCenterCrop();
            labelView.setPlaceholderId(R.drawable.social_default_img);
            ImageLoader2.getInstance().display(postImage.url, labelView.imageView, true);
            // Captures the array this request belongs to, so the callback can tell whether setData
            // has replaced it in the meantime.
            final Bitmap[] requestBlurList = blurBitmapList;
            ImageLoader2.getInstance().loadBitmap(postImage.url,new BitmapFetchListener() {
                @Override
                public void onFetchBitmapSuccess(String url, Bitmap bitmap) {
                    // A result for a list that setData has since replaced is dropped.
                    if (requestBlurList != blurBitmapList) return;
                    Bitmap blurBitmap = BitmapUtil.blur(bitmap, 15, 10);
                    // Stored at the page's position, so indexes in the blur array line up with
                    // blogMajorList.
                    blurBitmapList[position] = blurBitmap;
                    // Only the first image supplies the toolbar scrim, and only if a toolbar was
                    // set before its load finished.
                    if (position == 0 && collapsing_toolbar != null) {
                        collapsing_toolbar.setContentScrim(new BitmapDrawable(blurBitmap));
                    }
                }

                @Override
                public void onFetchBitmapFailure(String url) {

                }
            });
            // Tags receive the final, capped size, so they are placed against the image as it is
            // displayed.
            setLabelImageLabel(labelView, postImage.labels, imageWidth, imageHeight);
        }
    }

    private void setLabelImageLabel(LabelImageView imageLabel, List<PostImageLabel> labels, float imageWidth, float imageHeight) {
        if (imageLabel != null) {
            if (labels != null && !labels.isEmpty()) {
                // One listener per page; every tag click on it goes to the analytics call.
                imageLabel.bindLabelActionListener(new LabelImageView.LabelActionListener() {
                    @Override
                    public void onLabelClick(LabelMarkView.Label label) {
                        staticLabels(label);
                    }
                });
                List<LabelMarkView.Label> labelMarks = new ArrayList<>();
                for (PostImageLabel label : labels) {
                    LabelMarkView.Label markLabel = new LabelMarkView.Label();
                    markLabel.productId = label.product_id;
                    markLabel.labelId = label.label_id;
                    markLabel.detailScheme = label.productUrl;
                    markLabel.scheme = label.productUrl;
                    markLabel.labelName = label.label_name;
                    // For type 1, the product name replaces the label name as the shown text.
                    if (label.type==1) markLabel.labelName= label.product_name;

                    markLabel.viewSize = new ViewSize();
                    markLabel.viewSize.xPercent = label.viewSize.xPercent;

                    // The clamp writes back into the source label, so the PostImage data itself is
                    // changed.
                    if (label.viewSize.yPercent > 0.8f) label.viewSize.yPercent = 0.8f; //Y轴坐标不能过大

                    markLabel.viewSize.yPercent = label.viewSize.yPercent;
                    markLabel.parentSize = new ViewSize();
                    // Each tag gets a parent frame at the origin with the computed image width and
                    // height.
                    markLabel.parentSize.x = 0;
                    markLabel.parentSize.y = 0;
                    markLabel.parentSize.width = imageWidth;
                    markLabel.parentSize.height = imageHeight;
                    labelMarks.add(markLabel);
                }
                imageLabel.setLabels(labelMarks);
            } else {
                // With no labels, any tags left from a previous binding are cleared from the view.
                imageLabel.setLabels(null);
            }
        }
    }

    @Override
    public int getCount() {
        return blogMajorList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes only the view that instantiateItem returned; the blur slot for that position is
        // kept.
        container.removeView((View) object);
    }

    private void staticLabels(LabelMarkView.Label label) {
        if (label != null) {
            Map<String, String> params = new HashMap<>();
            params.put("material_id", label.productId);
            params.put("material_name", "tag");
            params.put("material_link", label.detailScheme);
            params.put("material_page", "picture_post_detail");
            // Builds four pipe-separated pairs; showId is sent as both post_id and sell_label, and
            // sell_type is the fixed page name.
            params.put("params", String.format("%s=%s|%s=%s|%s=%s|%s=%s", "post_id", showId, "label_id", label.labelId, "sell_type", "picture_post_detail", "sell_label", showId));
            AnalyticsTracker.trackSensorsEvent("click_material", params, context);
        }
    }


}
