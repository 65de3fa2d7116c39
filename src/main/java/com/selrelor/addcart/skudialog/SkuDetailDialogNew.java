/*
 * Extends the base SKU dialog with a header that shows either a paged carousel of goods images or
 * a single SKU picture, and animates that header between expanded and collapsed layouts.
 * inflateData builds a CardPagerAdapter with the main image at index 0, picks single or
 * multi-image mode from showCartBigImgOnoff, then registers itself for SKU image changes. The
 * ScrollableLayout calls onCollasped/onExpand, which drive headCollasped/headExpand; these move
 * and scale the picture, price and label views together, then rewrite their layout params when the
 * animation ends. The flags isChecked, isExpanded and showCartBigImgOnoff, plus currImgInfo, are
 * shared by every callback and decide which picture view and label are visible.
 */
package com.selrelor.addcart.skudialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.addcart.R;
import com.selrelor.addcart.data.StockHandler;
import com.selrelor.addcart.skudialog.adapter.CardPagerAdapter;
import com.selrelor.addcart.skudialog.adapter.ImgInfo;
import com.selrelor.addcart.skudialog.adapter.ShadowTransformer;
import com.selrelor.addcart.skudialog.view.ScrollableLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * SkuDetailDialog升级版
 */
public class SkuDetailDialogNew extends SkuDetailDialog implements SkuDetailDialog.OnSkuImgChangeListener, SkuDetailDialog.SoftKeyListener, ScrollableLayout.OnScrollStateListener {

    /**
     * True once inflateData sees a non-empty skuCurrentImg or the SKU listener reports a checked
     * SKU; while true the single picture stays up and the picture label is hidden.
     */
    private boolean isChecked = false;
    /**
     * Starts expanded; each header animation flips it right after start(), so end-of-animation
     * listeners already see the new state.
     */
    private boolean isExpanded = true;
    /**
     * Copied from the bean; when true the pager is never bound and only the single picture is
     * used.
     */
    private boolean showCartBigImgOnoff = false;

    /**
     * Image tied to the single picture view; the click handler opens the viewer from it and page
     * selection replaces it.
     */
    private ImgInfo currImgInfo;
    private String productUrl;
    /**
     * Reused for every click: it is cleared and refilled before being handed to the viewer
     * activity.
     */
    private ArrayList<ImgInfo> currImgList = new ArrayList<>(1);//页面当前展示的图片列表
    private CardPagerAdapter goodsImgAdapter;

    // 动画过度属性
    private float SACLE = (ScreenUtils.dpToPx(120)) * 1.0f / ScreenUtils.dpToPx(230);
    /**
     * Upward shift of the picture on collapse, applied with the scale above, which shrinks a 230dp
     * picture to 120dp.
     */
    private float TANSLATION_Y = ScreenUtils.dpToPx(118);
    /**
     * Upward shift of the price and label rows on collapse; inflateData raises it from 233dp to
     * 263dp when the tip text is visible.
     */
    private float TANSLATION_Y_2 = ScreenUtils.dpToPx(233);
    /**
     * Left edge the price and label rows move to on collapse; the collapsed row width is the
     * screen width minus this value.
     */
    private final float MARGIN_LEFT = ScreenUtils.dpToPx(125);
    private final float PIC_MARGIN_LEFT = ScreenUtils.dpToPx(12);
    /**
     * Horizontal shifts measured from the rows' current left positions at collapse time and
     * replayed in reverse by headExpand; before any collapse both are 0.
     */
    private float tx1 = 0, tx2 = 0;

    /**
     * Its callbacks (onExpand, onCollasped, onStateChanged) trigger the header animations.
     */
    private ScrollableLayout sl_root;
    private ViewPager goodsImgViewPager; // 商品图片滚动区域
    private View flSkuPic;// Sku图
    private View llSkuLabel; // Sku标签区域
    private View rlSkuPrice;// Sku价格区域
    private TextView sku_price_yuanjia;
    private TextView videobuy_sku_price_tag;
    private View tv_sku_label; // 商品图片上的标签
    private View space; //底部空余
    private TextView tv_sku_tips;

