/*
 * Builds the product-detail header banner: a square image area that shows either one picture or a
 * swipeable pager of pictures and videos. Overlays on it include a brand badge, a highlighted
 * price, a group-buy entry, a sale label, share and favourite buttons, and a page indicator.
 * setPictures picks single or pager mode and records from the first item whether the banner starts
 * on a video page. onPageSelected then drives most overlay visibility from the selected page, the
 * video state and the fields set by the show methods. Video praise and follow go through a
 * presenter, routing signed-out users to login first and replaying the action in
 * onActivityResultHandled.
 */
package com.jm.android.selrelor.detail.views.bannerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.bumptech.glide.Glide;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.detail.coutuan.bean.ProminentPriceHandler;
import com.jm.android.selrelor.detail.product.callback.CartDialogListener;
import com.jm.android.selrelor.detail.product.model.DetailVideoController;
import com.jm.android.selrelor.detail.product.tracking.StatParams;
import com.jm.android.selrelor.detail.product.views.LoadingCompactImageView;
import com.jm.android.selrelor.detail.tools.DetailUtils;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.KeyboardUtils;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.selrelor.views.UnableQuickClickRelativeLayout;
import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.selrelor.list.tools.TextSpanUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to its own pager's page changes. It is also handed to the adapter through setListener
 * and to the video presenter through its constructor, so adapter clicks and presenter results all
 * arrive in this class.
 */
@NBSInstrumented
public class BannerView extends RelativeLayout implements ViewPager.OnPageChangeListener, BannerVideoView, BannerVideoListener {

    private final int layoutId = R.layout.banner_view;
    private LoadingCompactImageView picSingle;
    private ViewPager picPager;
    private CompactImageView iconTopLeft, iconTopRight, iconBottomLeft, iconBottomRight;
    private ImageView pointIndicator;
    /**
     * Dot bitmaps for the page indicator. Both stay null in single-picture mode, which makes
     * postPageIndexUpdate return without drawing anything.
     */
    private Bitmap pointNormalBitmap, pointSelectedBitmap;
    private ProgressBar loadingProgress;
    View prominentLayout, prominentContainer, brandContainer, brandLogoContainer;
    private CompactImageView prominentBg, brandLogo;
    private TextView prominentTop, prominentBottom, brandDesc;
    private Context context;
    private boolean isFav = false;
    private CartDialogListener shareFavListener;
    private FrameLayout topFrame;
    private TextView leftTvNew;
    private BannerAdapter pagerAdapter;
    private BannerEventListener bannerClickListener;
    private List<BannerPicture> pictures;
    /**
     * True while the banner shows a video page. setPictures sets it from the first picture, and
     * each page selection sets it from the adapter. The price, group-buy and autoplay logic all
     * read it.
     */
    private boolean isVideoPage = false;
    private DetailVideoController videoController;
    /**
     * isVideo is true only for a video item of type 2. While its page is shown it switches the
     * pager to a taller layout and hides the sale label and brand badge.
     */
    private boolean isVideo, hasBrandLogo = false, hasProminentPrice = false;
    /**
     * currentPosition is the last page index handled by onPageSelected. prominentPosition and
     * groupbuyPosition stay -1 until their overlay latches onto a page, then hold that page index
     * modulo the picture count.
     */
    int currentPosition = 0, prominentPosition = -1, groupbuyPosition = -1;
    private TextView favouriteButton;
    private UnableQuickClickTextView shareButton;
    private TextView groupbuyText;
    private TextView groupbuyNoticeText;
    private TextView groupbuyGoto;
    private RelativeLayout groupbuyLayout;
    private CompactImageView coutuanEnterBg;
    private CompactImageView arrowIcon;
    private CompactImageView checkTicketIcon;
    private boolean hasGroupbuy = false;
    private String groupbuyLink;
    private String itemId;
    private BannerVideoPresenter videoPresenter;
    /**
     * Extras from setPicturesWithExtra. onVideoBind adds the author and video ids to this bundle
     * before handing it to the presenter.
     */
    private Bundle videoBundle;
    private String videoId;
    private String videoAuthorId;
    private TextView saleShortNameText;
    LinearLayout saleLabelLayout;
    private String saleShortName;
    private CompactImageView tailIcon;
    private boolean isShowShare = false;
    private boolean isShowFav = false;
    private boolean firstLoad = true;
    /**
     * Only the value "1" enables the top share and favourite frame. setupShareFav stores it and
     * onPageSelected reads it.
     */
    private String allStyleAB;
    private UnableQuickClickRelativeLayout favouriteLayout;
    //左下角的图片
    private ImageView bannerLogo;
    private TextView picNumText;
    //中间的图片
    private ImageView bannerLogoPic;

