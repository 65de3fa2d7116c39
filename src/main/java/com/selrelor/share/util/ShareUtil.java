/*
 * Static helpers for sharing content. They route the result of a share or sign-on screen, send
 * share-count and account-binding requests, and turn images from a cache file, a URL, a file path
 * or a resource into PNG thumbnail bytes. The thumbnail paths try the local cache first, then the
 * network, then a drawable resource, and decode again at a coarser sample size until the bytes fit
 * a limit. The only shared state is one static result listener: bindShareResultListener must set
 * it before a QQ result comes back to handleActivityResult. The rest is link and file utilities
 * and picking a ShareInfo by platform.
 */
package com.selrelor.share.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.g.model.ImageRef;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;
import com.selrelor.share.R;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.share.result.ShareResultCode;
import com.selrelor.share.result.ShareResultDetail;
import com.selrelor.share.result.ShareResultListener;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

import org.json.JSONObject;

@Instrumented
@NBSInstrumented
public class ShareUtil {
	/** Request code of a Weibo single sign-on screen; the QQ share screens use their own. */
	public static final int REQUEST_WEIBO_SSO = 32973;

	/** Told the result of the share screen that a sender opened last. */
	private static ShareResultListener shareResultListener;

	/**
	 * Only one listener is held at a time, and a later bind replaces it; it is not cleared after a
	 * result is delivered.
	 */
	public static void bindShareResultListener(ShareResultListener listener) {
		shareResultListener = listener;
	}

	/**
	 * Result of a share or authorization screen, handed on by the router: a Weibo sign-on goes to
	 * SinaWeiboUtil, a QQ share's result to the bound listener.
	 */
	public static void handleActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		// The Weibo code is checked first and returns early, so a Weibo sign-on result is never
		// passed to Tencent.
		if (requestCode == REQUEST_WEIBO_SSO) {
			SinaWeiboUtil.getInstance(context).authCallBack(requestCode, resultCode, data);
			return;
		}
		// Every other request code goes to Tencent's dispatcher; each callback checks for null
		// because no listener may have been bound.
		Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
			@Override
			public void onComplete(Object response) {
				if (shareResultListener != null) {
					shareResultListener.shareComplete();
				}
			}

			@Override
			public void onError(UiError error) {
				if (shareResultListener != null) {
					shareResultListener.shareFail(new ShareResultDetail(ShareResultCode.ERROR_QQ, "分享失败"));
				}
			}