    public SkuDetailDialogNew(Context context) {
        super(context);
    }

    protected SkuDetailDialogNew(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayout() {
        return R.layout.add_sku_detail_dialog_new;
    }

    /**
     * Fixed dialog height from getHeight, 547dp.
     */
    @Override
    protected int layoutHeight() {
        return getHeight();
    }

    @Override
    protected void initViews() {
        // The base setup runs first, because sv_container and product_sku_pic are used just below.
        super.initViews();

        sl_root = (ScrollableLayout) findViewById(R.id.sl_root);
        // Tells the scroll layout which inner container to track when deciding to collapse or
        // expand.
        sl_root.getHelper().setCurrentScrollableContainer(sv_container);
        sl_root.setOnScrollStateListener(this);
        goodsImgViewPager = (ViewPager) findViewById(R.id.vp_sku_imgs);
        llSkuLabel = findViewById(R.id.ll_sku_label);
        rlSkuPrice = findViewById(R.id.rl_sku_price);
        // The instrumentation calls only wrap the click; the real work happens in clickSingleImg.
        product_sku_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                clickSingleImg();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tv_sku_label = findViewById(R.id.sku_pic_label);
        flSkuPic = findViewById(R.id.fl_sku_pic);
        space = findViewById(R.id.space);
        tv_sku_tips = (TextView) findViewById(R.id.tv_sku_tips);

        setSoftKeyListener(this);
    }

    /**
     * Opens the image viewer in one of three ways. In the choice state it shows one image labelled
     * with the chosen SKU names. In single-image mode it shows currImgInfo alone at index 0. In
     * multi-image mode it passes the adapter's full list, starting at the current image: for a
     * list [main, a, b] showing b, the index is 2. If the URL is not in the adapter, the index
     * stays -1 and nothing opens.
     */
    private void clickSingleImg() {
        currImgList.clear();
        if (isChoice) {//选择态点击单图
            ImgInfo img = new ImgInfo();
            img.url = currImgInfo.url;
            img.label = getChoiceSkusName();
            currImgList.add(img);
            GoodsImgScanActivity.toScanImgActivity(getContext(), false, 0, currImgList);
        } else {
            int index = 0;
            if (showCartBigImgOnoff) {
                currImgList.add(currImgInfo);
            } else {
                index = goodsImgAdapter.findImgIndexByUrl(currImgInfo.url);
                if (-1 != index) {
                    currImgList.addAll(goodsImgAdapter.getImagsUrls());
                }
            }
            // Skips the launch when the current image was not found or nothing was collected.
            if (index != -1 && currImgList.size() != 0) {
                GoodsImgScanActivity.toScanImgActivity(getContext(), !showCartBigImgOnoff, index, currImgList);
            }
        }
    }

    @Override
    public void inflateData(SkuDialogData bean) {
        // Base data is applied first, since mSkuAttrListBeans feeds the adapter below.
        super.inflateData(bean);

        // The bottom spacer shows only when the bean asks to scroll to the bottom; collapsing and
        // a fixed scroll state hide it again.
        if (bean.scrollBottom) {
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.sku_tips)) {
            tv_sku_tips.setText(bean.sku_tips);
            tv_sku_tips.setVisibility(View.VISIBLE);
            // A 30dp larger collapse shift is used only when the tip row is visible.
            TANSLATION_Y_2 = ScreenUtils.dpToPx(263);
        } else {
            tv_sku_tips.setVisibility(View.GONE);
            TANSLATION_Y_2 = ScreenUtils.dpToPx(233);
        }

        //初始化adapter
        productUrl = bean.productUrl;
        showCartBigImgOnoff = bean.showCartBigImgOnoff;
        // A fresh adapter is built on each inflate, and the main product image is always inserted
        // at position 0 with its flag set to true.
        goodsImgAdapter = new CardPagerAdapter(getContext(), mSkuAttrListBeans);
        goodsImgAdapter.addCardItem(0, new ImgInfo(productUrl, "商品主图", true));
        if (showCartBigImgOnoff) {
            //单图样式
            showSglGoodsImg(true);
        } else {
            //多图样式
            showSglGoodsImg(false);
            // Only multi-image mode binds the pager; in single-image mode the pager keeps no
            // adapter.
            bindMultGoodsImgData();
        }

        // Looked up after the adapter is filled, so a preselected SKU image can be found in it.
        currImgInfo = goodsImgAdapter.findImgByUrl(bean.skuCurrentImg);

        //有当前sku图时显示单图
        if (!TextUtils.isEmpty(bean.skuCurrentImg)) {
            // A preselected SKU image forces the single picture, even in multi-image mode.
            isChecked = true;
            showSglGoodsImg(true);
        } else {
            isChecked = false;
        }

        // Registered last so SKU image callbacks only arrive once the adapter and mode are set.
        setOnSkuImgChangeListener(this);
    }

