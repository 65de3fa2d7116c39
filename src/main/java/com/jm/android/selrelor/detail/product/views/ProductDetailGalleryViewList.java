/*
 * Product gallery header view. It inflates its layout into itself, binds the child views with
 * ButterKnife and installs a GalleryPageChangeListener on the ViewPager. The remaining fields hold
 * gallery items, the adapter, bitmaps, the video model and selection state read by updatePriceUI2
 * and that listener. updatePriceUI2 decides whether the prominent overlay is visible for the
 * selected page, and on first use fixes which of the first two pages shows it.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.GalleryPagerAdapter;
import com.jm.android.selrelor.detail.product.model.ProductDetailVideoModel;
import com.jm.android.selrelor.handler.ProductInfoHandler2;
import com.jm.android.jumeisdk.SdkLogger;

import java.util.List;

public class ProductDetailGalleryViewList extends LinearLayout {

    @BindView(R.id.goods_icon)
    LoadingCompactImageView goodsIcon;
    @BindView(R.id.product_detail_gallery)
    ViewPager productDetailGallery;
    @BindView(R.id.goods_tag)
    CompactImageView goodsTag;
    @BindView(R.id.product_detail_gallery_point)
    ImageView productDetailGalleryPoint;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.right_top_icon)
    CompactImageView mRightTopIcon;

    @BindView(R.id.prominent_layout)
    View prominentLayout;
    @BindView(R.id.prominent_container)
    View prominentContainer;
    @BindView(R.id.prominent_top)
    TextView prominentTop;

    @BindView(R.id.prominent_bottom)
    TextView prominentBottom;
    @BindView(R.id.prominent_bg)
    CompactImageView prominentBg;
    @BindView(R.id.brand_container)
    LinearLayout brandContainer;
    @BindView(R.id.brand_logo_container)
    FrameLayout brandLogoContainer;
    @BindView(R.id.brand_logo)
    CompactImageView brandLogo;
    @BindView(R.id.brand_desc)
    TextView brandDesc;
    @BindView(R.id.salelabel_layout)
    LinearLayout saleLabelLayout;

    Bitmap placeholderBitmap;

    private LayoutInflater inflater = null;
    private SelreLorBaseActivity activity;
    private String pageTag = "";
    /**
     * Must be non-empty whenever hasProminent is true, because updatePriceUI2 takes the selected
     * position modulo its size.
     */
    List<ProductInfoHandler2.GalleryItem> galleryItems;

    GalleryPagerAdapter galleryAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    Bitmap cachedBitmap;
    boolean isFirstLoad = false;
    /**
     * Raw pager position, which updatePriceUI2 wraps by the item count.
     */
    int selectedPos = 0;
    /** 是否视频 **/
    boolean isVideoPage = false;
    String videoTag;
    ProductDetailVideoModel videoModel;
    /**
     * Stays -1 until updatePriceUI2 picks page 0 or 1 for the overlay, and never changes in that
     * method after that.
     */
    private int prominentPos = -1;
    private boolean hasProminent = false;
    TextView titleView;

    public ProductDetailGalleryViewList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailGalleryViewList(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context must be a SelreLorBaseActivity. Any other context throws ClassCastException
        // here.
        activity = (SelreLorBaseActivity) context;
        initView();
    }

    /**
     * Inflating with this view as root attaches the layout directly. ButterKnife.bind must follow,
     * so the annotated fields are set before initListeners uses the pager.
     */
    private void initView() {
        inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.product_detail_gallery_viewlist, this);
        ButterKnife.bind(this, view);
        initListeners();
    }

    private void initListeners() {
        // Keeps one page on each side of the current one alive.
        productDetailGallery.setOffscreenPageLimit(1);
        pageChangeListener = new GalleryPageChangeListener(
                ProductDetailGalleryViewList.this);
        // Uses the single-listener setter, so it replaces any listener set before.
        productDetailGallery.setOnPageChangeListener(pageChangeListener);
    }

    final void updatePriceUI2() {
        SdkLogger.getInstance().log("ProductDetailGalleryViewList#updatePriceUI() --> ",
                "mcurrentSelectedPos = " + selectedPos + "    isVideoCurrPage = " + isVideoPage);

        // 字幕只在首次记录的位置（第一或第二位，且不是视频时）展示
        if (!hasProminent) {
            prominentLayout.setVisibility(GONE);
        } else {
            // Example: 5 items and selectedPos 7 give pos 2, which can never become prominentPos.
            int pos = selectedPos % (galleryItems.size());
            // When the first item has type 1 the gallery is marked as a video page, which stops
            // page 0 or 1 from being recorded below.
            if (prominentPos == -1) {
                //第一个
                if (pos == 0) {
                    ProductInfoHandler2.GalleryItem galleryItem = galleryItems.get(pos);
                    if (galleryItem != null) {
                        //本身是视频
                        if (galleryItem.type == 1) {
                            isVideoPage = true;
                        }
                    }
                }
            }
            // The first visit to page 0 or 1 while not on a video page fixes prominentPos. Later
            // visits only compare against it.
            if (prominentPos == -1) {
                if (pos == 0 || pos == 1) {
                    if (!isVideoPage) {
                        //动态记录展示的页面
                        prominentPos = pos;
                    }
                }
            }

            //展示所在的位置
            prominentLayout.setVisibility(prominentPos == pos ? VISIBLE : GONE);
        }
    }
}
