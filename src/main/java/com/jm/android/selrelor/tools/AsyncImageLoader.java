/*
 * Loads Drawables from URLs off the calling thread, keeping soft references in a map keyed by URL.
 * Both loadDrawable variants first return a cached Drawable if its soft reference still holds one.
 * Otherwise they return null at once and start a thread that fetches the image with
 * loadImageFromUrl, saves the bitmap under filePath when one is set, and caches it. The thread
 * then posts the image through a Handler, so ImageCallback.imageLoaded runs on the thread that
 * called loadDrawable. The drawable field is shared by those threads as scratch storage.
 */
package com.jm.android.selrelor.tools;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

public class AsyncImageLoader
{
	/**
	 * Maps an image URL to a SoftReference of its Drawable; once the garbage collector clears the
	 * reference, the URL is fetched again.
	 */
	HashMap imageCache;
	Drawable drawable;
	/**
	 * Directory for saved bitmaps; the no-argument constructor leaves it null, in which case
	 * nothing is written.
	 */
	String filePath;
	public AsyncImageLoader()
	{
		imageCache = new HashMap();
	}

	public AsyncImageLoader(String FILEPATH)
	{
		imageCache = new HashMap();
		filePath = FILEPATH;
	}

	/**
	 * Returns the cached Drawable synchronously when available; otherwise returns null and
	 * delivers the image later through imageCallback, passing imageUrl as both path and size.
	 */
	public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback)
	{
		//if have in hash map
		if (imageCache.containsKey(imageUrl))
		{
			SoftReference softReference = (SoftReference) imageCache.get(imageUrl);
			Drawable drawable = (Drawable) softReference.get();
			if (drawable != null)
			{
				return drawable;
			}
		}
		//for update UI if async got the img
		final Handler handler = new Handler()
		{
			public void handleMessage(Message message)
			{
				imageCallback.imageLoaded((Drawable) message.obj, imageUrl,imageUrl);
			}
		};
		//load from web
		new Thread()
		{
			public void run()
			{
				if (AsyncImageLoader.this.drawable != null)
				{
					AsyncImageLoader.this.drawable = null;
				}

				drawable =loadImageFromUrl(imageUrl);
				// A failed download is neither cached nor reported, so the callback is never
				// invoked for it.
				if (drawable != null)
				{
					Tools defaultTools = new Tools();
					String fileName=DefaultTools.getFileNameFromURL(imageUrl);

					if (drawable != null && filePath != null && !filePath.equals(""))
					{
						defaultTools = new Tools();
						// The cast requires the decoded Drawable to be a BitmapDrawable.
						DefaultTools.saveImageToSD(((BitmapDrawable)drawable).getBitmap(), filePath, fileName);
					}
					imageCache.put(imageUrl, new SoftReference(drawable));
					Message message = handler.obtainMessage(0, drawable);
					handler.sendMessage(message);
				}
			}
		}.start();
		return null;
	}

	/**
	 * Same flow as the two-argument overload, but size is passed through to the callback, and a
	 * null or empty imageUrl makes the thread return without fetching or calling back.
	 */
	public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback, final String size)
	{
		if (imageCache.containsKey(imageUrl))
		{
			SoftReference softReference = (SoftReference) imageCache.get(imageUrl);
			if (drawable != null)
			{
				this.drawable = null;
			}
			// The looked-up value goes into the shared drawable field rather than a local.
			drawable = (Drawable) softReference.get();
			if (drawable != null)
			{
				return drawable;
			}
		}
		final Handler handler = new Handler()
		{
			public void handleMessage(Message message)
			{
				imageCallback.imageLoaded((Drawable) message.obj, imageUrl, size);
			}
		};

		new Thread()
		{
			public void run()
			{
				if(imageUrl==null||"".equals(imageUrl)){
					return;
				}

				if (AsyncImageLoader.this.drawable != null)
				{
					AsyncImageLoader.this.drawable = null;
				}
				drawable = loadImageFromUrl(imageUrl);
				if (drawable != null)
				{
					Tools defaultTools = new Tools();
					String fileName = DefaultTools.getFileNameFromURL(imageUrl);
					if (drawable != null && filePath != null && !filePath.equals(""))
					{
						defaultTools = new Tools();
						DefaultTools.saveImageToSD(((BitmapDrawable)drawable).getBitmap(), filePath, fileName);
					}
					imageCache.put(imageUrl, new SoftReference(drawable));
					Message message = handler.obtainMessage(0, drawable);
					handler.sendMessage(message);
				}
			}
		}.start();
		return null;
	}

	/**
	 * Opens the URL, decodes the stream with Drawable.createFromStream and returns the result, or
	 * null when the URL is malformed, opening fails, decoding throws or closing throws. openStream
	 * is called twice; the first call only serves as a non-null check and the image is read from
	 * the second.
	 */
	public Drawable loadImageFromUrl(final String imageUrl)
	{
		Drawable drawable = null;
		InputStream stream = null;
		try
		{
			URL url = new URL(imageUrl);
			if(url != null && url.openStream() != null) {
				stream = url.openStream();
			} else {
				return drawable;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return drawable;
		}

		Drawable loaded;
		try
		{
			loaded = Drawable.createFromStream(stream, "src");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return drawable;
		}

		if(stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
				return drawable;
			}
		}

		drawable = loaded;
		return drawable;
	}

	public interface ImageCallback
	{
		/**
		 * Receives the loaded Drawable, the image URL as path, and the size string, which is the
		 * URL again when the two-argument loadDrawable was used.
		 */
		public abstract void imageLoaded(Drawable drawable, String path, String size);
	}
}