    private void bindMultGoodsImgData() {
        // add padding for show first and last shadow
        int padding = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(230)) / 2;
        goodsImgViewPager.setPadding(padding, 0, padding, 0);

        final ShadowTransformer tansformer = new ShadowTransformer(goodsImgViewPager, goodsImgAdapter);

        goodsImgViewPager.setAdapter(goodsImgAdapter);
        goodsImgViewPager.setPageTransformer(false, tansformer);
        goodsImgViewPager.setPageMargin(ScreenUtils.dpToPx(8));
        // Only page selection matters here; scroll progress and state are ignored.
        goodsImgViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int pos) {
                NBSActionInstrumentation.onPageSelectedEnter(pos, this);
                imgPageSelected(pos);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Keeps the hidden single picture in step with the pager, so a later switch to single mode
     * shows the same image.
     */
    private void imgPageSelected(int pos) {
        if (null != goodsImgAdapter) {
            goodsImgAdapter.onPageSelected(pos);

            currImgInfo = goodsImgAdapter.getCurrImg();
            if (null != currImgInfo && !TextUtils.isEmpty(currImgInfo.url)) {
                // update current pager url
                updateGoodSkuPic(currImgInfo.url);
            }
        }
    }

    @Override
    public void onSkuImgChange(boolean isChecked, StockHandler.SizeAttrItem bean) {
        Log.i("sku listener", "onSkuImgChange: sku--> " + bean.sku + " img--> " + bean.img + " value--> " + bean.value);
        this.isChecked = isChecked;

        if (null != goodsImgAdapter && null != bean && !TextUtils.isEmpty(bean.img)) {
            if (this.isChecked) {
                currImgInfo = goodsImgAdapter.findImgByUrl(bean.img);
            } else {
                currImgInfo = goodsImgAdapter.getMainImg();
            }
            if (null != currImgInfo && !TextUtils.isEmpty(currImgInfo.url)) {
                // update current pager url
                updateGoodSkuPic(currImgInfo.url);
            }
        }

        //单图样式
        if (showCartBigImgOnoff) {
            if (isExpanded) {
                updateSkulabel();
            } else {
                tv_sku_label.setVisibility(View.GONE);
            }
        } else {
            // 多图样式处理
            if (isChecked) {
                showSglGoodsImg(true);
            } else {
                if (isExpanded) {
                    showSglGoodsImg(false);
                } else {
                    tv_sku_label.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onShowGoodsImg() {
        updateSkulabel();
        if (showCartBigImgOnoff || isChecked || null == goodsImgAdapter) return;

        //返回处理图片
        if (goodsImgViewPager.getCurrentItem() != 0) {
            currImgInfo = goodsImgAdapter.getMainImg();
            goodsImgViewPager.setCurrentItem(0);
        }

        if (isExpanded) {
            //显示图片
            if (!isChoice) {
                showSglGoodsImg(false);
            } else {
                showSglGoodsImg(true);
            }
        }
    }

    private void updateGoodSkuPic(String url) {
        // An empty URL falls back to the product's main image.
        String imageUrl = TextUtils.isEmpty(url) ? productUrl : url;
        ImageLoader2.getInstance().displayImage(getContext(), imageUrl, product_sku_pic);
    }

    private void headCollasped() {
        // Horizontal shift of the picture on collapse. For example, on a 1080px screen at 3px per
        // dp: 540 - 36 - 345 + 180 = 339px to the left. Integer division applies to both halves.
        final float TANSLATION_X = ScreenUtils.getScreenWidth(context) / 2 - PIC_MARGIN_LEFT - ScreenUtils.dpToPx(230) / 2 + ScreenUtils.dpToPx(120) / 2;

        AnimatorSet collaspe = new AnimatorSet();

        // sku图
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", 0, -TANSLATION_X);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", 0, -TANSLATION_Y);
        PropertyValuesHolder scX = PropertyValuesHolder.ofFloat("scaleX", 1f, SACLE);
        PropertyValuesHolder scY = PropertyValuesHolder.ofFloat("scaleY", 1f, SACLE);
        ObjectAnimator siAnimator = ObjectAnimator.ofPropertyValuesHolder(flSkuPic, pvhX, pvhY, scX, scY);

        // 价格布局
        tx1 = MARGIN_LEFT - rlSkuPrice.getLeft();
        tx2 = MARGIN_LEFT - llSkuLabel.getLeft();

        PropertyValuesHolder spTranX = PropertyValuesHolder.ofFloat("translationX", 0, tx1);
        PropertyValuesHolder spTranY = PropertyValuesHolder.ofFloat("translationY", 0, -TANSLATION_Y_2);
        ObjectAnimator spAnimator = null;
        spAnimator = ObjectAnimator.ofPropertyValuesHolder(rlSkuPrice, spTranX, spTranY);

        // sku label
        PropertyValuesHolder slTranX = PropertyValuesHolder.ofFloat("translationX", 0, tx2);
        PropertyValuesHolder slTranY = PropertyValuesHolder.ofFloat("translationY", 0, -TANSLATION_Y_2);
        ObjectAnimator slAnimator = ObjectAnimator.ofPropertyValuesHolder(llSkuLabel, slTranX, slTranY);

        collaspe.setDuration(300);
        collaspe.setInterpolator(new AccelerateDecelerateInterpolator());
        // At start, the pager is swapped for the single picture so there is a view to animate. At
        // end, the final position is written into the layout params; isExpanded is already false
        // by then.
        collaspe.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                fadeIn();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                updateLayoutParam();
            }
        });
        collaspe.playTogether(siAnimator, spAnimator, slAnimator);
        collaspe.start();

        isExpanded = false;
        // Set right after start(), not at animation end.
        space.setVisibility(View.GONE);
    }

    private void headExpand() {
        final float TANSLATION_X = ScreenUtils.getScreenWidth(context) / 2 - PIC_MARGIN_LEFT - ScreenUtils.dpToPx(230) / 2 + ScreenUtils.dpToPx(120) / 2;

        AnimatorSet expand = new AnimatorSet();

        // sku图
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", -TANSLATION_X, 0);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", -TANSLATION_Y, 0);
        PropertyValuesHolder scX = PropertyValuesHolder.ofFloat("scaleX", SACLE, 1f);
        PropertyValuesHolder scY = PropertyValuesHolder.ofFloat("scaleY", SACLE, 1f);
        ObjectAnimator siAnimator = ObjectAnimator.ofPropertyValuesHolder(flSkuPic, pvhX, pvhY, scX, scY);

        // sku 价格
        PropertyValuesHolder spTranX = PropertyValuesHolder.ofFloat("translationX", tx1, 0);
        PropertyValuesHolder spTranY = PropertyValuesHolder.ofFloat("translationY", -TANSLATION_Y_2, 0);
        ObjectAnimator spAnimator = ObjectAnimator.ofPropertyValuesHolder(rlSkuPrice, spTranX, spTranY);

        // sku label
        PropertyValuesHolder slTranX = PropertyValuesHolder.ofFloat("translationX", tx2, 0);
        PropertyValuesHolder slTranY = PropertyValuesHolder.ofFloat("translationY", -TANSLATION_Y_2, 0);
        ObjectAnimator slAnimator = ObjectAnimator.ofPropertyValuesHolder(llSkuLabel, slTranX, slTranY);

        expand.setDuration(300);
        expand.setInterpolator(new AccelerateDecelerateInterpolator());
        // When the animation ends, only multi-image mode with no checked SKU and no choice state
        // goes back to the pager. Layout params and the label are then restored for the expanded
        // state.
        expand.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //非选择状态的多图样式展开后切回多图
                if (!isChecked && !showCartBigImgOnoff && !isChoice) {
                    fadeOut();
                }
                updateLayoutParam();
                updateSkulabel();
            }
        });
        expand.playTogether(siAnimator, spAnimator, slAnimator);
        expand.start();
        // Set before the 300ms animation finishes, so callbacks during it see the expanded state.
        isExpanded = true;
    }

    /**
     * Shows the pager and hides the single picture at once; there is no alpha change.
     */
    private void fadeOut() {
        goodsImgViewPager.setVisibility(View.VISIBLE);
        flSkuPic.setVisibility(View.GONE);
    }

    /**
     * Shows the single picture and hides the pager and the label at once, with no alpha change.
     */
    private void fadeIn() {
        flSkuPic.setVisibility(View.VISIBLE);
        goodsImgViewPager.setVisibility(View.GONE);
        tv_sku_label.setVisibility(View.GONE);
    }

    //设置显示单张图片和多张图片的切换
    private void showSglGoodsImg(boolean isShow) {
        // true shows the single picture and lets updateSkulabel decide the label; false shows the
        // pager and always hides the label.
        if (isShow) {
            goodsImgViewPager.setVisibility(View.GONE);
            flSkuPic.setVisibility(View.VISIBLE);
            updateSkulabel();
        } else {
            goodsImgViewPager.setVisibility(View.VISIBLE);
            flSkuPic.setVisibility(View.GONE);
            tv_sku_label.setVisibility(View.GONE);
        }
    }

    /**
     * 获取图标的状态
     */
    private void updateSkulabel() {
        // The label is visible only when no SKU is checked, the header is expanded and the dialog
        // is not in the choice state.
        if (!isChecked && isExpanded) {
            if (!isChoice) {
                tv_sku_label.setVisibility(View.VISIBLE);
            } else {
                tv_sku_label.setVisibility(View.GONE);
            }
        } else {
            tv_sku_label.setVisibility(View.GONE);
        }
    }

    private void updateLayoutParam() {
        //价格更新
        updateRlLayoutParams(rlSkuPrice, isExpanded);

        //标签更新
        updateRlLayoutParams(llSkuLabel, isExpanded);
    }

    private void updateRlLayoutParams(View view, boolean isExpanded) {
        if (null != view) {
            // The parent must be a FrameLayout, or this cast throws. Expanded rows are centered at
            // wrap width with a one-line hint. Collapsed rows keep their current left as margin,
            // take the screen width minus 125dp (705px on a 1080px screen at 3px per dp), and
            // allow a two-line hint.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (isExpanded) {
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                lp.leftMargin = 0;
                lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                sku_hint.setSingleLine(false);
                sku_hint.setMaxLines(1);
                sku_hint.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                lp.gravity = Gravity.NO_GRAVITY;
                lp.leftMargin = view.getLeft();
                lp.width = (int) (ScreenUtils.getScreenWidth(context) - MARGIN_LEFT);
                sku_hint.setSingleLine(false);
                sku_hint.setMaxLines(2);
                sku_hint.setEllipsize(TextUtils.TruncateAt.END);
            }
            view.setLayoutParams(lp);
        }
    }

    /**
     * Protected, so subclasses can change the dialog height that layoutHeight reports.
     */
    protected int getHeight() {
        return ScreenUtils.dpToPx(547);
    }

    @Override
    public void onExpand() {
        headExpand();
    }

    @Override
    public void onCollasped() {
        headCollasped();
    }

    /**
     * Only a fixed state hides the spacer; an unfixed state leaves it as it is.
     */
    @Override
    public void onStateChanged(boolean fixed) {
        if (fixed) {
            space.setVisibility(View.GONE);
        }
    }
}
