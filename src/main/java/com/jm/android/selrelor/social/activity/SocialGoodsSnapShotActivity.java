/*
 * Builds a shareable snapshot card for a post and lets the user save or share it as an image.
 * initPages reads the logged-in user's profile and the intent extras, then fills in the avatar,
 * level badge, author, date, cover, text and QR code. The save and share controls stay hidden
 * until loadImageSuccess has seen every required image. Each Picasso callback, or the empty-cover
 * path, sets one flag under mSyncObj; the controls appear once the avatar, the cover and, when a
 * badge URL exists, the badge are all set. Saving and sharing both draw mLayoutSnapshot through
 * getSnapshotBitmap: saving writes a PNG on a worker thread and reports back through
 * mSavePicHandler. Sharing writes a temp PNG on the UI thread and opens the share dialog; onResume
 * later deletes that file and re-enables the share buttons.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.jm.android.jmav.entity.LiveShareInfo;
import com.jm.android.jmav.util.CropTransformation;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.jmav.util.UserLevelUtils;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.social.utils.TextEllipsizer;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.QrCodeHelper;
import com.jm.android.selrelor.tools.ShareDialogManager;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 类描述：商品快照
 */
@NBSInstrumented
public class SocialGoodsSnapShotActivity extends SelreLorBaseActivity {

    /**
     * Intent extra keys. startActivity writes each one and initPages reads it back, so a key
     * renamed on one side only breaks the hand-off.
     */
    public static final String EXTRA_PRODUCT_QR_CODE_URL = "product_qr_code_url";
    public static final String EXTRA_FIRST_GOODS_IMAGE_URL = "first_goods_image_url";
    public static final String EXTRA_PUBLISH_DATE = "publish_date";
    public static final String EXTRA_BLOG_CONTENT = "blog_content";
    public static final String EXTRA_POST_ID = "post_id";
    public static final String EXTRA_PUBLISH_TIME = "publish_time";
    public static final String EXTRA_PAGE_SOURCE = "page_source";

    /**
     * Values for EXTRA_PUBLISH_TIME. initPages falls back to PUBLISH_TIME_POST_DETAIL when the
     * extra is absent, and the value is only copied into statistics strings.
     */
    public static final int PUBLISH_TIME_NEW_POST = 0;
    public static final int PUBLISH_TIME_POST_DETAIL = 1;

    private static final String TAG = "GoodsSnapshot";

    /**
     * Lock that guards the three load flags and the visibility update in loadImageSuccess.
     */
    private final Object mSyncObj = new Object();

    /**
     * Result codes sent from SaveSnapshotPicRunnable to mSavePicHandler; both failure codes lead
     * to the same toast.
     */
    private final static int EVENT_CREATE_DIR_FAILED = 0x1001;
    private final static int EVENT_SAVE_PIC_SUCCESS = 0x1002;
    private final static int EVENT_SAVE_PIC_FAILED = 0x1003;

    private String mAvatarUrl;
    private String mVipUrl;
    private String mAuthorName;
    private String mCoverUrl;
    private String mQrCodeUrl;
    private String mBlogContent;
    private String mPublishDate;
    private String mPostId;
    private String mPageSource;
    /**
     * Path of the last temp PNG written by shareSnapshot; onResume deletes the file whenever this
     * is non-empty.
     */
    private String mTempSnapshotPath;
    private int mPublishTime;

    private final LogManager JMLog = LogManager.getInstance();
    /**
     * Cleared only when there is no badge URL, and then loadImageSuccess ignores mLoadVipSuccess.
     * It defaults to true, so the badge is required unless loadSnapshotInfo clears the flag.
     */
    private boolean mNeedLoadVipLog = true;
    /**
     * Each flag is set to true by loadImageSuccess and nothing here sets it back to false.
     */
    private boolean mLoadAvatarSuccess = false;
    private boolean mLoadVipSuccess = false;
    private boolean mLoadCoverSuccess = false;