    /**
     * Every constructor inflates the same layout through initViews, so the view works the same
     * whether created in code or from XML.
     */
    public BannerView(Context context) {
        super(context);
        initViews(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates the banner layout into this view and caches its children. The square sizing and the
     * page listener come last because they use picSingle and picPager found above.
     */
    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(layoutId, this);
        picSingle = (LoadingCompactImageView) findViewById(R.id.pic_single);
        picPager = (ViewPager) findViewById(R.id.pic_list);
        iconTopLeft = (CompactImageView) findViewById(R.id.icon_top_left);
        iconTopRight = (CompactImageView) findViewById(R.id.icon_top_right);
        iconBottomLeft = (CompactImageView) findViewById(R.id.icon_bottom_left);
        iconBottomRight = (CompactImageView) findViewById(R.id.icon_bottom_right);
        pointIndicator = (ImageView) findViewById(R.id.pic_point);
        loadingProgress = (ProgressBar) findViewById(R.id.progress);
        prominentLayout = findViewById(R.id.prominent_layout);
        prominentBg = (CompactImageView) findViewById(R.id.prominent_bg);
        prominentTop = (TextView) findViewById(R.id.prominent_top);
        prominentBottom = (TextView) findViewById(R.id.prominent_bottom);
        prominentContainer = findViewById(R.id.prominent_container);
        brandContainer = findViewById(R.id.brand_container);
        brandLogoContainer = findViewById(R.id.brand_logo_container);
        brandLogo = (CompactImageView) findViewById(R.id.brand_logo);
        brandDesc = (TextView) findViewById(R.id.brand_desc);
        saleLabelLayout = (LinearLayout) findViewById(R.id.salelabel_layout);
        saleShortNameText = (TextView) findViewById(R.id.sale_short_name);
        tailIcon = (CompactImageView) findViewById(R.id.tailIcon);
        checkTicketIcon = (CompactImageView) findViewById(R.id.iv_checkticket);
        topFrame = (FrameLayout) findViewById(R.id.framelay_top);
        leftTvNew = (TextView) findViewById(R.id.left_tv_new);
        favouriteLayout=(UnableQuickClickRelativeLayout)findViewById(R.id.my_favourite_layout_uqcl);
        favouriteButton = (TextView) findViewById(R.id.my_favourite);
        shareButton = (UnableQuickClickTextView) findViewById(R.id.share_new);

        groupbuyLayout = (RelativeLayout) findViewById(R.id.groupbuy_layout);
        coutuanEnterBg = (CompactImageView) findViewById(R.id.coutuan_enter_bg);
        arrowIcon = (CompactImageView) findViewById(R.id.arrow);
        groupbuyText = (TextView) findViewById(R.id.groupbuy_text);
        groupbuyNoticeText = (TextView) findViewById(R.id.groupbuy_notice_text);
        groupbuyGoto = (TextView) findViewById(R.id.groupbuy_goto);

        bannerLogo = (ImageView) findViewById(R.id.iv_banner_logo);
        bannerLogoPic = (ImageView) findViewById(R.id.iv_banner_logo_pic_1);
        picNumText=(TextView)findViewById(R.id.tv_pic_num);
        setWidthAndHeight(context);
        // Keeps one page on each side of the current page alive in the pager.
        picPager.setOffscreenPageLimit(1);
        // After this, onPageSelected runs on every swipe. setupMultiPictures also calls it
        // directly for page 0, so the overlays are set up before any swipe.
        picPager.addOnPageChangeListener(this);
    }

    /**
     * Makes both the single image and the pager a square as wide as the screen; for example, a
     * 1080 px wide screen gives 1080 x 1080. A view with no layout params gets fresh
     * RelativeLayout params of that size.
     */
    public void setWidthAndHeight(Context context) {
        int width = KeyboardUtils.getScreenWidth(context);
        int height = width;
        ViewGroup.LayoutParams layoutParams = picSingle.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        picSingle.setLayoutParams(layoutParams);

        layoutParams = picPager.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        picPager.setLayoutParams(layoutParams);
    }

    public void setVideoController(DetailVideoController videoHelper) {
        videoController = videoHelper;
    }

    /**
     * Chooses the display mode from the list size: one item uses the plain image view, two or more
     * build the pager. A null or empty list changes nothing. The first item's type then sets the
     * starting state: type 0 is a picture and any other type a video page. isVideo is only updated
     * on a video page, so it keeps its earlier value when the first item is a picture.
     */
    public void setPictures(List<BannerPicture> pictures) {

        this.pictures = pictures;
        if (pictures != null && pictures.size() > 0) {
            if (pictures.size() == 1) {
                setupSinglePicture(pictures.get(0));
            } else {
                setupMultiPictures(pictures);
            }
            BannerPicture picture = pictures.get(0);
            if (picture != null) {
                isVideoPage = picture.type != 0;
                if (isVideoPage) {
                    isVideo = picture.type == 2;
                }
            }
        }
    }

    /**
     * Stores the extras first, so they are in place when onVideoBind later adds to this bundle.
     */
    public void setPicturesWithExtra(List<BannerPicture> pictures, Bundle extra) {
        videoBundle = extra;
        setPictures(pictures);
    }

    /**
     * Shows the brand badge when it has a logo URL or a description, and hides it otherwise.
     * hasBrandLogo remembers the result so onPageScrollStateChanged can restore the badge after a
     * swipe.
     */
    public void showBrandLogo(final BrandLogo brandLogo) {
        if (brandLogo == null || (TextUtils.isEmpty(brandLogo.logoDesc) && TextUtils.isEmpty(brandLogo.logoUrl))) {
            hasBrandLogo = false;
            brandContainer.setVisibility(GONE);
            return;
        }
        hasBrandLogo = true;
        brandContainer.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(brandLogo.logoUrl)) {
            brandLogoContainer.setVisibility(VISIBLE);
            ImageLoader2.getInstance().loadImage(brandLogo.logoUrl, BannerView.this.brandLogo);
            android.view.ViewGroup.LayoutParams params = UiUtils.getLayoutParams(brandLogoContainer);
            if (params != null) {
                // The "special" type uses a 31 dp container instead of 62 dp and drops the
                // container background.
                if (TextUtils.equals("special", brandLogo.type)) {
                    params.width = UiUtils.dpToPx(31.0F);
                    brandLogoContainer.setBackgroundDrawable(null);
                } else {
                    params.width = UiUtils.dpToPx(62.0F); // bg width
                }
                brandLogoContainer.setLayoutParams(params);
            }
        } else {
            brandLogoContainer.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(brandLogo.logoDesc)) {
            brandDesc.setVisibility(VISIBLE);
            brandDesc.setText(brandLogo.logoDesc);
            // Descriptions longer than 10 characters use 12 sp text instead of 15 sp; for example,
            // an 11-character text gets 12 sp and a 10-character one 15 sp.
            if (brandLogo.logoDesc.length() > 10) {
                brandDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                brandDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        } else {
            brandDesc.setVisibility(GONE);
        }

        // The badge becomes clickable only when both a tail icon and an action link are present. A
        // view event is recorded once here, when the badge is set up, not on each display.
        if (!TextUtils.isEmpty(brandLogo.tailIcon) && !TextUtils.isEmpty(brandLogo.action)) {
            tailIcon.setVisibility(VISIBLE);
            sendViewMaterialStat(brandLogo.action);
            ImageLoader2.getInstance().loadImage(brandLogo.tailIcon, tailIcon);
            brandContainer.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Clicks within 200 ms of the previous one are dropped. The instrumentation
                    // exit and click tracking calls still run before returning, as on the normal
                    // path.
                    if (SocialUtils.isRapidRepeat(200L)) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (brandLogo != null && !TextUtils.isEmpty(brandLogo.action)) {
                        URLSchemeEngine.openScheme(context, brandLogo.action);
                    }
                    sendClickMaterialStat(brandLogo.action);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            tailIcon.setVisibility(GONE);
        }
    }

    /**
     * Both stat helpers build the same parameters from the action link. They differ only in the
     * event name and in recording a view event versus a click event.
     */
    private void sendViewMaterialStat(String jumeimallURl) {
        Map<String, String> param = StatParams.videoTagParams(jumeimallURl);
        Statistics.recordViewEvent("view_material", param, context);
    }

    private void sendClickMaterialStat(String jumeimallURl) {
        Map<String, String> param = StatParams.videoTagParams(jumeimallURl);
        Statistics.recordEvent("click_material", param, context);
    }

    /**
     * Fills the group-buy entry from the given data, or clears hasGroupbuy and hides it when none
     * is given. Its final visibility still depends on the page: a video page hides it, and
     * otherwise updateCoutuanVisibility decides.
     */
    public void showCoutuanEnter(final ProminentPriceHandler.CoutuanEnter coutuanEnter, final String itemid) {
        if (coutuanEnter == null) {
            hasGroupbuy = false;
            groupbuyLayout.setVisibility(GONE);
        } else {
            hasGroupbuy = true;
            groupbuyLayout.setVisibility(VISIBLE);
            itemId = itemid;
            groupbuyLink = coutuanEnter.groupbuy_link;
            ImageLoader2.getInstance().loadImage(coutuanEnter.groupbuy_bg_img, coutuanEnterBg);
            ImageLoader2.getInstance().loadImage(coutuanEnter.groupbuy_arrow_bg, arrowIcon);
            groupbuyText.setText(coutuanEnter.groupbuy_title);
            groupbuyNoticeText.setText(coutuanEnter.groupbuy_notice_text);
            groupbuyGoto.setText(coutuanEnter.groupbuy_goto);
            groupbuyLayout.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The click reads the link from the captured data object rather than the
                    // groupbuyLink field, so it uses the data passed with this call.
                    String scheme = coutuanEnter.groupbuy_link;
                    Router.create(scheme).start(context);
                    HashMap<String, String> params = buildMaterialParams(itemid, scheme);
                    Statistics.recordEvent("click_material", params, context);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (!isVideoPage) {
            updateCoutuanVisibility();
        } else {
            groupbuyLayout.setVisibility(GONE);
        }

    }

    /**
     * Uses the item id as both material id and material position. The card type, name and page
     * values are fixed.
     */
    public HashMap<String, String> buildMaterialParams(String itemid, String scheme) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("material_id", itemid);
        params.put("card_type", "relevance_group_link");
        params.put("material_name", "关联单品凑团");
        params.put("material_link", scheme);
        params.put("material_position", itemid);
        params.put("material_page", "product_detail");
        return params;
    }

    /**
     * Latches the group-buy entry onto one page and shows it only there. The page index is
     * currentPosition modulo the picture count, or 0 when there are no pictures. Only index 0 or 1
     * can be latched, and only when that page is not a video. Once set, groupbuyPosition never
     * changes.
     */
    private void updateCoutuanVisibility() {
        if (!hasGroupbuy) {
            if (groupbuyLayout != null) {
                groupbuyLayout.setVisibility(GONE);
            }
            return;
        }
        int position = 0;
        if (pictures != null && pictures.size() > 0) {
            position = currentPosition % pictures.size();
        }
        // Before anything is latched and while on page 0, re-reads isVideoPage from the adapter,
        // so the latch test uses the adapter's answer for that page.
        if (groupbuyPosition == -1 && currentPosition == 0) {
            if (pagerAdapter != null) {
                isVideoPage = pagerAdapter.isVideoAt(currentPosition);
            }
        }
        // Example with pictures [video, photo, photo]: page 0 is a video, so nothing latches.
        // Swiping to page 1 gives index 1, which is not a video, so groupbuyPosition becomes 1.
        // From then on, only a page whose index modulo 3 is 1 shows the entry.
        if (groupbuyPosition == -1 && (position == 0 || position == 1) && !isVideoPage) {
            groupbuyPosition = position;
        }
        if (groupbuyLayout != null) {
            groupbuyLayout.setVisibility(groupbuyPosition == position ? VISIBLE : GONE);
            // A view event is recorded every time the latched page is
            // shown, so returning to that page records it again.
            if (groupbuyLayout.getVisibility() == View.VISIBLE) {
                HashMap<String, String> params = buildMaterialParams(itemId, groupbuyLink);
                Statistics.recordViewEvent("view_material", params, context);
            }
        }
    }

    /**
     * Builds the price badge from a background image, an optional top line, and a bottom line that
     * joins the left, middle and right parts into one styled span. A null or empty price clears
     * hasProminentPrice and hides the badge.
     */
    public void showProminentPrice(ProminentPrice prominentPrice) {
        if (prominentPrice == null || prominentPrice.isNull()) {
            hasProminentPrice = false;
            prominentLayout.setVisibility(GONE);
        } else {
            hasProminentPrice = true;
            ImageLoader2.getInstance().loadImage(prominentPrice.bgImg, prominentBg);
            if (!TextUtils.isEmpty(prominentPrice.top)) {
                prominentTop.setText(prominentPrice.top);
                prominentTop.setVisibility(VISIBLE);
            } else {
                prominentTop.setVisibility(GONE);
            }
            TextSpanUtils.Builder builder = TextSpanUtils.getBuilder(getContext(), "");
            if (!TextUtils.isEmpty(prominentPrice.left)) {
                builder.append(prominentPrice.left).setTextSize(UiUtils.dpToPx(9.0F));
            }
            if (!TextUtils.isEmpty(prominentPrice.middle)) {
                builder.append(prominentPrice.middle).setBold()
                        .setTextSize(prominentPrice.middle.length() > 3 ? UiUtils.dpToPx(18.0F) : UiUtils.dpToPx(20.0F));
            }
            ViewGroup.LayoutParams layoutParams = prominentLayout.getLayoutParams();

            // 可能出现两种价格模板
            if (TextUtils.equals(prominentPrice.type, "arrow")) {
                layoutParams.width = UiUtils.dpToPx(85.0F);
                int paddingX = UiUtils.dpToPx(13.0F);
                prominentContainer.setPadding(paddingX, 0, paddingX, 0);
            } else if (TextUtils.equals(prominentPrice.type, "circle")) {
                int paddingX = UiUtils.dpToPx(5.0F);
                prominentContainer.setPadding(paddingX, 0, paddingX, 0);
                layoutParams.width = UiUtils.dpToPx(75.0F);
            }
            prominentLayout.setLayoutParams(layoutParams);

            if (!TextUtils.isEmpty(prominentPrice.right)) {
                builder.append(prominentPrice.right).setTextSize(UiUtils.dpToPx(10.0F));
            }
            SpannableStringBuilder spannableStringBuilder = builder.create();
            // When the left, middle and right parts are all empty, the bottom container is hidden
            // instead of showing an empty line.
            if (TextUtils.isEmpty(spannableStringBuilder.toString())) {
                prominentContainer.setVisibility(GONE);
            } else {
                prominentBottom.setText(spannableStringBuilder);
                prominentContainer.setVisibility(VISIBLE);
            }
        }
        // Video pages never show the price container. Otherwise the badge follows the same page
        // latch as the group-buy entry.
        if (!isVideoPage) {
            updateProminentVisibility();
        } else {
            prominentContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Starts the video only when all of these hold: DynamicInitHandler.autoPlayWifi is set, a
     * pager adapter and a video controller exist, the controller is not already showing, the
     * device is on Wi-Fi, and the current page is a video.
     */
    public void autoPlay() {
        if (DynamicInitHandler.autoPlayWifi) {
            if (pagerAdapter != null && videoController != null && !videoController.isShowing() && NetworkUtils3.isWifiConnected(getContext())) {
                if (isVideoPage) {
                    pagerAdapter.playVideo();
                }
            }
        }
    }

    /**
     * Passing -1 for width or height keeps the icon's current size, and an empty URL hides the
     * icon.
     */
    public void loadTopIcon(String url, int width, int height) {
        loadImage(iconTopRight, url, width, height);
    }

    public boolean isVideoPage() {
        return isVideoPage;
    }

    /**
     * Returns the image view for the current page. It falls back to the single image when there is
     * no pager adapter or the adapter has no view for that position.
     */
    public ImageView getCurrentPicView() {
        ImageView picView;
        if (pagerAdapter == null) {
            picView = picSingle;
        } else {
            picView = pagerAdapter.getPicImageView(currentPosition);
            if (picView == null) {
                picView = picSingle;
            }
        }
        return picView;
    }

    /**
     * Resizes only when both dimensions differ from -1; for example, (url, 40, -1) loads at the
     * existing size. An empty URL hides the view instead of loading.
     */
    private void loadImage(CompactImageView view, String url, int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            if (width != -1 && height != -1) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new LayoutParams(width, height);
                } else {
                    layoutParams.width = width;
                    layoutParams.height = height;
                }
                view.setLayoutParams(layoutParams);
            }
            view.setVisibility(VISIBLE);
            ImageLoader2.getInstance().loadImage(url, view);
        } else {
            view.setVisibility(GONE);
        }
    }

