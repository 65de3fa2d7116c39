/*
 * Shows a translucent share sheet for one product, draws a QR code for the passed url, and saves a
 * hidden picture layout as a PNG that the WX share helper sends. isNeedCustomTheme reads the
 * function extra and picks the theme. initPages then reads the other extras and shows the first
 * layout (function 0) or the share window (function 1); for source paystatus it starts a
 * pay-status share at once. A share click fills the matching picture layout, a background task
 * snapshots it to a file in the public Pictures folder, and the post step shares that file and
 * finishes the activity. The QR bitmaps, the QR file path and the saved picture path are fields
 * that carry state between these steps.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import com.google.zxing.WriterException;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.QrCodeHelper;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.tracking.BitmapFileUtils;
import com.jm.android.jumeisdk.util.TaskExecutor;
import com.selrelor.share.WXSdkUtil;
import com.selrelor.share.entity.WxShareInfo;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.UUID;

/**
 * 仅包含二维码的分享。根据参数展示不同的分享弹框，弹框以透明背景的主题显示
 * 参数：
 * source(String)：来源，为paystatus时使用支付完成页的分享布局
 * id(String)：商品id
 * is_global(boolean)：是否显示全球商品的标识
 * image_url(String)：商品图片的url
 * url(String)：二维码的链接地址
 * short_title(String)：短标题
 * middle_title(String)：商品的title
 * selrelor_price(String)：售价
 * market_price(String)：原价
 * share_bg(String)：支付完成页分享的背景图片url
 * function(int)：分享弹框的样式，决定主题和展示的布局
 * is_pop(boolean)：分享图片是否使用加大的布局
 */
@NBSInstrumented
public class ShareForQRCodeActivity extends SelreLorBaseActivity {
    /**
     * Set to this in initPages and passed as the context to the QR helper, toasts, statistics and
     * the WX share; null before initPages runs.
     */
    private ShareForQRCodeActivity shareActivity;
    /**
     * Stored by isNeedCustomTheme, not by initPages; initPages reads the extras only when it is
     * non-null.
     */
    private Intent intent;
    private String source;
    private String goodsId;
    private boolean isGlobal;
    private String url;
    private String imageUrl;
    private String middleTitle;
    private String shortTitle;
    private String salePriceValue;
    private String marketPriceValue;
    private String shareBg;
    private boolean isPop;
    /**
     * Drawing-cache snapshot of the picture layout, recycled as soon as it has been written to a
     * file.
     */
    private Bitmap shareBitmap;
    /**
     * Absolute path of the saved PNG; a non-empty value is what lets onPostExecute share, and it
     * is reset to null when capture or saving throws.
     */
    private String sharePicPath;
    //分享弹框的样式，决定主题和展示的布局
    private int shareFunction;

    //二维码图片及其保存路径
    private Bitmap qrBitmap;
    /**
     * Plain QR at size 76.7f, set by the share window and pay-status paths; the picture layouts
     * reuse it while it is not recycled.
     */
    private Bitmap qrBitmapNoLogo;
    /**
     * Overwritten by whichever method built a QR last, and decoded again when qrBitmapNoLogo is
     * null or recycled.
     */
    private String qrImagePath;

    //支付完成页分享展示布局，专用布局
    private RelativeLayout sharePicLayoutPayStatus;
    private FrameLayout sharePicPayStatus;
    private UrlImageView goodsImgForSharePayStatus;
    private ImageView qrCodeForSharePayStatus;
    private TextView mainTitleForSharePayStatus;

    //第一个分享弹框的布局
    private RelativeLayout shareForFirstLayout;
    private UrlImageView goodsImgForFirst;
    private ImageView qrCodeForFirst;
    private TextView mainTitleForFirst;
    private TextView secondaryTitleForFirst;
    private TextView salePriceForFirst;
    private TextView marketPriceForFirst;
    private RelativeLayout goodsShareLayoutForFirst;

