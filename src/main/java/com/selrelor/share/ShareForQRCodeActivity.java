/*
 * Shows a product share window or a first-time guide, then draws a product picture with a QR code
 * to a PNG file and passes its path to shareToWX. isNeedCustomTheme reads the launch intent before
 * the layout is set, which picks both the theme and the function mode. initPages then binds views,
 * copies the product extras into fields, and routes to initGuide or initShare; for the paystatus
 * source it goes straight to initPaySharePic instead. A share click runs initSharePic, which fills
 * an invisible layout and posts a capture; getAndSharePicPath saves that capture on a background
 * task, then shares it and finishes. The QR bitmap and its file path are fields that the init
 * methods fill and the picture step reuses.
 */
package com.selrelor.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.google.zxing.WriterException;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.tracking.BitmapFileUtils;
import com.jm.android.jumeisdk.util.TaskExecutor;
import com.selrelor.share.entity.WxShareInfo;
import com.selrelor.share.util.CommonTools;
import com.selrelor.share.util.QRCodeUtil;
import com.selrelor.share.util.ViewUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * The activity is its own View.OnClickListener, so every clickable view registered in initPages
 * reaches onClick, which tells them apart by view id.
 */
@NBSInstrumented
public class ShareForQRCodeActivity extends Activity implements View.OnClickListener {

    /**
     * Intent extra key for the mode. isNeedCustomTheme reads it with FUNCTION_SHARE as the
     * default, so a launch without it opens the share window. Any value other than FUNCTION_GUIDE
     * or FUNCTION_SHARE gets the default theme and no content setup.
     */
    public static final String FUNCTION = "function";
    public static final int FUNCTION_GUIDE = 0;
    public static final int FUNCTION_SHARE = 1;

    /**
     * Intent extra key for the caller. Only SOURCE_PAYSTATUS changes behaviour, and it skips the
     * function switch entirely; SOURCE_PRODUCTDETAIL, like a missing value, falls through to that
     * switch.
     */
    public static final String SOURCE = "source";
    public static final String SOURCE_PAYSTATUS = "paystatus";
    public static final String SOURCE_PRODUCTDETAIL = "productdetail";

    /**
     * Intent extra keys for the product data, each copied once in initPages into the matching
     * field. IS_GLOBAL and IS_POP default to false when absent, and the string keys give null.
     */
    public static final String ID = "id";
    public static final String IS_GLOBAL = "is_global";
    public static final String IMAGE_URL = "image_url";
    public static final String URL = "url";
    public static final String SHORT_TITLE = "short_title";
    public static final String MIDDLE_TITLE = "middle_title";
    public static final String SELRELOR_PRICE = "selrelor_price";
    public static final String MARKET_PRICE = "market_price";
    public static final String IS_POP = "is_pop";
    public static final String SHARE_BG = "share_bg";

    /**
     * Share target codes passed to initSharePic and initPaySharePic. The capture tasks map
     * SHARE_TO_FRIENDS to scene 1 and SHARE_TO_WX to scene 0 before calling shareToWX; any other
     * value makes the init methods do nothing.
     */
    public static final int SHARE_TO_FRIENDS = 0;
    public static final int SHARE_TO_WX = 1;
    /**
     * --------------------------------参数相关--------------------------------
     */
    private int function;
    /**
     * Picks the logo QR in the guide, and swaps the standard logo view for the global one in the
     * share window and in the picture.
     */
    private boolean isGlobal;
    /**
     * When true, initSharePic enlarges the picture layout and its product image before capture.
     */
    private boolean isPop;
    private String source;
    /**
     * --------------------------------UI相关--------------------------------
     */
    private ShareForQRCodeActivity mActivityThis;

    /**
     * Top-level containers that the init methods toggle: share window, first-time guide, product
     * picture and pay picture. The picture containers are made INVISIBLE rather than VISIBLE while
     * they are captured.
     */
    private RelativeLayout shareWindowLayout;
    private RelativeLayout shareWindowForFirstLayout;
    private RelativeLayout sharePicLayout;
    private RelativeLayout sharePicPayStatusLayout;

    private CompactImageView goodsImage;
    private CompactImageView goodsImageForFirst;
    private CompactImageView goodsImageForShare;
    private CompactImageView goodsImgForShareBg;