			@Override
			public void onCancel() {
				if (shareResultListener != null) {
					shareResultListener.shareFail(new ShareResultDetail(ShareResultCode.CANCEL, "分享取消"));
				}
			}
		});
	}

	/** Binds a third-party account (site "wechat", "qq"...) with its open id to the user. */
	/**
	 * Counts one share of the show (the same request as ShareApi.shareOneTimeOnAttention) and
	 * reports the outcome to the listener.
	 */
	public static void shareOneTimeOnAttentionHasListener(String showId, ApiListener listener) {
		// A GET request carrying only show_id; success or failure is reported only through the
		// given listener.
		Map<String, String> params = new HashMap<>();
		params.put("show_id", showId);
		new ApiBuilder(AppConfig.SHOW_API_HOST, "show/api/show/share_count")
				.setParams(params).setMethodType(ApiTool.MethodType.GET).setListener(listener)
				.build().execute();
	}

	public static void bindThirdAccount(Context context, String site, String openId, NetCallback<BaseJsonData> callback) {
		Map<String, String> params = new HashMap<>();
		params.put("site_name", site);
		// ext_info is a one-key JSON object string, for example openid "abc" becomes
		// {"openid":"abc"}.
		params.put("ext_info", new JSONObject(Collections.singletonMap("openid", openId)).toString());
		params.put("platform", "android");
		// The response is parsed into an empty anonymous BaseJsonData subclass, and the result
		// goes to the callback.
		new NetRequester(ServerUrls.h2PsApiDefaultUrl, "/v1/ExtConnect/BindExtSite")
				.setContext(context)
				.setParams(params)
				.setEntityCallback(new BaseJsonData() {
				}, callback)
				.post();
	}

	
	/**
	 * Returns the body of a GET on url, or null on a bad URL, an I/O error or any status other
	 * than 200, because inStream then stays null and inputStreamToByte returns null.
	 */
	public static byte[] getHtmlByteArray(final String url) {
		URL htmlUrl = null;
		InputStream inStream = null;
		HttpURLConnection connection = null;
		try {
			htmlUrl = new URL(url);
			if (htmlUrl instanceof URL) {
				  connection = (HttpURLConnection) HttpInstrumentation.openConnection(htmlUrl);
			} else {
				  connection = (HttpURLConnection) NBSInstrumentation.openConnection(htmlUrl.openConnection());
			}
			// Only a 200 response is read; a 404, for instance, leaves inStream null.
			if (connection.getResponseCode() == 200) {
				inStream = connection.getInputStream();
			} 
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The finally block runs after the bytes are copied, so the stream is closed and the
		// connection dropped on every path.
		try {
			return inputStreamToByte(inStream);
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Copies the stream one byte at a time until read returns -1; any exception, including a null
	 * stream, makes it return null. It does not close is, so the caller must.
	 */
	public static byte[] inputStreamToByte(InputStream is) {
		byte[] bytes = null;
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(); 
			int ch; 
			while ((ch = is.read()) != -1) { 
				byteArrayOutputStream.write(ch); 
			} 
			bytes = byteArrayOutputStream.toByteArray(); 
			byteArrayOutputStream.close(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

	/**
	 * Read bytes from a file with specified offset and length
	 * @param uri file path
	 * @param position specified offset
	 * @param len specified length
	 * @return byte array
	 */
	public static byte[] readFromFile(String uri, int position, int len) {

		byte[] bytes = null;
		if (uri == null) {
			return null;
		}
		File file = new File(uri);
		if (!file.exists()) {
			return null;
		}


		// A len of -1 means the whole file; with a nonzero position this always fails the bounds
		// check below (100-byte file, position 40: 40 + 100 > 100).
		if (len == -1) {
			len = (int) file.length();
		}

		Log.d(TAG, "readFromFile : offset = " + position + " len = " + len + " offset + len = " + (position + len));

		// Each invalid argument is only logged, and bytes stays null, so the caller gets null.
		if (position < 0) {
			Log.e(TAG, "readFromFile invalid offset:" + position);
		} else if (len <= 0) {
			Log.e(TAG, "readFromFile invalid len:" + len);
		} else if (position + len > (int) file.length()) {
			Log.e(TAG, "readFromFile invalid file len:" + file.length());
		} else {
			try {
				RandomAccessFile in = new RandomAccessFile(uri, "r");
				bytes = new byte[len];
				in.seek(position);
				in.readFully(bytes);
				in.close();

			} catch (Exception e) {
				Log.e(TAG, "readFromFile : errMsg = " + e.getMessage());
				e.printStackTrace();
			}
		}
		return bytes;
	}

	/**
	 * Extract thumb image from an image file.</br>
	 *
	 * @param path		thumb image file path
	 * @param height	target height
	 * @param width		target width
	 * @param crop		whether to crop to the target size
	 * @return bitmap
	 */
	public static Bitmap extractThumbNail(final String path, final int height, final int width, final boolean crop) {
		// A null or empty path or a non-positive size throws an assertion error rather than
		// returning null.
		Assert.assertTrue(path != null && !path.equals("") && height > 0 && width > 0);

		BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap oldBit = null;
        Bitmap newBit = null;
        try {
            // The first pass reads only the outWidth and outHeight bounds; the recycle guards the
            // case where a bitmap is returned anyway.
            options.inJustDecodeBounds = true;
            oldBit = NBSBitmapFactoryInstrumentation.decodeFile(path, options);
            if (oldBit != null) {
                oldBit.recycle();
            }

            Log.d(TAG, "extractThumbNail: round=" + width + "x" + height + ", crop=" + crop);
            // Despite the names, beX is the height ratio and beY the width ratio; a 4000x3000
            // source with a 200x200 target gives beX 15 and beY 20.
            double beX = options.outHeight * 1.0 / height;
            double beY = options.outWidth * 1.0 / width;
            Log.d(TAG, "extractThumbNail: extract beX = " + beY + ", beY = " + beX);
            // 按照等比拉伸
            options.inSampleSize = (int) (crop ? (beX > beY ? beY : beX) : beX <= beY ? beY : beX);

            if (options.inSampleSize <= 1) {
                options.inSampleSize = 1;
            }
            // Raises the sample size until the source pixel count divided by inSampleSize is
            // within the limit; 12,000,000 / 15 = 800,000 needs no change.
            while ((options.outHeight * options.outWidth) / options.inSampleSize > MAX_DECODE_PICTURE_SIZE) {
                ++options.inSampleSize;
            }
            // bitmap缩放
            int newHeight = height;
            int newWidth = width;
            // In crop mode the side with the smaller ratio is pinned to the target and the other
            // follows the aspect ratio: 200 wide by 3000 high gives newWidth = 200*4000/3000 =
            // 266, newHeight 200.
            if (crop) {
                if (beX > beY) {
                    newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
                } else {
                    newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
                }
            } else {
                // In fit mode the side with the larger ratio is pinned: newWidth 200 and newHeight
                // = 200*3000/4000 = 150.
                if (beX < beY) {
                    newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
                } else {
                    newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
                }
            }
            // The second pass decodes the pixels for real at the sample size computed above.
            options.inJustDecodeBounds = false;
            oldBit = NBSBitmapFactoryInstrumentation.decodeFile(path, options);
            if (oldBit == null) {
                Log.e(TAG, "bitmap decode failed");
                return null;
            }
            // The decoded bitmap is scaled to exactly newWidth by newHeight, and from here oldBit
            // refers to the scaled copy.
            newBit = Bitmap.createScaledBitmap(oldBit, newWidth, newHeight, true);
            if (newBit != null) {
                oldBit.recycle();
                oldBit = newBit;
            }
            // 裁剪
            if (crop) {
                // Cuts a centred target-sized window; the right shift halves the excess, so 266
                // wide gives an x offset of 33.
                newBit = Bitmap.createBitmap(oldBit, (oldBit.getWidth() - width) >> 1,
                        (oldBit.getHeight() - height) >> 1, width, height);
                if (newBit == null) {
                    return oldBit;
                }
                oldBit.recycle();
                return newBit;
            }
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "decode bitmap failed: " + e.getMessage());
            return null;
        }
        return oldBit;
	}

	public static byte[] bmpToByteArray(Bitmap bitmap, boolean shouldRecycle) {
		if (bitmap == null) {
			return null;
		}

		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		// The bitmap is recycled only after compress has read it; callers that pass true must not
		// use it again.
		if (shouldRecycle) {
			bitmap.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Copy the share image resource to the selrelor data path
	 * @param context
	 * @return the copied file path, or null on failure
	 */
	public static String copyResToFile(Context context) {
		String path = null;
		if(context != null){
			StringBuffer buffer = new StringBuffer();
			// Builds a fixed target path under the device data directory, with the file
			// shareimg.jpg in an imgs subdirectory.
			buffer.append("/data").append(Environment.getDataDirectory().getAbsolutePath()).append('/')
			.append("com.jm.android.selrelor").append("/imgs").append("/shareimg.jpg");
			String filename = buffer.toString();
			// Everything before the last slash is the directory that mkdirs creates when it is
			// missing.
			String subdir = filename.substring(0, filename.lastIndexOf('/'));
			InputStream inst = null;
			FileOutputStream fout = null;
			try{
				File dir = new File(subdir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File outFile = new File(filename);
				// Any earlier copy is deleted, so the file always holds the current raw resource.
				if(outFile.exists()){
					outFile.delete();
				}
				inst = context.getResources().openRawResource(R.raw.shareimg);
				fout = new FileOutputStream(filename);
				byte[] buf = new byte[10000];
				int dataLen = 0;
				// Copies in chunks of up to 10000 bytes; path is set only after the whole copy
				// succeeds, so any I/O failure returns null.
				while((dataLen=inst.read(buf))>0){
					fout.write(buf,0,dataLen);
				}
				fout.close();
				inst.close();
				path = filename;
			}catch(FileNotFoundException e){
				SelrelorLogManager.getInstance().error(TAG, "File not found");
				e.printStackTrace();
			}catch(IOException e){
				SelrelorLogManager.getInstance().error(TAG, "IO exception");
				e.printStackTrace();
			}finally{
				if (fout != null) {
					try {
						fout.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (inst != null) {
					try {
						inst.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return path;
	}

	/**
	 * Null context returns null. An empty or invalid URL goes straight to the resource thumbnail;
	 * otherwise the cache file is tried, then a download.
	 */
	public static byte[] getThumbData(Context context, String imgUrl, int thumbResId, BitmapFactory.Options options) {
		byte[] thumbData = null;
		if (context == null) {
			return thumbData;
		}
		if (TextUtils.isEmpty(imgUrl) || !URLUtil.isValidUrl(imgUrl)) {
			thumbData = getThumbDataFromResId(context, thumbResId);
		} else {
			Bitmap bm = loadLocalImage(imgUrl, options);
			if (bm == null) {
				bm = loadImgFromUrl(imgUrl, options);
			}
			if (bm != null) {
				thumbData = bmpToByteArray(bm, true);
			}
			// PNG bytes over 32768 recurse with a coarser decode. A caller-supplied options object
			// is changed in place by the increment, and each recursion loads the image again.
			if (thumbData != null && thumbData.length > 32768) {
				if (options != null) {
					options.inSampleSize++;
				} else {
					options = ImageRef.createDecodeOptions(2);
				}
				thumbData = getThumbData(context, imgUrl, thumbResId, options);
			} else if (thumbData == null) {
				thumbData = getThumbDataFromResId(context, thumbResId);
			}
		}
		return thumbData;
	}
	
	/**
	 * Mini-program thumbnails may be up to 128 KB: with miniApp the image is compressed to that
	 * limit instead, falling back to thumbResId when it can't be loaded.
	 */
	public static byte[] getThumbData(Context context, String imgUrl, int thumbResId, BitmapFactory.Options options, boolean miniApp) {
		// Without miniApp the 32768-byte path above is used.
		if (!miniApp) {
			return getThumbData(context, imgUrl, thumbResId, options);
		}
		// An invalid URL skips compression and falls through to the resource thumbnail.
		byte[] thumbData = URLUtil.isValidUrl(imgUrl) ? CompressImageUtil.getImageByteArray(imgUrl) : null;
		return thumbData != null ? thumbData : getThumbDataFromResId(context, thumbResId);
	}

	public static byte[] getThumbDataFromUrl(Context context, String imgUrl) {
		return getThumbDataFromUrl(context, imgUrl, null);
	}
	
	/**
	 * Unlike getThumbData there is no size limit and no resource fallback: an invalid or
	 * unloadable URL gives null.
	 */
	public static byte[] getThumbDataFromUrl(Context context, String imgUrl, BitmapFactory.Options options) {
		byte[] thumbData = null;
		if (URLUtil.isValidUrl(imgUrl)) {
			Bitmap bm = loadLocalImage(imgUrl, options);
			if (bm == null) {
				bm = loadImgFromUrl(imgUrl, options);
			}
			if (bm != null) {
				thumbData = bmpToByteArray(bm, true);
			}
			// bmpToByteArray has already recycled bm, so this only guards against a second
			// recycle.
			if (bm != null && !bm.isRecycled()) {
				bm.recycle();
			}
		}
		return thumbData;
	}
	
	public static byte[] getThumbDataFromResId(Context context, int resId) {
		byte[] thumbData = null;
		// Zero or a negative id means no fallback image and yields null.
		if (resId <= 0) {
			return thumbData;
		}
		Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), resId, ImageRef.createDecodeOptions(1));
		thumbData = bmpToByteArray(bitmap, true);
		int scale = 1;
		// Each pass decodes again with options from createDecodeOptions at scale 2, 3 and so on,
		// until the PNG is at most 32768 bytes or decoding fails and the bytes become null.
		while (thumbData != null && thumbData.length > 32768) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), resId, ImageRef.createDecodeOptions(++scale));
			thumbData = bmpToByteArray(bitmap, true);
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return thumbData;
	}
	
	/**
	 * Load image from url
	 * @param url image url
	 * @return Android Bitmap
	 */
	public static Bitmap loadImgFromUrl(String url) {
		return  loadImgFromUrl(url, null);
	}

	/**
	 * Load image from url
	 * @param href thumb image http path
	 * @param options common opts
	 * @return Android bitmap
	 */
	public static Bitmap loadImgFromUrl(String href, BitmapFactory.Options options) {
		InputStream inputStream = null;
		try {
			// A null or empty href returns null before any connection is opened.
			if (null == href || href.equals("")) {
				return null;
			}
			URL url = new URL(href);
			if (url instanceof URL) {
			    inputStream = HttpInstrumentation.openStream(url);
			} else {
			    inputStream = url.openStream();
			}
			return options == null ? NBSBitmapFactoryInstrumentation.decodeStream(inputStream) : NBSBitmapFactoryInstrumentation.decodeStream(inputStream, null, options);
		} catch (IOException e) {
			// An I/O failure is logged, other exceptions are swallowed, and both return null; the
			// finally block still closes the stream.
			SelrelorLogManager.getInstance().info(TAG, "loadImgFromUrl IOException" + e.getMessage());
		} catch (Exception e) {
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
			}
		}
		return null;
	}

	/**
	 * It's support to get local images from cache path
	 * @param path local image url
	 * @return Bitmap
	 */
	public static Bitmap  loadLocalImage(String path) {
		return loadLocalImage(path, null);
	}

	/**
	 * It's support to get local images from cache path
	 * @param path local image url
	 * @param options decode bit params
	 * @return Bitmap
	 */
	public static Bitmap loadLocalImage(String path, BitmapFactory.Options options) {
		Bitmap bm = null;
		FileInputStream in = null;
		try {
			// The cache name is the last two path segments joined, so "x/y/z.jpg" becomes "yz.jpg"
			// before toFileName. A path with a single segment or a null path throws, is caught,
			// and returns null.
			String[] splitpath = path.split("/");
			int len = splitpath.length;
			String filename = splitpath[len - 2] + splitpath[len - 1];
			filename = LoginHelper.toFileName(filename);
			// Only this fixed cache directory is searched; a missing file returns null without
			// touching the network.
			File file = new File("/sdcard/selrelor/jmframe/cache/pics/" + filename);
			if (file.exists()) {
				in = new FileInputStream(file);
			} else {
				return bm;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte buf[] = new byte[1024];
			// The whole file is read into memory in 1 KB reads before decoding.
			for (int len0; (len0 = in.read(buf, 0, 1024)) != -1;) {
				out.write(buf, 0, len0);
			}
			byte[] data = out.toByteArray();
			out.flush();
			try {
				bm = (options == null) ? 
						NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length) : 
						NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length,options);
			} catch (OutOfMemoryError e) {
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bm;
	}

	/**
	 * drawOut is a byte limit. An empty path or a missing file returns null.
	 */
	public static byte[] getThumbDataFromPath(String url, int drawOut) {
		byte[] thumbData = null;
		if (TextUtils.isEmpty(url) || !new File(url).exists()) {
			return thumbData;
		}
		Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(url, ImageRef.createDecodeOptions(1));
		thumbData = bmpToByteArray(bitmap, true);
		int scale = 1;
		// Unlike the resource loop this uses >=, so with drawOut 32768 a result of exactly 32768
		// bytes is decoded again at the next scale.
		while (thumbData != null && thumbData.length >= drawOut) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = NBSBitmapFactoryInstrumentation.decodeFile(url, ImageRef.createDecodeOptions(++scale));
			thumbData = bmpToByteArray(bitmap, true);
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return thumbData;
	}

	/**
	 * Appends the stored uid as a query parameter to the link
	 * @param context
	 * @param link link to share
	 * @return the link, with the uid appended when one is stored
	 */
	public static String copyLinkAppendEncyUid(Context context, String link) {
		// link must not be null, since the StringBuilder constructor needs a value.
		StringBuilder builder = new StringBuilder(link);
		// The uid comes from the HTTPHEAD settings and defaults to empty, in which case the link
		// is returned unchanged.
		String uid = new SettingsManager(context).useType(SettingsRegistry.SettingType.HTTPHEAD).get("uid", "");
		if (!TextUtils.isEmpty(uid)) {
			// "page?x=1" becomes "page?x=1&uid=42" and "page" becomes "page?uid=42"; the second
			// branch runs only when the only "?" is the first character, as in "?".
			if (link.indexOf("?") > 0) {
				builder.append("&uid=");
			} else if (link.endsWith("?")) {
				builder.append("uid=");
			} else {
				builder.append("?uid=");
			}
			builder.append(uid);
		}
		return builder.toString();
	}

	/**
	 * Null and empty lists both count as having no share info.
	 */
	public static boolean hasShareInfo(List<ShareInfo> info) {
		return (info!=null && info.size()>0) ;
	}
	
	/**
	 * Returns null only for a null or empty list; each item's share_platform must be non-null or
	 * equals throws.
	 */
	public static ShareInfo getShareInfo(String platform,List<ShareInfo> slist) {
		ShareInfo sharInfo = null;
		if(hasShareInfo(slist)) {
			for(ShareInfo item  : slist) {
				// The loop does not stop at a match, so when several entries match, the last one
				// wins.
				sharInfo = item.share_platform.equals(platform) ? item : sharInfo;
			}
			//设置默认.
			if(sharInfo == null) {
				// The "others" entry is the default; again the last one wins.
				for(ShareInfo item  : slist) {
					sharInfo = item.share_platform.equals("others") ? item : sharInfo;
				}
			}
			// fall back to the first entry
			if(sharInfo == null) {
				sharInfo = slist.get(0);
			}
		}
		return sharInfo;
	}

	private static final String TAG = "ShareUtil";
	/**
	 * extractThumbNail compares this against the source pixel count divided by inSampleSize.
	 */
	private static final int MAX_DECODE_PICTURE_SIZE = 2764800; // 1920 * 1440
}