    private ImageView mBtnLeftBack;
    private ImageView mIconAvatar;
    private ImageView mIconVip;
    private ImageView mIconCover;
    private ImageView mIconQrCode;
    private TextView mTvAuthorName;
    private TextView mTvPublishDate;
    private TextView mTvBlogContent;
    private ImageView mIconShareWechatMoments;
    private ImageView mIconShareWechat;
    private ImageView mIconShareWeibo;
    private ImageView mSaveGoodsSnapshot;
    private LinearLayout mLayoutSnapshot;
    private LinearLayout mLayoutBottomShare;
    private SocialUserRsp mUserInfo;
    /**
     * Latest drawing of mLayoutSnapshot; each save or share click replaces it.
     */
    private Bitmap mSnapshotBitmap;

    /**
     * Tells loadImageSuccess and the error log which image a callback belongs to.
     */
    public enum LoadImageType {
        Image_Avatar,
        Image_Vip,
        Image_Cover
    }

    @Override
    public void initPages() {
        // Without a login there is no profile to show, so the page shows a toast and closes before
        // any view is bound.
        if (!isLogin(mContext)) {
            Toast.makeText(mContext, "请先登录...", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            mUserInfo = SocialEntryManager.getInstance().getUserInfo(mContext);

            mAvatarUrl = mUserInfo.avatar;
            mVipUrl = UserLevelUtils.getVipLogo(mContext, mUserInfo.vip);
            mAuthorName = mUserInfo.nickname;
            mPublishDate = getIntent().getStringExtra(EXTRA_PUBLISH_DATE);
            mCoverUrl = getIntent().getStringExtra(EXTRA_FIRST_GOODS_IMAGE_URL);
            mBlogContent = getIntent().getStringExtra(EXTRA_BLOG_CONTENT);
            // Only non-empty text is trimmed and has its whitespace collapsed; a null extra stays
            // null and the TextView shows nothing.
            if (!TextUtils.isEmpty(mBlogContent)) {
                mBlogContent = mBlogContent.trim();
                mBlogContent = TextEllipsizer.collapseWhitespace(mBlogContent);
            }
            mQrCodeUrl = getIntent().getStringExtra(EXTRA_PRODUCT_QR_CODE_URL);
            mPostId = getIntent().getStringExtra(EXTRA_POST_ID);
            mPublishTime = getIntent().getIntExtra(EXTRA_PUBLISH_TIME, PUBLISH_TIME_POST_DETAIL);
            mPageSource = getIntent().getStringExtra(EXTRA_PAGE_SOURCE);
            // A missing page source is reported as "community" in the pa statistics string.
            if(TextUtils.isEmpty(mPageSource)){
                mPageSource = "community";
            }

            // With no date extra, today's date is shown as year, month and day with the 年, 月 and 日
            // markers, in the device locale.
            if (TextUtils.isEmpty(mPublishDate)) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                mPublishDate = dateFormat.format(new Date(System.currentTimeMillis()));
            }

            // Avatar fallback order is avatar, then avatar_small, then avatar_large. If all three
            // are empty, loadSnapshotInfo shows the default drawable.
            if(TextUtils.isEmpty(mAvatarUrl)){
                mAvatarUrl = mUserInfo.avatar_small;
            }

            if(TextUtils.isEmpty(mAvatarUrl)){
                mAvatarUrl = mUserInfo.avatar_large;
            }

            // Dumps every resolved value to the log, but only when ServerUrls.flagCh is set.
            if (ServerUrls.flagCh) {
                JMLog.logInfo(TAG, String.format(Locale.getDefault(), "mAvatarUrl:%s; mVipUrl:%s; mAuthorName:%s; mPublishDate:%s; mCoverUrl:%s; "
                                + "mBlogContent:%s; mQrCodeUrl:%s; mPostId:%s; mPublishTime:%d; mPageSource:%s",
                        mAvatarUrl, mVipUrl, mAuthorName, mPublishDate, mCoverUrl,
                        mBlogContent, mQrCodeUrl, mPostId, mPublishTime, mPageSource));
            }

            // The order matters: views must be bound before listeners are attached and before
            // loadSnapshotInfo writes into them.
            initView();

            initListener();

            loadSnapshotInfo();
        }
    }

