/*
 * Builds a share image that combines a remote picture with a QR code for a share link, and hands
 * the saved file path to WXSdkUtil. Callers create an instance on a thread with a Looper, pass a
 * Bundle to addExtras, then call share. The code is generated on the calling thread and the
 * picture is fetched through ImageLoader2; the two are composed. The result is saved and recycled
 * on a small thread pool, and the share call is posted back through the Handler. The fields
 * imgurl, shareurl, scene and qrcodePath carry state between these steps, and reset clears them.
 */
package com.selrelor.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.imageloadercompact.BitmapFetchListener;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.util.BitmapUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.tracking.BitmapFileUtils;
import com.selrelor.share.WXSdkUtil;
import com.selrelor.share.entity.WxShareInfo;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/***
 * 分享处理
 */
public class QRShareManager {
	
	/**
	 * All sizes are dp converted to pixels once, at class load: a 212 dp square image with a 50 dp
	 * code inset 24 dp from the right and 20 dp from the bottom.
	 */
	private static final int QR_DP_SIZE = 50;
	private static final int QR_TOTAL_SIZE = ScreenUtils.dpToPx(212);
	private static final int QR_SIZE = ScreenUtils.dpToPx(QR_DP_SIZE);
	private static final int QR_MARGIN_RIGHT = ScreenUtils.dpToPx(24);
	private static final int QR_MARGIN_BOTTOM = ScreenUtils.dpToPx(20);
	
