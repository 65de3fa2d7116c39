/*
 * Pager adapter over a fixed list of prebuilt page views. instantiateItem adds a page's view to
 * the pager and sets an image resource on a child found by ID, and destroyItem removes that same
 * view. Because the page view itself is the key object, isViewFromObject compares by identity. The
 * state-saving and update hooks do nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.tools.SelreLorLogMng;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
	private Bitmap[] bitmaps;
	private Context context;
	private int[] imageResIds;
	private BitmapFactory.Options options;
	private List pages;

	public GuidePagerAdapter(Context context, ArrayList pages, int[] imageResIds) {
		this.pages = pages;
		this.imageResIds = imageResIds;
		this.context = context;
		this.options = new BitmapFactory.Options();
		this.options.inPreferredConfig = Bitmap.Config.RGB_565;
		this.options.inPurgeable = true;
		this.options.inInputShareable = true;
		this.options.inSampleSize = 2;
		this.bitmaps = new Bitmap[this.pages.size()];
	}

	public GuidePagerAdapter(List pages) {
		this.pages = pages;
	}

	/**
	 * Removes the view at this position, the same object that instantiateItem added and returned.
	 */
	public void destroyItem(View view, int position,
			Object object) {
		SelreLorLogMng.getInstance().i("GuideViewPagerAdapter",
				"destroyItem:" + position);
		((ViewPager) view).removeView((View) this.pages.get(position));
	}

	public void finishUpdate(View view) {
	}

	public int getCount() {
		return this.pages.size();
	}

	public Object instantiateItem(View view, int position) {
		SelreLorLogMng.getInstance().i("GuideViewPagerAdapter",
				"instantiateItem:" + position);
		((ViewPager) view).addView((View) this.pages.get(position), 0);
		// The lookup runs on the pager's whole view tree. The image index follows the page
		// position, so imageResIds needs an entry for each page.
		ImageView imageView = (ImageView) view
				.findViewById(2131165817);
		if (imageView != null)
			imageView.setImageResource(this.imageResIds[position]);
		return this.pages.get(position);
	}

	public boolean isViewFromObject(View view, Object object) {
		// An identity check is enough because instantiateItem returns the page view itself as the
		// key.
		return view == object;
	}

	public void restoreState(Parcelable parcelable,
			ClassLoader classLoader) {
	}

	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View view) {
	}
}
