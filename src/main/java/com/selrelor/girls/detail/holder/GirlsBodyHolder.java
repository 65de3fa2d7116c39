/*
 * Header holder for the comment-detail list. It renders a Detail's body, images, reply count and
 * an optional linked product. Binding fills the view only the first time per holder instance. When
 * needProduct is set, the product is then requested through CommentProductPresenter, which reports
 * back through notifyProduct or requestProductFail. Images go either to a vertical list of
 * full-width pictures, each resized once its real size is known, or to a grid filled by QUtils.
 * The scheme of the loaded product is kept so that mark clicks flagged use_product_id can open it.
 */
package com.selrelor.girls.detail.holder;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.android.flexbox.FlexboxLayout;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.girls.R;
import com.selrelor.girls.base.GirlsBaseHolder;
import com.selrelor.girls.comment.data.CommentImage;
import com.selrelor.girls.detail.data.Detail;
import com.selrelor.girls.detail.view.CommentBodyView;
import com.selrelor.girls.product.CommentProductPresenter;
import com.selrelor.girls.product.GirlsCommentProduct;
import com.selrelor.girls.product.ICommentProductView;
import com.selrelor.girls.utils.QUtils;
import com.selrelor.girls.view.mark.MarkItem;
import com.selrelor.girls.view.mark.MarkView;
import com.selrelor.ui.tools.TextSpanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GirlsBodyHolder extends GirlsBaseHolder<Detail> implements ICommentProductView, MarkView.MarkClickListener {

    private TextView tv_product_title;
    private ImageView iv_product_icon;
    private GirlsCommentProduct girlsCommentProduct;
    /**
     * Guards bindData so the body, images and product request are set up only once per holder,
     * however many times the row is rebound.
     */
    private boolean isFirstLoad = true;
    private CommentProductPresenter productPresenter;
    private LinearLayout ll_images;
    private FlexboxLayout fl_images;
    private RelativeLayout rl_product;
    private FlexboxLayout fx_mark_layout;
    private View fl_shafa_container;
    private CommentBodyView bodyView;
    /**
     * Analytics parameters, created on the first bind and used by the grid click handler; they
     * stay null until a non-null Detail is bound.
     */
    private Map<String, String> saParams;
    private boolean dateOnTop = false;
    private boolean needProduct = false;
    /**
     * Target width for large images: the screen width minus 30dp, used to scale each image's
     * height.
     */
    private int imageMaxWidth = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPx(30.0F);
    /**
     * Scheme of the product loaded by notifyProduct. bindData clears it on every call, so it is
     * empty until a product arrives.
     */
    private String productScheme;

    /**
     * Field lookups here assume the gb_holder_girls_body layout contains each id; bodyView is also
     * checked for null in setDateOnTop.
     */
    private GirlsBodyHolder(View itemView) {
        super(itemView);
        tv_product_title = (TextView) findView(R.id.tv_product_title);
        ll_images = (LinearLayout) findView(R.id.ll_images);
        rl_product = (RelativeLayout) findView(R.id.rl_product);
        fx_mark_layout = (FlexboxLayout) findView(R.id.fx_mark_layout);
        fl_images = (FlexboxLayout) findView(R.id.fl_images);
        iv_product_icon = (ImageView) findView(R.id.iv_product_icon);
        fl_shafa_container = findView(R.id.fl_shafa_container);
        bodyView = (CommentBodyView) findView(R.id.body_view);
    }

    public GirlsBodyHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.gb_holder_girls_body, parent, false));
    }

    /**
     * The flag goes to bodyView immediately, so it can be set before or after binding.
     */
    public void setDateOnTop(boolean dateOnTop) {
        this.dateOnTop = dateOnTop;
        if (bodyView != null) {
            bodyView.dateOnTop(dateOnTop);
        }
    }

    /**
     * Read only during the first bindData, so it must be set before the row is first bound.
     */
    public void setNeedProduct(boolean needProduct) {
        this.needProduct = needProduct;
    }

    @Override
    public void bindData(Detail data) {
        super.bindData(data);
        // Cleared on each bind so mark clicks do not reuse a stale product until notifyProduct
        // sets a new one.
        productScheme = "";
        if (data != null && isFirstLoad) {
            isFirstLoad = false;
            saParams = new HashMap<>();
            saParams.put("comment_id", data.comment_id);
            bodyView.bindData(data, this);
            refreshReplyNum(data.reply_count);
            showImages(data);
            if (needProduct) {
                if (productPresenter == null) {
                    productPresenter = new CommentProductPresenter(this, "xiannvquandetail");
                }
                // An empty hash_id is sent as "0"; for sku "S1", product "P9" and comment "C3" the
                // request key is "S1,0,P9,C3".
                String hash_id = "0";
                if (!TextUtils.isEmpty(data.hash_id)) {
                    hash_id = data.hash_id;
                }
                productPresenter.getCommentProductList(data.sku_no + "," + hash_id + "," + data.product_id + "," + data.comment_id);
            } else {
                // Without needProduct the product row is hidden at once, with no request made.
                requestProductFail();
            }
        }
    }

    private void showImages(Detail data) {
        ll_images.removeAllViews();
        fl_images.removeAllViews();
        // showMultiCell chooses which of the two image containers is shown; both are emptied first
        // so rebuilding never stacks views.
        if (!data.showMultiCell) {
            ll_images.setVisibility(View.VISIBLE);
            fl_images.setVisibility(View.GONE);
            showBigImages(data.images);
        } else {
            ll_images.setVisibility(View.GONE);
            fl_images.setVisibility(View.VISIBLE);
            showMultiImages(data.images);
        }

    }

    //==========================================大图====================================================================
    private void showBigImages(ArrayList<CommentImage> imgPaths) {
        // Each image starts at a 90dp placeholder height, and loadImage replaces it with the real
        // aspect ratio.
        int defaultImageHeight = ScreenUtils.dpToPx(90.0F);//默认的high
        int topMargin = ScreenUtils.dpToPx(3.0F);
        if (imgPaths != null) {
            for (int i = 0; i < imgPaths.size(); i++) {
                CommentImage image = imgPaths.get(i);
                // Entries that are null or have no large URL are skipped.
                if (image == null || TextUtils.isEmpty(imgPaths.get(i).imageLarge)) {
                    continue;
                }
                CompactImageView imageView = new CompactImageView(itemView.getContext());
                imageView.setPlaceholderId(R.drawable.zhanweitu);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, defaultImageHeight);
                // Every image after list index 0 gets a 3dp gap above it.
                if (i > 0) {
                    layoutParams.topMargin = topMargin;
                }
                imageView.setLayoutParams(layoutParams);
                ll_images.addView(imageView);
                loadImage(imageView, imgPaths.get(i).imageLarge);
            }
        }
    }

    //==========================================九宫格====================================================================
    private void showMultiImages(ArrayList<CommentImage> imgPaths) {
        // Only the click tracking is supplied here; layout and image loading of the grid are done
        // by QUtils.bindImages.
        QUtils.bindImages(fl_images, imgPaths, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saParams != null) {
                    AnalyticsTracker.trackSensorsEvent("show_big_pic", saParams, itemView.getContext());
                }
            }
        });
    }

    /**
     * Resizing waits for the final image so the view keeps the placeholder height until the
     * decoded size is known.
     */
    private void loadImage(final CompactImageView imageView, String imagePath) {
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        ControllerListener controllerListener = new
                BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(
                            String id,
                            final ImageInfo imageInfo,
                            Animatable anim) {
                        if (imageInfo == null) {
                            return;
                        }
                        int height = imageInfo.getHeight();
                        int width = imageInfo.getWidth();
                        layoutParams.width = imageMaxWidth;
                        // The height keeps the aspect ratio at the full target width: with a width
                        // of 1020px and an 800x600 image, the height becomes 1020*600/800 = 765px.
                        layoutParams.height = (int) ((float)(imageMaxWidth * height) / width);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setTag(true);
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        // A failed load only logs the stack trace, so the view keeps its
                        // placeholder size.
                        throwable.printStackTrace();
                    }
                };
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(Uri.parse(imagePath))
                .build();
        ImageLoader2.getInstance().setController(controller, imageView);
    }

    /**
     * Also called by the adapter after the count changes, so it updates the label without
     * rebinding anything else.
     */
    public void refreshReplyNum(String replyNum) {
        String all_reply = "全部评论";
        String first_char = "";
        // With replyNum "12", the count is added to the label as "(12)" and the first character is
        // "1"; with an empty value the label shows no count and the first character stays empty.
        if (!TextUtils.isEmpty(replyNum)) {
            all_reply = all_reply + "(" + replyNum + ")";
            first_char = replyNum.substring(0, 1);
        }
        showView(R.id.tv_reply_num, View.VISIBLE).showText(R.id.tv_reply_num, all_reply);
        // Whether the extra container shows depends only on the first character of the count, as
        // decided by QUtils.isSofa.
        if (QUtils.isSofa(first_char)) {
            fl_shafa_container.setVisibility(View.VISIBLE);
        } else {
            fl_shafa_container.setVisibility(View.GONE);
        }
    }


    @Override
    public void notifyProduct(List<GirlsCommentProduct> commentProductList) {
        // Only the first product is shown; a null or empty list hides the product row, just as a
        // failed request does.
        if (commentProductList != null && commentProductList.size() > 0) {
            final GirlsCommentProduct girlsProduct = commentProductList.get(0);
            if (girlsProduct != null) {
                productScheme = girlsProduct.scheme;
                // Casts the holder's context to Activity, so this holder must be inflated inside
                // an Activity.
                AddCartManager.getChecker().check((Activity) itemView.getContext()).bindStartView(iv_product_icon);
                showView(R.id.rl_product, View.VISIBLE)
                        .showImg(R.id.iv_product_icon, girlsProduct.img)
                        .bindClickListener(rl_product, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click opens the product scheme, then reports the comment id
                                // and scheme as a click_to_product_detail event.
                                Router.create(girlsProduct.scheme).start(itemView.getContext());
                                Map<String, String> saParams = new HashMap<>();
                                saParams.put("comment_id", data.comment_id);
                                saParams.put("scheme", girlsProduct.scheme);
                                AnalyticsTracker.trackSensorsEvent("click_to_product_detail", saParams, itemView.getContext());
                            }
                        })
                        .showText(R.id.tv_product_mark, girlsProduct.tag)
                        .showText(R.id.tv_product_price, girlsProduct.price);
                // With a yqt_tag, that tag is drawn in the accent colour in front of the title;
                // otherwise the plain title is shown.
                if (!TextUtils.isEmpty(girlsProduct.yqt_tag)) {
                    SpannableStringBuilder builder = TextSpanUtils.getBuilder(itemView.getContext(), girlsProduct.yqt_tag)
                            .setForegroundColor(QUtils.parseColor("#fe4070"))
                            .append(girlsProduct.title)
                            .setForegroundColor(QUtils.parseColor("#333333"))
                            .create();
                    tv_product_title.setText(builder);
                } else {
                    tv_product_title.setText(girlsProduct.title);
                }

                // The rating block appears only when a rating is present.
                if (!TextUtils.isEmpty(girlsProduct.rating)) {
                    showView(R.id.ll_cream_container, View.VISIBLE)
                            .showText(R.id.tv_cream_percent, String.format("%s", girlsProduct.rating));
                } else {
                    showView(R.id.ll_cream_container, View.GONE);
                }

                if (TextUtils.isEmpty(girlsProduct.add_icon)) {
                    showView(R.id.iv_product_action, View.GONE);
                } else {
                    showView(R.id.iv_product_action, View.VISIBLE)
                            .showImg(R.id.iv_product_action, girlsProduct.add_icon)
                            .bindClickListener(R.id.iv_product_action,
                                    TextUtils.isEmpty(girlsProduct.add_scheme) ?
                                            null : new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Bundle bundle = new Bundle();
                                            // The add-action route receives the product's own
                                            // scheme under product_scheme.
                                            bundle.putString("product_scheme", girlsProduct.scheme);
                                            Router.create(girlsProduct.add_scheme)
                                                    .withExtras(bundle)
                                                    .start(itemView.getContext());
                                        }
                                    });


                }
            }
        } else {
            requestProductFail();
        }

    }

    @Override
    public void requestProductFail() {
        showView(R.id.rl_product, View.GONE);
    }

    @Override
    public void markOnClick(MarkItem item) {
        String url = item.scheme;
        // Marks flagged use_product_id open the loaded product instead of their own scheme, so
        // they do nothing until notifyProduct has run.
        if (item.use_product_id) {
            url = productScheme;
        }
        // An empty target is logged instead of routed.
        if (!TextUtils.isEmpty(url)) {
            Router.create(url).start(itemView.getContext());
        } else {
            LogManager.getInstance().logError("xiannvquan 标签", "url is null");
        }
    }
}
