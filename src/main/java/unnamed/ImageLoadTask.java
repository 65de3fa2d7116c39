/*
 * Runnable used by ImageAdapter that loads the bitmap for one URL through BitmapCache and reports
 * to the adapter's handler.
 */
package unnamed;

class ImageLoadTask
    implements Runnable
{

    final ImageAdapter adapter;
    final String imageUrl;

    ImageLoadTask(ImageAdapter imageadapter, String s)
    {
        super();
        adapter = imageadapter;
        imageUrl = s;
    }

    @Override
    public void run()
    {
        BitmapCache.loadCachedBitmap(imageUrl, adapter.handler);
    }
}
