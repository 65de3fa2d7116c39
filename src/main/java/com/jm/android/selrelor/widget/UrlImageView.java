/*
 * Displays a remote image in an ImageView, either as its content or as its background, optionally
 * scaled down and blurred. Each setImageUrl and setImageBackgroundUrl overload funnels into
 * downImageUrl. That method tries, in order, a static tab-bar map, a blurred-cache entry and the
 * ImageCacheProxy's cached bitmap, and only then queues a download on ImageTaskExecutor. Cache
 * hits and finished downloads end by setting mCrrentBitmap and posting to a main-looper Handler,
 * usually through handleTagImage, which may shrink and blur the bitmap first. The Handler applies
 * the bitmap and reports to the ImageLoadListener. Download results are dropped unless their URL
 * still equals mImgUrl, so a reused view shows only its latest request.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jm.android.jmav.util.BlurTask;
import com.jm.android.jmav.util.TaskExecutor;
import com.jm.android.selrelor.cache.ImageCacheProxy;
import com.jm.android.selrelor.handler.MyEnjoyListtHandler;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.baselib.tools.DefaultExtraConstants;
import com.jm.android.selrelor.tools.ImageTask;
import com.jm.android.selrelor.tools.ImageTaskExecutor;
import com.jm.android.selrelor.tools.ToolsBase;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.request.ImageLoadCallback;
import com.jm.android.jumeisdk.request.model.ImageInfo2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlImageView extends ImageView {
	/**
	 * Final URL of the latest request. New requests compare against it to decide whether to clear
	 * the old picture, and download results compare against it so stale ones are dropped.
	 */
	protected String mImgUrl = "";
	protected String mBmpFilepath = "";
	/**
	 * The handler sets this true only when a non-null bitmap was applied and an ImageLoadListener
	 * was present. It is cleared whenever the URL changes.
	 */
	protected boolean isExistBitmap = false;
	protected ImageTaskExecutor mTaskExecutor = null;
	protected ImageCacheProxy mImageFactory = null;
	/**
	 * When true, the old picture stays visible while a new URL loads, and loaded bitmaps are
	 * copied into tabBarImgMap. Only the four-argument setImageBackgroundUrl sets it, and it stays
	 * set until changed there.
	 */
	boolean isTabBarImg = false;

	private int imageSize = 0;
	
	protected boolean mIsBlur = false;
	protected int mBlurColor;
	/**
	 * Passed to BlurTask as the radius; setRadius and setmBlurRadius both write this same field.
	 */
	protected int mBlurRadius = 20;
	protected int mBlurDefaultRes;

	DownloadFinishedListener mDownloadListener;
	/**
	 * Bitmap waiting to be applied by a HANDLE_BITMAP or HANDLE_BITMAP_BG message; it is written
	 * before each such message is posted.
	 */
	Bitmap mCrrentBitmap = null;

	/**
	 * Static, so it is shared by every instance. It is keyed by the final image URL and read only
	 * when isTabBarImg or isSameWord is set.
	 */
	static Map<String, Bitmap> tabBarImgMap = new HashMap<String, Bitmap>();

	/**
	 * Handler message codes. LOADBMP_SUCC carries its bitmap in msg.obj, while the other two read
	 * mCrrentBitmap.
	 */
	private final int HANDLE_BITMAP = 2;
	private final int HANDLE_BITMAP_BG = 3;

	private static final int LOADBMP_SUCC = 1;

	public UrlImageView(Context context) {
		super(context);
		init();
	}

	public UrlImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public UrlImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
	}

	private boolean needLimitSize = false;

	public interface ImageLoadListener {
		public void onLoaded();

		public void onLoadFailed();
	}

	protected boolean isBackground = false;
	ImageLoadListener imageViewLoadImage;

	/**
	 * The position indexes whichever list was given; isAreaIcon reads both lists to decide whether
	 * to scale the bitmap.
	 */
	public void setEnjoyRowItemTagImage(List<MyEnjoyListtHandler.EnjoyRowItem> enjoyRowsList,
			int position) {
		this.enjoyRowsList = enjoyRowsList;
		this.position = position;
	}

	public void setActiveDealsTagImage(List<ActiveDealsEntity> goodsList,
			int position) {
		this.goodsList = goodsList;
		this.position = position;
	}

	/**
	 * Stores the listener that the handler later calls with onLoaded or onLoadFailed. The
	 * overloads without a listener keep whatever listener was set before.
	 */
	public void setImageUrl(String imgUrl, ImageCacheProxy imageFactory,
			boolean isFO, ImageLoadListener imageViewLoadImage) {
		isBackground = false;
		this.imageViewLoadImage = imageViewLoadImage;
		setImageUrl(imgUrl, imageFactory, isFO);
	}

	public void setImageBackgroundUrl(String imgUrl,
			ImageCacheProxy imageFactory, boolean isFO,
			ImageLoadListener imageViewLoadImage) {
		this.imageViewLoadImage = imageViewLoadImage;
		isBackground = true;
		downImageUrl(imgUrl, imageFactory, isFO, true);
	}

	public void setImageBackgroundUrl(String imgUrl,
			ImageCacheProxy imageFactory, boolean isFO, boolean isTabBarImg) {
		this.isTabBarImg = isTabBarImg;
		isBackground = true;
		downImageUrl(imgUrl, imageFactory, isFO, true);

	}

	public void setImageBackgroundUrl(String imgUrl,
			ImageCacheProxy imageFactory, boolean isFO) {
		isBackground = true;
		downImageUrl(imgUrl, imageFactory, isFO, true);
	}

	public void setImageUrl(String imgUrl, ImageCacheProxy imageFactory,
			boolean isFO) {
		isBackground = false;
		downImageUrl(imgUrl, imageFactory, isFO, false);
	}

	public void setFilePath(String filepath) {
		if (!TextUtils.isEmpty(filepath))
			mBmpFilepath = filepath;
	}
	boolean mIsWaterFall = false;
	public void setWaterFall(boolean isWaterFall) {
		mIsWaterFall = isWaterFall;
	}

	private boolean isSameWord = false;

	/**
	 * isSameWord lets this view reuse bitmaps from the shared tabBarImgMap, but the handler adds
	 * to that map only for tab-bar views.
	 */
	public void setImageUrl(String imgUrl, ImageCacheProxy imageFactory,
			boolean isFO, boolean isSameWord) {
		isBackground = false;
		this.isSameWord = isSameWord;
		downImageUrl(imgUrl, imageFactory, isFO, false);
	}

	public void downImageUrl(String imgUrlpre, ImageCacheProxy imageFactory,
			boolean isFO, boolean isBackground) {
		this.isBackground = isBackground;

		// changeImageUrl returns its argument unchanged, so imgUrl equals imgUrlpre.
		String imgUrl = changeImageUrl(imgUrlpre);
		// An invalid URL or a null factory makes the call do nothing beyond updating isBackground,
		// leaving the previous image in place.
		if (URLUtil.isValidUrl(imgUrl) && imageFactory != null) {
			// A new URL clears the shown picture so a recycled view does not display its previous
			// image while loading. Tab-bar views keep theirs until the replacement arrives.
			if (mImgUrl != null && !mImgUrl.equals(imgUrl)) {
				if (isTabBarImg == false) {
					if (isBackground) {
						setBackgroundDrawable(null);
					} else {
						setImageBitmap(null);
					}
				}
				isExistBitmap = false;
			}

			mImgUrl = imgUrl;
			mImageFactory = imageFactory;
			ImageInfo2 imgInfo = new ImageInfo2(mImgUrl,
					System.currentTimeMillis());

			// A live bitmap in the shared map is applied immediately and skips both the cache and
			// the download.
			if (isTabBarImg || isSameWord) {
				Bitmap bmp = tabBarImgMap.get(imgUrl);
				if (null != bmp && !bmp.isRecycled()) {
					if (isBackground) {
						setImageBackgroundBmp(imgInfo, bmp);
					} else {
						setImageBmp(imgInfo, bmp);
					}
					return;
				}
			}

			if (mTaskExecutor == null) {
				mTaskExecutor = ImageTaskExecutor.getInstance();
			}

			if (null != mImageFactory) {
				// A blurred copy cached under the URL plus "_blur" is posted directly, skipping
				// scaling and a second blur.
				if (mIsBlur) {
					Bitmap cacheBitmap = getBlurCache();
					if (null != cacheBitmap) {
						mCrrentBitmap = cacheBitmap;
						if (isBackground)
							handler.sendEmptyMessage(HANDLE_BITMAP_BG);
						else
							handler.sendEmptyMessage(HANDLE_BITMAP);
						if (mDownloadListener != null)
							mDownloadListener.onFinished(cacheBitmap);
						return;
					}
				}

				// Memory-cache hit for the plain bitmap. The download listener is called here only
				// without blur, because with blur the onBlurred callback reports the blurred
				// result instead.
				Bitmap bmp = mImageFactory.getBitmap(imgInfo);
				if (null != bmp && !bmp.isRecycled()) {
					if (isBackground) {
						setImageBackgroundBmp(imgInfo, bmp);
					} else {
						setImageBmp(imgInfo, bmp);
					}

					if (mDownloadListener != null && !mIsBlur)
						mDownloadListener.onFinished(bmp);
					return;
				}
			}
			// Only URLs longer than seven characters are queued; the callback must be non-null
			// because the task reports through it.
			if (mImgUrl != null && mImgUrl.length() > 7
					&& webImgDownListener != null) {
				mTaskExecutor.addTask(new ImageTask(mImgUrl, webImgDownListener) {

					Bitmap result = null;

					@Override
					public void execute() {

						if (mImageFactory != null) {
							ImageInfo2 imageInfo = new ImageInfo2(mImgUrl,
									System.currentTimeMillis());
							if (isUseLimit()) {
								changeImageView(imageInfo, UrlImageView.this);
							}

							// The task's downloadListener is notified only when the loaded bitmap
							// is non-null and not recycled.
							result = mImageFactory.loadBitmap(getContext(),
									imageInfo, true);
							if (result != null && !result.isRecycled()
									&& downloadListener != null) {
								downloadListener.onImageReady(imageInfo);
							}
						}
					}

				}, isFO);
			}
		}
	}

	/**
	 * Both setters ignore imageInfo; they differ only in which message handleTagImage posts.
	 */
	protected void setImageBmp(ImageInfo2 imageInfo, Bitmap icon) {
		handleTagImage(icon, HANDLE_BITMAP);
	}

	protected void setImageBackgroundBmp(ImageInfo2 imageInfo, Bitmap icon) {
		handleTagImage(icon, HANDLE_BITMAP_BG);
	}

	/**
	 * Scale equals defaultLimit/14 for the four listed values. Example: defaultLimit 8 gives 4/7,
	 * so a 700×350 icon becomes 400×200. Any other limit leaves the icon unscaled.
	 */
	private void handleTagImage(Bitmap icon, final int commond) {
		if (isAreaIcon()) {
			float scaleWidth = 1f;
			float scaleHeight = 1f;
			if (DefaultExtraConstants.defaultLimit == 6) {
				scaleWidth = 3f / 7f;
				scaleHeight = 3f / 7f;
			} else if (DefaultExtraConstants.defaultLimit == 8) {
				scaleWidth = 4f / 7f;
				scaleHeight = 4f / 7f;
			} else if (DefaultExtraConstants.defaultLimit == 10) {
				scaleWidth = 5f / 7f;
				scaleHeight = 5f / 7f;
			} else if (DefaultExtraConstants.defaultLimit == 12) {
				scaleWidth = 6f / 7f;
				scaleHeight = 6f / 7f;
			}

			// If scaling applies but the icon is null or recycled, icon becomes null. That skips
			// blur, and the handler reports onLoadFailed if a listener is set.
			if (scaleWidth != 1f && scaleHeight != 1f) {
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);// 长和宽放大比例
				if (null != icon && !icon.isRecycled()) {
					Bitmap newbmp = Bitmap.createBitmap(icon, 0, 0,
							icon.getWidth(), icon.getHeight(), matrix, true);
					icon = newbmp;
				} else {
					icon = null;
				}
			}
		}

		// Blurring runs on TaskExecutor. The result is cached under the "_blur" key, so later
		// requests for this URL hit getBlurCache; it is then reported and posted with the same
		// command.
		if (mIsBlur && null != icon) {
			BlurTask task = new BlurTask(getContext());
			task.setSourceBitmap(icon);
			task.setRadius(mBlurRadius);
			task.setColor(mBlurColor);

			task.setCallback(new BlurTask.BlurCallback() {

				@Override
				public void onBlurred(Bitmap bitmap) {
					mCrrentBitmap = bitmap;
					if (null != mImageFactory && null != bitmap) {
						String blurImageUrl = mImgUrl + "_blur";
						ImageInfo2 info = new ImageInfo2(blurImageUrl,
								System.currentTimeMillis());
						mImageFactory.putBitmap(info, mCrrentBitmap);
					}
					if (mDownloadListener != null)
						mDownloadListener.onFinished(bitmap);
					handler.sendEmptyMessage(commond);
				}

			});
			TaskExecutor.getInstance().execute(task);
		} else {
			mCrrentBitmap = icon;
			handler.sendEmptyMessage(commond);
		}
	}

	/**
	 * The key must match the one written in onBlurred, that is, the URL plus "_blur".
	 */
	private Bitmap getBlurCache() {
		String blurImageUrl = mImgUrl + "_blur";
		ImageInfo2 info = new ImageInfo2(blurImageUrl,
				System.currentTimeMillis());

		Bitmap cacheBitmap = null;
		if (null != mImageFactory) {
			cacheBitmap = mImageFactory.getBitmap(info);
		}
		return cacheBitmap;
	}

	public void setOnDownloadFinishedListener(
			DownloadFinishedListener listener) {
		mDownloadListener = listener;
	}

	public interface DownloadFinishedListener {
		public void onFinished(Bitmap bitmap);
	}

	/**
	 * Bound to the main looper, so view updates run on the UI thread whichever thread posts the
	 * message.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOADBMP_SUCC:
				Bitmap bmp = (Bitmap) msg.obj;
				// Example: a 1080 px wide screen gives wishWidth 540. An 800×1200 bitmap gives
				// scale 800/540 ≈ 1.48 and a height of about 810, with the width reduced by 4 dp.
				if (mIsWaterFall && bmp != null && !bmp.isRecycled() && getContext() != null){
					float wishWidth = NetworkUtils2.getScreenWidth(getContext()) / 2.0f;
					float actualWidth = bmp.getWidth();
					float scale = actualWidth / wishWidth;
					float wishHeight = (float) bmp.getHeight() / scale;
					setLayoutParams(new FrameLayout.LayoutParams((int) wishWidth - NetworkUtils2.dipToPx(getContext(), 4.0f), (int) wishHeight));
				}
				// Stores a copy trimmed by one pixel on the right and bottom edges, so a 100×80
				// bitmap is stored as 99×79.
				if (isTabBarImg && bmp != null && !bmp.isRecycled()) {
					Bitmap newBitmap = Bitmap.createBitmap(bmp, 0, 0,
							bmp.getWidth() - 1, bmp.getHeight() - 1);
					tabBarImgMap.put(mImgUrl, newBitmap);
				}

				// Goes through handleTagImage again, so downloaded images get the same scaling and
				// blur as cache hits.
				if (isBackground) {
					setImageBackgroundBmp(new ImageInfo2(mImgUrl,
							System.currentTimeMillis()), bmp);
				} else {
					setImageBmp(new ImageInfo2(mImgUrl,
							System.currentTimeMillis()), bmp);
				}
				break;
			// isExistBitmap becomes true only when a listener exists and the bitmap is non-null;
			// without a listener it is always false.
			case HANDLE_BITMAP:
				setImageBitmap(mCrrentBitmap);
				if (imageViewLoadImage != null) {
					if (null != mCrrentBitmap) {
						imageViewLoadImage.onLoaded();
						isExistBitmap = true;

					} else {
						imageViewLoadImage.onLoadFailed();
						isExistBitmap = false;
					}
				} else {
					isExistBitmap = false;
				}
				break;
			case HANDLE_BITMAP_BG:
				BitmapDrawable drawable = new BitmapDrawable(mCrrentBitmap);
				setBackgroundDrawable(drawable);
				if (imageViewLoadImage != null) {
					if (null != mCrrentBitmap) {
						imageViewLoadImage.onLoaded();
						isExistBitmap = true;

					} else {
						imageViewLoadImage.onLoadFailed();
						isExistBitmap = false;
					}
				} else {
					isExistBitmap = false;
				}
				break;
			}
		}
	};

	/**
	 * Re-reads the bitmap from the factory and posts it only if the URL still matches mImgUrl.
	 * This keeps a slow download for an earlier URL from overwriting a newer one.
	 */
	protected ImageLoadCallback webImgDownListener = new ImageLoadCallback() {
		@Override
		public void onImageReady(ImageInfo2 imgInfo) {
			if (imgInfo != null && imgInfo.getUrl() != null
					&& imgInfo.getUrl().length() > 0) {
				if (mImageFactory != null) {
					Bitmap icon = mImageFactory.getBitmap(imgInfo);

					if (icon != null && !icon.isRecycled() && mImgUrl != null
							&& mImgUrl.equals(imgInfo.getUrl())) {
						final Bitmap iconCallBack = icon;
						Message msg = new Message();
						msg.what = LOADBMP_SUCC;
						msg.obj = iconCallBack;
						handler.sendMessage(msg);
						// With blur on, reporting waits for onBlurred so the listener receives the
						// blurred bitmap.
						if (mDownloadListener != null && !mIsBlur)
							mDownloadListener.onFinished(iconCallBack);
					}
				}
			}
		}
	};

	private List<MyEnjoyListtHandler.EnjoyRowItem> enjoyRowsList;

	private int position = -1;

	private List<ActiveDealsEntity> goodsList = null;

	/**
	 * Returns true when the item at position has an empty area_icon. goodsList is checked first; a
	 * position of -1, or one past the end of a list, skips that list.
	 */
	private boolean isAreaIcon() {
		if (goodsList != null && position != -1 && position < goodsList.size()) {
			ActiveDealsEntity activeDealsEntity = goodsList.get(position);
			if (activeDealsEntity != null
					&& TextUtils.isEmpty(activeDealsEntity.area_icon)) {
				return true;
			}
		}

		if (enjoyRowsList != null && position != -1
				&& position < enjoyRowsList.size()) {
			MyEnjoyListtHandler.EnjoyRowItem enjoyRowItem = enjoyRowsList.get(position);
			if (enjoyRowItem != null
					&& TextUtils.isEmpty(enjoyRowItem.area_icon)) {
				return true;
			}

		}
		return false;
	}

	/**
	 * True when the view lies within two of its heights of the window's vertical range. Example:
	 * with h 100 and a 1920 px display, locationY must fall between -200 and 2120.
	 */
	protected boolean insideSreen() {
		int[] location = new int[2];
		getLocationInWindow(location);
		int h = getHeight();
		int locationY = location[1];
	    return h * 2 + locationY >= 0 && (locationY <= ToolsBase.getDisplayMetrics(getContext()).heightPixels + h * 2);
	}

	public int getImageSize() {
		return imageSize;
	}

	public void setImageSize(int imageSize) {
		this.imageSize = imageSize;
	}

	public boolean isNeedLimitSize() {
		return needLimitSize;
	}

	public void setNeedLimitSize(boolean needLimitSize) {
		this.needLimitSize = needLimitSize;
	}

	private static final float SIZE_RATIO = 1.2f;

	public static String changeImageUrl(String urlPre) {
		return urlPre;
	}

	public static void changeImageView(ImageInfo2 imageInfo, View imageView) {

	}

	private boolean useLimit = true;

	/**
	 * The download task reads this before loading; it gates the call to changeImageView.
	 */
	public void setUseLimit(boolean useLimit) {
		this.useLimit = useLimit;
	}

	public boolean isUseLimit() {
		return useLimit;
	}

	public boolean isBlured() {
		return mIsBlur;
	}

	public void setBlured(boolean mIsBlur) {
		this.mIsBlur = mIsBlur;
	}

	public void setRadius(int radius) {
		this.mBlurRadius = radius;
	}

	public int getRadius() {
		return this.mBlurRadius;
	}
	
	
	public int getmBlurColor() {
		return mBlurColor;
	}

	public void setmBlurColor(int mBlurColor) {
		this.mBlurColor = mBlurColor;
	}

	public int getmBlurRadius() {
		return mBlurRadius;
	}

	public void setmBlurRadius(int mBlurRadius) {
		this.mBlurRadius = mBlurRadius;
	}

	public int getmBlurDefaultRes() {
		return mBlurDefaultRes;
	}

	public void setmBlurDefaultRes(int mBlurDefaultRes) {
		this.mBlurDefaultRes = mBlurDefaultRes;
	}

}
