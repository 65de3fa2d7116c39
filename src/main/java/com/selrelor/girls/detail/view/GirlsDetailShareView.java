/*
 * Builds a hidden long image of a detail post for sharing. The image holds the body view, a column
 * of large pictures and an optional QR code for the share link, and the view notifies a
 * ShareListener when every picture has loaded or failed. setDataAndShow binds the data and starts
 * one asynchronous load per picture. Each finished or skipped picture posts a count-down message
 * to mHandler, which decrements mPendingLoadPics and, at zero, posts a second message that calls
 * the listener. With no detail or no pictures, the listener is called right away.
 */
package com.selrelor.girls.detail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.imageloadercompact.FetchBitmapCallback;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.girls.R;
import com.selrelor.girls.comment.data.CommentImage;
import com.selrelor.girls.detail.data.Detail;
import com.selrelor.share.util.QRCodeUtil;

import java.util.ArrayList;

/**
 * 用于详情页长图分享
 */
public class GirlsDetailShareView extends ScrollView {
    private final static String TAG = "GirlsDetailShareView";

    private Context mContext;

    private CommentBodyView mCommentBodyView;

    private ViewGroup mPicsViewGroup;

    private ImageView mQrCodeImageView;

    private View qr_container;


    private ShareListener mListener;

    /**
     * Message code posted for each picture that loaded, failed or was skipped; mHandler counts
     * mPendingLoadPics down on it.
     */
    private final int WHAT_COUNT_DOWN = 100;

    /**
     * Message code mHandler posts to itself when the count reaches zero; handling it calls the
     * listener.
     */
    private final int WHAT_PIC_LOAD_FINISHED = 101;

    /**
     * Width in pixels that every loaded picture is scaled to: the screen width minus 17dp.
     */
    private int imageMaxWidth;

    /**
     * Number of pictures still awaited. It is set to the list size in showBigImages and only
     * changed inside mHandler, so the loader callbacks reach it only through messages.
     */
    private int mPendingLoadPics = 0;

    public GirlsDetailShareView(Context context) {
        this(context, null);
    }

    public GirlsDetailShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GirlsDetailShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        imageMaxWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(17.0F);
        // Inflated with attachToRoot false and then added with addView, so the ScrollView holds
        // this one child.
        View mainView = LayoutInflater.from(context).inflate(R.layout.gb_view_girls_detail_share, this, false);
        mCommentBodyView = (CommentBodyView) mainView.findViewById(R.id.comment_body_view);
        mPicsViewGroup = (ViewGroup) mainView.findViewById(R.id.ll_images);
        mQrCodeImageView = (ImageView) mainView.findViewById(R.id.qr_code_iv);
        qr_container = mainView.findViewById(R.id.qr_container);

