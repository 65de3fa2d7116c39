/*
 * Base list adapter that shows images from URLs. displayImage uses a bitmap that is already in the
 * memory cache at once; otherwise it queues an ImageLoadTask on the shared TaskExecutor. The load
 * result comes back through the BitmapResultHandler built here, and onBitmapLoaded then refreshes
 * the list so its rows are bound again.
 */
package unnamed;


import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter implements BitmapLoadedListener {

    protected Activity activity;
    protected BitmapResultHandler handler;

    public ImageAdapter(Activity activity) {
        // The result handler is built on the main looper with this adapter as its listener.
        this.handler = new BitmapResultHandler(activity.getMainLooper(), this);
        this.activity = activity;
    }

    public void displayImage(ImageView view, String url, int previewId)
    {
        // The view is cleared first, so a recycled row doesn't keep showing its previous image
        // while the new one loads.
        view.setImageBitmap(null);
        // The lookup key comes from cacheKeyFor(url), not from the raw URL.
        Bitmap bitmap = BitmapCache.getFromMemory(BitmapCache.cacheKeyFor(url));
        if(bitmap != null)
        {
            view.setImageDrawable(new BitmapDrawable(bitmap));
            return;
        } else
        {
            TaskExecutor.getInstance().execute(new ImageLoadTask(this, url));
            return;
        }
    }

    @Override
    public void onBitmapLoaded(String s, Bitmap bitmap)
    {
        // The URL and bitmap passed in are not used here; the whole list is redrawn instead.
        notifyDataSetChanged();
    }

    public ListItem findItem(int index)
    {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return findItem(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
