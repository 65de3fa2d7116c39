/*
 * Extends the SKU selection dialog with two ways to show the product picture: a centered ViewPager
 * carousel of SKU images, or a single picture frame that can shrink into the top-left corner.
 * setSkuData builds the image adapter and picks the starting mode. The SKU callbacks onImgChosen
 * and onImgReset update currentImg, the picture and the label. Scroll callbacks run the collapse
 * and expand animations, which move the price row and size label along with the picture. The flags
 * expanded, skuImgChecked and showCartBigImg, plus the parent's allChoiced, decide which view is
 * visible.
 */
package com.jm.android.selrelor.detail.coutuan.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.pojo.SkuAttrListBean;
import com.jm.android.selrelor.pojo.SkuDialogBean;
import com.jm.android.selrelor.views.SkuDetailDialog;
import com.selrelor.addcart.skudialog.GoodsImgScanActivity;
import com.selrelor.addcart.skudialog.adapter.ImgInfo;
import com.selrelor.addcart.skudialog.adapter.ShadowTransformer;
import com.selrelor.addcart.skudialog.view.ScrollableLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class SkuDetailDialogNew extends SkuDetailDialog implements SkuDetailDialog.OnSkuImgChangeListener, ScrollableLayout.OnScrollStateListener {

    @BindView(R.id.vp_sku_imgs)
    ViewPager goodsImgViewPager;
    @BindView(R.id.sl_root)
    ScrollableLayout sl_root;
    @BindView(R.id.selected_sku_label)
    LinearLayout llSkuLabel;
    @BindView(R.id.rl_sku_price)
    RelativeLayout rlSkuPrice;
    @BindView(R.id.fl_sku_pic)
    FrameLayout flSkuPic;
    @BindView(R.id.sku_pic_label)
    TextView tv_sku_label;

    private String productUrl;
    private SkuImagePagerAdapter imgAdapter;
    /**
     * True while a SKU image value is chosen. It keeps the label hidden and stops the carousel
     * from coming back after expanding.
     */
    private boolean skuImgChecked = false;
    /**
     * True while the picture is at full size. The animations set it right after starting them, not
     * when they end.
     */
    private boolean expanded = true;
    private ImgInfo currentImg;
    /**
     * When set, the single picture is used throughout and initSkuGroups is not run, so the
     * carousel gets no adapter.
     */
    private boolean showCartBigImg = false;

    /**
     * Reused list handed to the image viewer; it is cleared on each tap.
     */
    private ArrayList<ImgInfo> scanImgs = new ArrayList<>(1);

    /**
     * About 0.52, from 120dp / 230dp. This is the scale at which the 230dp picture measures 120dp
     * when collapsed.
     */
    private final float collapsedScale = (float) ScreenUtils.dpToPx(120.0F) / ScreenUtils.dpToPx(230.0F);
    private final float collapsedOffsetY = ScreenUtils.dpToPx(118.0F);
    /**
     * How far up the price row and label slide when collapsing.
     */
    private final float slideDistance = ScreenUtils.dpToPx(233.0F);
    /**
     * The left x (125dp) that the price row and label move to, beside the 120dp picture. It is
     * also subtracted from the screen width to get their collapsed width.
     */
    private final float collapsedWidthOffset = ScreenUtils.dpToPx(125.0F);
    private final float gapMargin = ScreenUtils.dpToPx(12.0F);
    /**
     * The collapse saves these two offsets so the expand animation can start from the same values.
     */
    private float priceTranslationX = 0;
    private float labelTranslationX = 0;

    public SkuDetailDialogNew(Activity context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sku_select_layout_new;
    }

    @Override
    public void setSkuData(SkuDialogBean data) {
        super.setSkuData(data);

        // init data
        productUrl = data.getProductUrl();
        showCartBigImg = data.showCartBigImgOnoff;

        // init views
        imgAdapter = new SkuImagePagerAdapter(getContext(), skuAttrLists);
        // The main product image goes in at index 0, ahead of the SKU images, so page 0 is the
        // main image.
        imgAdapter.insertImg(0, new ImgInfo(productUrl, "商品主图", true));

        // Big-image mode shows the single picture. Otherwise the carousel is shown and set up.
        if (showCartBigImg) {
            switchPicMode(true);
        } else {
            switchPicMode(false);
            initSkuGroups();
        }

        // A non-empty preset SKU image marks an image as chosen and forces single-picture mode,
        // whichever branch ran above.
        currentImg = imgAdapter.findImgByUrl(data.getSkuCurrentImg());
        if (!TextUtils.isEmpty(data.getSkuCurrentImg())) {
            skuImgChecked = true;
            switchPicMode(true);
        } else {
            skuImgChecked = false;
        }

        setSkuImgChangeListener(this);
        // Tells the ScrollableLayout which inner view scrolls, and routes its collapse and expand
        // events to onCollasped and onExpand.
        sl_root.getHelper().setCurrentScrollableContainer(getScrollView());
        sl_root.setOnScrollStateListener(this);

        productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 点击图片打开大图浏览
                showDefaultFenqi();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Opens the image viewer. When every SKU is chosen, it shows one image labeled with the choice
     * text. Otherwise it shows either the current image alone (big-image mode) or the whole
     * adapter list, starting at the current image.
     */
    private void showDefaultFenqi() {
        scanImgs.clear();
        if (allChoiced) {
            // A new ImgInfo is built so setting the label leaves currentImg untouched.
            ImgInfo img = new ImgInfo();
            img.url = currentImg.url;
            img.label = getChoiceText();
            scanImgs.add(img);
            GoodsImgScanActivity.toScanImgActivity(getContext(), false, 0, scanImgs);
        } else {
            int index = 0;
            if (showCartBigImg) {
                scanImgs.add(currentImg);
            } else {
                // 选中传入等于-1 时无法渲染图片
                index = imgAdapter.indexOfUrl(currentImg.url);
                if (-1 != index) {
                    scanImgs.addAll(imgAdapter.getImgList());
                }
            }

            // Example: if currentImg is the third entry, index is 2 and the viewer opens all
            // images at page 2.
            if (index != -1 && scanImgs.size() != 0)
                GoodsImgScanActivity.toScanImgActivity(getContext(), !showCartBigImg, index, scanImgs);
        }
    }

    private void initSkuGroups() {
        // Side padding centers a 230dp page. On a 1080px screen at 3x density, 230dp is 690px, so
        // each side gets (1080 - 690) / 2 = 195px and the neighbouring pages show at the edges.
        int paddingGap = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(230.0F)) / 2;
        goodsImgViewPager.setPadding(paddingGap, 0, paddingGap, 0);

        ShadowTransformer tansformer = new ShadowTransformer(goodsImgViewPager, imgAdapter);
        goodsImgViewPager.setAdapter(imgAdapter);
        goodsImgViewPager.setPageTransformer(false, tansformer);
        goodsImgViewPager.setPageMargin(ScreenUtils.dpToPx(8.0F));
        goodsImgViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Each page change selects that image in the adapter and shows it in productImage.
                setBuyNum(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Marks the page's image as selected and makes it current. A missing or empty url leaves the
     * picture unchanged.
     */
    private void setBuyNum(int position) {
        if (imgAdapter != null) {
            imgAdapter.selectImg(position);
            currentImg = imgAdapter.getCurrentImg();

            if (currentImg != null && !TextUtils.isEmpty(currentImg.url)) {
                updateFenqi(currentImg.url);
            }
        }
    }

    @Override
    public void onImgChosen(boolean isImgChecked, SkuAttrListBean.SkuAttrListItem data) {
        Log.i("sku listener", "onSkuImgChange: sku--> " + data.getDefSkuId()
                + " img--> " + data.getItemImg() + " value--> " + data.getItemName());

        skuImgChecked = isImgChecked;

        // Values without an image leave currentImg and the picture as they were.
        if (imgAdapter != null && data != null && !TextUtils.isEmpty(data.getItemImg())) {
            if (skuImgChecked) {
                currentImg = imgAdapter.findImgByUrl(data.getItemImg());
            } else {
                currentImg = imgAdapter.getFirstImg();
            }

            if (currentImg != null && !TextUtils.isEmpty(currentImg.url)) {
                updateFenqi(currentImg.url);
            }
        }

        if (showCartBigImg) {
            if (expanded) {
                getSelectedText();
            } else {
                // While collapsed the picture stays in the corner, so only the label is hidden.
                tv_sku_label.setVisibility(View.GONE);
            }
        } else {
            if (isImgChecked) {
                switchPicMode(true);
            } else {
                if (expanded) {
                    switchPicMode(false);
                } else {
                    tv_sku_label.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onImgReset() {
        getSelectedText();
        if (showCartBigImg || skuImgChecked || imgAdapter == null)
            return;

        if (goodsImgViewPager.getCurrentItem() != 0) {
            currentImg = imgAdapter.getFirstImg();
            // The item changes here, so ViewPager dispatches onPageSelected and setBuyNum(0) also
            // runs.
            goodsImgViewPager.setCurrentItem(0);
        }

        if (expanded) {
            if (allChoiced) {
                switchPicMode(true);
            } else {
                switchPicMode(false);
            }
        }
    }


    /**
     * Loads the url into productImage, using the main product url when the given url is empty.
     */
    private void updateFenqi(String url) {
        if (TextUtils.isEmpty(url))
            url = productUrl;

        ImageLoader2.getInstance().displayImage(getContext(), url, productImage);
    }

    /**
     * Collapse animation over 300 ms. The picture frame shrinks to collapsedScale and moves up and
     * left. The price row and label slide up by slideDistance and left to x =
     * collapsedWidthOffset.
     */
    private void findSelectedSize() {
        // Horizontal shift of the picture's center: half the screen, minus the gap, minus half the
        // 230dp width, plus half the 120dp width. For example, 1080px at 3x gives 540 - 36 - 345 +
        // 180 = 339px.
        float TANSLATION_X = ScreenUtils.getScreenWidth(activity) / 2 - gapMargin - ScreenUtils.dpToPx(230.0F) / 2 + ScreenUtils.dpToPx(120.0F) / 2;
        AnimatorSet collaspe = new AnimatorSet();

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", 0, -TANSLATION_X);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", 0, -collapsedOffsetY);
        PropertyValuesHolder scX = PropertyValuesHolder.ofFloat("scaleX", 1, collapsedScale);
        PropertyValuesHolder scY = PropertyValuesHolder.ofFloat("scaleY", 1, collapsedScale);

        ObjectAnimator siAnimator = ObjectAnimator.ofPropertyValuesHolder(flSkuPic, pvhX, pvhY, scX, scY);

        // 商品价格动画
        priceTranslationX = collapsedWidthOffset - rlSkuPrice.getLeft();
        labelTranslationX = collapsedWidthOffset - llSkuLabel.getLeft();

        PropertyValuesHolder spTranX = PropertyValuesHolder.ofFloat("translationX", 0, priceTranslationX);
        PropertyValuesHolder spTranY = PropertyValuesHolder.ofFloat("translationY", 0, -slideDistance);
        ObjectAnimator spAnimator = ObjectAnimator.ofPropertyValuesHolder(rlSkuPrice, spTranX, spTranY);

        // 已选尺码动画
        PropertyValuesHolder slTranX = PropertyValuesHolder.ofFloat("translationX", 0, labelTranslationX);
        PropertyValuesHolder slTranY = PropertyValuesHolder.ofFloat("translationY", 0, -slideDistance);
        ObjectAnimator slAnimator = ObjectAnimator.ofPropertyValuesHolder(llSkuLabel, slTranX, slTranY);

        collaspe.setDuration(300);
        collaspe.setInterpolator(new AccelerateDecelerateInterpolator());
        collaspe.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // expanded is already false here, so both views get the collapsed layout params.
                decreaseNum();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // The single picture is shown and the carousel and label hidden as the animation
                // starts, so the frame is what shrinks even if the carousel was visible.
                updateFenqiEnabled();
            }
        });
        collaspe.playTogether(siAnimator, spAnimator, slAnimator);
        collaspe.start();
        // Set right after start, so any callback during the animation already sees the collapsed
        // state.
        expanded = false;
    }

    /**
     * Expand animation, the reverse of the collapse, starting from the saved translations.
     */
    private void refreshSkuGroups() {
        float TANSLATION_X = ScreenUtils.getScreenWidth(activity) / 2 - gapMargin - ScreenUtils.dpToPx(230.0F) / 2 + ScreenUtils.dpToPx(120.0F) / 2;
        AnimatorSet expand = new AnimatorSet();

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", -TANSLATION_X, 0);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", -collapsedOffsetY, 0);
        PropertyValuesHolder scX = PropertyValuesHolder.ofFloat("scaleX", collapsedScale, 1);
        PropertyValuesHolder scY = PropertyValuesHolder.ofFloat("scaleY", collapsedScale, 1);
        ObjectAnimator siAnimator = ObjectAnimator.ofPropertyValuesHolder(flSkuPic, pvhX, pvhY, scX, scY);

        // 商品价格动画
        PropertyValuesHolder spTranX = PropertyValuesHolder.ofFloat("translationX", priceTranslationX, 0);
        PropertyValuesHolder spTranY = PropertyValuesHolder.ofFloat("translationY", -slideDistance, 0);
        ObjectAnimator spAnimator = ObjectAnimator.ofPropertyValuesHolder(rlSkuPrice, spTranX, spTranY);

        // 已选尺码动画
        PropertyValuesHolder slTranX = PropertyValuesHolder.ofFloat("translationX", labelTranslationX, 0);
        PropertyValuesHolder slTranY = PropertyValuesHolder.ofFloat("translationY", -slideDistance, 0);
        ObjectAnimator slAnimator = ObjectAnimator.ofPropertyValuesHolder(llSkuLabel, slTranX, slTranY);

        expand.setDuration(300);
        expand.setInterpolator(new AccelerateDecelerateInterpolator());
        expand.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The carousel comes back only when no SKU image is chosen, big-image mode is off
                // and not every SKU is chosen. Otherwise the single picture stays.
                if (!skuImgChecked && !showCartBigImg && !allChoiced) {
                    checkStockState();
                }
                decreaseNum();
                getSelectedText();
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });
        expand.playTogether(siAnimator, spAnimator, slAnimator);
        expand.start();
        expanded = true;
    }

    private void checkStockState() {
        goodsImgViewPager.setVisibility(View.VISIBLE);
        flSkuPic.setVisibility(View.GONE);
    }

    /**
     * Shows the picture frame and hides both the carousel and the label.
     */
    private void updateFenqiEnabled() {
        flSkuPic.setVisibility(View.VISIBLE);
        goodsImgViewPager.setVisibility(View.GONE);
        tv_sku_label.setVisibility(View.GONE);
    }

    /**
     * true shows the single picture and sets the label through getSelectedText; false shows the
     * carousel with the label hidden.
     */
    private void switchPicMode(boolean flag) {
        if (flag) {
            goodsImgViewPager.setVisibility(View.GONE);
            flSkuPic.setVisibility(View.VISIBLE);

            getSelectedText();
        } else {
            goodsImgViewPager.setVisibility(View.VISIBLE);
            flSkuPic.setVisibility(View.GONE);
            tv_sku_label.setVisibility(View.GONE);
        }
    }

    private void getSelectedText() {
        // The label shows only when expanded, no SKU image is chosen and not every SKU is chosen.
        if (!skuImgChecked && expanded) {
            if (allChoiced) {
                tv_sku_label.setVisibility(View.GONE);
            } else {
                tv_sku_label.setVisibility(View.VISIBLE);
            }
        } else {
            tv_sku_label.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the layout for the current expanded state to the price row and the label.
     */
    private void decreaseNum() {
        adjustLayoutParams(rlSkuPrice, expanded);
        adjustLayoutParams(llSkuLabel, expanded);
    }

    private void adjustLayoutParams(View view, boolean isExpanded) {
        if (view != null) {
            // The cast requires a FrameLayout parent; any other parent type throws
            // ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (isExpanded) {
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams.leftMargin = 0;
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                skuHintView.setSingleLine(false);
                skuHintView.setMaxLines(1);
                skuHintView.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                // Collapsed: left-aligned at the current left, with width equal to screen width
                // minus 125dp (1080 - 375 = 705px at 3x). The hint text may then take two lines.
                layoutParams.gravity = Gravity.NO_GRAVITY;
                layoutParams.leftMargin = view.getLeft();
                layoutParams.width = (int) (ScreenUtils.getScreenWidth(activity) - collapsedWidthOffset);
                skuHintView.setSingleLine(false);
                skuHintView.setMaxLines(2);
                skuHintView.setEllipsize(TextUtils.TruncateAt.END);
            }
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onExpand() {
        refreshSkuGroups();
    }

    @Override
    public void onCollasped() {
        findSelectedSize();
    }
}