    //第二个分享弹框的布局
    private RelativeLayout shareWindowLayout;
    private UrlImageView goodsImg;
    private ImageView qrCode;
    private TextView mainTitle;
    private TextView salePrice;
    private TextView marketPrice;
    private RelativeLayout goodsShareLayout;
    private TextView closeShareWindowBtn;
    private TextView goodsDefaultLogo;
    private TextView goodsGlobalLogo;
    private RelativeLayout shareToFriends;
    private RelativeLayout shareToWx;
    private RelativeLayout noticeZone;
    private TextView noticeConfirmBtn;

    //包含图片的分享弹框
    private RelativeLayout sharePicLayout;
    private RelativeLayout sharePic;
    private FrameLayout goodsImgLayoutForShare;
    private UrlImageView goodsImgForShare;
    private ImageView qrCodeForShare;
    private TextView goodsDefaultLogoForShare;
    private TextView goodsGlobalLogoForShare;
    private TextView mainTitleForShare;
    private TextView salePriceForShare;
    private TextView marketPriceForShare;
    private TextView explain;

    @Override
    public void initPages() {
        shareActivity = this;
        shareWindowLayout = (RelativeLayout) findViewById(R.id.share_window_layout);
        shareForFirstLayout = (RelativeLayout) findViewById(R.id.share_for_first_layout);
        sharePicLayout = (RelativeLayout) findViewById(R.id.share_pic_layout);
        sharePicLayoutPayStatus = (RelativeLayout) findViewById(R.id.share_pic_layout_paystatus);

        // A tap on the share window's outer area reaches onClickListener and closes the activity.
        shareWindowLayout.setOnClickListener(this);

        goodsImg = (UrlImageView) findViewById(R.id.goods_img);
        goodsImgForFirst = (UrlImageView) findViewById(R.id.goods_img_for_first);
        goodsImgForShare = (UrlImageView) findViewById(R.id.goods_img_for_share);
        goodsImgForSharePayStatus = (UrlImageView) findViewById(R.id.goods_img_for_share_paystatus);

        qrCode = (ImageView) findViewById(R.id.qr_code);
        qrCodeForFirst = (ImageView) findViewById(R.id.qr_code_for_first);
        qrCodeForShare = (ImageView) findViewById(R.id.qr_code_for_share);
        qrCodeForSharePayStatus = (ImageView) findViewById(R.id.qr_code_for_share_paystatus);

        mainTitle = (TextView) findViewById(R.id.main_title);
        mainTitleForFirst = (TextView) findViewById(R.id.main_title_for_first);
        mainTitleForShare = (TextView) findViewById(R.id.main_title_for_share);
        mainTitleForSharePayStatus = (TextView) findViewById(R.id.main_title_for_share_paystatus);
        secondaryTitleForFirst = (TextView) findViewById(R.id.secondary_title_for_first);
        salePrice = (TextView) findViewById(R.id.selrelor_price);
        salePriceForFirst = (TextView) findViewById(R.id.selrelor_price_for_first);
        salePriceForShare = (TextView) findViewById(R.id.selrelor_price_for_share);
        marketPrice = (TextView) findViewById(R.id.market_price);
        marketPriceForFirst = (TextView) findViewById(R.id.market_price_for_first);
        marketPriceForShare = (TextView) findViewById(R.id.market_price_for_share);

        goodsShareLayout = (RelativeLayout) findViewById(R.id.goods_share_layout);
        closeShareWindowBtn = (TextView) findViewById(R.id.close_share_window_btn);
        goodsDefaultLogo = (TextView) findViewById(R.id.goods_selrelor_logo);
        goodsGlobalLogo = (TextView) findViewById(R.id.goods_global_logo);
        shareToFriends = (RelativeLayout) findViewById(R.id.share_to_friends);
        shareToWx = (RelativeLayout) findViewById(R.id.share_to_wx);
        goodsShareLayoutForFirst = (RelativeLayout) findViewById(R.id.goods_share_layout_for_first);
        noticeZone = (RelativeLayout) findViewById(R.id.notice_zone);
        noticeConfirmBtn = (TextView) findViewById(R.id.notice_confirm_btn);

        sharePic = (RelativeLayout) findViewById(R.id.share_pic);
        sharePicPayStatus = (FrameLayout) findViewById(R.id.share_pic_paystatus);
        goodsImgLayoutForShare = (FrameLayout) findViewById(R.id.goods_img_layout_for_share);
        goodsDefaultLogoForShare = (TextView) findViewById(R.id.goods_selrelor_logo_for_share);
        goodsGlobalLogoForShare = (TextView) findViewById(R.id.goods_global_logo_for_share);
        explain = (TextView) findViewById(R.id.explain);

        goodsShareLayout.setOnClickListener(this);
        closeShareWindowBtn.setOnClickListener(this);
        shareToFriends.setOnClickListener(this);
        shareToWx.setOnClickListener(this);
        noticeZone.setOnClickListener(this);
        noticeConfirmBtn.setOnClickListener(this);

        // intent and shareFunction are filled in by isNeedCustomTheme, so that must run first;
        // with a null intent no extras are read and no layout is chosen.
        if (intent != null) {
            source = intent.getStringExtra("source");
            goodsId = intent.getStringExtra("id");
            isGlobal = intent.getBooleanExtra("is_global", false);
            imageUrl = intent.getStringExtra("image_url");
            url = intent.getStringExtra("url");
            shortTitle = intent.getStringExtra("short_title");
            middleTitle = intent.getStringExtra("middle_title");
            salePriceValue = intent.getStringExtra("selrelor_price");
            marketPriceValue = intent.getStringExtra("market_price");
            shareBg = intent.getStringExtra("share_bg");
            isPop = intent.getBooleanExtra("is_pop", false);

            // The paystatus source skips the chooser: it builds a plain QR and starts the type-0
            // pay-status share straight away, which ends in a share with scene 1 and finish. If QR
            // creation throws, the error is printed and no share starts.
            if (source != null && source.equals("paystatus")) {
                try {
                    // The helper returns an array holding the bitmap at index 0 and its saved file
                    // path at index 1.
                    Object[] QRWithoutLogo = QrCodeHelper.saveQrCodeImage(shareActivity, url, 76.7f);
                    qrBitmapNoLogo = (Bitmap) QRWithoutLogo[0];
                    qrImagePath = (String) QRWithoutLogo[1];
                    qrCode.setImageBitmap(qrBitmapNoLogo);
                    preparePayStatusShare(0);
                } catch (WriterException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Only function 0 and 1 choose a layout; any other value leaves the containers as
                // inflated.
                switch (shareFunction) {
                    case 0:
                        showFirstLayout();
                        break;
                    case 1:
                        showShareWindow();
                        break;
                }
            }
        }
    }

    @Override
    protected int isNeedCustomTheme() {
        // Stays -1 when there is no intent or when function is neither 0 nor 1.
        int theme = -1;
        // The intent and shareFunction are cached here because initPages depends on both.
        intent = getIntent();
        if (intent != null) {
            // A missing function extra defaults to 1, the share window layout.
            shareFunction = intent.getIntExtra("function", 1);
            switch (shareFunction) {
                case 0:
                    theme = R.style.ActivityTranslucentTheme_double_mongolia;
                    break;
                case 1:
                    theme = R.style.ActivityTranslucentTheme_mongolia;
                    break;
            }
        }
        return theme;
    }

    public int getStatusBarHeight() {
        int result = 0;
        try {
            // Looks up the platform's internal status_bar_height dimension id by reflection and
            // resolves it to pixels; any failure is printed and 0 is returned.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void showFirstLayout() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) goodsShareLayoutForFirst.getLayoutParams();
        // Subtracts the status bar height from a 43.3dp offset; e.g. if 43.3dp converts to 130 px
        // and the bar is 72 px, topMargin becomes 58 px. When the lookup fails the bar counts as 0
        // and the full offset is kept.
        params.topMargin = DensityUtils.dpToPx(43.3f) - getStatusBarHeight();

        // Each show or prepare method sets one of the four containers VISIBLE and the other three
        // GONE.
        shareWindowLayout.setVisibility(View.GONE);
        shareForFirstLayout.setVisibility(View.VISIBLE);
        sharePicLayout.setVisibility(View.GONE);
        sharePicLayoutPayStatus.setVisibility(View.GONE);
        goodsImgForFirst.setImageUrl(imageUrl, getImageFactory(), false);
        mainTitleForFirst.setText(shortTitle);
        secondaryTitleForFirst.setText(middleTitle);
        salePriceForFirst.setText(formatPriceWithY(salePriceValue));
        SpannableStringBuilder builder = new SpannableStringBuilder(formatPriceWithY(marketPriceValue));
        // The strikethrough covers the whole formatted market price, from index 0 to its length.
        builder.setSpan(new StrikethroughSpan(), 0, formatPriceWithY(marketPriceValue).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        marketPriceForFirst.setText(builder);

        try {
            // Global goods get a QR with the qr_logo drawable and others a plain one, both at
            // 60.0f. Neither branch sets qrBitmapNoLogo, so a later picture share decodes the file
            // at qrImagePath.
            if (isGlobal) {
                Object[] QR = QrCodeHelper.saveQrCodeImageWithLogo(shareActivity, url, 60.0f, R.drawable.qr_logo);
                qrBitmap = (Bitmap) QR[0];
                qrImagePath = (String) QR[1];
                qrCodeForFirst.setImageBitmap(qrBitmap);
            } else {
                Object[] QR = QrCodeHelper.saveQrCodeImage(shareActivity, url, 60.0f);
                qrBitmap = (Bitmap) QR[0];
                qrImagePath = (String) QR[1];
                qrCodeForFirst.setImageBitmap(qrBitmap);
            }
        } catch (Exception e) {
        }
    }

    protected void showShareWindow() {
        shareForFirstLayout.setVisibility(View.GONE);
        shareWindowLayout.setVisibility(View.VISIBLE);
        sharePicLayout.setVisibility(View.GONE);
        sharePicLayoutPayStatus.setVisibility(View.GONE);

        // Only switches to the global badge; with isGlobal false the badges stay as the layout
        // defines them.
        if (isGlobal) {
            goodsDefaultLogo.setVisibility(View.GONE);
            goodsGlobalLogo.setVisibility(View.VISIBLE);
        }

        goodsImg.setImageUrl(imageUrl, getImageFactory(), false);
        mainTitle.setText(middleTitle);
        salePrice.setText(formatPriceWithY(salePriceValue));
        SpannableStringBuilder builder = new SpannableStringBuilder(formatPriceWithY(marketPriceValue));
        builder.setSpan(new StrikethroughSpan(), 0, formatPriceWithY(marketPriceValue).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        marketPrice.setText(builder);

        try {
            // Kept in qrBitmapNoLogo so the picture layout can reuse the bitmap instead of
            // decoding the file.
            Object[] QRWithoutLogo = QrCodeHelper.saveQrCodeImage(shareActivity, url, 76.7f);
            qrBitmapNoLogo = (Bitmap) QRWithoutLogo[0];
            qrImagePath = (String) QRWithoutLogo[1];
            qrCode.setImageBitmap(qrBitmapNoLogo);
        } catch (Exception e) {
        }
    }

    /**
     * Handles type 0 and 1, the two share buttons; any other value does nothing.
     */
    protected void prepareShare(int type) {
        switch (type) {
            case 0:
            case 1:
                // Shows progress and a toast, then switches to the picture layout, the view that
                // sharePicFromLayout snapshots.
                showProgressDialog();
                ToastUtils.makeToast(shareActivity, "正在生成图片并分享，请稍候", Toast.LENGTH_LONG).show();

                shareForFirstLayout.setVisibility(View.GONE);
                shareWindowLayout.setVisibility(View.GONE);
                sharePicLayout.setVisibility(View.VISIBLE);
                sharePicLayoutPayStatus.setVisibility(View.GONE);

                // Enlarged variant: the picture is 526.7dp tall with 30dp side and 16.7dp top and
                // bottom padding, and the goods image is 400dp tall.
                if (isPop) {
                    ViewGroup.LayoutParams picParams = sharePic.getLayoutParams();
                    picParams.height = DensityUtils.dpToPx(526.7f);
                    sharePic.setPadding(DensityUtils.dpToPx(30f), DensityUtils.dpToPx(16.7f), DensityUtils.dpToPx(30f), DensityUtils.dpToPx(16.7f));

                    ViewGroup.LayoutParams goodsImageParams = goodsImgLayoutForShare.getLayoutParams();
                    goodsImageParams.height = DensityUtils.dpToPx(400f);
                }

                if (isGlobal) {
                    goodsDefaultLogoForShare.setVisibility(View.GONE);
                    goodsGlobalLogoForShare.setVisibility(View.VISIBLE);
                }

                goodsImgForShare.setImageUrl(imageUrl, getImageFactory(), false);
                salePriceForShare.setText(formatPriceWithY(salePriceValue));
                SpannableStringBuilder builder = new SpannableStringBuilder(formatPriceWithY(marketPriceValue));
                builder.setSpan(new StrikethroughSpan(), 0, formatPriceWithY(marketPriceValue).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                marketPriceForShare.setText(builder);
                mainTitleForShare.setText(middleTitle);
                // Reuses the in-memory plain QR while it is alive; otherwise decodes qrImagePath,
                // which after showFirstLayout may hold the logo version.
                if (qrBitmapNoLogo != null && !qrBitmapNoLogo.isRecycled()) {
                    qrCodeForShare.setImageBitmap(qrBitmapNoLogo);
                } else {
                    qrCodeForShare.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeFile(qrImagePath));
                }
                // Only the type-1 share changes the explain text.
                if (type == 1) {
                    explain.setText("保存到手机后扫码购买");
                }
                // Starts the asynchronous capture; the activity finishes when that task completes.
                sharePicFromLayout(type);
                break;
        }
    }

    /**
     * Follows the same flow as prepareShare on the pay-status layout, whose image loads the
     * share_bg url instead of the goods image; initPages calls it only with 0.
     */
    protected void preparePayStatusShare(int type) {
        switch (type) {
            case 0:
            case 1:
                goodsImgForSharePayStatus.setImageUrl(shareBg, getImageFactory(), false);
                showProgressDialog();
                ToastUtils.makeToast(shareActivity, "正在生成图片并分享，请稍候", Toast.LENGTH_LONG).show();

                shareForFirstLayout.setVisibility(View.GONE);
                shareWindowLayout.setVisibility(View.GONE);
                sharePicLayout.setVisibility(View.GONE);
                sharePicLayoutPayStatus.setVisibility(View.VISIBLE);

                if (qrBitmapNoLogo != null && !qrBitmapNoLogo.isRecycled()) {
                    qrCodeForSharePayStatus.setImageBitmap(qrBitmapNoLogo);
                } else {
                    qrCodeForSharePayStatus.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeFile(qrImagePath));
                }

                if (type == 1) {
                    explain.setText("保存到手机后扫码购买");
                }
                sharePayStatusPic(type);
                break;
        }
    }

    /**
     * Renders the pay-status frame to a PNG off the main thread, then shares it and finishes.
     */
    protected void sharePayStatusPic(int type) {
        AsyncTask<Void, Void, Void> makePicTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Sleeps 500 ms on the worker thread, after the layout was made visible on the
                    // main thread, and only then snapshots it.
                    Thread.sleep(500);
                    sharePicPayStatus.setDrawingCacheEnabled(true);
                    sharePicPayStatus.buildDrawingCache();
                    shareBitmap = sharePicPayStatus.getDrawingCache();
                    if (shareBitmap != null && !shareBitmap.isRecycled()) {
                        // Each capture gets a fresh file name, e.g. Pictures/ followed by a
                        // 36-character UUID and .png, so earlier shares are not overwritten.
                        sharePicPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + createRandomName() + ".png";
                        BitmapFileUtils.saveBitmap(shareBitmap, sharePicPath, true, true);
                        // Once the file is written the bitmap is recycled; only the path is passed
                        // on to the share.
                        shareBitmap.recycle();
                    }
                } catch (Exception e) {
                    if (ServerUrls.flagCh) {
                        e.printStackTrace();
                    }
                    // A null path makes onPostExecute skip the share but still finish.
                    sharePicPath = null;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                sharePicPayStatus.destroyDrawingCache();
                sharePicPayStatus.setDrawingCacheEnabled(false);
                cancelProgressDialog();
                // Type 0 maps to scene 1 and type 1 to scene 0; e.g. the share_to_friends button
                // passes type 0 and so shares with scene 1.
                if (!TextUtils.isEmpty(sharePicPath)) {
                    int scene = -1;
                    switch (type) {
                        case 0:
                            scene = 1;
                            break;
                        case 1:
                            scene = 0;
                            break;
                    }
                    if (scene != -1) {
                        shareToWx(scene);
                    }
                }
                // Finishes whether or not a share was started.
                finish();
            }

        };
        TaskExecutor.executeWithPolicy(false, makePicTask, new Void[0]);
    }

    /**
     * Runs the same capture, save and share sequence as sharePayStatusPic, applied to sharePic.
     */
    protected void sharePicFromLayout(int type) {
        AsyncTask<Void, Void, Void> makePicTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Thread.sleep(500);
                    sharePic.setDrawingCacheEnabled(true);
                    sharePic.buildDrawingCache();
                    shareBitmap = sharePic.getDrawingCache();
                    if (shareBitmap != null && !shareBitmap.isRecycled()) {
                        sharePicPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + createRandomName() + ".png";
                        BitmapFileUtils.saveBitmap(shareBitmap, sharePicPath, true, true);
                        shareBitmap.recycle();
                    }
                } catch (Exception e) {
                    if (ServerUrls.flagCh) {
                        e.printStackTrace();
                    }
                    sharePicPath = null;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // The drawing cache is cleared and disabled on the main thread once the worker is
                // done with it.
                sharePic.destroyDrawingCache();
                sharePic.setDrawingCacheEnabled(false);
                cancelProgressDialog();
                if (!TextUtils.isEmpty(sharePicPath)) {
                    int scene = -1;
                    switch (type) {
                        case 0:
                            scene = 1;
                            break;
                        case 1:
                            scene = 0;
                            break;
                    }
                    if (scene != -1) {
                        shareToWx(scene);
                    }
                }
                finish();
            }

        };
        TaskExecutor.executeWithPolicy(false, makePicTask, new Void[0]);
    }

    /**
     * Passes only the saved image path and the scene chosen by the capture task's type mapping.
     */
    protected void shareToWx(int scene) {
        WxShareInfo wxShareInfo = new WxShareInfo();
        wxShareInfo.setWebpageUrl("");
        wxShareInfo.absBitmappath = sharePicPath;
        wxShareInfo.scene = scene;
        WXSdkUtil.shareToWX(shareActivity, wxShareInfo);
    }

    /**
     * Returns a random UUID string of 36 characters, four of them hyphens, used as a file name.
     */
    public static String createRandomName() {
        String name = UUID.randomUUID().toString();
        return name;
    }

    @Override
    protected void onClickListener(int id) {
        // A tap on the background, the close button, the notice zone or its confirm button closes
        // the activity.
        switch (id) {
            case R.id.share_window_layout:
            case R.id.close_share_window_btn:
            case R.id.notice_zone:
            case R.id.notice_confirm_btn:
                finish();
                break;

            // Each share button logs a statistics event before starting its share.
            case R.id.share_to_friends:
                //分享到朋友圈点击次数
                Statistics.onEvent(shareActivity, "详情页", "二维码照片分享到朋友圈点击次数");
                prepareShare(0);
                break;
            case R.id.share_to_wx:
                //分享到微信好友点击次数
                Statistics.onEvent(shareActivity, "详情页", "二维码照片分享到微信好友点击次数");
                prepareShare(1);
                break;
            default:
                break;
        }
    }

    @Override
    public int setLayoutId() {
        // The inflated layout holds all four containers that the show and prepare methods toggle.
        return R.layout.active_share_for_qr_layout;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // Tracing starts before super.onCreate and ends after it, so the whole base setup falls
        // inside the trace.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(arg0);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * This and the lifecycle overrides below only wrap the super calls with NBS begin and end
     * hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
