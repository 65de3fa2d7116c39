/*
 * Shows one comment with its author, purchase details, text and a vertical column of pictures, and
 * opens a picture browser when a loaded picture is tapped. bindData fills the views once and
 * builds one image view per non-empty picture path. loadImage starts each download through a
 * Fresco controller; its listener resizes the view and marks it tappable when the final image
 * arrives. Only after that mark does a tap reach openPictureBrowser, which hides the reply input
 * on the comment-detail screen, records an analytics event and starts the browser after a short
 * delay. setReplyNum updates the reply label apart from that flow.
 */
package com.jm.android.selrelor.detail.comment.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.jm.android.jmav.activity.PictureBrowseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.detail.comment.CommentDetailActivity;
import com.jm.android.selrelor.detail.comment.model.CommentDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private CompactImageView userHeadImage;
    private CompactImageView levelIcon;
    private TextView userName;
    private TextView vipLevelText;
    private TextView buyDateText;
    private TextView joinTimeText;
    private TextView contentText;
    private LinearLayout imagesContainer;
    private TextView replyNumText;
    private LinearLayout modelDateLayout;
    private TextView proModelText;

    /**
     * Context of the item view, used for screen sizes, analytics and starting the picture browser;
     * openPictureBrowser checks whether it is a CommentDetailActivity.
     */
    private Context context;
    private CommentDetail commentDetail;
    /**
     * Page URL sent with the picture-click analytics event; bindData sets it from the bound
     * comment.
     */
    private String currentPageUrl;
    /**
     * Target width in pixels for loaded pictures: the screen width minus 30 dp, fixed at
     * construction.
     */
    private int imageWidth;
    /**
     * Starts true and is cleared on the first non-null bind, so each holder fills its views at
     * most once.
     */
    private boolean isFirstBind = true;

    public CommentItemViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        userHeadImage = itemView.findViewById(R.id.iv_user_head);
        levelIcon = itemView.findViewById(R.id.iv_lv_icon);
        userName = itemView.findViewById(R.id.tv_user_name);
        vipLevelText = itemView.findViewById(R.id.tv_vip_lv);
        buyDateText = itemView.findViewById(R.id.tv_buy_date);
        joinTimeText = itemView.findViewById(R.id.tv_join_time);
        contentText = itemView.findViewById(R.id.tv_comment_content);
        imagesContainer = itemView.findViewById(R.id.ll_images);
        modelDateLayout = itemView.findViewById(R.id.ll_model_date);
        proModelText = itemView.findViewById(R.id.tv_pro_model);
        replyNumText = itemView.findViewById(R.id.tv_reply_num);
        // Example: on a 1080 px wide screen where 30 dp is 90 px, pictures are laid out 990 px
        // wide.
        this.imageWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(30.0F);
    }

    public void setCurrentPageUrl(String current_page_url) {
        this.currentPageUrl = current_page_url;
    }

    /**
     * Keeps the comment for later picture taps; a null argument is ignored without clearing
     * isFirstBind, so the next non-null comment is still shown.
     */
    public void bindData(final CommentDetail commentDetail) {
        // Only the first bind fills the views
        if (commentDetail != null && isFirstBind) {
            isFirstBind = false;
            this.commentDetail = commentDetail;
            // With no avatar URL the head image is left as it is.
            if (!TextUtils.isEmpty(commentDetail.avatar)) {
                ImageLoader2.getInstance().displayImage(commentDetail.avatar, userHeadImage);
            }

            if (!TextUtils.isEmpty(commentDetail.levelIcon)) {
                levelIcon.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(commentDetail.levelIcon, levelIcon);
            } else {
                levelIcon.setVisibility(View.GONE);
            }

            userName.setText(commentDetail.nickname);
            vipLevelText.setText(commentDetail.vipLevel);
            // An empty buy date hides its view and clears its text.
            if (TextUtils.isEmpty(commentDetail.buyDate)) {
                buyDateText.setVisibility(View.GONE);
                buyDateText.setText("");
            } else {
                buyDateText.setVisibility(View.VISIBLE);
                buyDateText.setText(commentDetail.buyDate);
            }
            joinTimeText.setText(commentDetail.joinTime);
            contentText.setText(commentDetail.content);
            proModelText.setText(commentDetail.productModel);

            // The row holding model and buy date is hidden only when both are empty; either one
            // being non-empty keeps it visible.
            if (TextUtils.isEmpty(commentDetail.buyDate) && TextUtils.isEmpty(commentDetail.productModel)) {
                modelDateLayout.setVisibility(View.GONE);
            } else {
                modelDateLayout.setVisibility(View.VISIBLE);
            }
            setCurrentPageUrl(commentDetail.currentPageUrl);

            // Image views are rebuilt from scratch: existing children are removed before one view
            // is added per non-empty path.
            imagesContainer.removeAllViews();
            ArrayList<String> img_paths = commentDetail.imagePaths;
            // Each picture view starts 90 dp tall with a placeholder until its real size is known;
            // each view whose path is not the first in the list gets a 3 dp top margin.
            int defaultImageHeight = ScreenUtils.dpToPx(90.0F);
            int topMargin = ScreenUtils.dpToPx(3.0F);

            if (img_paths != null) {
                for (int i = 0; i < img_paths.size(); i++) {
                    // Empty paths are skipped, but finalI keeps the position in the full list, so
                    // the browser opens on the matching entry of imagePaths.
                    if (!TextUtils.isEmpty(img_paths.get(i))) {
                        // 创建image View 并加入到linearLayout中
                        CompactImageView imageView = new CompactImageView(itemView.getContext());
                        final int finalI = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The tag is set only in onImageLoaded, so taps before the final
                                // image arrives, or on a picture that failed, are ignored.
                                if (imageView.getTag(R.id.tag_first) != null) {
                                    boolean tag = (boolean) imageView.getTag(R.id.tag_first);
                                    if (tag) {
                                        openPictureBrowser(finalI, commentDetail);
                                    }
                                }
                            }
                        });
                        imageView.setPlaceholderId(R.drawable.zhanweitu);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, defaultImageHeight);
                        if (i > 0) {
                            layoutParams.topMargin = topMargin;
                        }
                        imageView.setLayoutParams(layoutParams);
                        imagesContainer.addView(imageView);

                        loadImage(imageView, img_paths.get(i));
                    }
                }
            }
        }
    }

    private void loadImage(final CompactImageView imageView, final String imagePath) {
        // The same LayoutParams object is changed in place by the listener once the image size is
        // known.
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        ControllerListener controllerListener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String s, Object o, Animatable animatable) {
                onImageLoaded(s, (ImageInfo) o, animatable);
            }

            @Override
            public void onIntermediateImageSet(String s, Object o) {
                onIntermediateImageLoaded(s, (ImageInfo) o);
            }

            // Scales the view to the full width keeping the image's aspect ratio and marks it clickable
            public void onImageLoaded(String id, ImageInfo imageInfo, Animatable anim) {
                if (imageInfo != null) {
                    int height = imageInfo.getHeight();
                    int width = imageInfo.getWidth();
                    layoutParams.width = imageWidth;
                    // Height keeps the picture's aspect ratio at the fixed width: an 800×600 image
                    // with imageWidth 990 gives 990*600/800 = 742 px.
                    layoutParams.height = (int) ((float) (imageWidth * height) / (float) width);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setTag(R.id.tag_first, true);
                }
            }

            public void onIntermediateImageLoaded(String id, ImageInfo imageInfo) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // A failure only prints the stack trace; the view keeps its placeholder size and
                // is never marked tappable.
                throwable.printStackTrace();
            }
        };
        // The listener is attached to the controller before ImageLoader2 displays it in imageView.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(Uri.parse(imagePath))
                .build();
        ImageLoader2.getInstance().displayWithController(controller, imageView);
    }

    private void openPictureBrowser(final int index, final CommentDetail commentDetail) {
        // The reply input is hidden first only when the holder is hosted by CommentDetailActivity.
        if (context instanceof CommentDetailActivity) {
            CommentDetailActivity activity = ((CommentDetailActivity) context);
            activity.hideReplyInput();
        }
        // The click event carries the current page URL and a fixed page name.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("current_page_url", currentPageUrl);
        stringMap.put("material_page", "comment_details");
        AnalyticsTracker.trackSensorsEvent("click_pic", stringMap, context);

        // The browser starts 100 ms later on the thread that created the Handler. It receives the
        // tapped index, the comment's full path list and IS_FORBID set to true.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, PictureBrowseActivity.class);
                intent.putExtra("CURRENT_INDEX", index);
                intent.putExtra("ALL_URLS", commentDetail.imagePaths);
                intent.putExtra("IS_FORBID", true);
                context.startActivity(intent);
            }
        }, 100);
    }

    /**
     * 设置评论数
     *
     * @param replyNum
     */
    public void setReplyNum(int replyNum) {
        // Zero or negative counts hide the label; positive counts show it through the
        // comment_count format string.
        if (replyNum > 0) {
            replyNumText.setVisibility(View.VISIBLE);
            replyNumText.setText(itemView.getContext().getString(R.string.comment_count, replyNum));
        } else {
            replyNumText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {

    }
}