        addView(mainView);
        // Starts GONE; setDataAndShow switches it to INVISIBLE, so it takes part in layout while
        // staying unseen.
        setVisibility(GONE);
    }

    public void setDataAndShow(Detail detail) {
        // Delegates with an empty share URL, which hides the QR code section.
        setDataAndShow(detail, "");
    }

    public void setDataAndShow(Detail detail, String shareUrl) {
        if (detail == null) {
            setVisibility(GONE);
            if (mListener != null) {
                mListener.onLoadShareFinished();
            }
            return;
        } else {
            setVisibility(INVISIBLE);
        }
        mCommentBodyView.bindData(detail);
        if (!TextUtils.isEmpty(shareUrl)) {
            //二维码图片
            try {
                qr_container.setVisibility(VISIBLE);
                // Builds a 166-unit QR code for shareUrl with the launch icon as its logo. If this
                // throws, the error is logged and the container stays visible without a new image.
                Bitmap bitmap = QRCodeUtil.createQRCodeWithLogo(mContext, shareUrl, 166.0F, R.drawable.launch_icon);
                mQrCodeImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                mQrCodeImageView.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "生成二维码图片异常:" + e.getMessage());
            }

        } else {
            qr_container.setVisibility(GONE);
        }
        // detail.images may be null or empty; showBigImages then calls the listener at once.
        showBigImages(detail.images);
    }


    /**
     * Replaces the picture column with one placeholder ImageView per usable entry and starts its
     * load. Null entries, or entries with an empty imageLarge, get no view but still post a
     * count-down, so a counter set to the full list size can reach zero. For example, with three
     * entries where the second is null, the counter starts at 3: the skip posts one count-down and
     * the two loads post the other two.
     */
    private void showBigImages(ArrayList<CommentImage> imgPaths) {
        if (imgPaths != null && imgPaths.size() > 0) {
            mPicsViewGroup.removeAllViews();
            mPendingLoadPics = imgPaths.size();
            int defaultHeight = ScreenUtils.dpToPx(90.0F);
            int topMargin = ScreenUtils.dpToPx(7.0F);
            for (int i = 0; i < imgPaths.size(); i++) {
                CommentImage img = imgPaths.get(i);
                if (img == null || TextUtils.isEmpty(img.imageLarge)) {
                    mHandler.obtainMessage(WHAT_COUNT_DOWN).sendToTarget();
                    continue;
                }
                final ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(R.drawable.zhanweitu);
                // Placeholder height of 90dp until loadImage resizes the view to the real picture.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, defaultHeight);
                // Only pictures after the first get a 7dp gap above them.
                if (i > 0) {
                    layoutParams.topMargin = topMargin;
                }
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                imageView.setLayoutParams(layoutParams);
                mPicsViewGroup.addView(imageView);
                loadImage(imageView, img.imageLarge);
            }
            mPicsViewGroup.setVisibility(VISIBLE);
        } else {
            mPicsViewGroup.setVisibility(GONE);
            if (mListener != null) {
                mListener.onLoadShareFinished();
            }
        }
    }

    /**
     * Asks ImageLoader2 for the bitmap. On success, the view is resized to imageMaxWidth with the
     * bitmap's aspect ratio. Both callbacks post a count-down, so a failed picture still counts
     * toward finishing and keeps the placeholder.
     */
    private void loadImage(final ImageView imageView, String url) {
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        ImageLoader2.getInstance().loadBitmap(url, new FetchBitmapCallback() {
            @Override
            public void onFetchBitmapSuccess(String s, Bitmap bitmap) {
                mHandler.obtainMessage(WHAT_COUNT_DOWN).sendToTarget();

                int bitmapHeight = bitmap.getHeight();
                int bitmapWidth = bitmap.getWidth();
                layoutParams.width = imageMaxWidth;
                // Keeps the aspect ratio: with imageMaxWidth 1063 and a 1200x800 bitmap,
                // 1063*800/1200 gives 708.
                layoutParams.height = (int) ((float) (imageMaxWidth * bitmapHeight) / bitmapWidth);
                imageView.setLayoutParams(layoutParams);
                imageView.setTag(true);
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onFetchBitmapFailure(String s) {
                mHandler.obtainMessage(WHAT_COUNT_DOWN).sendToTarget();
                imageView.setImageResource(R.drawable.zhanweitu);
            }

        });

    }

    public void setListener(ShareListener listener) {
        mListener = listener;
    }

    public interface ShareListener {
        void onLoadShareFinished();
    }

    /**
     * Created with no Looper argument, so it handles messages on the thread that constructed this
     * view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_COUNT_DOWN:
                    mPendingLoadPics--;
                    // Uses <= rather than ==, so the finish message is also posted if the count
                    // drops below zero.
                    if (mPendingLoadPics <= 0) {
                        // Posted as a separate message rather than calling the listener directly,
                        // so it runs after messages already queued.
                        mHandler.obtainMessage(WHAT_PIC_LOAD_FINISHED).sendToTarget();
                    }
                    break;
                case WHAT_PIC_LOAD_FINISHED:
                    if (mListener != null) {
                        mListener.onLoadShareFinished();
                    }
                    break;
            }
        }
    };
}