    private ImageView qrCodeImage;
    private ImageView qrCodeImageForFirst;
    private ImageView qrCodeImageForShare;
    private ImageView qrCodeImagePayStatus;

    private TextView mainTitle;
    private TextView mainTitleForFirst;
    private TextView mainTitleForShare;
    private TextView mainTitlePayStatus;

    private TextView secondaryTitleForFirst;

    private TextView selrelorPrice;
    private TextView selrelorPriceForFirst;
    private TextView selrelorPriceForShare;

    private TextView marketPrice;
    private TextView marketPriceForFirst;
    private TextView marketPriceForShare;

    private RelativeLayout shareLayout;
    private TextView closeShareWindowBtn;

    private TextView selrelorLogo;
    private TextView globalLogo;

    private RelativeLayout shareToFriendsBtn;
    private RelativeLayout shareToWXBtn;

    /**
     * Set by isNeedCustomTheme, which onCreate runs before initPages; initPages reads extras only
     * when it is non-null.
     */
    private Intent initIntent;
    private String productId;
    private String productImageUrl;
    private String productUrl;
    private String productShortTitle;
    private String productMiddleTitle;
    private String productSelrelorPrice;
    private String productMarketPrice;
    private String productShareBg;
    /**
     * Path of the saved PNG. It is written on the background thread, read in onPostExecute, and
     * set to null when saving throws.
     */
    private String productSharePicPath;
    /**
     * File path that QRCodeUtil returns alongside the bitmap. The picture steps decode it again
     * when qrCodeWithoutLogo is null or recycled.
     */
    private String productQRCodePicPath;

    private RelativeLayout guideLayout;
    private TextView noticeConfirmBtn;

    private RelativeLayout noticeZone;

    /**
     * QR shown in the guide, with the logo for global products. qrCodeWithoutLogo is the 76.7 dp
     * one from initShare or the paystatus path, which the share pictures reuse.
     */
    private Bitmap qrCode;
    private Bitmap qrCodeWithoutLogo;

    private RelativeLayout picLayout;
    private FrameLayout picPayStatus;
    private FrameLayout goodsImageLayoutForShare;
    /**
     * Capture of the picture layout, taken on the UI thread, then saved and recycled on the
     * background task.
     */
    private Bitmap sharePic;

    private TextView selrelorLogoForShare;
    private TextView globalLogoForShare;

