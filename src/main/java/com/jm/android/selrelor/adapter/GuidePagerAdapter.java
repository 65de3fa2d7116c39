/*
 * Supplies a ViewPager with a fixed list of prebuilt page views, each view serving as its own page
 * key. When a page is needed, its view is attached to the pager, and if the pager holds an
 * imageicon view, that view gets the image resource at the same position; destroyItem detaches the
 * same list entry. The adapter never alters the list, so a destroyed page can be attached again.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.SelrelorLogManager;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
    private Context context;
    private int[] imageResIds;
    private BitmapFactory.Options opt;
    private Bitmap[] rgbResId;
    private List<View> views;

    public GuidePagerAdapter(List<View> views) {
        this.views = views;
    }

    /**
     * Only this constructor sets imageResIds; instantiateItem indexes it by page position, so it
     * needs an entry for every page.
     */
    public GuidePagerAdapter(Context context, ArrayList<View> views, int[] imageResIds) {
        this.views = views;
        this.imageResIds = imageResIds;
        this.context = context;
        this.opt = new BitmapFactory.Options();
        this.opt.inPreferredConfig = Bitmap.Config.RGB_565;
        this.opt.inPurgeable = true;
        this.opt.inInputShareable = true;
        this.opt.inSampleSize = 2;
        this.rgbResId = new Bitmap[views.size()];
    }

    public void destroyItem(View container, int position, Object object) {
        SelrelorLogManager.getInstance().info("GuideViewPagerAdapter", "destroyItem:" + position);
        ((ViewPager) container).removeView(this.views.get(position));
    }

    public void finishUpdate(View container) {
    }

    public int getCount() {
        return this.views.size();
    }

    public Object instantiateItem(View container, int position) {
        SelrelorLogManager.getInstance().info("GuideViewPagerAdapter", "instantiateItem:" + position);
        ((ViewPager) container).addView(this.views.get(position), 0);
        ImageView imageview = (ImageView) container.findViewById(R.id.imageicon);
        if (imageview != null) {
            imageview.setImageResource(this.imageResIds[position]);
        }
        return this.views.get(position);
    }

    /**
     * instantiateItem returns the page view itself as the key, so identity is enough to match a
     * view to its page.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public Parcelable saveState() {
        // No state is saved, and restoreState ignores its input.
        return null;
    }

    public void startUpdate(View container) {
    }
}
