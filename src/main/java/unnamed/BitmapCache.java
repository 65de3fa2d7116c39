/*
 * Caches bitmaps in three tiers: an in-memory LRU singleton budgeted in kilobytes, PNG files on
 * external storage named by FileUtils.md5 of the URL, and the network. loadBitmap tries memory,
 * then disk, then download, and posts each hit to a BitmapResultHandler. A disk hit is copied into
 * memory, and a download is put in memory and queued for writing on TaskExecutor through
 * BitmapSaveRunnable. The cache key is an absolute file path, so it serves as both the memory key
 * and the disk location.
 */
package unnamed;

import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.AppConstants;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.jm.android.selrelor.tools.FileUtils;
import com.jm.android.selrelor.tools.SelreLorLogMng;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapCache extends LruCache<String, Bitmap>{
	
	private static final String TAG = AppConstants.appName;
	private static final String clockCacheDir = Environment.getExternalStorageDirectory().getPath() + "/jumeiclock/jmframe/cache/bmp/";
	/**
	 * Default base directory; keys built from it are absolute file paths.
	 */
	public static final String cacheDir = Environment.getExternalStorageDirectory().getPath() + "/selrelor/jmframe/cache/bmp/";
	/**
	 * Created lazily by the synchronized getInstance, so all callers share one cache.
	 */
	private static BitmapCache instance = null;

	
	private BitmapCache(int size) {
		super(size);
	}
	
	/**
	 * The key is a plain concatenation, so dir must end with a separator; both built-in
	 * directories do.
	 */
	public static String buildCacheKey(String dir,String url){
		return dir + FileUtils.md5(url);
	}
	
	public static String cacheKeyFor(String url){
		return buildCacheKey(cacheDir, url);
	}
	
	public static int getMaxCacheSize(){
		// The budget is one eighth of the VM's maximum heap in KB. For example, a 256 MB heap
		// gives 262144 KB / 8 = 32768 KB. This matches sizeOf, which also reports KB.
		int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 1024);
		int mCacheSize = maxMemory / 8;
		return mCacheSize;
	}
	
	public static synchronized BitmapCache getInstance(){
		if(instance == null){
			instance = new BitmapCache(getMaxCacheSize());
		}
		return instance;
	}
	
	public static boolean isUrl(String string){
		return !TextUtils.isEmpty(string) && URLUtil.isValidUrl(string);
	}
	
	public static Bitmap getFromMemory(String key){
		Bitmap bitmap = null;
		// An empty key skips the lookup and yields null.
		if(!TextUtils.isEmpty(key)){
			bitmap = getInstance().get(key);
			if(bitmap != null){
				SelreLorLogMng.getInstance().i(TAG,"get the bmp from LruCache succ,url="+key);
			}
		}
		return bitmap;
	}
	
	public static void putInMemory(String key,Bitmap bitmap){
		if(!TextUtils.isEmpty(key) && bitmap != null){
			getInstance().put(key, bitmap);
		}
	}
	
	/**
	 * Loads a bitmap from memory, disk or network synchronously
	 * @param key - the key associated with bitmap
	 * @return - the loaded bitmap instance
	 */
	public static Bitmap loadCachedBitmap(String key,BitmapResultHandler handler){
		return loadBitmap(cacheDir, key, handler);
	}
	
	public static Bitmap loadBitmap(String basePath,String key,BitmapResultHandler handler){
		Bitmap bitmap = null;
		String cacheKey = buildCacheKey(basePath, key);

		if(!TextUtils.isEmpty(cacheKey)){
			bitmap = getFromMemory(cacheKey);
			if(bitmap != null){
				// A memory hit is both posted to the handler and returned, so synchronous and
				// asynchronous callers each receive it.
				BitmapResultHandler.sendBitmapResult(buildCacheKey(basePath, key), handler, bitmap);
				return bitmap;
			}
		}
		
		// getFromDisk checks memory once more before reading the file named by the key.
		bitmap = getFromDisk(cacheKey);
		if(bitmap != null){
			BitmapResultHandler.sendBitmapResult(cacheKey, handler, bitmap);
			return bitmap;
		}
		// The download takes the raw key, which must be a valid URL; downloadBitmap rebuilds the
		// same cache key from it for storage.
		bitmap = downloadBitmap(basePath, key);
		if (bitmap != null) {
			BitmapResultHandler.sendBitmapResult(cacheKey, handler, bitmap);
			return bitmap;
		}
		// Null when all three tiers fail, and the handler then gets no message.
		return null;
	}
	
	public static Bitmap getFromDisk(String key){
		Bitmap bitmap = null;
		if(TextUtils.isEmpty(key)){
			return null;
		}
		
		bitmap = getFromMemory(key);
		if(bitmap != null){
			return bitmap;
		}
		// Without external storage there is no disk tier, so this returns null without touching
		// the file.
		if(!LoginHelper.isSdCardAvailable()) return null;
		
		File file = new File(key);
		if(!file.exists()){
			SelreLorLogMng.getInstance().w(TAG,"load bmp from sdcard fail, file does not exists,absFilepath=" + file.getAbsolutePath());
			return null;
		}
		
		try
		{
			FileInputStream fis = new FileInputStream(file);
			byte[] data;
			try {
				data = readStream(fis);
			} finally {
				fis.close();
			}
			// If the bytes don't decode, the bitmap is null and putInMemory skips it, so nothing
			// is cached.
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			SelreLorLogMng.getInstance().i(TAG, "load bmp from sdcard succ,absFilepath=" + file.getAbsolutePath());
			putInMemory(key, bitmap);   // cache in memory
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return bitmap;
	}
	
	public static Bitmap downloadBitmap(final String basePath,String url){
		// Invalid URLs return null before any network access.
		if(!URLUtil.isValidUrl(url)) return null;
		
		InputStream is = null;
		Bitmap ret = null;
		String path = null;
		try
		{
			URL imageUrl = new URL(url);
			is = imageUrl.openStream();
			ret = BitmapFactory.decodeStream(is);
			path = BitmapCache.buildCacheKey(basePath, url);
			SelreLorLogMng.getInstance().i(TAG,(new StringBuilder()).append("load bmp from url succ,url=").append(url).toString());
			// The memory insert happens at once but the disk write is queued, so the file may not
			// exist right after this returns; a null decode result is ignored by both calls.
			putInMemory(path, ret);
			saveAsync(path, ret);
		}
		catch (IOException e)
		{
			// Any failure yields null, and the finally block closes the stream either way.
			ret = null;
		}
		catch (Exception e)
		{
			ret = null;
		}
		finally{
			try {
				if(is!=null){
					is.close();
				}
			} catch (Exception e) {
			}
		}
		return ret;
	}
	
	public static byte[] readStream(InputStream inputstream) throws IOException{
		ByteArrayOutputStream outputsteam = new ByteArrayOutputStream();
		// Reads in 1024-byte chunks until end of stream; for example, a 2500-byte file takes reads
		// of 1024, 1024 and 452 bytes.
		byte data[] = new byte[1024];
		int count;
		while((count = inputstream.read(data, 0, 1024)) != -1){
			outputsteam.write(data, 0, count);
		}
		outputsteam.flush();
		return outputsteam.toByteArray();
	}
	
	public static void saveAsync(String path,Bitmap bitmap){
		if(!TextUtils.isEmpty(path) && bitmap != null){
			TaskExecutor.getInstance().execute(new BitmapSaveRunnable(path, bitmap));
		}
	}
	
	public static void loadBitmapAsync(String key,BitmapResultHandler handler){
		TaskExecutor.getInstance().execute(new BitmapLoadRunnable(key, handler));
	}
	
	public int sizeOfBitmap(Bitmap bitmap) {
		// Size in KB, rounded down: 400 rows of 1600 bytes gives 640000 / 1024 = 625. A bitmap
		// under 1 KB counts as 0.
		return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
	}
	
	protected int sizeOf2(String key, Bitmap value) {
		return this.sizeOfBitmap(value);
	}
	
	/**
	 * LruCache calls this for each entry to charge it against the getMaxCacheSize budget, routed
	 * through sizeOf2 to sizeOfBitmap.
	 */
	@Override
	protected int sizeOf(String key, Bitmap value) {
		return sizeOf2(key, value);
	}
	
	public static void saveToDisk(String path,Bitmap bitmap){
		if(!LoginHelper.isSdCardAvailable() || TextUtils.isEmpty(path) || bitmap == null){
			return;
		}
		
		try
		{
			File file = new File(path);
			File fileParent = file.getParentFile();
			// Parent directories are created on demand, and an existing file is deleted and
			// rewritten.
			if (!fileParent.exists()) {
				fileParent.mkdirs();
			}
			if (file.exists()) {
				file.delete();
			}
			
			BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file));		
			try {
				// Always PNG; PNG is lossless and ignores the quality value.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				stream.flush();
			} finally {
				stream.close();
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