    private TextView picExplain;

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // isNeedCustomTheme is evaluated twice, and each call re-reads the intent. It must run
        // before setContentView so the theme applies to the inflated views, and before initPages,
        // which relies on the initIntent and function it sets.
        if (isNeedCustomTheme() != -1) {
            setTheme(isNeedCustomTheme());
        }
        // setLayoutId supplies the layout, and initPages looks up every view in it, so the layout
        // must contain all the ids bound there.
        setContentView(setLayoutId());
        initPages();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Binds the views of all four layouts at once, registers the click targets, copies the intent
     * extras into fields, then picks the screen to show. When initIntent is null, nothing beyond
     * the bindings and listeners happens.
     */
    public void initPages() {

        mActivityThis = this;
        shareWindowLayout = (RelativeLayout) findViewById(R.id.share_window_layout);
        shareWindowForFirstLayout = (RelativeLayout) findViewById(R.id.share_for_first_layout);
        sharePicLayout = (RelativeLayout) findViewById(R.id.share_pic_layout);
        sharePicPayStatusLayout = (RelativeLayout) findViewById(R.id.share_pic_layout_paystatus);
        shareWindowLayout.setOnClickListener(this);

        goodsImage = (CompactImageView) findViewById(R.id.goods_img);
        goodsImageForFirst = (CompactImageView) findViewById(R.id.goods_img_for_first);
        goodsImageForShare = (CompactImageView) findViewById(R.id.goods_img_for_share);
        goodsImgForShareBg = (CompactImageView) findViewById(R.id.goods_img_for_share_paystatus);

        qrCodeImage = (ImageView) findViewById(R.id.qr_code);
        qrCodeImageForFirst = (ImageView) findViewById(R.id.qr_code_for_first);
        qrCodeImageForShare = (ImageView) findViewById(R.id.qr_code_for_share);
        qrCodeImagePayStatus = (ImageView) findViewById(R.id.qr_code_for_share_paystatus);

        mainTitle = (TextView) findViewById(R.id.main_title);
        mainTitleForFirst = (TextView) findViewById(R.id.main_title_for_first);
        mainTitleForShare = (TextView) findViewById(R.id.main_title_for_share);
        mainTitlePayStatus = (TextView) findViewById(R.id.main_title_for_share_paystatus);

        secondaryTitleForFirst = (TextView) findViewById(R.id.secondary_title_for_first);

        selrelorPrice = (TextView) findViewById(R.id.selrelor_price);
        selrelorPriceForFirst = (TextView) findViewById(R.id.selrelor_price_for_first);
        selrelorPriceForShare = (TextView) findViewById(R.id.selrelor_price_for_share);

        marketPrice = (TextView) findViewById(R.id.market_price);
        marketPriceForFirst = (TextView) findViewById(R.id.market_price_for_first);
        marketPriceForShare = (TextView) findViewById(R.id.market_price_for_share);

        shareLayout = (RelativeLayout) findViewById(R.id.goods_share_layout);
        closeShareWindowBtn = (TextView) findViewById(R.id.close_share_window_btn);

        selrelorLogo = (TextView) findViewById(R.id.goods_selrelor_logo);
        globalLogo = (TextView) findViewById(R.id.goods_global_logo);

        shareToFriendsBtn = (RelativeLayout) findViewById(R.id.share_to_friends);
        shareToWXBtn = (RelativeLayout) findViewById(R.id.share_to_wx);

        guideLayout = (RelativeLayout) findViewById(R.id.goods_share_layout_for_first);
        noticeZone = (RelativeLayout) findViewById(R.id.notice_zone);
        noticeConfirmBtn = (TextView) findViewById(R.id.notice_confirm_btn);

        picLayout = (RelativeLayout) findViewById(R.id.share_pic);
        picPayStatus = (FrameLayout) findViewById(R.id.share_pic_paystatus);
        goodsImageLayoutForShare = (FrameLayout) findViewById(R.id.goods_img_layout_for_share);
        selrelorLogoForShare = (TextView) findViewById(R.id.goods_selrelor_logo_for_share);
        globalLogoForShare = (TextView) findViewById(R.id.goods_global_logo_for_share);

        picExplain = (TextView) findViewById(R.id.explain);

        // goods_share_layout matches no branch in onClick, so registering it only makes the panel
        // take its own taps instead of passing them to the backdrop, whose click closes the
        // activity.
        shareLayout.setOnClickListener(this);
        closeShareWindowBtn.setOnClickListener(this);
        shareToFriendsBtn.setOnClickListener(this);
        shareToWXBtn.setOnClickListener(this);
        noticeZone.setOnClickListener(this);
        noticeConfirmBtn.setOnClickListener(this);

        if (initIntent != null) {
            source = initIntent.getStringExtra(SOURCE);
            productId = initIntent.getStringExtra(ID);
            isGlobal = initIntent.getBooleanExtra(IS_GLOBAL, false);
            productImageUrl = initIntent.getStringExtra(IMAGE_URL);
            productUrl = initIntent.getStringExtra(URL);
            productShortTitle = initIntent.getStringExtra(SHORT_TITLE);
            productMiddleTitle = initIntent.getStringExtra(MIDDLE_TITLE);
            productSelrelorPrice = initIntent.getStringExtra(SELRELOR_PRICE);
            productMarketPrice = initIntent.getStringExtra(MARKET_PRICE);
            productShareBg = initIntent.getStringExtra(SHARE_BG);
            isPop = initIntent.getBooleanExtra(IS_POP, false);

            // The paystatus caller skips the share window: it makes a 76.7 dp QR without a logo,
            // then builds and shares the pay picture to friends at once, with no button press. On
            // a WriterException or IOException nothing is shown and the activity stays open.
            if (source != null && source.equals(SOURCE_PAYSTATUS)) {

                try {
                    // QRCodeUtil returns a pair, with the Bitmap at index 0 and the saved file
                    // path at index 1; the two casts rely on that order.
                    Object[] o = QRCodeUtil.getQRCodePath(mActivityThis, productUrl, 76.7f);
                    qrCodeWithoutLogo = (Bitmap) o[0];
                    productQRCodePicPath = (String) o[1];
                    qrCodeImage.setImageBitmap(qrCodeWithoutLogo);
                    initPaySharePic(SHARE_TO_FRIENDS);
                } catch (WriterException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // function was set in isNeedCustomTheme. A value matching neither case leaves
                // every layout at its XML visibility.
                switch (function) {
                    case FUNCTION_GUIDE:
                        initGuide();
                        break;
                    case FUNCTION_SHARE:
                        initShare();
                        break;

                }
            }
        }
    }

    /**
     * 设置相应的Activity Theme
     *
     * @return 主题资源id，-1表示默认跟随父Activity
     */
    protected int isNeedCustomTheme() {
        // Besides returning the theme, this caches the intent and the function mode in fields. For
        // example, with no FUNCTION extra it gives FUNCTION_SHARE and
        // ActivityTranslucentTheme_mongolia; FUNCTION_GUIDE gives the _double_mongolia style; no
        // intent gives -1.
        int resoult = -1;
        initIntent = getIntent();
        if (initIntent != null) {
            function = initIntent.getIntExtra(FUNCTION, FUNCTION_SHARE);
            switch (function) {
                case FUNCTION_GUIDE:
                    resoult = R.style.ActivityTranslucentTheme_double_mongolia;
                    break;
                case FUNCTION_SHARE:
                    resoult = R.style.ActivityTranslucentTheme_mongolia;
                    break;
            }
        }
        return resoult;
    }

    /**
     * Finds the framework's internal status_bar_height dimension id by reflection on
     * com.android.internal.R$dimen, creates an instance of that class to read the field, and
     * converts the id to pixels. Any failure along the way is caught and 0 is returned.
     */
    public int getStatusBarHeight() {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void initGuide() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) guideLayout.getLayoutParams();
        // Raises the guide card by the status bar height. If dpToPx(43.3f) gave 130 px and the
        // status bar were 72 px, topMargin would be 58 px; when the reflection lookup fails it
        // stays the full 130 px.
        params.topMargin = ScreenUtils.dpToPx(43.3f) - getStatusBarHeight();
        // The guide shows the first-time layout and hides the other three share layouts.
        // guideLayout is not touched, so it keeps the visibility set in the layout file.
        shareWindowLayout.setVisibility(View.GONE);
        shareWindowForFirstLayout.setVisibility(View.VISIBLE);
        sharePicLayout.setVisibility(View.GONE);
        sharePicPayStatusLayout.setVisibility(View.GONE);

        ImageLoader2.getInstance().displayImage(productImageUrl, goodsImageForFirst);
        mainTitleForFirst.setText(productShortTitle);
        secondaryTitleForFirst.setText(productMiddleTitle);

        // Unlike initShare, this always shows the market price struck through, even when it is
        // empty, -1 or 0.
        selrelorPriceForFirst.setText(CommonTools.formatPriceWithY(productSelrelorPrice));
        SpannableStringBuilder builder = new SpannableStringBuilder(CommonTools.formatPriceWithY(productMarketPrice));
        StrikethroughSpan deleteLine = new StrikethroughSpan();
        // The strike span runs from 0 to the length of the formatted string, so it covers the
        // whole price; formatPriceWithY is called again only to get that end index.
        builder.setSpan(deleteLine, 0, CommonTools.formatPriceWithY(productMarketPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        marketPriceForFirst.setText(builder);
        // Global products get a 60 dp QR with the qr_logo drawable, other products a plain one.
        // Any exception is swallowed, which leaves the QR view empty and productQRCodePicPath
        // unset.
        try {
            if (isGlobal) {
                Object[] o = QRCodeUtil.getQRCodeWithLogoPath(mActivityThis, productUrl, 60.0f, R.drawable.qr_logo);
                qrCode = (Bitmap) o[0];
                productQRCodePicPath = (String) o[1];
                qrCodeImageForFirst.setImageBitmap(qrCode);
            } else {
                Object[] o = QRCodeUtil.getQRCodePath(mActivityThis, productUrl, 60.0f);
                qrCode = (Bitmap) o[0];
                productQRCodePicPath = (String) o[1];
                qrCodeImageForFirst.setImageBitmap(qrCode);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the share window with the product image, middle title and prices, and makes the 76.7
     * dp QR without a logo that the share picture later reuses through qrCodeWithoutLogo.
     */
    protected void initShare() {
        shareWindowForFirstLayout.setVisibility(View.GONE);
        shareWindowLayout.setVisibility(View.VISIBLE);
        sharePicLayout.setVisibility(View.GONE);
        sharePicPayStatusLayout.setVisibility(View.GONE);

        // Only the global case swaps the logos; otherwise both keep their XML visibility.
        if (isGlobal) {
            selrelorLogo.setVisibility(View.GONE);
            globalLogo.setVisibility(View.VISIBLE);
        }

        ImageLoader2.getInstance().displayImage(productImageUrl, goodsImage);
        mainTitle.setText(productMiddleTitle);

        selrelorPrice.setText(CommonTools.formatPriceWithY(productSelrelorPrice));
        // Hides the market price when it is empty or exactly "-1" or "0". A value such as "0.00"
        // matches none of these, so it is shown struck through.
        if (TextUtils.isEmpty(productMarketPrice) || "-1".equals(productMarketPrice) || "0".equals(productMarketPrice)) {
            marketPrice.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(CommonTools.formatPriceWithY(productMarketPrice));
            StrikethroughSpan deleteLine = new StrikethroughSpan();
            builder.setSpan(deleteLine, 0, CommonTools.formatPriceWithY(productMarketPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            marketPrice.setText(builder);
        }
        // Failures are swallowed. qrCodeWithoutLogo then stays null, and initSharePic falls back
        // to decoding productQRCodePicPath.
        try {
            Object[] o = QRCodeUtil.getQRCodePath(mActivityThis, productUrl, 76.7f);
            qrCodeWithoutLogo = (Bitmap) o[0];
            productQRCodePicPath = (String) o[1];
            qrCodeImage.setImageBitmap(qrCodeWithoutLogo);
        } catch (Exception e) {
        }
    }

    /**
     * Fills the hidden picture layout with the same product data and QR, then defers the capture;
     * codes other than the two share targets are ignored.
     */
    protected void initSharePic(final int shareStyle) {
        if (shareStyle == SHARE_TO_FRIENDS || shareStyle == SHARE_TO_WX) {
            ToastUtils.makeToast(mActivityThis, "正在生成图片并分享，请稍候", Toast.LENGTH_LONG).show();
            shareWindowForFirstLayout.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the picture layout measured and laid out, so it can
            // be drawn to a bitmap without being seen. The share window stays visible meanwhile.
            sharePicLayout.setVisibility(View.INVISIBLE);
            sharePicPayStatusLayout.setVisibility(View.GONE);
            // Pop products get a taller picture: layout height 526.7 dp, padding of 30 dp at the
            // sides and 16.7 dp at top and bottom, and a 400 dp product image. The params are
            // edited in place before the layout pass that the posted capture waits for.
            if (isPop) {
                ViewGroup.LayoutParams picParams = picLayout.getLayoutParams();
                picParams.height = ScreenUtils.dpToPx(526.7f);
                picLayout.setPadding(ScreenUtils.dpToPx(30f), ScreenUtils.dpToPx(16.7f), ScreenUtils.dpToPx(30f), ScreenUtils.dpToPx(16.7f));
                ViewGroup.LayoutParams goodsImageParams = goodsImageLayoutForShare.getLayoutParams();
                goodsImageParams.height = ScreenUtils.dpToPx(400f);
            }
            if (isGlobal) {
                selrelorLogoForShare.setVisibility(View.GONE);
                globalLogoForShare.setVisibility(View.VISIBLE);
            }

            ImageLoader2.getInstance().displayImage(productImageUrl, goodsImageForShare);
            selrelorPriceForShare.setText(CommonTools.formatPriceWithY(productSelrelorPrice));
            if (TextUtils.isEmpty(productMarketPrice) || "-1".equals(productMarketPrice) || "0".equals(productMarketPrice)) {
                marketPriceForShare.setVisibility(View.GONE);
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder(CommonTools.formatPriceWithY(productMarketPrice));
                StrikethroughSpan deleteLine = new StrikethroughSpan();
                builder.setSpan(deleteLine, 0, CommonTools.formatPriceWithY(productMarketPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                marketPriceForShare.setText(builder);
            }
            mainTitleForShare.setText(productMiddleTitle);
            // Reuses the QR bitmap kept in memory when possible. When none was made or it was
            // recycled, it reloads the PNG that QRCodeUtil saved.
            if (qrCodeWithoutLogo == null || qrCodeWithoutLogo.isRecycled()) {
                qrCodeImageForShare.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeFile(productQRCodePicPath));
            } else {
                qrCodeImageForShare.setImageBitmap(qrCodeWithoutLogo);
            }

            // Only the SHARE_TO_WX picture changes the caption; the friends picture keeps the text
            // from the layout.
            if (shareStyle == SHARE_TO_WX) {
                picExplain.setText("保存到手机后扫码购买");
            }

            // Posting to picLayout queues the capture behind the pending layout pass, so the new
            // visibility, sizes and texts are applied before the view is drawn to a bitmap.
            picLayout.post(new Runnable() {
                @Override
                public void run() {
                    getAndSharePicPath(shareStyle);
                }

            });
        }
    }

    /**
     * Paystatus counterpart of initSharePic: it loads the share background, sets the pay picture's
     * QR and captures picPayStatus instead of picLayout. No product titles or prices are set here.
     */
    protected void initPaySharePic(final int shareStyle) {
        if (shareStyle == SHARE_TO_FRIENDS || shareStyle == SHARE_TO_WX) {
            ImageLoader2.getInstance().displayImage(productShareBg, goodsImgForShareBg);
            ToastUtils.makeToast(mActivityThis, "正在生成图片并分享，请稍候", Toast.LENGTH_LONG).show();
            shareWindowLayout.setVisibility(View.GONE);
            sharePicLayout.setVisibility(View.GONE);
            // Kept INVISIBLE for the same reason as in initSharePic: the view must be laid out to
            // be captured.
            sharePicPayStatusLayout.setVisibility(View.INVISIBLE);
            if (qrCodeWithoutLogo == null || qrCodeWithoutLogo.isRecycled()) {
                qrCodeImagePayStatus.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeFile(productQRCodePicPath));
            } else {
                qrCodeImagePayStatus.setImageBitmap(qrCodeWithoutLogo);
            }

            if (shareStyle == SHARE_TO_WX) {
                picExplain.setText("保存到手机后扫码购买");
            }

            picPayStatus.post(new Runnable() {
                @Override
                public void run() {
                    getPayAndSharePicPath(shareStyle);
                }

            });
        }
    }


    /**
     * Draws picPayStatus to a bitmap on the UI thread. A background task then waits 500 ms, writes
     * the bitmap as PNG to the public Pictures directory and recycles it; back on the UI thread,
     * the task shares the file and closes the activity.
     */
    protected void getPayAndSharePicPath(final int shareStyle) {
        sharePic = ViewUtil.convertViewToBitmap(picPayStatus);
        AsyncTask<Void, Void, Void> makePicTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Thread.sleep(500);
                    // If the capture returned null or was already recycled, nothing is saved and
                    // productSharePicPath keeps its earlier value, so no share happens unless a
                    // path was set before.
                    if (sharePic != null && !sharePic.isRecycled()) {
                        // The file name comes from CommonTools.newUUID plus ".png", so each share
                        // writes its own file in Pictures rather than replacing an earlier one.
                        productSharePicPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + CommonTools.newUUID() + ".png";
                        BitmapFileUtils.saveBitmap(sharePic, productSharePicPath, true, true);
                        sharePic.recycle();
                    }
                } catch (Exception e) {
                    // Stack traces print only when ServerUrls.flagCh is set. In every failure the
                    // path is cleared, so onPostExecute skips sharing.
                    if (ServerUrls.flagCh) {
                        e.printStackTrace();
                    }
                    productSharePicPath = null;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs on the UI thread after the save and releases the view's drawing cache
                // whether or not the save succeeded.
                picPayStatus.destroyDrawingCache();
                picPayStatus.setDrawingCacheEnabled(false);
                if (!TextUtils.isEmpty(productSharePicPath)) {
                    // SHARE_TO_FRIENDS maps to scene 1 and SHARE_TO_WX to scene 0. The value stays
                    // -1 only for other codes, which initPaySharePic already filters out.
                    int scene = -1;
                    switch (shareStyle) {
                        case SHARE_TO_FRIENDS:
                            scene = 1;
                            break;
                        case SHARE_TO_WX:
                            scene = 0;
                            break;
                    }
                    if (scene != -1) {
                        shareToWX(scene);
                    }
                }
                // The activity finishes after every attempt, including a failed save, so this
                // screen offers no retry.
                finish();
            }
        };
        TaskExecutor.executeWithPolicy(false, makePicTask, new Void[0]);
    }

    /**
     * Same steps as getPayAndSharePicPath, but it captures picLayout, the product picture built by
     * initSharePic. A change to the save or scene logic has to be made in both methods.
     */
    protected void getAndSharePicPath(final int shareStyle) {
        sharePic = ViewUtil.convertViewToBitmap(picLayout);
        AsyncTask<Void, Void, Void> makePicTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Thread.sleep(500);
                    if (sharePic != null && !sharePic.isRecycled()) {
                        productSharePicPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + CommonTools.newUUID() + ".png";
                        BitmapFileUtils.saveBitmap(sharePic, productSharePicPath, true, true);
                        sharePic.recycle();
                    }
                } catch (Exception e) {
                    if (ServerUrls.flagCh) {
                        e.printStackTrace();
                    }
                    productSharePicPath = null;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                picLayout.destroyDrawingCache();
                picLayout.setDrawingCacheEnabled(false);
                if (!TextUtils.isEmpty(productSharePicPath)) {
                    int scene = -1;
                    switch (shareStyle) {
                        case SHARE_TO_FRIENDS:
                            scene = 1;
                            break;
                        case SHARE_TO_WX:
                            scene = 0;
                            break;
                    }
                    if (scene != -1) {
                        shareToWX(scene);
                    }
                }
                finish();
            }
        };
        TaskExecutor.executeWithPolicy(false, makePicTask, new Void[0]);
    }

    /**
     * Builds the share payload from productSharePicPath, so it must run after a save has set that
     * field. The webpage URL is an empty string, and scene is the 1 or 0 chosen by the capture
     * tasks.
     */
    protected void shareToWX(int scene) {
        WxShareInfo wxShareInfo = new WxShareInfo();
        wxShareInfo.setWebpageUrl("");
        wxShareInfo.absBitmappath = productSharePicPath;
        wxShareInfo.scene = scene;
        WXSdkUtil.shareToWX(mActivityThis, wxShareInfo);
    }

    /**
     * Encodes a bitmap as PNG into a byte array, and returns null for a null bitmap. PNG is
     * lossless, so the quality argument of 100 has no effect; a failing flush is ignored because
     * the bytes are still read in finally.
     */
    private byte[] Bitmap2Bytes(Bitmap bm) {
        byte[] returnValue = null;
        if (bm != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            try {
                baos.flush();
            } catch (IOException e) {
            } finally {
                if (baos != null) {
                    returnValue = baos.toByteArray();
                    try {
                        baos.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return returnValue;
    }

    /**
     * Hook read once in onCreate. A subclass that returns another layout must keep every view id
     * bound in initPages.
     */
    public int setLayoutId() {
        return R.layout.share_qr_layout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The four closing ids finish at once. The two share buttons start the picture flow, whose
        // background task calls finish later.
        int viewId = v.getId();
        if (viewId == R.id.share_window_layout || viewId == R.id.close_share_window_btn
                || viewId == R.id.notice_zone || viewId == R.id.notice_confirm_btn) {
            finish();
        } else if (viewId == R.id.share_to_friends) {
            initSharePic(SHARE_TO_FRIENDS);
        } else if (viewId == R.id.share_to_wx) {
            initSharePic(SHARE_TO_WX);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void finish() {
        // overridePendingTransition must follow super.finish to replace the close animation with a
        // fade; both user closes and the finish after sharing come through here.
        super.finish();
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This override and the lifecycle overrides below only wrap the superclass calls in
        // tracing hooks, leaving the base behaviour unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
