/*
 * Shows a horizontal window into one wide background image on a SurfaceView and slides it between
 * pages on request. The image is decoded when the view is built, and decoded again in
 * surfaceCreated if release() has recycled it. surfaceCreated paints the left-most window.
 * scrollToPage queues a ScrollTask on the Handler, and the task redraws the window frame by frame.
 * The surface callbacks, the task and release() share the bitmaps, currentPage and the released
 * flag, and release() stops a running slide at its next frame.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片可翻页的SurfaceView
 */
@NBSInstrumented
public class BgScrollableSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Full-size source image; every frame is cropped from it, so it must be decoded before any
	 * draw.
	 */
	private Bitmap bgBitmap;

	private SurfaceHolder surfaceHolder;

	// 每一页的图片
	private Bitmap scrollBitmap;

	/**
	 * Page the last finished slide ended on; scrollToPage uses it as the start of the next slide.
	 */
	private int currentPage = 0;

	/**
	 * The source width is split into this many equal pages, so a 1600-pixel-wide image gives
	 * 400-pixel pages.
	 */
	private int pageCount = 4;
	// 滚页的时间间隔
	private int scrollDelay = 6;

	// 资源回收了时候
	private boolean released = false;

	protected ExecutorService executor = Executors.newSingleThreadExecutor();

	private Context context;
	
	/**
	 * Created in the constructor, so posted ScrollTasks run on the Looper thread that built the
	 * view, and the sleeps between frames block that thread.
	 */
	private Handler handler;
	
	private int lastPosition = 0;

	public BgScrollableSurfaceView(Context context) {
		super(context);
		handler = new Handler();
		this.context = context;
		initBitmap();
	}

	public BgScrollableSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new Handler();
		this.context = context;
		initBitmap();
	}

	public BgScrollableSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		handler = new Handler();
		this.context = context;
		initBitmap();
	}

	private BitmapFactory.Options memFactoryOptions;

	/**
	 * 初始化背景图片
	 */
	private void initBitmap() {
		// RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel.
		memFactoryOptions = new BitmapFactory.Options();
		memFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		memFactoryOptions.inPurgeable = true;
		memFactoryOptions.inInputShareable = true;
		bgBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.bg1, memFactoryOptions);
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Clears the flag set by release() so a new slide can run on the recreated surface.
		released = false;
 
		Paint mPaint = new Paint();
		if (scrollBitmap != null && !scrollBitmap.isRecycled()) {
			scrollBitmap.recycle();
		}
		// Re-decodes with the same options when release() or an earlier recycle left no usable
		// source.
		if (bgBitmap == null || bgBitmap.isRecycled()) {
			memFactoryOptions = new BitmapFactory.Options();
			memFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			memFactoryOptions.inPurgeable = true;
			memFactoryOptions.inInputShareable = true;
			bgBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.bg1, memFactoryOptions);

		}
		// The crop is clamped to both the image size and the view size, since createBitmap throws
		// when the rectangle passes the source's edge; a 1600x900 image in a 1080x1920 view gives
		// a 1080x900 crop.
		int bitmapwidth = bgBitmap.getWidth() < getWidth() ? bgBitmap.getWidth() : getWidth();
		int bitmapHeight = bgBitmap.getHeight() < getHeight() ? bgBitmap.getHeight() : getHeight();
		try {
			scrollBitmap = Bitmap.createBitmap(bgBitmap, 0, 0, bitmapwidth, bitmapHeight);
		} catch (Exception e) {
		}
		
		Canvas canvas = holder.lockCanvas();
		// If the crop failed, the whole source is drawn from the top-left instead.
		if (scrollBitmap != null && !scrollBitmap.isRecycled())
			canvas.drawBitmap(scrollBitmap, 0, 0, mPaint);
		else {
			if (bgBitmap != null && !bgBitmap.isRecycled()) {
				canvas.drawBitmap(bgBitmap, 0, 0, mPaint);
			}
		}
		holder.unlockCanvasAndPost(canvas);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}

	/**
	 * currentPage is captured now, so two calls queued before the first slide ends both start from
	 * the same page.
	 */
	public void scrollToPage(int position) {
		handler.post(new ScrollTask(currentPage, position));
	}

	class ScrollTask implements Runnable {
  
		private int toPage = 0;
		private int fromPage = 0;

		public ScrollTask(int fromPosition, int toPosition) {
			toPage = toPosition;
			fromPage = fromPosition;
		}

		@Override
		public void run() {
			Paint mPaint = new Paint();
 
			// Page offsets in source pixels; with width 1600 and 4 pages, a slide from page 1 to
			// page 2 gives start 400 and end 800.
			int start = (bgBitmap.getWidth() / pageCount) * fromPage;
			int end = (bgBitmap.getWidth() / pageCount) * toPage;
			// One tenth of a page, so a 400-pixel page moves in 40-pixel steps at i = 0, 40, …
			// 360, which is ten frames.
			int pieceWidth = (bgBitmap.getWidth() / pageCount) * 1 / 10;

			for (int i = 0; i < (bgBitmap.getWidth() / pageCount); i += pieceWidth) {
				// Checked before each frame, so release() ends the slide before the recycled
				// source is read.
				if (released) {
					return;
				}

				if (scrollBitmap != null && scrollBitmap != bgBitmap && !scrollBitmap.isRecycled()) {
					scrollBitmap.recycle();
				}
				int curx;
				// Moves right when the target lies beyond the start, otherwise left.
				if (end > start) {
					curx = start + i;
				} else {
					curx = start - i;
				}
 
				// Keeps the window between 0 and the right edge; with a 1600-pixel source and a
				// 1080-pixel view, curx stays within 0..520.
				curx = curx >= bgBitmap.getWidth() - getWidth() ? (bgBitmap.getWidth() - getWidth()) : curx;
				curx = curx < 0 ? 0 : curx;
				int bitmapwidth = bgBitmap.getWidth() < getWidth() ? bgBitmap.getWidth() : getWidth();
				int bitmapHeight = bgBitmap.getHeight() < getHeight() ? bgBitmap.getHeight() : getHeight();
				try {
					scrollBitmap = Bitmap.createBitmap(bgBitmap, curx, 0, bitmapwidth, bitmapHeight);
				} catch (Exception e) {
					// Falls back to the top-left window if the crop at curx fails.
					scrollBitmap = Bitmap.createBitmap(bgBitmap, 0, 0, bitmapwidth, bitmapHeight);
				}
				Canvas canvas = surfaceHolder.lockCanvas();
				if (scrollBitmap != null && !scrollBitmap.isRecycled())
					canvas.drawBitmap(scrollBitmap, 0, 0, mPaint);
				else if (bgBitmap != null && !bgBitmap.isRecycled()) {
					canvas.drawBitmap(bgBitmap, 0, 0, mPaint);
				}
					surfaceHolder.unlockCanvasAndPost(canvas);
 
					try {
							// scrollDelay milliseconds between frames set the slide speed.
							Thread.sleep(scrollDelay);
					} catch (InterruptedException e) {
							e.printStackTrace();
					}
				}

			// Reached only when the loop finishes without release(), so a cancelled slide leaves
			// currentPage unchanged.
			currentPage = toPage;
		}

	};

	/**
	 * 释放位图资源
	 */
	public void release() {
		// Set first so a running ScrollTask stops at its next frame check; surfaceCreated later
		// clears it and re-decodes the source.
		released = true;
		if (bgBitmap != null && !bgBitmap.isRecycled())
			bgBitmap.recycle();
		if (scrollBitmap != null && !scrollBitmap.isRecycled())
			scrollBitmap.recycle();
	}

}