    /**
     * Switches to pager mode. The price badge and ticket icon are anchored to the pager's bottom
     * edge, and the single image is made invisible. The indicator starts with dot 0 selected, and
     * a new adapter replaces any previous one.
     */
    private void setupMultiPictures(List<BannerPicture> pictures) {
        picPager.setVisibility(VISIBLE);
        pointIndicator.setVisibility(VISIBLE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) prominentLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, picPager.getId());
        prominentLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams  con_layoutParams  =(RelativeLayout.LayoutParams)checkTicketIcon.getLayoutParams();
        con_layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,picPager.getId());
        checkTicketIcon.setLayoutParams(con_layoutParams);

        picSingle.setVisibility(View.INVISIBLE);

        pointNormalBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.point_normal)).getBitmap();
        pointSelectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.point_selected)).getBitmap();
        pointIndicator.setImageBitmap(DetailUtils.createIndicatorBitmap(pointSelectedBitmap, pointNormalBitmap, pictures.size(), 0));

        pagerAdapter = new BannerAdapter(getContext(), pictures);
        pagerAdapter.setListener(this);
        picPager.setAdapter(pagerAdapter);

        // Runs the page-0 selection logic directly, so the sale label, overlays and indicator
        // match the first page before any swipe.
        this.onPageSelected(0);
        invalidate();
    }

    /**
     * Single mode anchors the price badge and ticket icon to the plain image view instead of the
     * pager. The image shows a failure placeholder on error. A click opens the picture list once
     * the image has loaded, and retries the load otherwise.
     */
    private void setupSinglePicture(final BannerPicture bannerPicture) {
        picPager.setVisibility(View.GONE);
        picSingle.setVisibility(View.VISIBLE);

        //将优惠层挪到图片容器上
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) prominentLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, picSingle.getId());
        prominentLayout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams  con_layoutParams  =(RelativeLayout.LayoutParams)checkTicketIcon.getLayoutParams();
        con_layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,picSingle.getId());
        checkTicketIcon.setLayoutParams(con_layoutParams);
        if (bannerPicture != null) {
            picSingle
                    .setFailureImage2(R.drawable.head_img_placeholder_failture)
                    .setRetryImage2(R.drawable.head_img_placeholder_failture)
                    .setLoadProgressBar(loadingProgress)
                    .loadImage(bannerPicture.imageUrl);
            // The click listener reports index 0 with a one-element list holding this picture's
            // URL.
            final ArrayList<String> pics = new ArrayList<>();
            pics.add(bannerPicture.imageUrl);
            picSingle.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (picSingle.isLoaded()) {
                        if (bannerClickListener != null) {
                            bannerClickListener.onPictureClick(0, pics);
                        }
                    } else {
                        picSingle.reload();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Uses the same page latch as updateCoutuanVisibility, with prominentPosition. It also toggles
     * the inner container, so the bottom price line follows the badge on every page change.
     */
    private void updateProminentVisibility() {
        if (!hasProminentPrice) {
            if (prominentLayout != null) {
                prominentLayout.setVisibility(GONE);
            }
            return;
        }
        int position = 0;
        if (pictures != null && pictures.size() > 0) {
            position = currentPosition % pictures.size();
        }
        if (prominentPosition == -1 && currentPosition == 0) {
            if (pagerAdapter != null) {
                isVideoPage = pagerAdapter.isVideoAt(currentPosition);
            }
        }
        if (prominentPosition == -1 && (position == 0 || position == 1) && !isVideoPage) {
            prominentPosition = position;
        }
        if (prominentLayout != null) {
            prominentLayout.setVisibility(prominentPosition == position ? VISIBLE : GONE);
            prominentContainer.setVisibility(prominentPosition == position ? VISIBLE : GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * @param position The position that is now selected.
     */
    @Override
    public void onPageSelected(int position) {
        // Central per-page update. It asks the adapter whether the page is a video, then takes one
        // of three branches: video page with a controller, picture page with a controller, or no
        // controller. Each branch sets the sale label and the top frame. The controller branches
        // also resume or pause playback and resize the pager for type-2 videos. Afterwards it
        // stores the position and refreshes the price, group-buy and indicator.
        NBSActionInstrumentation.onPageSelectedEnter(position,this);
        isVideoPage = pagerAdapter.isVideoAt(position);
        int currentSelPosition = 0;
        if (pictures != null) {
            currentSelPosition = position % pictures.size();
        }
        if (videoController != null) {
            if (isVideoPage) {
                // On a video page the sale label is hidden at index 0. At other indices it is
                // shown when a name has been set.
                if (currentSelPosition == 0) {
                    saleLabelLayout.setVisibility(GONE);
                } else {
                    if (!TextUtils.isEmpty(saleShortName)) {
                        saleLabelLayout.setVisibility(VISIBLE);
                        setSaleShortNameText(saleShortName);
                    }
                }
                // A paused video resumes on return to its page. isShouldResume chooses between
                // resume and resumeWithPause.
                if (videoController.isPause()) {
                    if (videoController.isShouldResume()) {
                        videoController.resume();
                    } else {
                        videoController.resumeWithPause();
                    }
                }
                if (isVideo) {
                    // Type-2 videos get a 506 dp tall pager while their page is shown. The picture
                    // branch below restores the square, screen-wide height.
                    setPagerHeight(DensityUtils.dpToPx(506.0f));
                }
                // With style "1", the top frame is rebuilt from the stored share and favourite
                // flags and the listener gets a count of 1. Picture pages report 0 instead.
                if("1".equals(allStyleAB)) {
                    shareFavListener.onCountChanged(1);
                    setupShareFav(isShowShare,isShowFav,"1");
                }
                else {
                    topFrame.setVisibility(GONE);
                }
                // Runs last, so a type-2 video hides the sale label even if it was just shown
                // above.
                hideSaleLabelForVideo();
            } else {
                // Leaving a video page pauses playback unless it is already paused.
                if (!videoController.isPause()) {
                    videoController.pause();
                }
                // With a controller, the sale label on a picture page appears only at index 1.
                // Without a controller it appears only at index 0.
                if (currentSelPosition == 1 && !TextUtils.isEmpty(saleShortName)) {
                    saleLabelLayout.setVisibility(VISIBLE);
                    setSaleShortNameText(saleShortName);
                } else {
                    saleLabelLayout.setVisibility(GONE);
                }
                if (isVideo) {
                    setPagerHeight(KeyboardUtils.getScreenWidth(context));
                }
                if("1".equals(allStyleAB))
                {
                    topFrame.setVisibility(GONE);
                    shareFavListener.onCountChanged(0);
                }
                else
                    topFrame.setVisibility(GONE);
            }
        } else {
            if (currentSelPosition == 0 && !TextUtils.isEmpty(saleShortName)) {
                saleLabelLayout.setVisibility(VISIBLE);
                setSaleShortNameText(saleShortName);
            } else {
                saleLabelLayout.setVisibility(GONE);
            }
            if("1".equals(allStyleAB))
            {
                shareFavListener.onCountChanged(0);
                topFrame.setVisibility(GONE);
            }
            else
                topFrame.setVisibility(GONE);
        }
        // The position is stored before the overlay updates, because both compute their page from
        // currentPosition.
        currentPosition = position;
        updateProminentVisibility();
        updateCoutuanVisibility();
        postPageIndexUpdate(position);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Hides the brand badge while the pager is dragged or settling. It shows the badge again
        // once idle, but only if a badge exists and the banner is not a type-2 video.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (hasBrandLogo && !isVideo) {
                brandContainer.setVisibility(VISIBLE);
            }
        } else {
            brandContainer.setVisibility(GONE);
        }
    }

    private void setPagerHeight(int height) {
        ViewGroup.LayoutParams layoutParams = picPager.getLayoutParams();
        layoutParams.height = height;
        picPager.setLayoutParams(layoutParams);
    }

    private void hideSaleLabelForVideo() {
        if (isVideo) {
            saleLabelLayout.setVisibility(View.GONE);
            brandContainer.setVisibility(View.GONE);
        }
    }

    private void postPageIndexUpdate(final int position) {
        // Redraws the indicator and the "n/total" counter 100 ms after the selection, on a Handler
        // bound to the calling thread's looper. For example, position 4 with 3 pictures gives 4 %
        // 3 = 1, so the counter reads "2/3" and dot 1 is selected.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Returns in single-picture mode, where the dot bitmaps are never created.
                if (pointSelectedBitmap == null || pointNormalBitmap == null || pictures == null) {
                    return;
                }
                //显示当前图片页数
                if(picNumText.getVisibility()==View.VISIBLE){
                    picNumText.setText((position % pictures.size() + 1) + "/" + pictures.size());
                }
                pointIndicator.setImageBitmap(DetailUtils.createIndicatorBitmap(pointSelectedBitmap, pointNormalBitmap, pictures.size(), position % pictures.size()));
            }
        }, 100);
    }

    public void setBannerClickListener(BannerEventListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    /**
     * Stores the name for later page changes and applies it to the current page. It uses the same
     * index rule as onPageSelected: index 1 when a video controller is set, index 0 otherwise.
     */
    public void showSaleShortName(String saleShortName) {
        int position = 0;
        this.saleShortName = saleShortName;
        if (pictures != null && pictures.size() > 0) {
            position = currentPosition % pictures.size();
        }
        if (videoController != null) {
            if (position == 1 && !TextUtils.isEmpty(saleShortName)) {
                saleLabelLayout.setVisibility(View.VISIBLE);
                setSaleShortNameText(saleShortName);
            } else {
                saleLabelLayout.setVisibility(View.GONE);
            }
        } else {
            if (position == 0 && !TextUtils.isEmpty(saleShortName)) {
                saleLabelLayout.setVisibility(View.VISIBLE);
                setSaleShortNameText(saleShortName);
            } else {
                saleLabelLayout.setVisibility(View.GONE);
            }
        }

    }

    public void hideSaleLabel() {
        saleLabelLayout.setVisibility(View.GONE);
    }

    private void setSaleShortNameText(String saleShortName) {
        // Names over 12 characters are cut to the first 12 followed by "..."; for example, a
        // 15-character name shows 12 characters plus the dots.
        if (saleShortName.length() > 12) {
            saleShortNameText.setText(saleShortName.substring(0, 12) + "...");
        } else {
            saleShortNameText.setText(saleShortName);
        }
    }

    @Override
    public void onPictureClick(int position, ArrayList<String> imgList) {
        // Adapter events are forwarded unchanged to the outer listener, and nothing happens when
        // none is set.
        if (bannerClickListener != null) {
            bannerClickListener.onPictureClick(position, imgList);
        }
    }


    @Override
    public void onVideoPlay(FrameLayout videoContainer, BannerPicture item, boolean autoPlay) {
        if (bannerClickListener != null) {
            bannerClickListener.onVideoPlay(videoContainer, item, autoPlay);
        }
    }

    @Override
    public void onPraiseClick(String praiseStatus) {
        // A signed-out user is sent to login with request code 3001 after the presenter stores the
        // requested praise status. onActivityResultHandled then calls togglePraise when the login
        // returns.
        if (!UserUtil.isLogin(context)) {
            if (videoPresenter != null) {
                videoPresenter.setPraiseStatus(praiseStatus);
            }
            Router.create("jumeimall://page/login").withRequestCode(3001).start(context);
            return;
        }
        if (videoPresenter != null) {
            videoPresenter.praise(praiseStatus);
        }
    }

    @Override
    public void onFollowClick() {
        // Uses request code 3000, which onActivityResultHandled maps back to this method, so the
        // follow is retried after login.
        if (!UserUtil.isLogin(context)) {
            Router.create("jumeimall://page/login").withRequestCode(3000).start(context);
            return;
        }
        if (videoPresenter != null) {
            videoPresenter.addFollow();
        }
    }

    @Override
    public void onVideoBind(BannerPicture data) {
        // Runs when the adapter binds a video item. Only type 2 creates a new presenter, attaches
        // a play tracker to the controller, and passes the extras plus author and video ids to the
        // presenter before loading praise and follow state. videoController must already be set
        // for type-2 items. The ids are kept for the share statistics.
        if (data != null) {
            isVideo = data.type == 2;
            if (isVideo) {
                videoPresenter = new BannerVideoPresenter(this);
                videoController.setVideoStatistics(new VideoPlayTracker(context));
                // Creates a bundle when none came through setPicturesWithExtra.
                if (videoBundle == null) {
                    videoBundle = new Bundle();
                }
                videoBundle.putString("author_id", data.authorId);
                videoBundle.putString("video_id", data.videoId);
                videoPresenter.onCreate(videoBundle);
                videoPresenter.loadPraiseStatus();
                videoPresenter.checkFollow();
                videoId = data.videoId;
                videoAuthorId = data.authorId;
            }
        }
    }

    @Override
    public void toastMessage(String message) {
        // Empty or null messages are ignored.
        if (!TextUtils.isEmpty(message)) {
            JmToast.show(message);
        }
    }

    @Override
    public void updateFollow(String followed) {
        if (pagerAdapter != null) {
            pagerAdapter.updateFollow(followed);
        }
    }

    @Override
    public void updatePraise(String praised, String praiseCount) {
        if (pagerAdapter != null) {
            pagerAdapter.updatePraise(praised, praiseCount);
        }
    }

    public void onActivityResultHandled(int requestCode, int resultCode) {
        // Acts only for type-2 videos and only when the result code is RESULT_OK or 1001. Any
        // other result returns without retrying the action.
        if (isVideo) {
            if (resultCode != Activity.RESULT_OK && resultCode != 1001) {
                // 没有登录等拦截错误不处理
                return;
            }
            switch (requestCode) {
                case 3000:
                    onFollowClick();
                    break;
                case 3001:
                    if (videoPresenter != null) {
                        videoPresenter.togglePraise();
                    }
                    break;
            }
        }
    }

    /**
     * Stores the share and favourite flags, so onPageSelected can re-run this on video pages. Only
     * style "1" shows the top frame and wires its clicks to the listener. Share opens the listener
     * and records a share event with the video and author ids. The favourite area confirms and the
     * left text cancels. Any other style hides the frame and leaves the stored style unchanged.
     */
    public void setupShareFav(boolean isShowShare, boolean isShowFav, String allStyleAB) {
        //控制分享和收藏按钮的显示
        this.isShowShare = isShowShare;
        this.isShowFav = isShowFav;
        this.firstLoad = false;
        if ("1".equals(allStyleAB)) {
            this.allStyleAB = "1";
            topFrame.setVisibility(VISIBLE);
            if(isShowShare) {
                shareButton.setVisibility(VISIBLE);
                // The animated attention background is applied only when
                // DetailUtils.isShareGuideShown returns true.
                if(DetailUtils.isShareGuideShown(context)) {
                    AnimationDrawable atentionAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.share_atention);
                    shareButton.setBackgroundDrawable(atentionAnim);
                    atentionAnim.start();
                }
            }
            else
                shareButton.setVisibility(GONE);
            setFavVisible(isShowFav);
            shareButton.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    shareFavListener.onOpen();
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("video_id", videoId);
                    param.put("uid", videoAuthorId);
                    Statistics.recordEvent("video_share", param, context);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            favouriteLayout.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    shareFavListener.onConfirm();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            leftTvNew.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    shareFavListener.onCancel();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            hideShareFav();
        }
    }

    public void setShareClickListener(CartDialogListener onShareFavClickLIstener) {
        this.shareFavListener = onShareFavClickLIstener;
    }

    public void setFavVisible(boolean favEable) {
        if (favEable) {
            favouriteLayout.setVisibility(VISIBLE);
        } else {
            favouriteLayout.setVisibility(GONE);
        }
    }

    public void setFavState(boolean isFav) {
        // Always makes the favourite area visible, then picks the filled or empty icon and stores
        // the flag. showFavedState and showUnfavedState do the same with a fixed value.
        favouriteLayout.setVisibility(VISIBLE);
        if (isFav) {
            favouriteButton.setBackgroundResource(R.drawable.detail_new_fav_finish);
        } else {
            favouriteButton.setBackgroundResource(R.drawable.detail_new_fav);
        }
        setIsFav(isFav);
    }

    public boolean isFav() {
        return isFav;
    }

    public void setIsFav(boolean isFav) {
        this.isFav = isFav;
    }

    public void showFavedState() {
        favouriteLayout.setVisibility(VISIBLE);
        favouriteButton.setBackgroundResource(R.drawable.detail_new_fav_finish);
        setIsFav(true);
    }

    public void showUnfavedState() {
        favouriteLayout.setVisibility(VISIBLE);
        favouriteButton.setBackgroundResource(R.drawable.detail_new_fav);
        setIsFav(false);
    }

    public boolean isFavTextShown() {
        // The answer comes from the favourite layout's isClickTooFast check.
        return favouriteLayout.isClickTooFast();
    }

    private void hideShareFav() {
        topFrame.setVisibility(GONE);
    }

    /**
     * 显示供应商的logo图片
     * @param supplier_info_img
     */
    public void showSupplierInfoImage(String supplier_info_img) {
        // Replaces the dot indicator with the supplier image when an image URL is given and
        // pictures are set. With one picture or fewer, the image goes in the middle view. With
        // more, it goes in the lower-left view together with the "n/total" counter that
        // postPageIndexUpdate keeps current. Without an image or pictures, the dots come back and
        // the logo views and counter are hidden.
        if(pictures==null||TextUtils.isEmpty(supplier_info_img)){
            picNumText.setVisibility(View.INVISIBLE);
            bannerLogo.setVisibility(View.INVISIBLE);
            bannerLogoPic.setVisibility(View.INVISIBLE);
            pointIndicator.setVisibility(View.VISIBLE);

        }else{
            //中间原指示小点消失，换为图片指示
            if(pictures.size()<=1){
                picNumText.setVisibility(View.INVISIBLE);
                bannerLogo.setVisibility(View.INVISIBLE);
                bannerLogoPic.setVisibility(View.VISIBLE);
                pointIndicator.setVisibility(View.INVISIBLE);
                Glide.with(getContext()).load(supplier_info_img).into(bannerLogoPic);
            }else{
                picNumText.setVisibility(View.VISIBLE);
                bannerLogo.setVisibility(View.VISIBLE);
                bannerLogoPic.setVisibility(View.INVISIBLE);
                pointIndicator.setVisibility(View.INVISIBLE);
                Glide.with(getContext()).load(supplier_info_img).into(bannerLogo);
            }
        }
    }
}