	private Context context;
	private int scene = -1;
	public static final int SHARE_TO_FRIENDS = 0;
	public static final int SHARE_TO_WX = 1;
	private String qrcodePath;
	private ThreadPoolExecutor mThreadPoolExecutor;
	private Handler mHandler;
	private QRShareManager(Context context){
		this.context = context;
		// Two core threads, up to four in all, and a queue of two: once four threads are busy and
		// two tasks wait, a further execute is refused by the executor's default policy, which
		// throws.
		mThreadPoolExecutor = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(2));
		// The Handler binds to the Looper of the thread that calls create, and the save task posts
		// its follow-up back to that thread.
		mHandler = new Handler();
	}

	public static QRShareManager create(Context context){
		return new QRShareManager(context);
	}


	/**
	 * Recognised scene values are "weixin" for a chat share and "pengyouquan" for the friends
	 * feed. Any other value keeps the previous scene, which is -1 on a fresh instance and makes
	 * shareToWX stop without sharing.
	 */
	public QRShareManager addExtras(Bundle extras){
		if(extras!=null){
			imgurl = extras.getString("imgurl");
			shareurl = extras.getString("shareurl");
			String scene = extras.getString("scene");
			if("weixin".equals(scene)){
				this.scene = SHARE_TO_WX;
			}else if("pengyouquan".equals(scene)){
				this.scene = SHARE_TO_FRIENDS;
			}
			Log.i("qrcode" , "addExtras: imgurl->"+imgurl );
		}
		return this;
	}
	
	
	/**
	 * Returns the instance to its fresh state so that a later addExtras and share start clean.
	 */
	private void reset(){
		imgurl = null;
		shareurl = null ;
		scene = -1;
		qrcodePath = null ;
	}



	String imgurl ;
	String shareurl ;
	public void share(){
		if( !TextUtils.isEmpty(imgurl) && !TextUtils.isEmpty(shareurl)){
			ToastUtils.makeToast(context, "正在生成图片并分享，请稍候", Toast.LENGTH_LONG).show();
			
			// The code is generated and written to disk on the calling thread before the image
			// fetch starts. If this fails it is null, and the share ends with a failure message.
			final Bitmap qrCodeBitmap = createQRCodeBitmap(context,shareurl);
			if(qrCodeBitmap == null){
				ToastUtils.makeToast(context, "分享失败", Toast.LENGTH_SHORT).show();
				return;
			}
			ImageLoader2.getInstance().loadBitmap(imgurl, new BitmapFetchListener() {
				@Override
				public void onFetchBitmapSuccess(String url, Bitmap bitmap) {
					// The fetched picture becomes the background and the generated code the
					// overlay; shareMixQRcode ignores a null composite, so a failed composition
					// ends without a message.
					shareMixQRcode(createMixQRcodeBitmap(bitmap , qrCodeBitmap), scene);
				}

				@Override
				public void onFetchBitmapFailure(String errorMsg) {
					ToastUtils.makeToast(context, "分享失败", Toast.LENGTH_SHORT).show();
				}
			});
		}else{
			ToastUtils.makeToast(context, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Despite the parameter names, the first argument is the background, stretched to the full
	 * square, and the second is the overlay, drawn unscaled.
	 */
	private Bitmap createMixQRcodeBitmap( Bitmap qqrcodeBitmap , Bitmap tempBitmap){
		if(null == qqrcodeBitmap || null == tempBitmap){
			return null;
		}
		Bitmap myBitmap = null;
		qqrcodeBitmap = BitmapUtils.scaleTo(qqrcodeBitmap, QR_TOTAL_SIZE, QR_TOTAL_SIZE);
        //绘制  
        //1、绘制分享图 
		myBitmap = Bitmap.createBitmap(QR_TOTAL_SIZE, QR_TOTAL_SIZE, Bitmap.Config.ARGB_8888); 
        Canvas canvas = new Canvas(myBitmap);  
        canvas.drawBitmap(qqrcodeBitmap, 0, 0, null); 

        // Top-left corner of the overlay: with 1 dp = 1 px, left = 212 - 50 - 24 = 138 and top =
        // 212 - 50 - 20 = 142, so the code ends 24 from the right edge and 20 from the bottom
        // edge.
        int left = QR_TOTAL_SIZE - QR_SIZE - QR_MARGIN_RIGHT;
        int top = QR_TOTAL_SIZE - QR_SIZE - QR_MARGIN_BOTTOM;
		
        
		//2、绘制二维码  
		canvas.save();    
		Paint paint = new Paint();
		// SRC_OVER draws the code over the background where they overlap, blending by the code's
		// alpha.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		paint.setAntiAlias(true);
		canvas.drawBitmap(tempBitmap,left , top, paint);  
		canvas.restore(); 
	
		return myBitmap;
	}
	
	
	private void shareMixQRcode(final Bitmap mixedQRcodeBmp ,final  int source){
		if(mixedQRcodeBmp != null) {
			mThreadPoolExecutor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						// The composite is checked again on the worker because it could have been
						// recycled between scheduling and running.
						if(mixedQRcodeBmp ==null || mixedQRcodeBmp.isRecycled()){
							return;
						}
						qrcodePath = QRCodeUtil.genQRcodePath();
						// The bitmap is recycled only after it is on disk; from here on, shareToWX
						// needs just the path.
						BitmapFileUtils.saveBitmap(mixedQRcodeBmp, qrcodePath, true, true);
						mixedQRcodeBmp.recycle();
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								shareToWX(source);
							}
						});
					}catch (Exception e){
						// Any failure while saving recycles the composite if it is still alive,
						// then reports the failure and clears state on the Handler thread.
						e.printStackTrace();
						if(!mixedQRcodeBmp.isRecycled()){
							mixedQRcodeBmp.recycle();
						}
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								ToastUtils.makeToast(context, "分享失败", Toast.LENGTH_SHORT).show();
								reset();
							}
						});
					}
				}
			});
		}
	}
	
	/**
	 * Maps the internal scene to the WX scene value: SHARE_TO_FRIENDS (0) becomes 1 and
	 * SHARE_TO_WX (1) becomes 0. A missing path clears state and returns; an unknown scene returns
	 * before anything is sent.
	 */
	protected void shareToWX(int source) {
		if(TextUtils.isEmpty(qrcodePath)) {
			reset();
			return;
		}
		int scene = -1;
		// 微信场景值：1 为朋友圈，0 为会话
		switch(source) {
		case SHARE_TO_FRIENDS:
			scene = 1;
			break;
		case SHARE_TO_WX:
			scene = 0;
			break;
		}
		if (-1 == scene) {
			return;
		}
		WxShareInfo wxShareInfo = new WxShareInfo();
		wxShareInfo.setWebpageUrl("");
		wxShareInfo.absBitmappath = qrcodePath;
		wxShareInfo.scene = scene;
		WXSdkUtil.shareToWX(context, wxShareInfo);
		reset();
	}

	/**
	 * Generates the code at QR_DP_SIZE through QRCodeUtil.getQRCodePath, which also saves a copy
	 * to the app pictures directory, and keeps only the bitmap at index 0; any exception,
	 * including encoding or I/O errors, yields null.
	 */
	private static Bitmap createQRCodeBitmap(Context context  , String url){
		Bitmap qrcodeBitmap = null;
		try {
			qrcodeBitmap	=(Bitmap) QRCodeUtil.getQRCodePath(context, url , QR_DP_SIZE)[0];
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return qrcodeBitmap;
	}
}