    private void initView() {
        mBtnLeftBack = (ImageView) findViewById(R.id.btn_left_back);
        mSaveGoodsSnapshot = (ImageView) findViewById(R.id.save_goods_snapshot);
        mIconAvatar = (ImageView) findViewById(R.id.icon_avatar);
        mIconVip = (ImageView) findViewById(R.id.icon_vip);
        mTvAuthorName = (TextView) findViewById(R.id.author_name);
        mTvPublishDate = (TextView) findViewById(R.id.publish_date);
        mIconCover = (ImageView) findViewById(R.id.icon_cover);
        mTvBlogContent = (TextView) findViewById(R.id.blog_content);
        mIconQrCode = (ImageView) findViewById(R.id.icon_qr_code);

        mLayoutBottomShare = (LinearLayout) findViewById(R.id.layout_bottom_share);
        mIconShareWechatMoments = (ImageView) findViewById(R.id.share_wechat_moments);
        mIconShareWechat = (ImageView) findViewById(R.id.share_wechat);
        mIconShareWeibo = (ImageView) findViewById(R.id.share_weibo);

        mLayoutSnapshot = (LinearLayout) findViewById(R.id.layout_snapshot);
    }

    private void loadSnapshotInfo() {
        try {
            // The QR code is built at once from mQrCodeUrl. An encoding failure only leaves the QR
            // view empty; it does not affect the share controls, which wait only for the avatar,
            // cover and badge.
            Bitmap qrCodeBitmap = QrCodeHelper.createQrBitmap(mQrCodeUrl, 100.0F);
            if (qrCodeBitmap != null) {
                mIconQrCode.setImageBitmap(qrCodeBitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // With no badge URL, the badge is hidden and dropped from the readiness check. Otherwise
        // it must load before save and share appear.
        if (TextUtils.isEmpty(mVipUrl)) {
            mIconVip.setVisibility(View.GONE);
            mNeedLoadVipLog = false;
        } else {
            mNeedLoadVipLog = true;
            mIconVip.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(mVipUrl).into(mIconVip, new PicassoLoadImageCallback(LoadImageType.Image_Vip));
        }

        // The default avatar also reports through the callback, so mLoadAvatarSuccess is set on
        // this path too.
        if (TextUtils.isEmpty(mAvatarUrl)) {
            Picasso.with(mContext).load(R.drawable.default_avatar).into(mIconAvatar, new PicassoLoadImageCallback(LoadImageType.Image_Avatar));
        } else {
            // Only the remote avatar is cut to a circle; the default drawable is shown unchanged.
            Picasso.with(mContext).load(mAvatarUrl).transform(new CircleTransform())
                    .into(mIconAvatar, new PicassoLoadImageCallback(LoadImageType.Image_Avatar));
        }
        mTvAuthorName.setText(mAuthorName);
        mTvPublishDate.setText(mPublishDate);
        // Without a cover URL the placeholder colour is set directly and counted as loaded, so the
        // cover still counts toward share readiness.
        if(TextUtils.isEmpty(mCoverUrl)) {
            mIconCover.setImageResource(R.color.color_c3c3c3);
            loadImageSuccess(LoadImageType.Image_Cover);
        }else{
            // The cover goes through the crop transformation, then is resized to the snapshot
            // cover dimensions and centre-cropped, so the drawn card always has a fixed cover
            // size.
            int width = getResources().getDimensionPixelSize(R.dimen.snapshot_cover_width);
            int height = getResources().getDimensionPixelSize(R.dimen.snapshot_cover_height);
            Picasso.with(mContext).load(mCoverUrl).transform(new CropTransformation(mContext)).resize(width, height).centerCrop()
                    .into(mIconCover, new PicassoLoadImageCallback(LoadImageType.Image_Cover));
        }
        mTvBlogContent.setText(mBlogContent);
    }

    private void initListener() {
        mBtnLeftBack.setOnClickListener(mOnClickListener);
        mSaveGoodsSnapshot.setOnClickListener(mOnClickListener);
        mIconShareWechatMoments.setOnClickListener(mOnClickListener);
        mIconShareWechat.setOnClickListener(mOnClickListener);
        mIconShareWeibo.setOnClickListener(mOnClickListener);
    }

    /**
     * One listener serves all five buttons and dispatches by view id. Each early return repeats
     * the two instrumentation exit calls, so every path leaves through those hooks.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.btn_left_back:
                    finish();
                    break;
                case R.id.save_goods_snapshot:
                    // Taps that SocialUtils.isRapidClick flags are dropped before the dialog,
                    // statistics or any file work.
                    if (SocialUtils.isRapidClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    showProgressDialog();

                    // 统计数据
                    String ea = "post_id=" + mPostId + "&post_type=" + "general" + "&" + "publishtime" + "=" + mPublishTime;
                    String pa = "post_id=" + mPostId + "&post_type=" + "general" + "&" + "pageSource" + "=" + mPageSource;
                    JMLog.logInfo(TAG, "save statistics---ea:" + ea + "; pa:" + pa);
                    // Example: for post id 42 opened from the post detail (publish time 1) with no
                    // page source, ea is post_id=42&post_type=general&publishtime=1 and pa is
                    // post_id=42&post_type=general&pageSource=community.
                    Statistics.sendEagleEyeEvent("c_event_click_save"
                            , "c_page_post_detail_snapshoot"
                            , System.currentTimeMillis()
                            , ea
                            , pa);

                    // Save stays disabled until mSavePicHandler handles the result message, which
                    // enables it again.
                    mSaveGoodsSnapshot.setEnabled(false);
                    // The bitmap must be drawn here on the UI thread before the runnable is built,
                    // because the runnable copies mSnapshotBitmap into its own field when it is
                    // created.
                    getSnapshotBitmap();
                    Thread saveSnapshotThread = new Thread(new SaveSnapshotPicRunnable());
                    saveSnapshotThread.start();
                    break;
                case R.id.share_wechat_moments:
                    if (SocialUtils.isRapidClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Channel codes 1, 2 and 3 match the three share buttons and are passed on
                    // unchanged to ShareDialogManager.launch.
                    shareSnapshot(1);
                    break;
                case R.id.share_wechat:
                    if (SocialUtils.isRapidClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    shareSnapshot(2);
                    break;
                case R.id.share_weibo:
                    if (SocialUtils.isRapidClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    shareSnapshot(3);
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Draws the card, writes it to a temp PNG and passes its path to ShareDialogManager. The share
     * buttons stay disabled and the progress dialog stays open until endShare runs, either from
     * the catch block here or from onResume when the user comes back.
     */
    private void shareSnapshot(int channelType) {
        showProgressDialog();
        mIconShareWechatMoments.setEnabled(false);
        mIconShareWechat.setEnabled(false);
        mIconShareWeibo.setEnabled(false);

        // Any other code leaves the channel name empty in the ea string.
        String shareChannel = "";
        switch (channelType) {
            case 1:
                shareChannel = "Moments";
                break;
            case 2:
                shareChannel = "WeChat";
                break;
            case 3:
                shareChannel = "Weibo";
        }

        // 统计数据
        String ea = "post_id=" + mPostId + "&channel=" + shareChannel + "&post_type=" + "general" + "&" + "publishtime" + "=" + mPublishTime;
        String pa = "post_id=" + mPostId + "&post_type=" + "general" + "&" + "pageSource" + "=" + mPageSource;
        JMLog.logInfo(TAG, "share statistics---ea:" + ea + "; pa:" + pa);
        Statistics.sendEagleEyeEvent("c_event_share",
                "c_page_post_detail_snapshoot",
                System.currentTimeMillis(),
                ea,
                pa);

        try {
            // Unlike the save path, drawing, PNG compression and the file write all run on the UI
            // thread here.
            getSnapshotBitmap();

            String picName = "jm_snapshot_" + System.currentTimeMillis() + ".png";
            // picName is used as the suffix, so the file is named tempPicFile, then generated
            // digits, then jm_snapshot_<millis>.png, in the default temp directory.
            File tempPicFile = File.createTempFile("tempPicFile", picName);
            // deleteOnExit acts only when the process exits normally; the usual cleanup is done in
            // onResume through mTempSnapshotPath.
            tempPicFile.deleteOnExit();
            String picPath = tempPicFile.getPath();
            // The path is recorded before the write, so onResume also removes a file that was only
            // partly written.
            mTempSnapshotPath = picPath;
            FileOutputStream fos = new FileOutputStream(tempPicFile);
            mSnapshotBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // The share info carries only the local image path; the other text fields are passed
            // as empty strings.
            LiveShareInfo.ShareChannels mShareChannels = SocialUtils.buildShareInfo(false, false,
                    "", "", picPath, "");
            ShareDialogManager mSimpleShare = new ShareDialogManager(mContext, mShareChannels, 1);
            mSimpleShare.setPostType(0);
            mSimpleShare.launch(mContext, channelType);
        } catch (Exception e) {
            e.printStackTrace();
            endShare();
            Toast.makeText(mContext, "分享失败，请稍后重试!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the captured bitmap to app-private storage off the UI thread. It posts one result
     * code to mSavePicHandler for each outcome it handles: folder failure, write success or
     * IOException.
     */
    private class SaveSnapshotPicRunnable implements Runnable {

        // Captured on the UI thread when the runnable is created.
        private final Bitmap mBitmap = mSnapshotBitmap;

        @Override
        public void run() {
            // Files go to a "SelreLorPics" folder under the app's private files dir. Each name is
            // made unique by the current millisecond.
            File appDir = getFileStreamPath("SelreLorPics");
            // If mkdir fails, the run ends with EVENT_CREATE_DIR_FAILED and nothing is written.
            if (!appDir.exists()) {
                boolean createDirSuccess = appDir.mkdir();
                if (!createDirSuccess) {
                    mSavePicHandler.obtainMessage(EVENT_CREATE_DIR_FAILED).sendToTarget();
                    return;
                }
            }

            String fileName = "jm_snapshot_" + System.currentTimeMillis() + ".png";
            File file = new File(appDir, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                // A media-scan broadcast for the new file goes out before success is reported.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                mSavePicHandler.obtainMessage(EVENT_SAVE_PIC_SUCCESS).sendToTarget();
            } catch (IOException e) {
                e.printStackTrace();
                mSavePicHandler.obtainMessage(EVENT_SAVE_PIC_FAILED).sendToTarget();
            }
        }
    }

    /**
     * Marks one image as loaded and then works out again whether save and share may be shown.
     * Example: with a badge URL, the result stays false after the avatar and cover succeed and
     * turns true only when the badge callback arrives; without a badge URL, the avatar and cover
     * alone are enough.
     */
    private void loadImageSuccess(LoadImageType loadImageType) {
        synchronized (mSyncObj) {
            switch (loadImageType) {
                case Image_Avatar:
                    mLoadAvatarSuccess = true;
                    break;
                case Image_Cover:
                    mLoadCoverSuccess = true;
                    break;
                case Image_Vip:
                    mLoadVipSuccess = true;
                    break;
            }

            boolean loadSuccess;
            loadSuccess = mLoadAvatarSuccess && mLoadCoverSuccess;
            if (mNeedLoadVipLog) {
                loadSuccess = loadSuccess && mLoadVipSuccess;
            }

            // Visibility is set again on every call, so the controls stay hidden until the last
            // required flag is set.
            if (loadSuccess) {
                mLayoutBottomShare.setVisibility(View.VISIBLE);
                mSaveGoodsSnapshot.setVisibility(View.VISIBLE);
            } else {
                mLayoutBottomShare.setVisibility(View.GONE);
                mSaveGoodsSnapshot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passes Picasso results for one image type into loadImageSuccess. An error only logs, which
     * leaves that flag false, so save and share stay hidden.
     */
    private class PicassoLoadImageCallback implements Callback {

        private LoadImageType mLoadImageType;

        PicassoLoadImageCallback(LoadImageType loadImageType) {
            mLoadImageType = loadImageType;
        }

        @Override
        public void onSuccess() {
            loadImageSuccess(mLoadImageType);
        }

        @Override
        public void onError() {
            String loadImageError = "";
            switch (mLoadImageType) {
                case Image_Avatar:
                    loadImageError = "Image_Avatar_Error";
                    break;
                case Image_Cover:
                    loadImageError = "Image_Cover_Error";
                    break;
                case Image_Vip:
                    loadImageError = "Image_Vip_Error";
                    break;
            }
            LogManager.getInstance().logError(TAG, "picasso load error: " + loadImageError);
        }
    }

    /**
     * Draws the current content of the snapshot layout into a new ARGB_8888 bitmap of the layout's
     * measured size. It has to run on the UI thread after layout, since a zero width or height
     * makes createBitmap throw.
     */
    private void getSnapshotBitmap() {
        mSnapshotBitmap = Bitmap.createBitmap(mLayoutSnapshot.getWidth(), mLayoutSnapshot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mSnapshotBitmap);
        mLayoutSnapshot.draw(canvas);
    }

    /**
     * Created with the activity on the UI thread, so messages from the save thread are handled
     * there. It closes the progress dialog, re-enables save and shows the outcome in a toast.
     */
    private Handler mSavePicHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String toastContent = "";
            switch (msg.what) {
                case EVENT_SAVE_PIC_FAILED:
                case EVENT_CREATE_DIR_FAILED:
                    toastContent = "保存商品快照失败，请稍后重试!";
                    break;
                case EVENT_SAVE_PIC_SUCCESS:
                    toastContent = "保存商品快照成功!";
                    break;
            }

            cancelProgressDialog();
            mSaveGoodsSnapshot.setEnabled(true);
            Toast.makeText(mContext, toastContent, Toast.LENGTH_SHORT).show();
            // Returning false lets the Handler's own handleMessage run too; it is not overridden
            // here.
            return false;
        }
    });

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Coming back from the share target deletes the last temp image; a failed delete only logs
        // a warning.
        if (!TextUtils.isEmpty(mTempSnapshotPath)) {
            File tempFile = new File(mTempSnapshotPath);
            if (!tempFile.delete()) {
                JMLog.logWarn(TAG, "delete temp snapshot pic failed");
            } else {
                if (ServerUrls.flagCh) {
                    JMLog.logInfo(TAG, "delete temp snapshot pic success");
                }
            }
        }
        // This also runs on the first resume, when it simply enables the buttons and closes any
        // open dialog.
        endShare();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void endShare() {
        cancelProgressDialog();
        // The null checks cover the case where the share views were never bound, such as when
        // initPages exits early for a logged-out user.
        if (mIconShareWechatMoments != null) {
            mIconShareWechatMoments.setEnabled(true);
        }
        if (mIconShareWechat != null) {
            mIconShareWechat.setEnabled(true);
        }
        if (mIconShareWeibo != null) {
            mIconShareWeibo.setEnabled(true);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_social_goods_snapshot;
    }

    /**
     * 用于外部跳转
     *
     * @param context
     * @param productQrCodeUrl   二维码
     * @param publishDate        发布时间
     * @param firstGoodsImageUrl 封面Url
     * @param blogContent        文案
     * @param postId             帖子id
     * @param publishTime        0:发布帖子显示快照进来；1:帖子详情显示快照进来
     * @param pageSource         来源页信息
     */
    public static void startActivity(Context context, String productQrCodeUrl, String publishDate,
                                     String firstGoodsImageUrl, String blogContent, String postId, int publishTime, String pageSource) {
        Intent intent = new Intent(context, SocialGoodsSnapShotActivity.class);
        intent.putExtra(SocialGoodsSnapShotActivity.EXTRA_PRODUCT_QR_CODE_URL, productQrCodeUrl);
        intent.putExtra(SocialGoodsSnapShotActivity.EXTRA_FIRST_GOODS_IMAGE_URL, firstGoodsImageUrl);
        intent.putExtra(SocialGoodsSnapShotActivity.EXTRA_PUBLISH_DATE, publishDate);
        intent.putExtra(SocialGoodsSnapShotActivity.EXTRA_BLOG_CONTENT, blogContent);
        intent.putExtra(SocialGoodsSnapShotActivity.EXTRA_POST_ID, postId);
        intent.putExtra(SocialGoodsSnapShotActivity.EXTRA_PUBLISH_TIME, publishTime);
        intent.putExtra(SocialGoodsSnapShotActivity.EXTRA_PAGE_SOURCE, pageSource);
        context.startActivity(intent);
    }
    /**
     * Trace unit field kept for the tracing instrumentation that wraps the lifecycle methods
     * below.
     */
    public NBSTraceUnit _nbs_trace;
    @Override
    protected void onCreate(Bundle arg0) {
        // No page setup is done in this override; it only wraps super.onCreate with tracing calls.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(arg0);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the instrumentation, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    protected void onStart() {
        // The start, stop and restart overrides only add instrumentation hooks around the super
        // calls and keep the default behaviour.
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
